package com.cynoto.data.net.request;

import com.cynoto.domain.repository.DownloadCallback;

import java.io.File;

/**
 * The data layer's download task: the api layer's task, taking the legacy repository callback.
 */
public class FileDownloadTask extends com.cynoto.api.net.request.FileDownloadTask {

    public FileDownloadTask(String url, File targetFile, DownloadCallback callback) {
        super(url, targetFile, callback);
    }
}
