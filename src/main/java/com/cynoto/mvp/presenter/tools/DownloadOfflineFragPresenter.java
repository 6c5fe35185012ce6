/*
 * Manages the offline-download task list for one router id and one display type. It polls the list
 * every three seconds and sends add, pause, resume and delete commands. Each command goes through
 * UseCaseManager with an ActionSubscriber tagged by an ACTION_ constant, and onActionSuccess shows
 * a toast for that tag and then re-fetches the list. Fetched lists are cached in mDownloadTasks
 * and handed to the view by DownloadTaskSubscriber. When a fetch fails with one of three error
 * codes, the dependency id in the response starts a plugin config lookup, and its redirect URL
 * goes to the view.
 */
package com.cynoto.mvp.presenter.tools;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.data.exception.RequestApiException;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.DownloadTaskMapper;
import com.cynoto.domain.mapper.openapi.v1.PluginConfigUrlMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.model.tools.DownloadTask;
import com.cynoto.domain.model.tools.DownloadTaskModel;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.DownloadOfflineFragView;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.ThreadManager;
import com.cynoto.support.uitl.ToastUtil;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class DownloadOfflineFragPresenter extends
		BasePresenter<DownloadOfflineFragView> {
	/**
	 * Action tags passed to ActionSubscriber and matched in onActionSuccess; each single and list
	 * pair differs there only in whether the follow-up refresh is flagged as an edit-mode refresh.
	 */
	private final int ACTION_DOWNLOAD_TASK_ADD = 1;
	private final int ACTION_DOWNLOAD_TASK_PAUSE = 2;
	private final int ACTION_DOWNLOAD_TASK_PAUSE_LIST = 3;
	private final int ACTION_DOWNLOAD_TASK_RESUME = 4;
	private final int ACTION_DOWNLOAD_TASK_RESUME_LIST = 5;
	private final int ACTION_DOWNLOAD_TASK_DELETE = 6;
	private final int ACTION_DOWNLOAD_TASK_DELETE_LIST = 7;
	/**
	 * Handle of the repeating poll task; null means nothing is scheduled, which initPolling checks
	 * so a second task is never stacked on the first.
	 */
	private ScheduledFuture scheduledFuture;
	/**
	 * Both values are milliseconds as passed to scheduleAtFixedRate: the first poll runs 1000 ms
	 * after start, then one every 3000 ms.
	 */
	private static final int TRAFFIC_START_DELAY_TIME = 1 * 1000;// 轮询开始延迟时间
	private static final int TRAFFIC_SLEEP_TIME = 3 * 1000;// 轮询时间间隔

	private String rid;
	private List<DownloadTask> mDownloadTasks;

	/**
	 * Read by the poll task on every tick, so clearing it stops fetches even for a tick that is
	 * already queued.
	 */
	private boolean isContinuePolling = false;

	public DownloadOfflineFragPresenter(DownloadOfflineFragView mContext) {
		super(mContext);
		putEventToHub("action_download_offline_page_status_changed");
	}

	public List<DownloadTask> getDownloadTasks() {
		return mDownloadTasks;
	}

	/**
	 * Only the status-changed action registered in the constructor is handled; its edit flag
	 * (false when the extra is absent) goes to the view if one is attached.
	 */
	@Override
	protected void onDispatchLocalEvent(Intent intent) {
		if (intent == null)
			return;
		String action = intent.getAction();
		if ("action_download_offline_page_status_changed"
				.equals(action)) {
			boolean isEdit = intent.getBooleanExtra(
					"key_download_offline_page_status_is_edit",
					false);
			if(getView() != null) getView().notifyDownloadOfflinePageSatusChanged(isEdit);
		}
	}

	private DownloadTaskModel.DisplayTypeEnum downloadType;

	/**
	 * Must run before startPolling or getDownloadTaskList, because switching on a null
	 * downloadType throws NullPointerException.
	 */
	public void initData(String rid, DownloadTaskModel.DisplayTypeEnum type) {
		this.rid = rid;
		this.downloadType = type;
	}

	public void startPolling() {
		isContinuePolling = true;
		initPolling();
	}

	/**
	 * Schedules a task only when none exists, so calling startPolling again while polling only
	 * sets the flag again.
	 */
	private void initPolling() {
		if (scheduledFuture == null) {
			LogUtil.logNormalError("===离线下载==轮询开启====");
			scheduledFuture = ThreadManager.getScheduledThreadPool()
					.scheduleAtFixedRate(new Runnable() {

						@Override
						public void run() {
							if (isContinuePolling) {
								getDownloadTaskList();
							}
						}
					}, TRAFFIC_START_DELAY_TIME, TRAFFIC_SLEEP_TIME,
							TimeUnit.MILLISECONDS);
		}
	}

	public void getDownloadTaskList() {
		getDownloadTaskList(false);
	}

	/**
	 * The flag travels through DownloadTaskSubscriber to the view, so the view can tell a refresh
	 * after a batch action from a routine poll. Each request gets a DownloadTaskMapper built for
	 * the same type, and any other type sends no request.
	 */
	private void getDownloadTaskList(boolean isPageEidtRefreshList) {
		switch (downloadType) {
		case TYPE_UNCOMPLETE:
			UseCaseManager
					.getClientApiUseCaseV1()
					.getAllUncompleteDownloadTask(
							rid,
							new DownloadTaskMapper(
									DownloadTaskModel.DisplayTypeEnum.TYPE_UNCOMPLETE),
							new DownloadTaskSubscriber(isPageEidtRefreshList));
			break;
		case TYPE_COMPLETE:
			UseCaseManager
					.getClientApiUseCaseV1()
					.getAllCompleteDownloadTask(
							rid,
							new DownloadTaskMapper(
									DownloadTaskModel.DisplayTypeEnum.TYPE_COMPLETE),
							new DownloadTaskSubscriber(isPageEidtRefreshList));
			break;
		default:
			break;
		}
	}

	public void addDownloadTask(String partition, String downloadUrl,
			String fileName) {
		UseCaseManager.getClientApiUseCaseV1().addDownloadTask(rid, partition,
				downloadUrl, fileName, null,
				new ActionSubscriber(ACTION_DOWNLOAD_TASK_ADD, true, true));
	}

	public void pauseDownloadTask(String gid) {
		UseCaseManager.getClientApiUseCaseV1().pauseDownloadTask(rid, gid, null,
				new ActionSubscriber(ACTION_DOWNLOAD_TASK_PAUSE, true, true));
	}

	public void pauseDownloadTaskList(List<String> gidList) {
		UseCaseManager.getClientApiUseCaseV1().pauseDownloadTaskList(rid,
				gidList, null,
				new ActionSubscriber(ACTION_DOWNLOAD_TASK_PAUSE_LIST, true,
						true));
	}

	public void resumeDownloadTask(String gid) {
		UseCaseManager.getClientApiUseCaseV1().resumeDownloadTask(rid, gid,
				null,
				new ActionSubscriber(ACTION_DOWNLOAD_TASK_RESUME, true, true));
	}

	public void resumeDownloadTaskList(List<String> gidList) {
		UseCaseManager.getClientApiUseCaseV1().resumeDownloadTaskList(rid,
				gidList, null,
				new ActionSubscriber(ACTION_DOWNLOAD_TASK_RESUME_LIST, true,
						true));
	}

	public void deleteDownloadTask(String gid, boolean isRmFile) {
		UseCaseManager.getClientApiUseCaseV1().deleteDownloadTask(rid, gid,
				isRmFile, null,
				new ActionSubscriber(ACTION_DOWNLOAD_TASK_DELETE, true, true));
	}

	public void deleteDownloadTaskList(List<String> gidList, boolean isRmFile) {
		UseCaseManager.getClientApiUseCaseV1().deleteDownloadTaskList(rid,
				gidList, isRmFile, null,
				new ActionSubscriber(ACTION_DOWNLOAD_TASK_DELETE_LIST, true,
						true));
	}

	/**
	 * Every successful action ends with a list refresh, and only the three list actions mark it as
	 * an edit-mode refresh. For example, a successful pauseDownloadTaskList shows the pause toast,
	 * sets the flag and ends in notifyGettedDownloadTaskList(true, tasks).
	 */
	@Override
	protected void onActionSuccess(int action, JSONObject response) {
		boolean isPageEidtRefreshList = false;
		switch (action) {
		case ACTION_DOWNLOAD_TASK_ADD:
			// A successful add call still carries a per-task result. If app_data.task_list[0].code
			// is 0 the add succeeded. Otherwise the task's msg is shown, or the generic add-error
			// text when msg is empty. A missing or empty task_list also counts as an error.
			if (response != null
					&& response.optJSONObject("app_data") != null
					&& response.optJSONObject("app_data")
							.optJSONArray("task_list") != null
					&& response.optJSONObject("app_data")
							.optJSONArray("task_list").length() > 0
					&& response
							.optJSONObject("app_data")
							.optJSONArray("task_list")
							.optJSONObject(0) != null) {
				JSONObject task = response
						.optJSONObject("app_data")
						.optJSONArray("task_list").optJSONObject(0);
				int code = task.optInt("code");
				String msg = task.optString("msg");
				if (code == 0) {
					ToastUtil.showSuccessMsg(R.string.download_task_add_success);
				} else {
					if (!TextUtils.isEmpty(msg)) {
						ToastUtil.showErrorMsg(msg);
					} else {
						ToastUtil.showErrorMsg(R.string.download_task_add_error);
					}
				}
			} else {
				ToastUtil.showErrorMsg(R.string.download_task_add_error);
			}
			break;
		case ACTION_DOWNLOAD_TASK_PAUSE:
			ToastUtil.showSuccessMsg(R.string.download_task_pause_success);
			break;
		case ACTION_DOWNLOAD_TASK_PAUSE_LIST:
			ToastUtil.showSuccessMsg(R.string.download_task_pause_success);
			isPageEidtRefreshList = true;
			break;
		case ACTION_DOWNLOAD_TASK_RESUME:
			ToastUtil.showSuccessMsg(R.string.download_task_resume_success);
			break;
		case ACTION_DOWNLOAD_TASK_RESUME_LIST:
			ToastUtil.showSuccessMsg(R.string.download_task_resume_success);
			isPageEidtRefreshList = true;
			break;
		case ACTION_DOWNLOAD_TASK_DELETE:
			ToastUtil.showSuccessMsg(R.string.download_task_delete_success);
			break;
		case ACTION_DOWNLOAD_TASK_DELETE_LIST:
			ToastUtil.showSuccessMsg(R.string.download_task_delete_success);
			isPageEidtRefreshList = true;
			break;
		default:
			break;
		}
		getDownloadTaskList(isPageEidtRefreshList);
	}

	/**
	 * cancel(true) may interrupt a tick that is mid-fetch; nulling the handle lets a later
	 * startPolling schedule a fresh task.
	 */
	public void killPolling() {
		LogUtil.logNormalError("轮询－kill轮询");
		isContinuePolling = false;
		if (scheduledFuture != null) {
			scheduledFuture.cancel(true);
			scheduledFuture = null;
		}
	}

	/**
	 * Same as startPolling apart from the log line.
	 */
	public void resumePolling() {
		LogUtil.logNormalError("轮询－resume轮询");
		startPolling();
	}

	/**
	 * Receives each fetched list; isPageEidtList is fixed per request and passed to the view
	 * together with the result.
	 */
	private class DownloadTaskSubscriber extends
			BaseSubscriber<List<DownloadTask>> {
		boolean isPageEidtList = false;

		DownloadTaskSubscriber(boolean isPageEidtList) {
			super();
			this.isPageEidtList = isPageEidtList;
		}

		/**
		 * After the base error handling, three error codes get extra handling. The raw response is
		 * parsed, and a non-empty app_data.depend value is used as the plugin id to look up. Parse
		 * failures are only printed.
		 */
		@Override
		public void onError(Throwable e) {
			super.onError(e);
			if (e instanceof RequestApiException) {
				RequestApiException exception = (RequestApiException) e;
				if (exception != null) {
					int code = exception.getCode();
					if (code == 117507329
							|| code == 117507330
							|| code == 117507331) {
						try {
							JSONObject responseObj = new JSONObject(
									exception.getOriginResponse());
							if (responseObj
									.optJSONObject("app_data") != null
									&& !TextUtils
											.isEmpty(responseObj
													.optJSONObject(
															"app_data")
													.optString(
															"depend",
															""))) {
								String pluginId = responseObj
										.optJSONObject(
												"app_data")
										.optString("depend",
												"");
								getPluginConfigUrl(pluginId);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		}

		@Override
		public void onNext(List<DownloadTask> downloadTasks) {
			// The cache is updated even when no view is attached, so getDownloadTasks returns the
			// latest list.
			mDownloadTasks = downloadTasks;
			if (getView() != null) {
				getView().notifyGettedDownloadTaskList(isPageEidtList,
						downloadTasks);
			}
		}
	}
	
	/**
	 * Uses the current user token and the current router id from the managers, not the rid set by
	 * initData.
	 */
	public void getPluginConfigUrl(String pluginId) {
		UseCaseManager
				.getOpenapiUseCaseV1()
				.getPluginConfigUrl(UserManager.getCurrentUserToken(),
						RouterManager.getCurrentRouterId(), pluginId,
						new PluginConfigUrlMapper(),
						new PluginConfigSubscriber(pluginId));
	}

	private class PluginConfigSubscriber extends BaseSubscriber<Plugin> {
		private String pluginId;
		PluginConfigSubscriber(String pluginId) {
			super(true, true);
			this.pluginId = pluginId;
		}
		@Override
		public void onNext(Plugin plugin) {
			// The plugin detail page is requested only when a non-empty redirect URL arrives and a
			// view is attached; otherwise the result is dropped.
			if(plugin != null && !TextUtils.isEmpty(plugin.getRedirectUrl()) && getView() != null) {
				getView().notifyJump2DownlodPluginDetailPage(pluginId, plugin.getRedirectUrl());
			}
		}
	}
}
