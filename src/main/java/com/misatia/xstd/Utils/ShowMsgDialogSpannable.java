/*
 * Shows a msg_dialog3 message dialog in which the first 《隐私政策》 in the text is colored blue.
 */
package com.misatia.xstd.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.misatia.xstd.R;

public class ShowMsgDialogSpannable {
    private static final String POLICY = "《隐私政策》";

    public void showMsgDialogSpannable(Activity activity, String msg, View.OnClickListener listener) {
        SpannableString text = new SpannableString(msg);
        // Only the first match is colored; if msg lacks it, indexOf gives -1 and the text stays
        // plain.
        int start = msg.indexOf(POLICY);
        // The marker is 6 characters long, so a start of 10 colors characters 10 to 15.
        if (start >= 0) text.setSpan(new ForegroundColorSpan(Color.BLUE), start, start + POLICY.length(), 0);
        AlertDialogUtils.show(activity, R.layout.msg_dialog3, text, listener);
    }
}
