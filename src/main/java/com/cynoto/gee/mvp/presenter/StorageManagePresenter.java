/*
 * Lists the disks of the router identified by rid and can eject or format one of them. After
 * either action it polls the disk list until that disk reaches the target state. removeDevice and
 * formatDevice store the disk path in taskId and call romApi. onActionSuccess then resets
 * pullTimes and starts checkStatus, which schedules checkActionStatus every 1500 ms.
 * StatusSubscriber either finishes with a success message or polls again. At the limit, or once
 * the disk reaches the target state, loading is dismissed and the list is reloaded. Every request
 * passes rid, so setRid comes first.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.mapper.clientapi.v1.DiskStorageMapper;
import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.domain.model.router.DiskStorageModel;
import com.cynoto.gee.mvp.contract.StorageManageContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.List;

import javax.inject.Inject;

public class StorageManagePresenter extends BasePresenter<StorageManageContract.View> implements StorageManageContract.Presenter {
    private String rid;
    private DiskStorageMapper getDiskListmapper;
    private DiskStorageMapper checkStatusMapper;
    /**
     * Counts the polls scheduled for the current action. The value 16 ends polling, and onDestroy
     * sets it to 16 so that the next checkStatus stops instead of scheduling again.
     */
    private int pullTimes;
    /**
     * The disk path of the disk being ejected or formatted. StatusSubscriber compares it with
     * getDiskPath().
     */
    private String taskId;
    /**
     * Codes 1 and 2 tag the initial eject and format requests. Codes 3 and 4 tag the status polls
     * that follow them.
     */
    private final int ACITON_EJECT = 1;
    private final int ACITON_FORMAT = 2;
    private final int ACITON_FORMAT_CHECK = 3;
    private final int ACITON_EJECT_CHECK = 4;

    @Inject
    public StorageManagePresenter() {
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    @Override
    public void getDiskStorageList() {
        // This mapper is created once and reused. It is built with false, while checkStatusMapper
        // is built with true.
        if (null == getDiskListmapper) {
            getDiskListmapper = new DiskStorageMapper(false);
        }
        romApi.storagedList(rid, getDiskListmapper, new GetDiskListSubscriber());
    }

    @Override
    public void removeDevice(String diskToUmount) {
        this.taskId = diskToUmount;
        if (null != view) {
            view.showLoading();
        }
        // onActionSuccess turns the ACITON_EJECT code into polling with ACITON_EJECT_CHECK.
        romApi.umnountStoraged(rid, diskToUmount, null, new ActionSubscriber(ACITON_EJECT, false, true));
    }

    @Override
    public void formatDevice(String diskToFormat) {
        this.taskId = diskToFormat;
        if (null != view) {
            view.showLoading();
        }
        romApi.formartStoraged(rid, diskToFormat, null, new ActionSubscriber(ACITON_FORMAT, false, true));
    }

    @Override
    public void checkActionStatus(int action) {
        if (null == checkStatusMapper) {
            checkStatusMapper = new DiskStorageMapper(true);
        }
        // Each poll fetches the whole disk list with the status mapper and leaves it to
        // StatusSubscriber to decide whether polling continues.
        romApi.storagedList(rid, checkStatusMapper, new StatusSubscriber(action));
    }

    @Override
    public void checkStatus(final int action) {
        // Example: after an action starts, pullTimes is 0. Each reschedule adds one, so the 17th
        // call finds 16. That is 16 polls 1500 ms apart, about 24 seconds, and the loop then stops
        // with no success message but still reloads the list.
        if (pullTimes == 16) {
            pullTimes = 0;
            if (null != view) {
                view.dismissLoading();
            }
            getDiskStorageList();
        } else {
            // The delay runs on the application's handler and is never removed, so a poll already
            // posted still runs after onDestroy.
            GeeApplication.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkActionStatus(action);
                }
            }, 1500);
            ++pullTimes;
        }
    }

    @Override
    public void onDestroy() {
        // Sends the next checkStatus into its stop branch. A poll that is already pending still
        // runs once, and the list is still reloaded.
        pullTimes = 16;
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T t) {
        // Resetting the counter gives each new action the full 16 polls.
        pullTimes = 0;
        if (null != view) {
            // Polling starts only while a view is attached. Without a view the action is sent but
            // its result is never followed up.
            if (actionCode == ACITON_FORMAT) {
                view.showSuccessMsg(R.string.rs_start_formating);
                checkStatus(ACITON_FORMAT_CHECK);
            } else if (actionCode == ACITON_EJECT) {
                view.showSuccessMsg(R.string.rs_start_removing);
                checkStatus(ACITON_EJECT_CHECK);
            }
        }
    }

    public class StatusSubscriber extends BaseSubscriber<List<DiskStorage>> {

        private int aciton;

        public StatusSubscriber(int aciton) {
            super(false, false);
            this.aciton = aciton;
        }

        @Override
        public void onNext(List<DiskStorage> diskStorageList) {
            boolean isOver = false;
            // Null entries are skipped. Only the first disk whose path equals taskId is checked,
            // and the loop stops at that match.
            if (diskStorageList != null && diskStorageList.size() > 0) {
                for (int i = 0; i < diskStorageList.size(); i++) {
                    DiskStorage disk = diskStorageList.get(i);
                    if (disk == null) {
                        continue;
                    }
                    if (!disk.getDiskPath().equals(taskId)) {
                        continue;
                    }
                    if (aciton == ACITON_FORMAT_CHECK) {
                        isOver = DiskStorageModel.isDiskReadyByStatus(disk.getDiskStatus());
                    }
                    if (aciton == ACITON_EJECT_CHECK) {
                        isOver = DiskStorageModel.isDiskUmountedByStatus(disk.getDiskStatus());
                    }
                    //found disk
                    break;
                }
            }
            // A null or empty list, no matching disk, or a status that has not yet reached the
            // target all lead to another poll.
            if (!isOver) {
                checkStatus(aciton);
            } else {
                if (aciton == ACITON_FORMAT_CHECK) {
                    if (null != view) {
                        view.showSuccessMsg(R.string.rs_format_success);
                    }
                } else if (aciton == ACITON_EJECT_CHECK) {
                    if (null != view) {
                        view.showSuccessMsg(R.string.rs_remove_success);
                    }
                }
                if (null != view) {
                    view.dismissLoading();
                }
                getDiskStorageList();
            }
        }

        @Override
        public void onError(Throwable e) {
            // A failed poll also counts toward the limit of 16 and is simply tried again.
            checkStatus(aciton);
        }
    }

    public class GetDiskListSubscriber extends BaseSubscriber<List<DiskStorage>> {

        public GetDiskListSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(List<DiskStorage> diskStorageList) {
            if (null != view) {
                // A null list and an empty list both show the no-disk view.
                if (null == diskStorageList || diskStorageList.size() == 0) {
                    view.showNoDiskView();
                } else {
                    view.showDiskStorageList(diskStorageList);
                }
            }
        }
    }
}
