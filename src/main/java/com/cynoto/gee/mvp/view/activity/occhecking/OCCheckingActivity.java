/*
 * Runs a router check in three groups in order (0, 1, 2, started by doLanChecking,
 * doNetSettingChecking and doWirelessChecking) and shows them in an expandable list under a
 * header. One second after start, a timer message hands group id 0 to the adapter.
 * onNewGroupStart, called by the adapter, starts the matching presenter query. When the presenter
 * reports a group through notifyCheckingFinish, the results are stored, the group is expanded and
 * the next id is handed on. After group 2 a second timer sets isCheckingFinish, which unlocks
 * scrolling and the group and item buttons. CountThreads only sleep and then post to the handler,
 * which does the UI work.
 */
package com.cynoto.gee.mvp.view.activity.occhecking;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.occhecking.CheckingGroup;
import com.cynoto.domain.model.occhecking.CheckingItem;
import com.cynoto.domain.model.occhecking.CheckingItemType;
import com.cynoto.gee.mvp.contract.OCCheckingContract;
import com.cynoto.gee.mvp.presenter.OCCheckingPresenter;
import com.cynoto.gee.mvp.view.adapter.OCCheckingAdapter;
import com.cynoto.gee.mvp.view.adapter.OCCheckingHeaderAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;

import java.util.List;

public class OCCheckingActivity extends BaseActivity<OCCheckingPresenter>
		implements OCCheckingContract.View,IPositiveButtonDialogListener,IBuilderListener {

	@Bind(R.id.rv_occhecking_activity_contrainer)
	RecyclerView mCheckingsView;
	
	/**
	 * The view's adapter is headerAdapter, which wraps adapter, which expMgr built around
	 * ocAdapter. ocAdapter holds the groups and is the one whose data is edited.
	 */
	RecyclerView.Adapter adapter;
    RecyclerViewExpandableItemManager expMgr;
    OCCheckingAdapter ocAdapter;
    OCCheckingHeaderAdapter headerAdapter;
    
    
	private final static int DIALOG_REQUEST_CODE_IMPROVE_WIRLESS = 0;
	private final static int DIALOG_REQUEST_CODE_WIRELESS_IMPROVING = 1;
	private DialogFragment improvDialog;
	
	/**
	 * These are the what codes for handler messages. IMPROVING_WIRELESS shares the value 0 with a
	 * dialog request code, but the two are only compared in separate switches.
	 */
	private final static int DELAY_START_CHECKING = 1;
	private final static int TOTAL_CHECK_FINISH = 2;
	private final static int IMPROVING_WIRELESS=0;
	
	/**
	 * Stays false until the final timer fires; while it is false, scrolling, group buttons and
	 * item actions do nothing.
	 */
	private boolean isCheckingFinish;

	/**
	 * Set in onDestroy. Pending count messages are dropped once it is true.
	 */
	private boolean destroyed;
	
	public static Intent getCallingIntent(Context c,String action){
		Intent intent = new Intent(c,OCCheckingActivity.class);
		intent.setAction(action);
		return intent;
	}
	
	@Override
	protected void initInject() {
		this.getActivityComponent().inject(this);
	}

	@Override
	protected void initIntentData() {
		
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_occhecking;
	}

	@Override
	protected void initViewData() {
		 setTitle(R.string.router_one_key_checking_checking_title);
		 
		 OCCheckingHeaderAdapter.OnListItemClickMessageListener clickListener = 
				 new OCCheckingHeaderAdapter.OnListItemClickMessageListener() {
			
			@Override
			public void onItemClicked(String message) {
				
			}
		};
		ocAdapter = new OCCheckingAdapter(this,expMgr,clickListener);
		
		expMgr = new RecyclerViewExpandableItemManager(null);
        adapter = expMgr.createWrappedAdapter(ocAdapter);
        
        headerAdapter = new OCCheckingHeaderAdapter(this, RouterManager.getRouterName(),
        		adapter, clickListener);
        headerAdapter.setOnHeadRightClickLinstner(new OCCheckingHeaderAdapter.OnHeaderRightClickLinstner() {
			
			@Override
			public void onClick() {
				jump2Service();
			}
		});
        mCheckingsView.setAdapter(headerAdapter);
        manager = new LinearLayoutManager(this){
        	@Override
        	public boolean canScrollVertically() {
        		return isCheckingFinish && super.canScrollVertically();
        	}
        };
        mCheckingsView.setLayoutManager(manager);

        expMgr.attachRecyclerView(mCheckingsView);
	}
	private  LinearLayoutManager manager;


	/**
	 * 修复 or 显示结果
	 */
	private void toDoActions(CheckingItemType type,int groupPosition,int itemPosition) {
		//检测正在进行时，禁止所有操作
		if(!isCheckingFinish)return;
		// Item ids map to a CheckingItemType. SET_HNET closes HNET in place through the presenter,
		// which answers with notifyHnetClosed; the other handled types open another screen.
		switch (type) {
		case WIRELSES_SIGNALQUALITY:
		case WIRELSES_WIFISET:
			Navigator.jump2WifiSetting(this,"");
			break;
		case SET_HNET:
			presenter.stopHnet(groupPosition,itemPosition);
			break;
		case SET_SMARTQOS:
			Navigator.jump2SmartQos4Result(this, null, RouterManager.getCurrentRouterId(), "", "", -1);
			break;
		case SET_OCSPEEDUP:
			Navigator.jump2SpeedUp(this,"");
			break;
		case WIRELSES_WEAKCONN:
			Navigator.jump2weakConnectDev(this, "");
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * The positive button reaches onPositiveButtonClicked with
	 * DIALOG_REQUEST_CODE_IMPROVE_WIRLESS, which asks the presenter to reset wireless; the
	 * presenter's success callback then opens the progress dialog.
	 */
	private void showWirelessImproveDialog(){
		SimpleDialogFragment.createBuilder(this)
				.setTitle(R.string.router_one_key_checking_checking_resolve_title_wirelessimprove)
				.setPositiveButtonText(R.string.router_one_key_checking_checking_resolve_title_doimprove)
				.setNegativeButtonText(R.string.router_one_key_checking_checking_resolve_title_unimprove)
				.setMessage(R.string.router_one_key_checking_checking_resolve_title_notice)
				.setRequestCode(DIALOG_REQUEST_CODE_IMPROVE_WIRLESS)
				.show();
	}

	@Override
	protected void initListener() {
		OCCheckingAdapter.OnGroupRightButtonClickedLinstner groupClickLinstner=
				new OCCheckingAdapter.OnGroupRightButtonClickedLinstner() {
			
			@Override
			public void onButtonClicked(int groupPosition) {
				if(!isCheckingFinish)return ;
				switch (groupPosition) {
				case 0:
					//测试网速
					Navigator.jump2CheckingSpeedTest(OCCheckingActivity.this, "");
					break;
				case 1:
					//优化方式
					showWirelessImproveDialog();
					break;
				default:
					break;
				}
			}
		};
		OCCheckingAdapter.OnItemRightButtonClickedLinstner itemClickLinstner=
				new OCCheckingAdapter.OnItemRightButtonClickedLinstner() {
			
			@Override
			public void onButtonClicked(int groupPosition, int itemPosition) {
				// Positions are indexes into the adapter's current group and item lists; the item
				// id, not the position, decides the action.
				CheckingGroup group = ocAdapter.getGroups().get(groupPosition);
				CheckingItem item = group.getCheckingItems().get(itemPosition);
				int itemId = item.getItemId();
				CheckingItemType itemTy = CheckingItemType.getCheckingItemTypeByItemId(itemId);
				toDoActions(itemTy,groupPosition,itemPosition);
			}
		};
		
		OCCheckingAdapter.OnNewGroupCheckingStartLinstner newGroupCheckingStart = new OCCheckingAdapter.OnNewGroupCheckingStartLinstner(){

			@Override
			public void onNewGroupStart(int groupId) {
				// Each branch starts a presenter query and sets that group's header status to 1;
				// notifyCheckingFinish later sets it to 2.
				switch (groupId) {
				case 0:
					//lan和网络
					doLanChecking();
					break;
				case 1:
					//网络设置
					doNetSettingChecking();
					break;
				case 2:
					//无线网络
					doWirelessChecking();
					break;
				default:
					break;
				}
			}
		};
		
		ocAdapter.setOnGroupRightButtonClickedLinstner(groupClickLinstner);
		ocAdapter.setOnItemRightClickedLinstner(itemClickLinstner);
		ocAdapter.setOnNewGroupCheckingStartLinstner(newGroupCheckingStart);
	}
	
	private void doLanChecking() {
		presenter.getWanStatus();
		headerAdapter.setLanStatus(1);
	}

	private void doNetSettingChecking() {
		presenter.getNetWorkSettingInfos();
		headerAdapter.setNetSetStatus(1);
	}

	private void doWirelessChecking() {
		presenter.getWirelessInfo();
		headerAdapter.setWirelessStatus(1);
	}

	@Override
	protected void initPresetData() {
		//1s后开始第一项检测
		new CountThread(1000L,DELAY_START_CHECKING).start();
		headerAdapter.setShowTip(true);
	}
	

	@Override
	public void notifyCheckingFinish(int groupPositionId, List<CheckingItem> data, String groupType) {
		// An id the adapter does not know gives -1 and is ignored, so such a report changes
		// nothing.
		int groupPosition = ocAdapter.getGroupPositionById(groupPositionId);
		if(groupPosition != -1){
			switch (groupPositionId) {
			case 0:
				headerAdapter.setLanStatus(2);
				break;
			case 1:
				headerAdapter.setNetSetStatus(2);
				break;
			case 2:
				headerAdapter.setWirelessStatus(2);
				break;
			default:
				break;
			}
			ocAdapter.setCheckingItems(groupPosition, data);
			if(!TextUtils.isEmpty(groupType)){
				ocAdapter.setGroupType(groupPosition,groupType);
			}
			// Hands the next id to the adapter. Example: when id 1 finishes, the network-settings
			// header is marked done, the adapter moves to id 2 and the wireless tip is shown. When
			// id 2 finishes, the tip is hidden and the 1 s timer that ends the check starts.
			ocAdapter.setCheckingGroupId(groupPositionId+1);
			if(groupPositionId < 2){
				headerAdapter.setTipRes(getResIdByGroupId(groupPositionId+1));
			}else{
				headerAdapter.setShowTip(false);
				new CountThread(1000L,TOTAL_CHECK_FINISH).start();
			}
			expMgr.expandGroup(groupPosition);
		}
	}

	
	@Override
	public void notifyHnetClosed(int groupPosition,int itemPosition) {
		if(ocAdapter != null){
			CheckingGroup checkingGroup = ocAdapter.getGroups().get(groupPosition);
			if(checkingGroup != null){
				// Removes the closed item at the position captured when its button was tapped, so
				// the item list must not change in between.
				checkingGroup.getCheckingItems().remove(itemPosition);
				ocAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void notifyWirelessImproveSucess() {
		showImproveingDialog();
	}

	private void showImproveingDialog(){
		improvDialog = SimpleDialogFragment.createBuilder(this)
				.setMessage(R.string.router_one_key_checking_checking_resolve_title_improving)
				.setRequestCode(DIALOG_REQUEST_CODE_WIRELESS_IMPROVING)
				.setCancelable(false)
				.show();
		// The group at position 1 goes back to status 1 with no items while the improvement runs.
		// After 10 s the IMPROVING_WIRELESS message dismisses the dialog, reloads wifi info and
		// sets the wireless header status back to 1.
		ocAdapter.getGroups().get(1).setGroupStatus(1);
		ocAdapter.getGroups().get(1).setCheckingItems(null);
		ocAdapter.notifyDataSetChanged();
		new CountThread(10000L,IMPROVING_WIRELESS).start();
		
	}
	
	/**
	 * Sleeps for the given time and then posts targetMsg to handler; an interrupt only cuts the
	 * wait short, and the message is still sent.
	 */
	private class CountThread extends Thread{
		
		private long timeMillions;
		private int targetMsg;

		public CountThread(long timeMillions,int targetMsg) {
			super();
			this.timeMillions = timeMillions;
			this.targetMsg = targetMsg;
		}

		@Override
		public void run() {
			super.run();
			try {
				Thread.sleep(timeMillions);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(targetMsg);
		}
		
	}
	
	private void dissMissDialog(){
		if(improvDialog != null)
			improvDialog.dismiss();
		presenter.reloadWifiInfos();
		headerAdapter.setWirelessStatus(1);
	}
	
	
	/**
	 * Created on the thread that builds the activity, so messages from CountThreads are handled on
	 * that thread's looper.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (destroyed) return;
			switch (msg.what) {
			case IMPROVING_WIRELESS:
				dissMissDialog();
				break;
			case DELAY_START_CHECKING:
				ocAdapter.setCheckingGroupId(0);
				headerAdapter.setTipRes(getResIdByGroupId(0));
				break;
			case TOTAL_CHECK_FINISH:
				if(headerAdapter != null)
				headerAdapter.notifyTotalCheckingFinish();
				isCheckingFinish = true;
				break;
			default:
				break;
			}
		}
		
	};
	
	private int getResIdByGroupId(int groupId){
		// Returns -1 for any id other than 0, 1 or 2; notifyCheckingFinish only asks for 1 and 2,
		// and the start message asks for 0.
		int id = -1;
		switch (groupId) {
		case 0:
			id = R.string.router_one_key_checking_checking_title_lan_tip;
			break;
		case 1:
			id = R.string.router_one_key_checking_checking_title_netset_tip;
			break;
		case 2:
			id = R.string.router_one_key_checking_checking_title_wirless_tip;
			break;
		default:
			break;
		}
		return id;
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		switch (requestCode) {
		case DIALOG_REQUEST_CODE_IMPROVE_WIRLESS:
			presenter.resetWirelessWork();
			break;
		default:
			break;
		}
	}
	
	private void jump2Service(){
		Navigator.jump2CustomService(this, null);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		// This removes queued messages, but a CountThread that is still asleep can post later,
		// which is why handleMessage also checks destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBuildDown(int requestCode,	BaseDialogFragment.Builder builder, DialogFragment dialog) {
	}
}
