package com.cynoto.presenter.iot;

import android.content.Context;

import com.cynoto.Gl;
import com.cynoto.api.net.request.FileDownloadTask;
import com.cynoto.domain.newrepository.DownloadCallback;
import com.cynoto.presenter.Presenter;
import com.cynoto.support.uitl.CompressFileUtil;

import java.io.File;

/**
 * 智能设备本地控制页：downloads the zip packages of the local control pages and unpacks them
 * under files/iot/local: the files all pages share into common, a device type's package (which
 * holds its type's folder) beside it.
 */
public class IotPresenter implements Presenter {

    private final Context context;

    /** Without a page's context, the app's. */
    public IotPresenter(Context context) {
        this.context = context != null ? context : Gl.getContext();
    }

    private File localDir() {
        return new File(context.getFilesDir(), "iot/local");
    }

    public void downloadCommonPackage(String url) {
        download(url, new File(localDir(), "common"), "common.zip");
    }

    public void downloadDevicePackage(String url) {
        download(url, localDir(), url.substring(url.lastIndexOf('/') + 1));
    }

    private void download(String url, final File target, String zipName) {
        final File zip = new File(new File(context.getCacheDir(), "iot"), zipName);
        CompressFileUtil.fileProber(zip);
        new FileDownloadTask(url, zip, new DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress, long total) {
            }

            @Override
            public void onDone() {
                CompressFileUtil.zipUncompressing(zip.getAbsolutePath(), target.getAbsolutePath());
                zip.delete();
            }

            @Override
            public void onFailure(Throwable throwable) {
                zip.delete();
            }
        }).execute();
    }
}
