/*
 * Shows the signed-in user's message list, which is held in the UserSession message store, and
 * keeps it current through RouterApi requests. Pull-down and the initial load fetch from offset 0,
 * and pull-up asks for the next page. Each request records a LoadMode that onResponse later reads
 * to pick the store updater and to decide how an empty or failed result is handled. Display
 * changes are posted as what codes to a handler on the main looper, while handleLoadFailure either
 * clears the list or shows a no-more toast. Tapping a message sends a read-status update and opens
 * the message through MessageHelper if its router checks pass.
 */
package com.cynoto.ui.message;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.app.adapter.MessageAdapter;
import com.cynoto.app.utils.MessageHelper;
import com.cynoto.app.utils.ToastUtil;
import com.cynoto.app.utils.ToastUtil.ToastType;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase.Mode;
import com.cynoto.app.views.pullrefresh.PullToRefreshListView;
import com.cynoto.model.UserSession;
import com.cynoto.model.message.MessageItem;
import com.cynoto.model.request.ActivityTracker;
import com.cynoto.model.request.ApiResponse;
import com.cynoto.model.request.RouterApi;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, ActivityTracker.ApiCallback{
	
	PullToRefreshListView pullRefreshList;
	private UINavigationView navView;
	private ListView listView;
	MessageAdapter adapter;
	private boolean loading = false;
	/**
	 * What codes posted to the main-looper handler: 10 after a pull-down response, 20 after a
	 * load-more response, 12 for the empty or outdated-list state, and 1 to show the list.
	 */
	private final int pullLoadMsg = 10;
	private final int loadMoreMsg = 20;
	private final int noMessageMsg = 12;
	private final int listShownMsg = 1;
	private MessageItem selectedMessage;
	public enum LoadMode{
		LOADMORE, PULLLOAD, PREPARE    // 加载更多, 下拉刷新，初始化信息，默认是初始化
	}
	
	/**
	 * Only one mode is kept: loadMessages sets it before each list request and onResponse reads it
	 * back when the response arrives.
	 */
	private LoadMode loadMode = LoadMode.PREPARE;
	private final String readStatusValue = "1";   //消息阅读状态
	private RelativeLayout noMessageLayout;
	/**
	 * Set by initMessageList when the list is empty or outdated; onRequestResult then shows one
	 * toast on the next successful result and clears the flag.
	 */
	private boolean needsTip = true;
	/**
	 * Page size sent with each list request, and also the minimum stored count before pull-up asks
	 * for more.
	 */
	int pageSize = 20;
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView){
		loadMessages(0, LoadMode.PULLLOAD);
	}
	
	/** PullToRefreshBase 拉出列表底部时间 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView){
	 	// Pull-up loads more only when the store already holds a full page. With 20 stored
	 	// messages it requests with 21 as the timeStamp argument; with 19 it sends nothing.
	 	if ((UserSession.getInstance().getMessageStore().getMessages() != null)
	 			&& (UserSession.getInstance().getMessageStore().getMessages().size() >= pageSize)) {
	 		loadMessages(UserSession.getInstance().getMessageStore().getMessages().size()+1, LoadMode.LOADMORE);
	 	}
	}

	/**
	 * The mode must be stored before the request goes out, because the activity itself is the
	 * callback and onResponse branches on it.
	 */
	private void loadMessages(int timeStamp, LoadMode loadMode) {
	    this.loadMode = loadMode;
	    RouterApi.getMessageList(this, this, timeStamp, pageSize);
    }

	@Override
	protected void onViewClick(View v) {
		if (v == navView.getRightButton()) {
			// 友盟统计
			MobclickAgent.onEvent(this , "click_setting_at_msgcenter", "msg_center");
			startActivity(new Intent(this, MessageCenterSettingActivity.class));
		}
	}

	@Override
	protected void initView() {
		String from = this.getIntent().getStringExtra("from");
		// When the screen is opened from a status-bar notification (from equals NOTIFI_MESSAGE in
		// any case), the progress indicator is shown at once.
		if(!TextUtils.isEmpty(from) && "NOTIFI_MESSAGE".equalsIgnoreCase(from)){  //从状态栏通知跳转后显示进度条
			this.showProgress(true);
		}
		pullRefreshList = (PullToRefreshListView) this.findViewById(R.id.pull_refresh_list);
    	pullRefreshList.setBackgroundColor(getResources().getColor(R.color.white));
		listView = (ListView) pullRefreshList.getRefreshableView();
		navView = (UINavigationView) this.findViewById(R.id.nav);
		navView.setTitle(getResources().getString(R.string.messagecenter_title));
		navView.getRightButton().setVisibility(View.VISIBLE);
		navView.getRightButton().setText(R.string.messagecenter_setting);
		noMessageLayout = (RelativeLayout)this.findViewById(R.id.msg_center_no_message);
		adapter = new MessageAdapter(MessageCenterActivity.this);
		adapter.setMessages(UserSession.getInstance().getMessageStore().getMessages());
		listView.setAdapter(adapter);
		pullRefreshList.setScrollingWhileRefreshingEnabled(true);
		// Both pull directions start enabled; handleLoadFailure narrows this to pull-down only,
		// and no method here sets BOTH again.
		pullRefreshList.setMode(Mode.BOTH);
	}

	@Override
	protected void setLayout() {
		this.setContentView(R.layout.activity_message_center);
	}

	@Override
	protected void loadData() {
		initMessageList();
	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(this);
		navView.getRightButton().setOnClickListener(this);
		pullRefreshList.setOnRefreshListener((PullToRefreshBase.OnRefreshListener) this);
	}

	@Override
	protected void initData() {
		this.loadMessages(0, LoadMode.PREPARE);
	}
	/**
	 * There are three outcomes. A non-empty, fresh list posts code 1 and needs no tip. A non-empty
	 * but outdated list posts 1 then 12 and keeps the tip. An empty or null list posts 12 and
	 * keeps the tip.
	 */
	private void initMessageList(){
		if(UserSession.getInstance().getMessageStore().getMessages()!=null && UserSession.getInstance().getMessageStore().getMessages().size()>0){
			handler.sendEmptyMessage(listShownMsg);
    		// 展示消息列表，显示标题
			needsTip = false;
    		if(UserSession.getInstance().getMessageSettings().isListOutdated()){
    			// 列表是老数据，显示提示文字
    			needsTip = true;
    			handler.sendEmptyMessage(noMessageMsg);
    		}
    	} else {
    		// 无消息，显示文字
			needsTip = true;
    		handler.sendEmptyMessage(noMessageMsg);
    	}
	}
	
	@Override
	public void onRequestResult(ApiRequest request, ResultCode code) {
		if (code != ResultCode.ok) {
			ToastUtil.show(this, code.getMessage(),Toast.LENGTH_SHORT, ToastType.ERROR);
		} else {
			if(needsTip){
				showToast(getResources().getString(R.string.style_font_one));
				// 列表有老数据，显示老数据的时候进行一次提示，加载出新数据之后，不再进行提示
				needsTip = false;
			}
		}
	}

	@Override
	public void onResponse(ApiRequest request, ApiResponse response) {
		if(request.getAction() == ApiAction.API_MESSAGE_UPDATE_SINGEL_MESSAGE_STATUS){
			if(response.isSuccess()){
				if(selectedMessage!=null){
					// Only the local message is flagged read, with the literal "1", and only after
					// the server confirms; the adapter is then redrawn.
					selectedMessage.setReadStatus("1");
				}
				adapter.notifyDataSetChanged();
			} else{
		 		ToastUtil.show(this, -1, response.getMessage(), Toast.LENGTH_SHORT);
			}
		} else if(request.getAction() == ApiAction.API_MESSAGE_MESSAGE_LIST_GET){
			// The end-of-refresh codes are posted before success is checked, so the pull
			// indicators are handled on failures too; a PREPARE load posts neither code.
			if(loadMode == LoadMode.PULLLOAD){
				handler.sendEmptyMessage(pullLoadMsg);
			} else if(loadMode == LoadMode.LOADMORE){
				handler.sendEmptyMessage(loadMoreMsg);
			}
			if(response.isSuccess()){
				//无论是否请求到新数据，都保存一次当前的拉取时间
        		UserSession.getInstance().getMessageSettings().setLastPullTime(System.currentTimeMillis());
        		// Only load-more appends through the LOADMORE updater; pull-down and the initial
        		// PREPARE load both use the PULLLOAD updater.
        		if (loadMode == LoadMode.LOADMORE) {
        			UserSession.getInstance().getMessageStore().getUpdater(LoadMode.LOADMORE).update(request, response);
        		} else {
        			UserSession.getInstance().getMessageStore().getUpdater(LoadMode.PULLLOAD).update(request, response);
        		}
        		// 拉取有数据， 刷新列表
        		if(UserSession.getInstance().getMessageStore().getMessages() != null && UserSession.getInstance().getMessageStore().getMessages().size() > 0){
        			handler.sendEmptyMessage(listShownMsg);
        			listView.setVisibility(View.VISIBLE);
        			noMessageLayout.setVisibility(View.GONE);
        		} else {	// 无数据如果数据总长度为0，不再显示当前控件
        			handleLoadFailure();
        		}
			} else {	// 请求失败，无数据
				handleLoadFailure();
			}
		}
	}	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		adapter.notifyDataSetChanged();
		// Returning to the screen with an empty store runs the failure path. Unless the last mode
		// was LOADMORE, that path clears the list and shows the empty layout.
		if(UserSession.getInstance().getMessageStore().getMessages().size() == 0){
			handleLoadFailure();
		}
	}
	
	/** 处理移除数据操作 */
	private void handleLoadFailure() {
		// A refresh or initial load that yields nothing wipes the stored list, while an empty
		// load-more keeps what is shown and only reports that there is no more. Example: with 20
		// messages stored, a load-more returning none leaves the list in place and shows the
		// toast. The empty layout stays hidden because the size is still 20.
		if (loadMode != LoadMode.LOADMORE) {
			UserSession.getInstance().getMessageStore().getMessages().clear();
			adapter.notifyDataSetChanged();
		} else {
			ToastUtil.show(MessageCenterActivity.this, -1, getResources().getString(R.string.msgcenter_nomore), Toast.LENGTH_SHORT);
		}
		pullRefreshList.setMode(Mode.PULL_FROM_START);
		if(UserSession.getInstance().getMessageStore().getMessages() == null || UserSession.getInstance().getMessageStore().getMessages().size() <= 0){
			noMessageLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Bound to the main looper, so display updates posted from request callbacks run on the UI
	 * thread.
	 */
	private Handler handler = new MessageCenterHandler(this, Looper.getMainLooper());

	@Override
	public void onFailure(ApiRequest request, Throwable throwable) {
	}

	@Override
	public void onRequestStart(ApiRequest request) {
		showLoading();
	}
	 

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
 		if(UserSession.getInstance().getMessageStore().getMessages() == null || UserSession.getInstance().getMessageStore().getMessages().size()<=0){
 			return;
 		} else if(UserSession.getInstance().getMessageStore().getMessages().size()>0){
 			MobclickAgent.onEvent(this, "click_msgcell_access_msgmanager");
			// The list position is one higher than the store index, so position 1 selects the
			// first stored message.
			selectedMessage = (MessageItem) UserSession.getInstance().getMessageStore().getMessages().get(position-1);
			this.handleMessageClick(selectedMessage);
 		}
    }
    
    private void updateMessageStatus(MessageItem message){
 		RouterApi.updateMessageStatus(this, this, message);
	 }
    
    /**
     * Message types that MessageHelper reports as router-independent pass without a lookup.
     * Otherwise routerId is parsed as an int, so a non-numeric id throws NumberFormatException.
     * The router must then exist, need no upgrade and be online; the first check that fails shows
     * its error toast and makes the method return false.
     */
    private Boolean checkRouterPermission(String routerId ,String messageType){
    	Boolean hasPermission = true;
    	if(MessageHelper.isRouterIndependent(messageType)){
    		return hasPermission;
    	}
    	Router router = RouterManager.getInstance().getRouter(Integer.parseInt(routerId));
    	if(router == null){
    		hasPermission = false;
    		ToastUtil.show(MessageCenterActivity.this, -1, getResources().getString(R.string.messagecenter_no_permission), Toast.LENGTH_SHORT,ToastType.ERROR);
    	} else if(router!=null && router.getVersionInfo().needsUpgrade()){
    		hasPermission = false;
    		ToastUtil.show(MessageCenterActivity.this, -1, getResources().getString(R.string.router_need_upgrade), Toast.LENGTH_SHORT,ToastType.ERROR);
    	} else if(router==null || !router.isOnline()){
    		hasPermission = false;
    		ToastUtil.show(MessageCenterActivity.this, -1, getResources().getString(R.string.no_router_or_not_online), Toast.LENGTH_SHORT,ToastType.ERROR);
    	}else {
    		hasPermission = true;
    	}
    	return hasPermission;
    }
    
    private void handleMessageClick(MessageItem message){
 		// The read-status update goes out for every tapped message, even one that the checks below
 		// then refuse to open.
 		this.updateMessageStatus(message);
  		String router_id = message.getRouterId();
		String messageType = message.getMessageType();
		String objectId = message.getObjectId();
		String content = message.getContent();	
		// Because of short-circuit order, the permission check and its toasts run only when the
		// type, object id and router id are all present.
		if(!TextUtils.isEmpty(messageType) && !TextUtils.isEmpty(objectId)
				&& !TextUtils.isEmpty(router_id) && this.checkRouterPermission(router_id, messageType)){
			MessageHelper.openMessage(this,message, "PUSH_MESSAGE");
		}
 	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.unregister(this);
	}
}
