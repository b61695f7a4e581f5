/*
 * Update dialog: it sets its layout in onCreate, the caller wires the update button, and the
 * progress row is revealed and filled while a download runs.
 */
package com.misatia.xstd.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.misatia.xstd.R;

public class UpdateDialog extends Dialog {
    public UpdateDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
    }

    /**
     * These lookups find views only after onCreate has run, which happens during show(), so call
     * them after showing.
     */
    public void setRightButton(View.OnClickListener listener) {
        findViewById(R.id.update).setOnClickListener(listener);
    }

    // 显示下载进度
    public void setVisibility() {
        findViewById(R.id.schedule).setVisibility(View.VISIBLE);
    }

    /**
     * The value goes straight to the bar and the label, e.g. 45 sets the bar to 45 and the label
     * to 45%.
     */
    public void setSchedule(int percent) {
        ((ProgressBar) findViewById(R.id.progress)).setProgress(percent);
        ((TextView) findViewById(R.id.percent)).setText(percent + "%");
    }
}
