/*
 * Binding for popup_load_url; BaseBinding's no-ops cover all of its behavior.
 */
package com.misatia.xstd.databinding;

import android.view.View;

public class PopupLoadUrlBindingImpl extends BaseBinding {
    public PopupLoadUrlBindingImpl(Object component, View root) {
        super(component, root);
    }
}
