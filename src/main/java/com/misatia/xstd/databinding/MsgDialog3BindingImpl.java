/*
 * Binding for msg_dialog3, a layout without variables, using only BaseBinding.
 */
package com.misatia.xstd.databinding;

import android.view.View;

public class MsgDialog3BindingImpl extends BaseBinding {
    public MsgDialog3BindingImpl(Object component, View root) {
        super(component, root);
    }
}
