/*
 * Runs the router performance exam items: dropping caches, and a disk storage item that
 * fsck-checks each disk partition in turn and can then repair them. The partition list is loaded
 * into two queues: diskDevices drives the check pass, and copyDiskDevices keeps the devices for
 * the repair pass. Each device goes through checkDiskPart, then status polling via checkStatus on
 * the app handler until the state is fsck_finish, and the subscriber then calls checkFsck for the
 * next device. The diskOptimize flag, set by optimize(), selects level "2" and looser result
 * rules; initTmpVariables clears all of this state.
 */
package com.cynoto.mvp.presenter.tools.exam;

import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.mvp.model.ExamItem;
import com.cynoto.mvp.view.IBaseView;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamPerformancePresenter extends ExamBasePresenter implements IExamAction {

	/**
	 * Number of status requests so far; checkStatus raises it, and polling stops once it passes
	 * LOOP_TIMES.
	 */
	private int loopTimes;
	/**
	 * True during the repair pass started by optimize(); every subscriber branches on it.
	 */
	private boolean diskOptimize;
	/**
	 * Device now being checked or repaired; diskStorageOptimizeFail puts it back into
	 * copyDiskDevices.
	 */
	private String device;
	/**
	 * Devices still to check in the check pass, taken from the front.
	 */
	private LinkedList<String> diskDevices;
	/**
	 * Same devices as diskDevices; a device leaves it when the check pass moves past it after it
	 * passed, so a later optimize() works on the rest.
	 */
	private LinkedList<String> copyDiskDevices;
	private final int LOOP_TIMES = 30;
	private final int LOOP_DELAY_MILLIS = 6 * 1000;
	
	public ExamPerformancePresenter(IBaseView mContext,OnItemExamCallback onExamCallback) {
		super(mContext,onExamCallback);
	}
	
	@Override
	public void check(ExamItem item) {
		switch (item.getItemId()) {
		// router performance
		case IExamAction.ITEM_DROP_CACHES:dropRouterCaches();break;
		// disk storage
		case IExamAction.ITEM_DISK_STORAGE:getDiskParts();break;
		default:break;
		}
	}

	@Override
	public void optimize(ExamItem item) {
		switch (item.getItemId()) {
		case IExamAction.ITEM_DISK_STORAGE:
			// The repair pass starts from a fresh poll count and reuses the queue the check pass
			// left.
			diskOptimize = true;loopTimes = 0;
			showLoading();
			checkFsck();
			break;
		default:break;
		}
	}
	
	@Override
	public void initTmpVariables() {
		diskOptimize = false;loopTimes = 0;diskDevices = null;copyDiskDevices = null;
		diskDevices = null;copyDiskDevices = null;device = null;
	}
	
	private void dropRouterCaches() {
		UseCaseManager.getClientApiUseCase().dropCache(RouterManager.getCurrentRouterId(), null,
				new DropCacheSubscriber());
	}
	
	private void getDiskParts() {
		UseCaseManager.getClientApiUseCase().getDiskPart(RouterManager.getCurrentRouterId(), null,
				new DiskPartsSubscriber());
	}
	
	private void checkDiskPart(String device,String level) {
		UseCaseManager.getClientApiUseCase().checkFsck(RouterManager.getCurrentRouterId(), device,
				level,null,new CheckDiskSubscriber());
	}
	
	private void checkStatus() {
		loopTimes = loopTimes + 1;
		UseCaseManager.getClientApiUseCase().getFsckCheckStatus(RouterManager.getCurrentRouterId(), null,
				new CheckStateSubscriber());
	}
	
	/**
	 * Both modes come back here after a device finishes: the check pass uses level "1", the repair
	 * pass level "2".
	 */
	private void checkFsck() {
		if(!diskOptimize){
			if(diskDevices != null && diskDevices.size() > 0){
				if(!TextUtils.isEmpty(device)){
					// Reaching here in check mode means the previous device passed, so it needs no
					// repair and leaves the repair queue.
					copyDiskDevices.remove(device);
				}
				device = diskDevices.removeFirst();
				checkDiskPart(device, "1");
			}else{
				// Queue empty: every device reached fsck_finish with ret 0.
				checkFinish(true);
			}
		}else{
			if(copyDiskDevices != null && copyDiskDevices.size() > 0){
				device = copyDiskDevices.removeFirst();
				checkDiskPart(device, "2");
			}else{
				diskStorageOptimizeFinish();
			}
		}
	}
	
	private void diskStorageOptimizeFinish() {
		dismissLoading();
		optimzieFinish(IExamAction.ITEM_DISK_STORAGE);
		if(getView() != null){
			getView().showSuccessTip(R.string.operate_success);
		}
	}
	
	private void diskStorageOptimizeFail() {
		dismissLoading();
		if(getView() != null){
			getView().showSuccessTip(R.string.operate_fail);
		}
		// The failed device goes back to the head of the queue, so the next optimize() retries it
		// first.
		copyDiskDevices.addFirst(device);
	}
	
	private class DropCacheSubscriber extends ExamBaseSubscriber<JSONObject>{
		@Override
		public void onNext(JSONObject response) {
			if(response != null){
				checkFinish(true);
			}else{
				apiError();
			}
		}
	}
	
	private class DiskPartsSubscriber extends ExamBaseSubscriber<JSONObject>{
		@Override
		public void onNext(JSONObject reslut) {
			if(reslut != null){
				JSONArray array = reslut.optJSONArray("app_data");
				if(array != null && array.length() > 0){
					// Both queues get the same devices in the same order; a missing or empty
					// app_data array ends the item in apiError.
					diskDevices = new LinkedList<>();copyDiskDevices = new LinkedList<>();
					String device = null;
					for (int i = 0; i < array.length(); i++) {
						device = array.optString(i);
						diskDevices.add(device);
						copyDiskDevices.add(device);
					}
					checkFsck();
				}else{
					apiError();
				}
			}else{
				apiError();
			}
		}
	}
	
	private class CheckDiskSubscriber extends ExamBaseSubscriber<JSONObject>{
		@Override
		public void onNext(JSONObject reslut) {
			if(reslut != null){
				int code = reslut.optInt("code",-1);
				int app_code = reslut.optInt("app_code",-1);
				
				// Code 0 with app_code 0 or 218001 starts polling. Any other app_code finishes the
				// check with true, or counts as a repair failure. A non-zero code is an API error.
				if(code == 0){
					if((app_code == 0 || 218001 == app_code)){
						checkStatus();
					}else{
						if(!diskOptimize){
							checkFinish(true);
						}else{
							diskStorageOptimizeFail();
						}
					}
				}else{
					apiError();
				}
			}else{
				apiError();
			}
		}
	}
	
	private class CheckStateSubscriber extends ExamBaseSubscriber<JSONObject>{
		@Override
		public void onNext(JSONObject reslut) {
			if(reslut != null){
				JSONObject object = reslut.optJSONObject("app_data");
				if(object == null){
					apiError();
					return;
				}
				String status = object.optString("state");
				
				if("fsck_finish".equals(status)){
					JSONObject progress = object.optJSONObject("progress");
					// A missing progress object counts as ret -1, which fails in both modes.
					int ret = progress != null ? progress.optInt("ret", -1) : -1;
					
					if(!diskOptimize){
						if(ret == 0){
							checkFsck();
						}else{
							checkFinish(false);
						}
					}else{
						// The repair pass accepts ret 0, 1 or 2 and moves on. The check pass
						// accepts only 0 and stops at the first other value with
						// checkFinish(false).
						if(ret == 0||ret == 1||ret == 2){
							checkFsck();
						}else{
							diskStorageOptimizeFail();
						}
					}
				}else{
					// loopTimes rises before each request, so a device gets up to 31 status
					// requests 6 s apart, about 3 minutes. A timeout is an API error in check mode
					// and a failure in optimize mode.
					if(loopTimes <= LOOP_TIMES){
						// The next poll is posted on the application's handler, so the loop keeps
						// running after this callback returns.
						GeeApplication.getInstance().getHandler().postDelayed(new Runnable() {
							@Override
							public void run() {
								checkStatus();
							}
						},LOOP_DELAY_MILLIS);
					}else{
						if(!diskOptimize){
							apiError();
						}else{
							diskStorageOptimizeFail();
						}
					}
				}
			}else{
				apiError();
			}
		}
	}

}
