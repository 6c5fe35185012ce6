/*
 * Runs two performance exam items on the current router: a cache item that passes at once, and a
 * disk item that filesystem-checks each partition the router lists. The disk check walks a queue
 * of devices one at a time. For each device it asks the router to start a check, then polls the
 * status every six seconds until it finishes. copyDiskDevices loses each device once the check
 * moves on from it, so optimize works through the device that stopped the check and any after it.
 * diskOptimize decides which branch every shared callback takes.
 */
package com.cynoto.mvp.presenter.v1.tools.exam;

import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.mvp.model.ExamItem;
import com.cynoto.mvp.presenter.tools.exam.ExamBasePresenter;
import com.cynoto.mvp.presenter.tools.exam.IExamAction;
import com.cynoto.mvp.view.IBaseView;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PerformanceExamPresenter extends ExamBasePresenter implements IExamAction {


    /**
     * Selects the optimize branch in checkFsck and the subscribers; optimize sets it and
     * initTmpVariables clears it.
     */
    private boolean diskOptimize;
    /**
     * Counts status requests; nothing resets it between devices, so the budget covers a whole
     * check or optimize run. With LOOP_TIMES at 30, a run makes at most 31 requests, about 180
     * seconds of waiting at 6000 ms each.
     */
    private int loopTimes;
    private final int LOOP_TIMES = 30;
    private final int LOOP_DELAY_MILLIS = 6000;
    /**
     * Devices still to be checked, consumed from the front.
     */
    private LinkedList<String> diskDevices;
    /**
     * Devices optimize will repair; a failed optimize puts its device back at the front.
     */
    private LinkedList<String> copyDiskDevices;
    private String device;

    public PerformanceExamPresenter(IBaseView mContext, com.cynoto.mvp.presenter.tools.exam.OnItemExamCallback onExamCallback) {
        super(mContext, onExamCallback);
    }


    @Override
    public void check(ExamItem item) {
        switch (item.getItemId()) {
            case IExamAction.ITEM_DROP_CACHES:
                dropRouterCaches();
                break;

            case IExamAction.ITEM_DISK_STORAGE:
                getDiskParts();
                break;
        }
    }

    /**
     * Only the disk item has an optimize action, and resetting loopTimes gives optimize its own
     * poll budget.
     */
    @Override
    public void optimize(ExamItem item) {
        switch (item.getItemId()) {
            case IExamAction.ITEM_DISK_STORAGE:
                diskOptimize = true;
                loopTimes = 0;
                showLoading();
                checkFsck();
                break;

        }
    }

    @Override
    public void initTmpVariables() {
        diskOptimize = false;
        loopTimes = 0;
        diskDevices = null;
        copyDiskDevices = null;
        diskDevices = null;
        copyDiskDevices = null;
        device = null;
    }


    /**
     * 路由缓存项不做实际检查，直接视为通过
     */
    private void dropRouterCaches() {
        checkFinish(true);
    }


    /**
     * Starts the disk check; DiskPartsSubscriber fills both device lists and continues in
     * checkFsck.
     */
    private void getDiskParts() {
        UseCaseManager.getClientApiUseCaseV1().getDiskPart(RouterManager.getCurrentRouterId(), null, new DiskPartsSubscriber());
    }

    /**
     * The check passes level "1" and optimize passes "2"; the reply goes to CheckDiskSubscriber.
     */
    private void checkDiskPart(String device, String level) {
        UseCaseManager.getClientApiUseCaseV1().checkFsck(RouterManager.getCurrentRouterId(), device, level, null, new CheckDiskSubscriber());
    }


    private void checkStatus() {
        loopTimes++;
        UseCaseManager.getClientApiUseCaseV1().getFsckCheckStatus(RouterManager.getCurrentRouterId(), null, new CheckStateSubscriber());
    }


    /**
     * In check mode, reaching here after a device means it passed, so that device is dropped from
     * the copy before the next one starts; an empty queue passes the item. For example, with A, B,
     * C where A passes and B fails, the copy holds B and C. In optimize mode an empty copy ends
     * with success.
     */
    private void checkFsck() {
        if (!diskOptimize) {
            if (diskDevices != null && diskDevices.size() > 0) {
                if (!TextUtils.isEmpty(device)) {
                    copyDiskDevices.remove(device);
                }
                device = diskDevices.removeFirst();
                checkDiskPart(device, "1");
            } else {
                checkFinish(true);
            }
        } else {
            if (copyDiskDevices != null && copyDiskDevices.size() > 0) {
                device = copyDiskDevices.removeFirst();
                checkDiskPart(device, "2");
            } else {
                diskStorageOptimizeFinish();
            }
        }
    }

    private void diskStorageOptimizeFinish() {
        dismissLoading();
        optimzieFinish(IExamAction.ITEM_DISK_STORAGE);
        if (getView() != null) {
            getView().showSuccessTip(R.string.operate_success);
        }
    }

    /**
     * Puts the current device back at the front of the copy so the next optimize retries it first.
     */
    private void diskStorageOptimizeFail() {
        dismissLoading();
        if (getView() != null) {
            getView().showSuccessTip(R.string.operate_fail);
        }
        copyDiskDevices.addFirst(device);
    }



    private class DropCacheSubscriber extends ExamBaseSubscriber<JSONObject> {
        @Override
        public void onNext(JSONObject response) {
            if (response != null) {
                checkFinish(true);
            } else {
                apiError();
            }
        }
    }


    private class DiskPartsSubscriber extends ExamBaseSubscriber<JSONObject> {
        @Override
        public void onNext(JSONObject reslut) {
            if (reslut != null) {
                // Each array entry is read as a device name into both lists; a missing or empty
                // array is an API error.
                JSONArray jsonArray = reslut.optJSONArray("app_data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    diskDevices = new LinkedList<String>();
                    copyDiskDevices = new LinkedList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String device = jsonArray.optString(i);
                        diskDevices.add(device);
                        copyDiskDevices.add(device);
                    }
                    checkFsck();
                } else {
                    apiError();
                }
            } else {
                apiError();
            }
        }
    }


    private class CheckDiskSubscriber extends ExamBaseSubscriber<JSONObject> {
        @Override
        public void onNext(JSONObject reslut) {
            if (reslut != null) {
                // Both codes default to -1 when absent. code 0 with app_code 0 or 218001 starts
                // polling, while any other app_code passes the check but fails optimize.
                int code = reslut.optInt("code", -1);
                int app_code = reslut.optInt("app_code", -1);
                if (code == 0) {
                    if (app_code == 0 || 218001 == app_code) {
                        checkStatus();
                    } else {
                        if (!diskOptimize) {
                            checkFinish(true);
                        } else {
                            diskStorageOptimizeFail();
                        }
                    }
                } else {
                    apiError();
                }
            } else {
                apiError();
            }
        }
    }

    private class CheckStateSubscriber extends ExamBaseSubscriber<JSONObject> {
        @Override
        public void onNext(JSONObject reslut) {
            if (reslut != null) {
                JSONObject object = reslut.optJSONObject("app_data");
                if (object == null) {
                    apiError();
                    return;
                }
                String status = object.optString("state");
                // Only state fsck_finish ends polling, and ret defaults to -1 without progress.
                // The check accepts only ret 0, while optimize also moves on after 1 or 2.
                if ("fsck_finish".equals(status)) {
                    JSONObject progress = object.optJSONObject("progress");
                    int ret = progress != null ? progress.optInt("ret", -1) : -1;


                    if (!diskOptimize) {
                        if (ret == 0) {
                            checkFsck();
                        } else {
                            checkFinish(false);
                        }
                    } else {
                        if (ret == 0 || ret == 1 || ret == 2) {
                            checkFsck();
                        } else {
                            diskStorageOptimizeFail();
                        }
                    }
                } else {
                    // Once the poll budget is used up, checking reports an API error and optimize
                    // reports a failure.
                    if (loopTimes <= LOOP_TIMES) {
                        // The retry is posted on the application handler after LOOP_DELAY_MILLIS,
                        // and checkStatus increments loopTimes before each request.
                        GeeApplication.getInstance().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkStatus();
                            }
                        }, LOOP_DELAY_MILLIS);
                    } else {
                        if (!diskOptimize) {
                            apiError();
                        } else {
                            diskStorageOptimizeFail();
                        }
                    }
                }
            } else {
                apiError();
            }
        }
    }


}
