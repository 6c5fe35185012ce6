/*
 * Dialog built in code with a text and one confirm button; confirming closes it and, only when a
 * URL was given, opens that page through WebLoader from the hosting activity.
 */
package com.cynoto.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.ui.web.WebLoader;

/**
 * 联通提速说明对话框：显示说明文字，确定后打开提速页面（有url时）
 */
public class ShowUnicomSpeedUpDialog extends Dialog {

    public ShowUnicomSpeedUpDialog(final Activity activity, String desc, final String url) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tvDesc = new TextView(activity);
        tvDesc.setText(desc);
        layout.addView(tvDesc);
        Button btnSure = new Button(activity);
        btnSure.setText(android.R.string.ok);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is gone before the web page opens; with a null
                // or empty URL the tap only closes it.
                dismiss();
                if (!TextUtils.isEmpty(url)) {
                    WebLoader.loadUnicomSpeedUpRocket(activity, url);
                }
            }
        });
        layout.addView(btnSure);
        setContentView(layout);
    }
}
