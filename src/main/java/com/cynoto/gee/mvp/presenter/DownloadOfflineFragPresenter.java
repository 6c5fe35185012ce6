/*
 * Drives a download-list screen for one router. It fetches either the unfinished or the finished
 * task list and polls that list on a fixed schedule. It sends pause, resume and delete requests
 * for single tasks or batches, and passes edit-mode changes from the internal event hub on to the
 * view. initData must run before polling or any request, because every call reads rid and
 * getDownloadTaskList switches on downloadType. Each action result reaches onActionSuccess, which
 * reports the outcome and then refetches the list, and batch actions mark that refetch as an
 * edit-mode refresh.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.api.exception.RequestApiException;
import com.cynoto.domain.mapper.clientapi.DownloadTaskMapper;
import com.cynoto.domain.mapper.openapi.v1.PluginConfigUrlMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.model.tools.DownloadTask;
import com.cynoto.domain.model.tools.DownloadTaskModel;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.DownloadOfflineFragContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.ThreadManager;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载Presenter
 */
@PerFragment
public class DownloadOfflineFragPresenter extends BasePresenter<DownloadOfflineFragContract.View> implements DownloadOfflineFragContract.Presenter {
	// 数据定义区-----------------------------------------------------------------------------------------------------------------
	/**
	 * 路由器id
	 */
	private String rid;
	/**
	 * 下载类型（未完成、已完成）
	 */
	private DownloadTaskModel.DisplayTypeEnum downloadType;
	
	/** 下载任务列表 */
	private List<DownloadTask> mDownloadTasks;

	/**下载任务——添加下载*/
	private final int ACTION_DOWNLOAD_TASK_ADD = 1;
	/**下载任务——暂停下载*/
	private final int ACTION_DOWNLOAD_TASK_PAUSE = 2;
	/**下载任务——暂停批量下载*/
	private final int ACTION_DOWNLOAD_TASK_PAUSE_LIST = 3;
	/**下载任务——继续下载*/
	private final int ACTION_DOWNLOAD_TASK_RESUME = 4;
	/**下载任务——继续批量下载*/
	private final int ACTION_DOWNLOAD_TASK_RESUME_LIST = 5;
	/**下载任务——删除下载*/
	private final int ACTION_DOWNLOAD_TASK_DELETE = 6;
	/**下载任务——删除批量下载*/
	private final int ACTION_DOWNLOAD_TASK_DELETE_LIST = 7;

	/**定时器*/
	private ScheduledFuture scheduledFuture;

	/**轮询周期*/
	private final int POLLING_PERIOD = 3000;
	/**首次轮询延迟时间*/
	private final int POLLING_START_DELAY_TIME = 1000;



	/** Mapper:下载进行中 */
	private DownloadTaskMapper uncompleteMapper = new DownloadTaskMapper(DownloadTaskModel.DisplayTypeEnum.TYPE_UNCOMPLETE);
	/** Mapper:下载完成 */
	private DownloadTaskMapper completeMapper = new DownloadTaskMapper(DownloadTaskModel.DisplayTypeEnum.TYPE_COMPLETE);


	// 继承方法区-----------------------------------------------------------------------------------------------------------------
	@Inject
	DownloadOfflineFragPresenter() {
		super();
		// Registers for the page-status action so that onReceiveEvent receives edit-mode changes;
		// the same string is matched there, so the two must change together.
		putEvent2Hub("action_router_download_offline_page_status_changed");
	}

	/**
	 * 内部事件总线收到通知，进入此处
	 */
	@Override
	public void onReceiveEvent(Intent intent) {
		if (intent != null) {
			String action = intent.getAction();

			// Only this action is handled. A missing extra reads as false, which means not in edit
			// mode.
			if ("action_router_download_offline_page_status_changed".equals(action)) {
				// 更新下载列表页状态（是否是编辑模式）
				boolean isEdit = intent.getBooleanExtra("key_router_download_offline_page_is_edit", false);
				// The view may already be detached when the event arrives, so a null view drops
				// the update.
				if (null != view) {
					view.notifyDownloadOfflinePageSatusChanged(isEdit);
				}
			}
		}
	}



	// 自定义方法区-----------------------------------------------------------------------------------------------------------------
	@Override
	public void initData(String rid, DownloadTaskModel.DisplayTypeEnum downloadType) {
		// 路由器id
		this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
		
		// 离线下载类型
		this.downloadType = downloadType;
	}

	/**
	 * Returns the list last stored by DownloadTaskSubscriber.onNext itself. It is null until the
	 * first fetch succeeds.
	 */
	@Override
	public List<DownloadTask> getDownloadTasks(){return mDownloadTasks;}

	/**
	 * Schedules one repeating fetch on the shared scheduled pool: the first run comes after 1000
	 * ms, then one every 3000 ms. The null check stops repeated calls from stacking timers, so
	 * killPolling must clear the field before a new timer can start.
	 */
	@Override
	public void startPolling() {
		super.startPolling();
		LogUtil.logNormalError("启动轮询。。。");
		if (scheduledFuture == null) {
			//每隔一定周期请求下载列表
			scheduledFuture = ThreadManager.getScheduledThreadPool().scheduleAtFixedRate(
					new Runnable() {
						@Override
						public void run() {
							// isContinuePolling is not declared here. While it is false the timer
							// keeps firing but skips the request, so fetching pauses without the
							// timer being cancelled.
							if (isContinuePolling) {
								getDownloadTaskList();
							}
						}
					}, POLLING_START_DELAY_TIME, POLLING_PERIOD, TimeUnit.MILLISECONDS);
		}
	}

	@Override
	public void killPolling() {
		super.killPolling();
		LogUtil.logNormalError("轮询－kill轮询");
		if (scheduledFuture != null) {
			// cancel(true) may interrupt a run in progress. Setting the field to null afterwards
			// lets a later startPolling schedule a fresh timer.
			scheduledFuture.cancel(true);
			scheduledFuture = null;
		}
	}

	@Override
	public void getDownloadTaskList() {
		// Polls and plain refreshes pass false, meaning the refresh is not an edit-mode refresh.
		getDownloadTaskList(false);
	}

	@Override
	public void getDownloadTaskList(boolean isPageEidtRefreshList) {
		LogUtil.logNormalError("=离线下载,downloadType="+downloadType);
		// downloadType must already be set by initData, because switching on a null enum throws
		// NullPointerException.
		switch (downloadType) {
			case TYPE_UNCOMPLETE: // 下载进行中
				LogUtil.logNormalError("=离线下载,downloadType=1");
				LogUtil.logNormalError("=离线下载,rid=" + rid);
				// Each fetch gets its own subscriber carrying its edit flag, so overlapping
				// fetches each report their own flag to the view.
				addSubscription(romApi.getAllUncompleteDownloadTask(rid,
						uncompleteMapper,
						new DownloadTaskSubscriber(isPageEidtRefreshList)));
				LogUtil.logNormalError("=离线下载,downloadType=11");
				break;

			case TYPE_COMPLETE:   // 下载完成
				LogUtil.logNormalError("=离线下载,downloadType=2");
				addSubscription(romApi.getAllCompleteDownloadTask(rid,
						completeMapper,
						new DownloadTaskSubscriber(isPageEidtRefreshList)));
				LogUtil.logNormalError("=离线下载,downloadType=22");
				break;

			// Any other display type makes no request.
			default:
				break;
		}
	}

	@Override
	public void pauseDownloadTask(String gid) {
		// Every action method uses the same pattern: a request scoped to rid, passed null, with an
		// ActionSubscriber tagged with the action code that onActionSuccess switches on.
		addSubscription(romApi.pauseDownloadTask(rid, gid, null,
				new ActionSubscriber(ACTION_DOWNLOAD_TASK_PAUSE, true, true)));
	}

	@Override
	public void pauseDownloadTaskList(List<String> gidList) {
		addSubscription(romApi.pauseDownloadTaskList(rid, gidList, null,
				new ActionSubscriber(ACTION_DOWNLOAD_TASK_PAUSE_LIST, true, true)));
	}

	@Override
	public void resumeDownloadTask(String gid) {
		addSubscription(romApi.resumeDownloadTask(rid, gid, null,
				new ActionSubscriber(ACTION_DOWNLOAD_TASK_RESUME, true, true)));
	}

	@Override
	public void resumeDownloadTaskList(List<String> gidList) {
		addSubscription(romApi.resumeDownloadTaskList(rid, gidList, null,
				new ActionSubscriber(ACTION_DOWNLOAD_TASK_RESUME_LIST, true, true)));
	}

	@Override
	public void deleteDownloadTask(String gid, boolean isRmFile) {
		// isRmFile is passed through unchanged to the delete request.
		addSubscription(romApi.deleteDownloadTask(rid, gid, isRmFile,
				null,
				new ActionSubscriber(ACTION_DOWNLOAD_TASK_DELETE, true, true)));
	}

	@Override
	public void deleteDownloadTaskList(List<String> gidList, boolean isRmFile) {
		addSubscription(romApi.deleteDownloadTaskList(rid, gidList, isRmFile,
				null,
				new ActionSubscriber(ACTION_DOWNLOAD_TASK_DELETE_LIST, true, true)));
	}

	@Override
	public void getPluginConfigUrl(String pluginId) {
		// Reads the token when the call is made, so the lookup uses whoever is signed in at that
		// moment.
		String token = UserManager.getCurrentUserToken();
		addSubscription(stApi.getPluginConfigUrl(
				token,
				rid,
				pluginId,
				new PluginConfigUrlMapper(),
				new PluginConfigSubscriber(pluginId)));
	}

	// 抽象方法实现区-----------------------------------------------------------------------------------------------------------------
	/**
	 * 成功方法，响应方法汇总
	 */
	@Override
	protected <T> void onActionSuccess(int actionCode, T response) {
		// Results that arrive after the view detaches are dropped, and so is the list refresh
		// below.
		if (null != view) {
			// Every action response is treated as a JSONObject, but only the add branch reads it.
			JSONObject responseObj = (JSONObject) response;
			boolean isPageEidtRefreshList = false;
			
			// A code with no case still reaches the refetch at the end, with the flag left false.
			switch(actionCode) {
				case ACTION_DOWNLOAD_TASK_ADD:
					// The add outcome comes from the first element of app_data.task_list. A
					// missing object, a missing or empty array, or a first entry that is not an
					// object all lead to the generic failure notice.
					if (null != responseObj && null != responseObj.optJSONObject("app_data") && null != responseObj.optJSONObject("app_data").optJSONArray("task_list")
							&& responseObj.optJSONObject("app_data").optJSONArray("task_list").length() > 0
							&& null != responseObj.optJSONObject("app_data").optJSONArray("task_list").optJSONObject(0)) {
						JSONObject firstTask = responseObj.optJSONObject("app_data").optJSONArray("task_list").optJSONObject(0);
						int code = firstTask.optInt("code");
						String msg = firstTask.optString("msg");
						// A per-task code of 0 means success, and any other code shows the
						// server's msg; for example, code 5 with msg "x" calls
						// showAddTaskFail("x"). optInt returns 0 when code is absent, so a missing
						// code counts as success.
						if (0 == code) {
							view.showAddTaskSuccess();
						} else {
							view.showAddTaskFail(msg);
						}
					} else {
						view.showAddTaskFail();
					}
					
					break;
					
				case ACTION_DOWNLOAD_TASK_PAUSE:
					view.showTaskPaused();
					
					break;
					
				// Batch actions set the flag so the refetched list arrives as an edit-mode
				// refresh, while single actions leave it false.
				case ACTION_DOWNLOAD_TASK_PAUSE_LIST:
					view.showTaskPaused();
					isPageEidtRefreshList = true;
					
					break;
					
				case ACTION_DOWNLOAD_TASK_RESUME:
					view.showTaskResumed();
					
					break;
					
				case ACTION_DOWNLOAD_TASK_RESUME_LIST:
					view.showTaskResumed();
					isPageEidtRefreshList = true;
					
					break;
					
				case ACTION_DOWNLOAD_TASK_DELETE:
					view.showDeleteTaskSuccess();
					
					break;
					
				case ACTION_DOWNLOAD_TASK_DELETE_LIST:
					view.showDeleteTaskSuccess();
					isPageEidtRefreshList = true;
					
					break;
			} 
			
			// 刷新列表
			getDownloadTaskList(isPageEidtRefreshList);
		}
	}
	
	
	
	// 内部类定义区-----------------------------------------------------------------------------------------------------------------
	/**
	 * 获得下载列表
	 */
	private class DownloadTaskSubscriber extends BaseSubscriber<List<DownloadTask>> {
		/**
		 * Kept for each fetch so the view can tell an edit-mode refresh from a routine poll.
		 */
		boolean isPageEidtList = false;
		
		DownloadTaskSubscriber(boolean isPageEidtList) {
			super(false, true);
			this.isPageEidtList = isPageEidtList;
		}
		
		@Override
		public void onError(Throwable e) {
			// The failure notice is sent before the plugin check, so for the listed codes the view
			// receives both.
			super.onError(e);
			// 提示获取下载列表失败
			if (null != view) {
				view.notifyGetDownloadTaskListFail();
			}
			//如果失败原因是需要安装离线下载插件,则获取插件配置地址,以便跳转到插件详情页
			if(e instanceof RequestApiException){
				RequestApiException exception = (RequestApiException) e;
				if (exception!=null){
					int code = exception.getErrorCode();
					// Only these three error codes start the plugin lookup. The plugin id comes
					// from app_data.depend in the raw response, and an empty response, an absent
					// or empty depend, or text that cannot be parsed ends the path without a
					// lookup.
					if(code == 117507329 || code == 117507330 || code == 117507331) {
						try {
							String responseStr	= exception.getResponseString();
							if (!TextUtils.isEmpty(responseStr)){
								JSONObject responseObj	= new JSONObject(responseStr);;
								if (responseObj.optJSONObject("app_data") != null && !TextUtils.isEmpty(responseObj.optJSONObject("app_data").optString("depend",""))){
									String pluginId = responseObj.optJSONObject("app_data").optString("depend","");
									getPluginConfigUrl(pluginId);
								}
							}
						} catch (JSONException e1) {
							// A parse error is only printed, because the failure notice has
							// already been sent above.
							e1.printStackTrace();
						}
					}
				}
			}
		}
		
		@Override
		public void onNext(List<DownloadTask> downloadTasks) {
			// Stored before the view check, so getDownloadTasks stays current even while the view
			// is gone.
			mDownloadTasks = downloadTasks;
			//如果界面没销毁,提示获取下载列表成功
			if (null != view) {
				view.notifyGettedDownloadTaskList(isPageEidtList, downloadTasks);
			}
		}
	}
	
	/**
	 * Holds the plugin id from the failed fetch so the jump can pass it to the view together with
	 * the redirect URL.
	 */
	private class PluginConfigSubscriber extends  BaseSubscriber<Plugin> {
		private String pluginId;
		PluginConfigSubscriber(String pluginId) {
			super(true,true);
			this.pluginId = pluginId;
		}

		@Override
		public void onNext(Plugin plugin) {
			// The view is told to jump only when the mapped plugin has a non-empty redirect URL;
			// otherwise the reply is ignored.
			if (null != plugin && !TextUtils.isEmpty(plugin.getRedirectUrl()) && null != view){
				view.notifyJump2DownlodPluginDetailPage(pluginId,plugin.getRedirectUrl());
			}
		}
	}
}
