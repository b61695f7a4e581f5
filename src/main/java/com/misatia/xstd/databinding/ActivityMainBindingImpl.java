/*
 * Concrete main-layout binding; all of its behavior comes from its superclasses.
 */
package com.misatia.xstd.databinding;

import android.view.View;

public class ActivityMainBindingImpl extends ActivityMainBinding {
    public ActivityMainBindingImpl(Object component, View root) {
        super(component, root);
    }
}
