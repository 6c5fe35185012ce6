/*
 * Downloads one URL into one file off the main thread with Android's AsyncTask, reporting to a
 * DownloadCallback that may be null. doInBackground does the request and the copy, and it returns
 * any failure instead of throwing. onPostExecute then picks onDone or onFailure from that value on
 * the main thread.
 */
package com.cynoto.api.net.request;

import android.os.AsyncTask;

import com.cynoto.api.exception.RequestApiException;
import com.cynoto.api.init.HwfApiConnection;
import com.cynoto.api.net.request.okhttp.GetRequest;
import com.cynoto.domain.newrepository.DownloadCallback;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载任务：GET fileUrl（云端客户端，公共请求头），写入file。
 * The callback gets onStart, then onProgress(percent 0-100, total bytes) as the body is read,
 * then onDone, or onFailure with the exception (a RequestApiException for a non-2xx http code).
 */
public class FileDownloadTask extends AsyncTask<Void, Long, Throwable> {

    private static final int BUFFER_SIZE = 8 * 1024;

    private String fileUrl;
    private File file;
    private DownloadCallback callback;

    public FileDownloadTask(String fileUrl, File file, DownloadCallback callback) {
        this.fileUrl = fileUrl;
        this.file = file;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected Throwable doInBackground(Void... params) {
        Response response = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            response = GetRequest.execute(HwfApiConnection.okhttpClient, fileUrl);
            if (!response.isSuccessful()) {
                // Returns before the body is read; the finally block still closes the response.
                return new RequestApiException(response.code(), response.message());
            }
            ResponseBody body = response.body();
            // This is -1 when the server sends no length.
            long total = body.contentLength();
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs is not checked. If the folder still cannot be made, the
                // FileOutputStream below throws, and that IOException is returned.
                parent.mkdirs();
            }
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            long done = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // The percent is an integer: with total 200000 and 8192 bytes read,
                    // 8192*100/200000 gives 4. When the length is unknown (0 or -1), no progress
                    // is published.
                    publishProgress(done * 100 / total, total);
                }
            }
            out.flush();
            return null;
        } catch (IOException e) {
            return e;
        } finally {
            close(in);
            close(out);
            // Closed after both streams, so the body stream is done with first.
            if (response != null) {
                response.close();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        if (callback != null) {
            // values[0] is the percent, at most 100, so intValue loses nothing; values[1] is the
            // total byte count.
            callback.onProgress(values[0].intValue(), values[1]);
        }
    }

    @Override
    protected void onPostExecute(Throwable throwable) {
        if (callback == null) {
            return;
        }
        if (throwable == null) {
            callback.onDone();
        } else {
            callback.onFailure(throwable);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
