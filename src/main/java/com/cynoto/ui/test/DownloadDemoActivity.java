/*
 * A download demo screen: a click on the start button parses the URL typed in the field, enqueues
 * it through DownloadHelper with an SD-card destination and a notification, and resets the bar to
 * 0 of 100. The first click also registers a completion broadcast receiver and a content observer
 * on the downloads URI. Both call queryDownloadStatus, which reads the row for the last enqueued
 * id, logs the title and byte counts, sets the bar's percentage and removes the entry when it
 * failed. onDestroy unregisters the two listeners.
 */
package com.cynoto.ui.test;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.cynoto.R;
import com.cynoto.support.utils.SDCardUtil;
import com.cynoto.thirdparty.downloadproviders.DownloadHelper;
import com.cynoto.thirdparty.downloadproviders.downloads.Downloads;

public class DownloadDemoActivity extends FragmentActivity implements android.view.View.OnClickListener {

    private ProgressBar progressBar;
    private EditText uriInput;
    private DownloadHelper downloadManager;
    /**
     * Id returned by the last enqueue; each click overwrites it, so queries follow only the newest
     * download, and it is 0 before any click.
     */
    private long downloadId = 0;
    /**
     * Stays null until the first click registers the receiver and the observer together, so it
     * also marks whether both need unregistering in onDestroy.
     */
    private DownloadObserver downloadObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_demo);

        uriInput = (EditText) findViewById(R.id.et_download_uri);
        // Prefilled so the demo can start without typing; the button reads the field's current
        // text at click time.
        uriInput.setText("http://m.download.example/xiazai/app?type=free");
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // 初始化downloadManager
        downloadManager = new DownloadHelper(getContentResolver(), getPackageName());
        // 点击下载事件
        findViewById(R.id.btn_start_download).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Both listeners are registered in the same block, so checking the observer alone covers
        // the receiver too; without a click neither exists, and unregisterReceiver throws for a
        // receiver that was never registered.
        if (downloadObserver != null) {
            unregisterReceiver(downloadReceiver);
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.download_demo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // 屏蔽action点击
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_download:
                Uri srcUri = Uri.parse(uriInput.getText().toString());

                DownloadHelper.DownloadRequest request = new DownloadHelper.DownloadRequest(srcUri);
                request.setDestinationUri(SDCardUtil.getDownloadUri());
                request.setShowNotification(true);
                // enqueue returns the new download's id, which every later status query filters
                // on.
                downloadId = downloadManager.enqueue(request);
                progressBar.setMax(100);
                progressBar.setProgress(0);

                // 注册广播监听系统的下载完成事件。
                if (downloadObserver == null) {
                    // Registration happens once; later clicks reuse the same receiver and
                    // observer, which pick up the new downloadId.
                    IntentFilter intentFilter = new IntentFilter(
                            DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                    registerReceiver(downloadReceiver, intentFilter);

                    downloadObserver = new DownloadObserver(null);
                    // With notifyForDescendants true, a change to any row under the downloads URI
                    // fires onChange, so progress is re-read while bytes arrive, not only at
                    // completion.
                    getContentResolver().registerContentObserver(Downloads.CONTENT_URI,
                            true, downloadObserver);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 下载广播
     */
    private BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);

    /**
     * 使用log的方法来反馈下载情况
     */
    final void queryDownloadStatus() {
        DownloadHelper.DownloadQuery query = new DownloadHelper.DownloadQuery();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // Reads nothing when the id has no row; the cursor is closed below either way.
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reasonIdx = c.getColumnIndex(DownloadManager.COLUMN_REASON);
            int titleIdx = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
            int sizeIdx = c
                    .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int downloadedIdx = c
                    .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            String title = c.getString(titleIdx);
            int size = c.getInt(sizeIdx);
            int downloaded = c.getInt(downloadedIdx);
            int reason = c.getInt(reasonIdx);

            StringBuilder sb = new StringBuilder();
            sb.append(title).append("\n");
            sb.append("Downloaded ").append(downloaded).append(" / ").append(
                    size);

            Log.d("tag", sb.toString());
            // Percent of bytes received: 512 of 2048 bytes gives 100.0 * 512 / 2048 = 25.
            progressBar.setProgress((int) ((100.0 * downloaded) / size));

            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.v("tag", "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v("tag", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    // 正在下载，不做任何事情
                    Log.v("tag", "STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // 完成
                    Log.v("tag", "下载完成");
                    break;
                case DownloadManager.STATUS_FAILED:
                    // 清除已下载的内容
                    Log.v("tag", "STATUS_FAILED");
                    // A failed download's entry is removed by its id.
                    downloadManager.remove(new long[]{downloadId});
                    break;
            }
        }
        if (c != null) {
            c.close();
        }
    }

    /**
     * Calls queryDownloadStatus on every change under the downloads URI; it is built with a null
     * Handler.
     */
    class DownloadObserver extends ContentObserver {

        public DownloadObserver(Handler handler) {
            super(handler);

        }

        @Override
        public void onChange(boolean selfChange) {
            queryDownloadStatus();
        }
    }

    /** The download manager's completion: the bar shows the download's last state. */
    static class DownloadCompleteReceiver extends BroadcastReceiver {
        /**
         * Kept so the static receiver can call the activity's queryDownloadStatus when the
         * completion broadcast arrives.
         */
        private final DownloadDemoActivity activity;

        DownloadCompleteReceiver(DownloadDemoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.queryDownloadStatus();
        }
    }
}
