/*
 * Binding for popup_share_file; BaseBinding's no-ops cover all of its behavior.
 */
package com.misatia.xstd.databinding;

import android.view.View;

public class PopupShareFileBindingImpl extends BaseBinding {
    public PopupShareFileBindingImpl(Object component, View root) {
        super(component, root);
    }
}
