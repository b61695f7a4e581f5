/*
 * Binding for view_load, a layout without variables, using only BaseBinding.
 */
package com.misatia.xstd.databinding;

import android.view.View;

public class ViewLoadBindingImpl extends BaseBinding {
    public ViewLoadBindingImpl(Object component, View root) {
        super(component, root);
    }
}
