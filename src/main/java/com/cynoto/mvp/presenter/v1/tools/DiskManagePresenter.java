/*
 * Loads the router's disk list and runs eject or format actions on one disk, then polls the disk
 * list until that disk reaches the expected state. removeDevice and formatDevice record the target
 * disk path in taskId, show loading and send the request. onActionSuccess then starts checkStatus,
 * which reschedules checkActionStatus on the application handler every 1.5 seconds.
 * StatusSubscriber ends the loop when the disk's status matches the action, or checkStatus ends it
 * after 16 attempts. Both exits dismiss loading and reload the list through getDiskStorageList.
 * setRid must be called first, because every request sends rid.
 */
package com.cynoto.mvp.presenter.v1.tools;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.v1.DiskStorageMapper;
import com.cynoto.domain.model.router.DiskStorage;
import com.cynoto.domain.model.router.DiskStorageModel;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.DiskStorageManageView;

import java.util.List;

import org.json.JSONObject;

/**
 * 硬盘管理
 * 
 */
public class DiskManagePresenter extends BasePresenter<DiskStorageManageView> {

	/**
	 * Both mappers are created lazily and then reused. The list mapper is built with false and the
	 * status mapper with true, so they are separate instances.
	 */
	private DiskStorageMapper getDiskListmapper;
	private DiskStorageMapper checkStatusMapper;
	/**
	 * Counts the rechecks scheduled for the current action. It is reset to 0 when an action
	 * succeeds and when the limit is reached.
	 */
	private int pullTimes;

	/**
	 * EJECT and FORMAT tag the action requests. The CHECK codes tag the polling that follows and
	 * tell StatusSubscriber which status test to apply.
	 */
	private final int ACITON_EJECT = 1;
	private final int ACITON_FORMAT = 2;
	private final int ACITON_FORMAT_CHECK = 3;
	private final int ACITON_EJECT_CHECK = 4;
	/**
	 * Holds the disk path of the latest remove or format request. Polling compares each
	 * DiskStorage.getDiskPath against it, so starting a second action before the first finishes
	 * moves the polling to the new disk.
	 */
	private String taskId;
	private String rid;

	public DiskManagePresenter(DiskStorageManageView mView) {
		super(mView);
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	/**
	 * 获取硬盘列表
	 */
	public void getDiskStorageList() {
		if (getDiskListmapper == null)
			getDiskListmapper = new DiskStorageMapper(false);
		UseCaseManager.getClientApiUseCaseV1().storagedList(rid, getDiskListmapper, new GetDiskListSubscriber());
	}

	/**
	 * 移除硬盘
	 * 
	 * @param device
	 */
	public void removeDevice(String device) {
		taskId = device;
		showLoading();
		// The loading shown here stays up through the whole polling phase. It is dismissed only on
		// failure, at the 16-attempt limit, or when the status check succeeds.
		UseCaseManager.getClientApiUseCaseV1().umnountStoraged(rid, device, null, new ActionSubscriber(ACITON_EJECT, false, true));
	}

	/**
	 * 格式化硬盘
	 * 
	 * @param device
	 */
	public void formatDevice(String device) {
		taskId = device;
		showLoading();
		UseCaseManager.getClientApiUseCaseV1().formartStoraged(rid, device, null, new ActionSubscriber(ACITON_FORMAT, false, true));
	}

	/**
	 * 检查状态
	 */
	public void checkActionStatus(int action) {
		if (checkStatusMapper == null)
			checkStatusMapper = new DiskStorageMapper(true);
		UseCaseManager.getClientApiUseCaseV1().storagedList(rid, checkStatusMapper, new StatusSubscriber(action));
	}

	private void checkStatus(final int action) {
		// 最多轮询16次，每次间隔1.5秒
		if (pullTimes == 16) {
			pullTimes = 0;
			dismissLoading();
			getDiskStorageList();
		} else {
			// 延迟后再次检查状态
			GeeApplication.getInstance().getHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					checkActionStatus(action);
				}
			}, 1500);
			pullTimes++;
		}
	}

	@Override
	protected void onActionSuccess(int action, JSONObject respons) {
		// Resetting here gives each new action the full 16 attempts.
		pullTimes = 0;
		if (getView() != null) {
			if (action == ACITON_FORMAT) {
				getView().showSuccessTip(R.string.rs_start_formating);
				checkStatus(ACITON_FORMAT_CHECK);
			} else if (action == ACITON_EJECT) {
				getView().showSuccessTip(R.string.rs_start_removing);
				checkStatus(ACITON_EJECT_CHECK);
			}
		}
	}

	@Override
	protected void onActionFailed(int action) {
		dismissLoading();
	}

	/**
	 * 界面销毁
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// With the count at 16, the next checkStatus stops instead of posting another delayed
		// check.
		pullTimes = 16;
	}

	public class GetDiskListSubscriber extends BaseSubscriber<List<DiskStorage>> {

		public GetDiskListSubscriber() {
			super(true, true);
		}

		@Override
		public void onNext(List<DiskStorage> diskStorageList) {
			if (getView() != null) {
				if (diskStorageList == null || diskStorageList.size() == 0)
					getView().showNoDiskView();
				else {
					getView().showDiskStorageList(diskStorageList);
				}
			}
		}
	}

	public class StatusSubscriber extends BaseSubscriber<List<DiskStorage>> {

		private int aciton;

		public StatusSubscriber(int action) {
			// Polling requests show no loading and no error tip; the loading from the action
			// request is still visible.
			super(false, false);
			this.aciton = action;
		}

		@Override
		public void onNext(List<DiskStorage> diskStorageList) {
			boolean success = false;
			if (diskStorageList != null && diskStorageList.size() > 0) {
				for (int i = 0; i < diskStorageList.size(); i++) {
					DiskStorage diskStorage = diskStorageList.get(i);
					// Only the first entry whose path matches is tested. If the disk is missing
					// from the list, success stays false and counts as a failed attempt.
					if (diskStorage != null && diskStorage.getDiskPath().equals(taskId)) {
						if (aciton == ACITON_FORMAT_CHECK) {
							success = DiskStorageModel.isDiskReadyByStatus(diskStorage.getDiskStatus());
						}
						if (aciton == ACITON_EJECT_CHECK) {
							success = DiskStorageModel.isDiskUmountedByStatus(diskStorage.getDiskStatus());
						}
						break;
					}
				}
			}
			if (!success) {
				checkStatus(aciton);
			} else {
				if (aciton == ACITON_FORMAT_CHECK) {
					showSuccessTip(R.string.rs_format_success);
				} else if (aciton == ACITON_EJECT_CHECK) {
					showSuccessTip(R.string.rs_remove_success);
				}
				dismissLoading();
				getDiskStorageList();
			}
		}

		@Override
		public void onError(Throwable e) {
			// A failed status request also uses up one attempt and schedules the next check.
			checkStatus(aciton);
		}
	}

}
