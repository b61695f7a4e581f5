/*
 * Binding for update_dialog, a layout without variables, using only BaseBinding.
 */
package com.misatia.xstd.databinding;

import android.view.View;

public class UpdateDialogBindingImpl extends BaseBinding {
    public UpdateDialogBindingImpl(Object component, View root) {
        super(component, root);
    }
}
