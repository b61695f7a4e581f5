/*
 * Shows a message in an AlertDialog built from a given layout. The layout's ok button runs the
 * caller's listener and then closes the dialog. Show always uses msg_popup.
 */
package com.misatia.xstd.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.misatia.xstd.R;

public class AlertDialogUtils {
    public static void Show(Context context, String msg, View.OnClickListener listener) {
        show(context, R.layout.msg_popup, msg, listener);
    }

    // 以layout显示msg，点击ok按钮执行listener后关闭
    static void show(Context context, int layout, CharSequence msg, View.OnClickListener listener) {
        // The layout must hold views with ids msg and ok, or the lookups below find nothing to
        // use.
        View view = LayoutInflater.from(context).inflate(layout, null);
        ((TextView) view.findViewById(R.id.msg)).setText(msg);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).show();
        // The dialog is shown before the click is wired so the lambda can capture it; the listener
        // runs before dismiss.
        view.findViewById(R.id.ok).setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
    }
}
