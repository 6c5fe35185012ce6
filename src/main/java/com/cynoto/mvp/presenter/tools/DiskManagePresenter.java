/*
 * Lists the storage devices on a router and runs eject and format requests on one of them. It then
 * polls the device list until that device reports the expected state. removeDevice or formatDevice
 * saves the device as taskId, shows loading and sends the action. onActionSuccess shows a tip and
 * starts polling through checkStatus, which posts checkActionStatus on the application handler
 * after 1.5 seconds. StatusSubscriber then either ends the loop with a toast and a list refresh or
 * schedules the next poll, and pullTimes caps the number of polls.
 */
package com.cynoto.mvp.presenter.tools;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.DiskInfoMapper;
import com.cynoto.domain.model.router.DiskInfo;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.DiskManageView;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.ToastUtil;

import java.util.List;

import org.json.JSONObject;

@Deprecated
public class DiskManagePresenter extends BasePresenter<DiskManageView> {

    private String rid;
    /**
     * Both mappers are made lazily and reused: the list one is built with false, the status one
     * with true.
     */
    private DiskInfoMapper getDiskListmapper;
    private DiskInfoMapper checkStatusMapper;
    /**
     * Device from the last eject or format call; StatusSubscriber looks for an entry with this
     * device.
     */
    private String taskId; //设备ID
    /**
     * The eject and format codes tag the action requests and come back to onActionSuccess; the two
     * check codes tag the polls that follow.
     */
    private final int ACITON_EJECT = 10101;
    private final int ACITON_FORMAT = 10103;
    private final int ACITON_FORMAT_CHECK = 10105;
    private final int ACITON_EJECT_CHECK = 10106;
    /**
     * Polls scheduled since the last action success; it is reset to 0 there and again when the cap
     * ends the loop.
     */
    private int pullTimes;

    public DiskManagePresenter(DiskManageView mContext) {
        super(mContext);
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void getRouterDeviceList() {
        if (getDiskListmapper == null)
            getDiskListmapper = new DiskInfoMapper(false);
        UseCaseManager.getClientApiUseCase().
                storageDeviceList(rid, getDiskListmapper, new DiskInfoSubscriber(true, true));
    }

    public void removeDevice(String device) {
        taskId = device;
        showLoading();
        UseCaseManager.getClientApiUseCase().
                ejectDisk(rid, device, null, new ActionSubscriber(ACITON_EJECT, false, true));
    }

    public void formatDevice(String device) {
        taskId = device;
        showLoading();
        UseCaseManager.getClientApiUseCase().
                formatDiskPartition(rid, device, null, new ActionSubscriber(ACITON_FORMAT, false, true));
    }

    public void checkActionStatus(int action) {
        if (checkStatusMapper == null)
            checkStatusMapper = new DiskInfoMapper(true);
        UseCaseManager.getClientApiUseCase()
                .storageDeviceList(rid, checkStatusMapper, new StatusSubscriber(action));
    }

    /**
     * With the 1500 ms delay, the cap allows 16 polls, about 24 seconds of waiting: calls with
     * counts 0 to 15 each post one poll, and the next call sees 16, hides loading and reloads the
     * list with no success toast.
     */
    private void checkStatus(final int action) {

        if (pullTimes == 16) {   //达到轮询次数上限后 停止并刷新
            pullTimes = 0;
            dismissLoading();
            getRouterDeviceList();
        } else {
            GeeApplication.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkActionStatus(action);
                }
            }, 1500L);
            pullTimes++;
        }
    }

    @Override
    public void onDestroy() {      //停止轮询
        super.onDestroy();
        // Setting the cap makes the next checkStatus call, from a poll still in flight, stop
        // instead of posting again.
        pullTimes = 16;
    }

    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
        // Gives each action a fresh count; polling starts only when a view is attached.
        pullTimes = 0;
        if (getView() != null) {
            if (action == ACITON_FORMAT) {  //开始格式化
                getView().showSuccessTip(R.string.rs_start_formating);
                checkStatus(ACITON_FORMAT_CHECK); //轮询格式化状态
            } else if (action == ACITON_EJECT) {   //开始移除
                getView().showSuccessTip(R.string.rs_start_removing);
                checkStatus(ACITON_EJECT_CHECK); //轮询移除状态
            }
        }
    }

    @Override
    protected void onActionFailed(int action) {
        // Only hides the loading shown by removeDevice or formatDevice; no polling starts.
        dismissLoading();
    }

    public class DiskInfoSubscriber extends BaseSubscriber<List<DiskInfo>> {

        public DiskInfoSubscriber(boolean loading, boolean errorTip) {
            super(loading, errorTip);
        }

        @Override
        public void onNext(List<DiskInfo> model) {
            if (getView() != null) {
                if (model == null || model.size() == 0) {
                    getView().showNoDiskView();
                } else {
                    getView().showDiskInfo(model);
                }

            }
        }
    }

    public class StatusSubscriber extends BaseSubscriber<List<DiskInfo>> {

        private int aciton;

        public StatusSubscriber(int aciton) {
            super(false, false);
            this.aciton = aciton;
        }

        @Override
        public void onNext(List<DiskInfo> model) {
            // Stays false when the list is empty, no entry has taskId as its device, or the code
            // is neither check code; each of these cases polls again.
            boolean success = false;
            if (model != null && model.size() > 0) {
                for (int i = 0; i < model.size(); i++) {
                    DiskInfo info = model.get(i);
                    LogUtil.logNormalError("=StatusSubscriber=info.getDevice()=" + (info != null ? info.getDevice() : null));
                    LogUtil.logNormalError("=StatusSubscriber=taskId=" + taskId);
                    LogUtil.logNormalError("=StatusSubscriber=aciton=" + aciton);
                    // The first entry with a matching device decides: the format check reads
                    // isReady, the eject check reads isUnmounted.
                    if (info != null && info.getDevice().equals(taskId)) {
                        if (aciton == ACITON_FORMAT_CHECK) {
                            success = info.isReady();
                        } else if (aciton == ACITON_EJECT_CHECK) {
                            success = info.isUnmounted();
                        }
                        break;
                    }
                }
            }

            if (!success) {
                checkStatus(aciton);
            } else {
                if (aciton == ACITON_FORMAT_CHECK) {
                    ToastUtil.showSuccessMsg(R.string.rs_format_success);
                } else if (aciton == ACITON_EJECT_CHECK) {
                    ToastUtil.showSuccessMsg(R.string.rs_remove_success);
                }

                // Success ends the loop without resetting pullTimes; the next action success
                // resets it.
                dismissLoading();
                getRouterDeviceList();
            }
        }

        @Override
        public void onError(Throwable e) {
            // A failed poll counts as not done, so errors also use up the cap.
            checkStatus(aciton);
        }
    }

}
