/*
 * Binding for activity_privacy; it adds nothing to BaseBinding's no-op behavior.
 */
package com.misatia.xstd.databinding;

import android.view.View;

public class ActivityPrivacyBindingImpl extends BaseBinding {
    public ActivityPrivacyBindingImpl(Object component, View root) {
        super(component, root);
    }
}
