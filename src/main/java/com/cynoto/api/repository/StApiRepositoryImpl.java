/*
 * Converts domain requests with ParamTransformer and sends them through StApiModule, mapping each
 * JSON reply with the caller's mapper, and starts file downloads as async tasks. The boolean
 * passed to request picks the multipart builder. Only postFile sets it, so batched and plain calls
 * both go out as ordinary requests.
 */
package com.cynoto.api.repository;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.cynoto.api.exception.NetworkUnavailableException;
import com.cynoto.api.exception.RequestApiException;
import com.cynoto.api.init.HwfApiConnection;
import com.cynoto.api.net.request.FileDownloadTask;
import com.cynoto.api.params.HwfParam;
import com.cynoto.api.params.ParamTransformer;
import com.cynoto.api.repository.apimodule.StApiModule;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.newrepository.DownloadCallback;
import com.cynoto.domain.newrepository.StApiRepository;

import java.io.File;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class StApiRepositoryImpl implements StApiRepository {

    @Override
    public <T> Observable<T> requestApi(RequestParams request, ApiMapper<T> mapper) {
        HwfParam param = ParamTransformer.transformParam(request);
        return request(param, mapper, false);
    }

    @Override
    public <T> Observable<T> requestMulticApi(ApiMapper<T> mapper, RequestParams... requestParams) {
        HwfParam param = ParamTransformer.transformStMulticParam(requestParams);
        return request(param, mapper, false);
    }

    private <T> Observable<T> request(HwfParam param, final ApiMapper<T> mapper, boolean isMultic) {
        Func1<JSONObject, T> creater = new Func1<JSONObject, T>() {
            @Override
            public T call(JSONObject jsonObject) {
                // A null mapper passes the raw JSONObject through as an unchecked cast.
                return mapper != null ? mapper.transform(jsonObject) : (T) jsonObject;
            }
        };
        return isMultic ? StApiModule.multipartRequest(param).map(creater) : StApiModule.request(param).map(creater);
    }

    @Override
    public <T> Observable<T> postFile(RequestParams request, ApiMapper<T> mapper) {
        HwfParam param = ParamTransformer.transformParam(request);
        return request(param, mapper, true);
    }


    /**
     * Reports failures through the callback and returns null in place of a task, first when the
     * network flag is off and then when the URL is empty or the file is null. Only a valid request
     * starts a FileDownloadTask, which is returned to the caller.
     */
    @Override
    public AsyncTask downloadFile(String fileUrl, File file, final DownloadCallback callback) {
        FileDownloadTask task = null;
        if (!HwfApiConnection.isNetOk) {
            callback.onFailure(new NetworkUnavailableException());
        } else {
            if (TextUtils.isEmpty(fileUrl) || file == null) {
                callback.onFailure(new RequestApiException("illegal request of no param"));
                return null;
            }
            task = new FileDownloadTask(fileUrl, file, callback);
            task.execute();
        }
        return task;
    }
}
