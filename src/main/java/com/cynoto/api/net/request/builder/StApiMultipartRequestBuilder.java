/*
 * Extends the form builder with the file map and media type from the param. build() returns null
 * unless there is a url and at least one file.
 */
package com.cynoto.api.net.request.builder;

import android.text.TextUtils;

import com.cynoto.api.net.request.StApiMultipartRequest;
import com.cynoto.api.params.HwfParam;

/**
 * 封装：单个501httpRequest文件上传builder
 */

public class StApiMultipartRequestBuilder extends StApiRequestBuilder {

    public StApiMultipartRequestBuilder(HwfParam param) {
        super(param);
        this.files(param.getFiles()).//
                mediaType(param.getMediaType());
    }

    @Override
    public StApiMultipartRequest build(){
        return TextUtils.isEmpty(url) || files == null || files.size() == 0 ? null : new StApiMultipartRequest(this);
    }
}
