/*
 * Full-width popup with a URL field. Ok passes the trimmed text to the listener and closes the
 * popup, while blank input keeps the popup open.
 */
package com.misatia.xstd.popup;

import static android.view.ViewGroup.LayoutParams.*;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.misatia.xstd.R;

// 输入网址并加载
public class LoadUrlPop extends PopupWindow {
    public interface OnLoadUrlListener {
        void onLoadUrl(String url);
    }

    public LoadUrlPop(Activity activity, OnLoadUrlListener listener) {
        // The final true makes the popup focusable so the field can take keyboard input.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_load_url, null), MATCH_PARENT, WRAP_CONTENT, true);
        EditText url = getContentView().findViewById(R.id.url);
        getContentView().findViewById(R.id.ok).setOnClickListener(v -> {
            String s = url.getText().toString().trim();
            // For example, three spaces trim to empty and return without calling the listener or
            // dismissing.
            if (s.isEmpty()) return;
            listener.onLoadUrl(s);
            dismiss();
        });
    }
}
