/*
 * Adds a download task on a router from a URL and fetches an upload token for a file name,
 * reporting both outcomes to the view. initData must set rid first, because addDownloadTask and
 * getQiniuUploadToken both send it. The add request's JSON reply is checked in onActionSuccess,
 * while the token reply is mapped to a String and passed straight to the view by an inner
 * subscriber.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.app.GetQiniuUploadTokenMapper;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.AddDownloadTaskWithUrlContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 使用下载链接的方式添加任务
 */
@PerActivity
public class AddDownloadTaskWithUrlPresenter extends BasePresenter<AddDownloadTaskWithUrlContract.View> implements
		AddDownloadTaskWithUrlContract.Presenter{
	private final int ACTION_DOWNLOAD_TASK_ADD = 1;//添加下载任务
	private String rid;

	@Inject
	AddDownloadTaskWithUrlPresenter() {
	}
	
	@Override
	public void initData(String rid) {
		this.rid = rid;
	}

	@Override
	public void addDownloadTask(String partition, String downloadUrl, String fileName) {
		addSubscription(romApi.addDownloadTask(this.rid, partition, downloadUrl, fileName, null,
				new ActionSubscriber(ACTION_DOWNLOAD_TASK_ADD, true, true)));
	}

	/**
	 * 获取七牛的上传token
	 * @param fileName
	 */
	@Override
	public void getQiniuUploadToken(String fileName) {
		// The token request carries the logged-in user's token from UserManager together with rid
		// and the file name.
		String token = UserManager.getCurrentUserToken();
		addSubscription(stApi.getQiniuUploadToken(token, rid, fileName, new GetQiniuUploadTokenMapper(),
				new GetQiniuUploadTokenSubscriber()));
	}
	
	@Override
	protected <T extends Object> void onActionSuccess(int action, T obj) {
		if (view == null)
			return;
		JSONObject respObj = (JSONObject) obj;
		
		switch (action) {
		case ACTION_DOWNLOAD_TASK_ADD:
			 
			// An empty task list or any missing level of app_data.task_list[0] is reported as an
			// error with no message.
			if (respObj == null ||
				 respObj.optJSONObject("app_data") == null ||
				 respObj.optJSONObject("app_data").optJSONArray("task_list") == null ||
				 respObj.optJSONObject("app_data").optJSONArray("task_list").length() <= 0 ||
		    	  respObj.optJSONObject("app_data").optJSONArray("task_list").optJSONObject(0) == null) {
					view.notifyAddTaskError();
			} else {
				JSONObject firstTask = respObj.optJSONObject("app_data").optJSONArray("task_list").optJSONObject(0);
				// optInt yields 0 when code is absent, so a task entry without code counts as
				// success; any other value shows its msg.
				int code = firstTask.optInt("code");
				String msg = firstTask.optString("msg");
				if(code == 0){
					view.notifyAddTaskSuccess();
				}else{
					view.notifyAddTaskError(msg);
				}
			}
			break;
		}
	}

	/**
	 * Receives the token after GetQiniuUploadTokenMapper turns the response into a String, and
	 * drops it if the view has detached.
	 */
	private class GetQiniuUploadTokenSubscriber extends BaseSubscriber<String>{

		GetQiniuUploadTokenSubscriber() {
			super(true,true);
		} 

		@Override
		public void onNext(String uploadToken) {
			if (view == null)
				return;
			view.notifyGettedQiniuUploadToken(uploadToken);
		}
		
	}

}
