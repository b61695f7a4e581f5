/*
 * Binding for view_title, a layout without variables, using only BaseBinding.
 */
package com.misatia.xstd.databinding;

import android.view.View;

public class ViewTitleBindingImpl extends BaseBinding {
    public ViewTitleBindingImpl(Object component, View root) {
        super(component, root);
    }
}
