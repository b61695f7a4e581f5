/*
 * Binding for msg_popup, a layout without variables, using only BaseBinding.
 */
package com.misatia.xstd.databinding;

import android.view.View;

public class MsgPopupBindingImpl extends BaseBinding {
    public MsgPopupBindingImpl(Object component, View root) {
        super(component, root);
    }
}
