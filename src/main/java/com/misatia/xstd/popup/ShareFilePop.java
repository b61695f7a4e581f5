/*
 * Popup naming a downloaded file, with share and cancel buttons. Share hands the file to the
 * system chooser, and either button closes the popup.
 */
package com.misatia.xstd.popup;

import static android.view.ViewGroup.LayoutParams.*;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.UriUtils;
import com.misatia.xstd.R;

import java.io.File;

// 显示下载的文件并分享
public class ShareFilePop extends PopupWindow {
    public ShareFilePop(Activity activity, String path, String fileName) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_share_file, null), MATCH_PARENT, WRAP_CONTENT, true);
        View view = getContentView();
        ((TextView) view.findViewById(R.id.name)).setText(fileName);
        view.findViewById(R.id.share).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("*/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(new File(path)));
            // The chooser is titled with the file name.
            activity.startActivity(Intent.createChooser(intent, fileName));
            // The popup closes as soon as the chooser starts, whether or not a target is picked.
            dismiss();
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
    }
}
