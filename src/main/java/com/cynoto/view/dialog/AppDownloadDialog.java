/*
 * Non-cancelable dialog with a horizontal progress bar on a 0 to 100 scale and an install button
 * that starts hidden; the caller feeds the progress, reveals the button, and handles its click
 * through the listener passed in.
 */
package com.cynoto.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 强制升级的下载进度对话框：不可取消，下载完成后显示安装按钮
 */
public class AppDownloadDialog extends Dialog {

    private ProgressBar progressBar;
    private Button btnInstall;

    public AppDownloadDialog(Context context, View.OnClickListener installListener) {
        super(context);
        // The back key cannot close it, so it stays until the caller dismisses it.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Callers pass progress as a percentage; ProgressBar clamps values outside 0 to 100.
        progressBar.setMax(100);
        layout.addView(progressBar);
        btnInstall = new Button(context);
        btnInstall.setText(android.R.string.ok);
        btnInstall.setOnClickListener(installListener);
        btnInstall.setVisibility(View.GONE);
        layout.addView(btnInstall);
        setContentView(layout);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void showInstallBtn() {
        btnInstall.setVisibility(View.VISIBLE);
    }

    public void dissMissInstallBtn() {
        btnInstall.setVisibility(View.GONE);
    }

    public void dissMiss() {
        dismiss();
    }
}
