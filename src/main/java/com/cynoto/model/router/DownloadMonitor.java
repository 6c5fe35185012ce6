package com.cynoto.model.router;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.download.DownloadTask;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A router's downloads: the unfinished and the finished tasks as the router last listed them
 * (app_data {task_list: [task]}, see DownloadTask). While a screen is registered it is asked again
 * every few seconds, and the screen hears how many finished tasks the user has not seen yet; the
 * lists shown from it are redrawn after each answer.
 */
public class DownloadMonitor {

    private static final long REFRESH_MS = 5000;

    /**
     * The screen that shows the downloads.
     */
    public interface RouterDataListener {
        void setUnreadCount(int count);
    }

    private final Router router;
    private final ArrayList<DownloadTask> downloading = new ArrayList<DownloadTask>();
    private final ArrayList<DownloadTask> finished = new ArrayList<DownloadTask>();
    private final Set<String> seen = new HashSet<String>();
    private final List<BaseAdapter> views = new ArrayList<BaseAdapter>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RouterDataListener listener;
    private Context context;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            RouterApi.getDownloadTasks(context, null, DownloadMonitor.this);
            handler.postDelayed(this, REFRESH_MS);
        }
    };

    DownloadMonitor(Router router) {
        this.router = router;
    }

    public Router getRouter() {
        return router;
    }

    /**
     * Starts asking the router for its downloads for this screen (one at a time), now and every
     * few seconds until unregister.
     */
    public void register(Context context, RouterDataListener listener) {
        unregister();
        this.context = context;
        this.listener = listener;
        listener.setUnreadCount(getUnreadCount());
        handler.post(refresh);
    }

    public void unregister() {
        handler.removeCallbacks(refresh);
        listener = null;
        context = null;
    }

    /**
     * Redraws the list after each answer until unwatch.
     */
    public void watch(BaseAdapter view) {
        views.add(view);
    }

    public void unwatch(BaseAdapter view) {
        views.remove(view);
    }

    public ArrayList<DownloadTask> getDownloadingTasks() {
        return downloading;
    }

    public ArrayList<DownloadTask> getFinishedTasks() {
        return finished;
    }

    /**
     * The tasks not finished yet.
     */
    public int getTaskCount() {
        return downloading.size();
    }

    public int getUnreadCount() {
        int count = 0;
        for (DownloadTask task : finished) {
            count += seen.contains(task.getGid()) ? 0 : 1;
        }
        return count;
    }

    /**
     * The user has seen the finished tasks.
     */
    public void clearUnread() {
        for (DownloadTask task : finished) {
            seen.add(task.getGid());
        }
        if (listener != null) {
            listener.setUnreadCount(0);
        }
    }

    private void read(ApiRequest request, ApiResponse response) {
        JSONObject data = response.json.optJSONObject("app_data");
        JSONArray list = data == null ? null : data.optJSONArray("task_list");
        if (!response.isSuccess() || list == null) {
            return;
        }
        ArrayList<DownloadTask> tasks = request.getAction() == ApiAction.OPENAPI_DOWNLOAD_FINISHED_LIST_GET ? finished : downloading;
        tasks.clear();
        for (int i = 0; i < list.length(); i++) {
            tasks.add(new DownloadTask(list.optJSONObject(i)));
        }
        for (BaseAdapter view : views) {
            view.notifyDataSetChanged();
        }
        if (listener != null) {
            listener.setUnreadCount(getUnreadCount());
        }
    }

    /**
     * A callback that reads the list's answer into the monitor, then tells the owner's callback
     * (which may be null) as the call would have.
     */
    public ApiCallback reader(final Object owner, final ApiCallback callback) {
        return new ApiCallback() {
            private ActivityTracker.Call call;

            @Override
            public void onRequestResult(ApiRequest request, ResultCode code) {
                call = ActivityTracker.track(owner, callback, request);
                call.start(code);
                if (code != ResultCode.ok) {
                    ActivityTracker.untrack(call);
                }
            }

            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                read(request, response);
                call.end(response, null);
            }

            @Override
            public void onFailure(ApiRequest request, Throwable error) {
                call.end(null, error);
            }
        };
    }
}
