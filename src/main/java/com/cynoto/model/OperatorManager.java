package com.cynoto.model;

import android.content.Context;

import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.net.ApiClient;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The operators' phone book (运营商通讯录), as "name_number" entries: the last list the cloud gave
 * (data [[name, number], ..]), kept while the app runs.
 */
public class OperatorManager {

    /**
     * Told when the list has been fetched again.
     */
    public interface DataChangeListener {
        void onDataChanged();
    }

    private static OperatorManager instance;

    private List<String> operators;

    public static synchronized OperatorManager getInstance() {
        if (instance == null) {
            instance = new OperatorManager();
        }
        return instance;
    }

    /** The list fetched last; null before the first fetch. */
    public List<String> getOperators() {
        return operators;
    }

    public void fetchOperators(Context context, final DataChangeListener listener) {
        ApiClient.send(context, new ApiCallback() {
            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                JSONArray list = response.json.optJSONArray("data");
                if (!response.isSuccess() || list == null) {
                    return;
                }
                List<String> entries = new ArrayList<String>();
                for (int i = 0; i < list.length(); i++) {
                    JSONArray pair = list.optJSONArray(i);
                    if (pair != null && pair.length() >= 2) {
                        entries.add(pair.optString(0) + "_" + pair.optString(1));
                    }
                }
                operators = entries;
                listener.onDataChanged();
            }
        }, new ApiRequest(ApiAction.APP_OPERATORS_LIST_GET));
    }
}
