/*
 * Shows a short toast through the context that App stores at startup.
 */
package com.misatia.xstd.Utils;

import android.widget.Toast;

import com.misatia.xstd.application.App;

public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(App.APPCONTEXT, msg, Toast.LENGTH_SHORT).show();
    }
}
