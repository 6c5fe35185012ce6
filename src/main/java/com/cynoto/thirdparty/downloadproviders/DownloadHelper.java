package com.cynoto.thirdparty.downloadproviders;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cynoto.GeeApplication;

/**
 * Downloads files to the phone through Android's DownloadManager. It serves the downloads of the
 * app that made it (the resolver's and package's): the platform's manager keeps each app's
 * downloads apart on its own.
 */
public class DownloadHelper {

    /**
     * One download: its address, where it is saved, and how it is shown.
     */
    public static class DownloadRequest extends DownloadManager.Request {

        public DownloadRequest(Uri uri) {
            super(uri);
        }

        /**
         * Shows the download in the notifications while it runs and once it is done, or not at all.
         */
        public DownloadRequest setShowNotification(boolean show) {
            setNotificationVisibility(show ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                    : DownloadManager.Request.VISIBILITY_HIDDEN);
            return this;
        }
    }

    /**
     * Which downloads a query reads.
     */
    public static class DownloadQuery extends DownloadManager.Query {

        public DownloadQuery setFilterByIds(long[] ids) {
            setFilterById(ids);
            return this;
        }
    }

    private final DownloadManager manager;

    public DownloadHelper(ContentResolver resolver, String packageName) {
        manager = (DownloadManager) GeeApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Starts the download; its id.
     */
    public long enqueue(DownloadRequest request) {
        return manager.enqueue(request);
    }

    /**
     * The downloads asked for, with DownloadManager's columns.
     */
    public Cursor query(DownloadQuery query) {
        return manager.query(query);
    }

    /**
     * Stops the downloads and deletes what they saved.
     */
    public int remove(long[] ids) {
        return ids.length == 0 ? 0 : manager.remove(ids);
    }
}
