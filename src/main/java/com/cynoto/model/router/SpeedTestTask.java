package com.cynoto.model.router;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.Speed.TrafficUnit;
import com.cynoto.net.ApiClient.ApiRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A router's speed test: the router measures its WAN, download first, then upload, and the cloud
 * hands out the samples of the test (actid) as they come: [{seq, dir (down/up), status
 * (running/finish), speed (KB/s)}]. The test starts when the first listener is added and runs
 * while someone listens; the listeners hear the start, each new sample and each direction's
 * result, or the failure, and every call of the test as an ApiCallback.
 */
public class SpeedTestTask implements ApiCallback {

    public interface Listener extends ApiCallback {
        void onPrepareResult(SpeedTestTask task, boolean success, String message);

        void onTestStarted(SpeedTestTask task);

        void onTestReady(SpeedTestTask task);

        void onUploadFinished(SpeedTestTask task, boolean upLoading, Speed speed);

        void onDownloadFinished(SpeedTestTask task, boolean upLoading, Speed speed);

        void onTestFailed(SpeedTestTask task, TestError upError, TestError downError);

        void onSpeedProgress(SpeedTestTask task, Speed upSpeed, Speed downSpeed);
    }

    /** Why a direction has no result. */
    public enum TestError {
        NONE, NOT_STARTED, NETWORK, NO_RESULT
    }

    private static final long POLL_MS = 500;
    /** Polls without a new sample after which the test has failed. */
    private static final int MAX_IDLE_POLLS = 20;

    private final Router router;
    private final ArrayList<Listener> listeners = new ArrayList<Listener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            RouterApi.getSpeedTestResult(context, SpeedTestTask.this, actId);
        }
    };
    private Context context;
    private String actId;
    private boolean running;
    private int lastSeq;
    private int idlePolls;
    private boolean downDone;
    private boolean upDone;

    SpeedTestTask(Router router) {
        this.router = router;
    }

    public Router getRouter() {
        return router;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Adds the listener; a test starts unless one runs already. */
    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!running) {
            running = true;
            actId = null;
            lastSeq = 0;
            idlePolls = 0;
            downDone = false;
            upDone = false;
            RouterApi.startSpeedTest(context, this);
        }
    }

    /** The last listener gone, the task stops following the test. */
    public void removeListener(Listener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            stop();
        }
    }

    private void stop() {
        running = false;
        handler.removeCallbacks(poll);
    }

    /** Whether the answer is of the running test: its start, or a poll of its actid. */
    private boolean isCurrent(ApiRequest request) {
        return running && (request.getAction() == com.cynoto.net.ApiClient.ApiAction.OPENAPI_START_SPEED_TEST
                || actId != null && actId.equals(request.getParams().getString("actid")));
    }

    private ArrayList<Listener> listeners() {
        return new ArrayList<Listener>(listeners);
    }

    @Override
    public void onRequestPrepare(ApiRequest request, ResultCode resultCode) {
        if (request.getAction() == com.cynoto.net.ApiClient.ApiAction.OPENAPI_START_SPEED_TEST) {
            for (Listener l : listeners()) {
                l.onPrepareResult(this, resultCode == ResultCode.ok, resultCode.getMessage());
            }
            if (resultCode != ResultCode.ok) {
                fail(TestError.NOT_STARTED);
            }
        }
        for (Listener l : listeners()) {
            l.onRequestPrepare(request, resultCode);
        }
    }

    @Override
    public void onRequestSuccess(ApiRequest request, ApiResponse response) {
        if (isCurrent(request)) {
            if (request.getAction() == com.cynoto.net.ApiClient.ApiAction.OPENAPI_START_SPEED_TEST) {
                JSONObject data = response.json.optJSONObject("app_data");
                actId = data == null ? null : data.optString("actid", null);
                if (!response.isSuccess() || actId == null) {
                    fail(TestError.NOT_STARTED);
                } else {
                    for (Listener l : listeners()) {
                        l.onTestReady(this);
                        l.onTestStarted(this);
                    }
                    handler.postDelayed(poll, POLL_MS);
                }
            } else if (response.isSuccess()) {
                readSamples(response.json.optJSONArray("data"));
            } else {
                fail(TestError.NO_RESULT);
            }
        }
        for (Listener l : listeners()) {
            l.onRequestSuccess(request, response);
        }
    }

    /** Tells the samples after the last one seen; polls again until both results are in. */
    private void readSamples(JSONArray samples) {
        boolean fresh = false;
        for (int i = 0; samples != null && i < samples.length(); i++) {
            JSONObject sample = samples.optJSONObject(i);
            if (sample == null || sample.optInt("seq") <= lastSeq) {
                continue;
            }
            fresh = true;
            lastSeq = sample.optInt("seq");
            boolean down = "down".equals(sample.optString("dir"));
            Speed speed = new Speed(sample.optDouble("speed"), TrafficUnit.UnitK);
            boolean finish = "finish".equals(sample.optString("status"));
            for (Listener l : listeners()) {
                if (!finish) {
                    l.onSpeedProgress(this, down ? null : speed, down ? speed : null);
                } else if (down) {
                    l.onDownloadFinished(this, false, speed);
                } else {
                    l.onUploadFinished(this, true, speed);
                }
            }
            downDone |= finish && down;
            upDone |= finish && !down;
        }
        idlePolls = fresh ? 0 : idlePolls + 1;
        if (downDone && upDone) {
            stop();
        } else if (idlePolls >= MAX_IDLE_POLLS) {
            fail(TestError.NO_RESULT);
        } else {
            handler.postDelayed(poll, POLL_MS);
        }
    }

    @Override
    public void onRequestFailure(ApiRequest request, Throwable error) {
        if (isCurrent(request)) {
            fail(TestError.NETWORK);
        }
        for (Listener l : listeners()) {
            l.onRequestFailure(request, error);
        }
    }

    @Override
    public void onRequestFinish(ApiRequest request) {
        for (Listener l : listeners()) {
            l.onRequestFinish(request);
        }
    }

    private void fail(TestError error) {
        stop();
        for (Listener l : listeners()) {
            l.onTestFailed(this, upDone ? TestError.NONE : error, downDone ? TestError.NONE : error);
        }
    }
}
