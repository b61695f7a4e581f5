/*
 * Binding for the main layout. The constructor looks up the web view and the arc menu by id once,
 * and a missing id leaves that field null.
 */
package com.misatia.xstd.databinding;

import android.view.View;

import com.misatia.xstd.R;
import com.misatia.xstd.view.ArcMenu;
import com.tencent.smtt.sdk.WebView;

public abstract class ActivityMainBinding extends BaseBinding {
    public final WebView webHome;
    public final ArcMenu ArcMenu;

    protected ActivityMainBinding(Object component, View root) {
        super(component, root);
        webHome = root.findViewById(R.id.webHome);
        ArcMenu = root.findViewById(R.id.ArcMenu);
    }
}
