/*
 * Shows the main tab's list of devices connected to the selected router, with a title bar for
 * switching routers or adding devices, bottom traffic and carrier texts, an advert banner, a
 * speed-up rocket button and a middle panel whose content follows the router's state. The fragment
 * is the passive side of LinkedDevicePrensenter: the presenter loads data and calls back into the
 * notify, show and dismiss methods, while pull-to-refresh, list taps and popup choices are passed
 * to the presenter or to Navigator and WebLoader. The selected router lives in RouterManager,
 * which both sides read. onRouterChange stores a new selection there, clears the list, and
 * updateViewByRouterStatus then chooses the panel and starts the matching presenter loads. Polling
 * starts in onResume only while the tab is marked visible, pauses in onPause and is killed in
 * onDestroy.
 */
package com.cynoto.ui.main;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.AdvertInfo;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.UnicomSpeedUpStatus;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.inter.RealTimeTraffic;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.SmartHomeDeviceManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.RouterAuth;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.domain.model.user.User;
import com.cynoto.domain.model.util.SortUtil;
import com.cynoto.gee.mvp.view.widget.CountDownView;
import com.cynoto.mvp.model.AddDevice;
import com.cynoto.mvp.presenter.v1.main.LinkedDevicePrensenter;
import com.cynoto.mvp.view.BaseFragment;
import com.cynoto.mvp.view.main.LinkedDeviceView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.ReleaseConstant;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.support.uitl.TrafficUtil;
import com.cynoto.support.uitl.ViewUtil;
import com.cynoto.support.widget.ComposeListView;
import com.cynoto.ui.adapter.AddDeviceAdapter;
import com.cynoto.ui.adapter.ConnDeviceListAdapterNew;
import com.cynoto.ui.adapter.DiscoverRptAdapter;
import com.cynoto.ui.adapter.RoutersAdapter;
import com.cynoto.ui.iot.UsbCameraActivity;
import com.cynoto.ui.web.WebLoader;
import com.cynoto.util.AnalyAgent;
import com.cynoto.view.dialog.ShowUnicomSpeedUpDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 主页－已连接设备列表
 */
public class LinkedDeviceFragment extends BaseFragment<LinkedDevicePrensenter> implements LinkedDeviceView, AdapterView.OnItemClickListener {
    private RelativeLayout                userSettingContainer;//头像 点击预览区域
    private RelativeLayout                routerNameContainer;//路由器列表
    private PopupWindow                   popupWindowRouterList;
    private PopupWindow                   popupWindowAdd;
    private ListView                      mLvConnDeviceListView;
    private SimpleDraweeView              mSdvAdvert;
    private SimpleDraweeView              titlebarUserAvatar;
    private ImageView                     titlebarMsgTracPoint;
    private ImageView                     titlebarArrow;
    private ImageView titlebarAddDevice;
    private TextView                      mTvConnDeviceCount;
    private TextView                      mTvTrafficTotalUp, mTvTrafficTotalDown;
    private TextView                      mTvOperatorName;
    private TextView                      titlebarRouterName;
    private TextView                      titlebarRouterStatus;
    private RelativeLayout                middleContain,mMiddleDeviceTip;
    private RelativeLayout                mRlAdvertLayout;
    private View                          contentViewRouterList;
    private View contentViewAdd;
    private ViewStub mVsSetDeviceOnline;
    /**
     * Stays null until the ViewStub is first inflated; after that it is reused and only switched
     * between visible and gone, because a ViewStub can be inflated only once.
     */
    private View                          mSetDeviceOnlineView;
    /**
     * Model from the latest showSetDeviceOnlineView call. The banner's single click listener reads
     * this field, not the argument, so each later call changes where the next tap navigates.
     */
    private String                        mSetDeviceOnlineModel;
    /**
     * Title bar view that both the router-list popup and the add-device popup drop down from.
     */
    private View                          mVPopFocusView;
    private ImageView                     mIvRocket;
    private ConnDeviceListAdapterNew adapter;
    private SwipeRefreshLayout mRefreshLayout;
    private DiscoverRptAdapter discoverDeviceAdapter;
    /**
     * Mirrors setUserVisibleHint. onResume refreshes the screen and starts polling only while this
     * is true.
     */
    private boolean                       seletced;
    /**
     * Taken from mIvRocket's drawable the first time the rocket is shown, so
     * dismissUnicomSpeedUpRocket stops that same animation.
     */
    private AnimationDrawable rocketAnimDrawable;

    /**
     * Passed to the presenter only once, in initPresenter. A later setFirstLoadConnDevice call
     * changes this field but not the presenter's copy.
     */
    private boolean isFirstLoadConnDevice = true;

    private View apView;
    private TextView mResetApMode,mResetApModeShow;

    /**
     * Pull-to-refresh only asks the presenter for the device list. The spinner stops when the list
     * comes back, because notifyGettedDeviceList calls notifyDismissLoading.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.getLinkedDevice();
        }
    };
    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_main_conn_devices;
    }

    @Override
    protected void initView() {
        mRefreshLayout= (SwipeRefreshLayout) mFragmentView.findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.bg_nav_default,R.color.bg_nav_yellow,R.color.bg_default, R.color.text_color_pink);
        mVPopFocusView = mFragmentView.findViewById(R.id.conn_title_bar);
        titlebarUserAvatar = (SimpleDraweeView) mFragmentView.findViewById(R.id.sdv_title_bar_user_avatar);
        titlebarMsgTracPoint = (ImageView) mFragmentView.findViewById(R.id.iv_title_bar_message_new);
        titlebarArrow = (ImageView) mFragmentView.findViewById(R.id.iv_titlebar_arrow);
        titlebarAddDevice = (ImageView)mFragmentView.findViewById(R.id.iv_titlebar_add_device);
        titlebarRouterName = (TextView) mFragmentView.findViewById(R.id.tv_titlebar_router_name);
        titlebarRouterStatus = (TextView) mFragmentView.findViewById(R.id.tv_titlebar_router_status);
        mLvConnDeviceListView = (ListView) mFragmentView.findViewById(R.id.lv_conn_device_list_view);
        // Blank footer of fixed height that leaves space below the last row. Passing false as
        // isSelectable keeps taps on it from reaching onItemClick.
        View footerView = new View(getActivity());
        footerView.setLayoutParams(new AbsListView.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.h_w_60)));
        mLvConnDeviceListView.addFooterView(footerView, null, false);
        // The discovered-devices list sits in a header so it scrolls together with the connected
        // devices. It has its own adapter and click handling, separate from the main list.
        View headerView = View.inflate(getActivity(),R.layout.layout_discover_device,null);
        ComposeListView headerListView = (ComposeListView)headerView.findViewById(R.id.lv_discover_device);
        // The bind action on a discovered row asks the presenter to bind that repeater's MAC to
        // the current router.
        discoverDeviceAdapter = new DiscoverRptAdapter(getActivity(), new DiscoverRptAdapter.IDiscoverDeviceListener() {
            @Override
            public void onClickBindRpt2CurrentRouter(final String rptMac) {
            presenter.bindRpt2CurrentRouter(rptMac);
            }
        });
        headerListView.setAdapter(discoverDeviceAdapter);
        headerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击列表
                ConnDevice rptDevice = discoverDeviceAdapter.getItem(position);
                String rptMac = rptDevice.getMac();
                // A tap on a discovered device whose MAC is already being bound to the current
                // router shows the binding-in-progress tip and returns. An empty MAC skips the
                // check.
                if(!TextUtils.isEmpty(rptMac)){
                    if(ClientCache.isApOrStarBinding(RouterManager.getCurrentRouterId(), rptMac, rptDevice.getConnType(), rptDevice.isAllowBind())){
                        LogUtil.logNormalError("==isApOrStarBinding==isApOrStarBinding-2-rptMac="+rptMac);
                        showErrorTip(getString(R.string.conn_star_binding_posfix));
                        return;
                    }
                }

            }
        });
        // Added before setAdapter further down, which older platform versions require for list
        // headers. The header has no data object, so taps on it yield a null item in onItemClick.
        mLvConnDeviceListView.addHeaderView(headerView);
        userSettingContainer = (RelativeLayout) mFragmentView.findViewById(R.id.rl_title_bar_user_avatar_container);
        routerNameContainer = (RelativeLayout) mFragmentView.findViewById(R.id.ll_title_bar_name_focus_container);
        mRlAdvertLayout = (RelativeLayout) mFragmentView.findViewById(R.id.rl_advert_layout);
        mSdvAdvert = (SimpleDraweeView) mFragmentView.findViewById(R.id.sdv_advert);
        AnimationUtil.addContentAnim((LinearLayout) mFragmentView.findViewById(R.id.ll_mid_layout));
        adapter = new ConnDeviceListAdapterNew(getActivity());
        // The adapter receives the default display's width in pixels, computed once here.
        adapter.setScreenWidth(getScreenWidth());
        mLvConnDeviceListView.setAdapter(adapter);
        mTvConnDeviceCount = (TextView) mFragmentView.findViewById(R.id.tv_conn_device_count);
        mTvTrafficTotalUp = (TextView) mFragmentView.findViewById(R.id.tv_traffic_total_up);
        mTvTrafficTotalDown = (TextView) mFragmentView.findViewById(R.id.tv_traffic_total_down);
        mTvOperatorName = (TextView) mFragmentView.findViewById(R.id.tv_operator_name);
        middleContain = (RelativeLayout) mFragmentView.findViewById(R.id.conn_page_middle_contain);
        mMiddleDeviceTip = (RelativeLayout) mFragmentView.findViewById(R.id.conn_page_middle_device_tip);
        mVsSetDeviceOnline = (ViewStub) mFragmentView.findViewById(R.id.vs_set_device_online);
        mIvRocket = (ImageView) mFragmentView.findViewById(R.id.iv_rocket);
        // Set here so that showUnicomSpeedUpRocket can later cast mIvRocket's drawable to
        // AnimationDrawable. That cast only works while this resource is an animation list.
        mIvRocket.setImageResource(R.drawable.rocket_anim_s);
        setUserAvatar();
    }

    @Override
    protected void initPresenter() {
        presenter = new LinkedDevicePrensenter(this);
        // Hands over the first-load flag as it stands when the presenter is built.
        presenter.setFirstLoadConnDevice(isFirstLoadConnDevice);
    }

    public void setFirstLoadConnDevice(boolean firsetLoadConnDevice){
        this.isFirstLoadConnDevice = firsetLoadConnDevice;
    }
    @Override
    protected void initLocalData() {
        checkIsRpt();
    }

    /**
     * Repeater mode hides the bottom traffic and carrier texts. Other modes show them, but blank
     * until refreshTotalTraffic and updateOperatorInfo fill them.
     */
    private void checkIsRpt() {
        if (RouterManager.isRpt()) {
            setBottomTrafficAndOperatorStatus(false);
        } else {
            setBottomTrafficAndOperatorStatus(true);
        }
    }

    @Override
    protected void initListener() {
        // The fragment is the click listener for these views, and onClick dispatches by view id.
        // The AP reset text is hooked up later, in showApView, when its layout is inflated.
        mFragmentView.findViewById(R.id.iv_close_advert).setOnClickListener(this);
        routerNameContainer.setOnClickListener(this);
        userSettingContainer.setOnClickListener(this);
        titlebarAddDevice.setOnClickListener(this);
        mLvConnDeviceListView.setOnItemClickListener(this);
        mRefreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing hides the banner, asks the presenter to mark the ad image invalid and logs a
            // close event.
            case R.id.iv_close_advert:
                mRlAdvertLayout.setVisibility(View.GONE);
                presenter.setAdImageInvalid();
                AnalyAgent.onEvent(getActivity(), "advert_banner", "close");
                break;
            case R.id.rl_title_bar_user_avatar_container: //个人中心
                Navigator.userSetting(getActivity(), "user.setting");
                break;
            case R.id.ll_title_bar_name_focus_container: //切换路由器按钮
                showRouterList();
                break;
            case R.id.iv_titlebar_add_device:
                showAddDeviceView();
                break;
            case R.id.tv_linked_device_frag_apreset://重置AP模式。
                // Opens the AP disconnect flow for the current router's MAC, with an empty final
                // argument.
                Navigator.startDisconnectApFromRouter(getActivity(), "ap_disconnect_by_self", RouterManager.getCurrentRouterMac(), "");
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only recorded here; onResume reads it.
        this.seletced = isVisibleToUser;

    }

    /**
     * 显示设备列表
     */
    public void showRouterList() {
        ArrayList<Router> routers = RouterManager.sharedInstance().getRouters();
        // A null or empty router list opens no popup.
        if (routers != null && routers.size() > 0) {
            showPopupWindowRouterList(routers);
        }
    }

    /**
     * 关闭pw
     */
    private void dismissPopupRouterList() {
        if (null != popupWindowRouterList &&  popupWindowRouterList.isShowing()) {
            popupWindowRouterList.dismiss();
        }
    }
    /**
     * 关闭pw
     */
    private void dismissPopupAdd() {
        if (null != popupWindowAdd && popupWindowAdd.isShowing()) {
            popupWindowAdd.dismiss();
        }
    }
    /**
     * 显示切换路由器界面
     * @param routers
     */
    private void showPopupWindowRouterList(final ArrayList<Router> routers) {
        // The content view is inflated once and reused. Each call still builds a fresh adapter and
        // click listener for the current list.
        if (null == contentViewRouterList) {
            contentViewRouterList = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_router_list, null);
        }

        final ListView routerList = (ListView) contentViewRouterList.findViewById(R.id.lv_router_list);
        if (routers != null) {
            final RoutersAdapter adapter = new RoutersAdapter(getActivity());
            // Sorts the passed list in place before it goes to the adapter.
            Collections.sort(routers, new SortUtil.SortRouterList());
            routerList.setAdapter(adapter);
            adapter.replaceAll(routers);

            routerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The popup closes first. Picking a router with an empty id, or the router
                    // that is already current, changes nothing else.
                    dismissPopupRouterList();
                    Router router = adapter.getItem(position);
                    if (null != router && !TextUtils.isEmpty(router.getRid())
                            && !router.getRid().equals(RouterManager.getCurrentRouterId())) {

                        onRouterChange(router);

                    }
                }
            });
        }

        // The window is created once. Its dismiss listener undoes the title bar changes made just
        // before each show: avatar and add icon visible again, arrow pointing down.
        if (null == popupWindowRouterList) {

            popupWindowRouterList = new PopupWindow(contentViewRouterList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowRouterList.setTouchable(true);
            popupWindowRouterList.setAnimationStyle(0);
            popupWindowRouterList.setOutsideTouchable(true);
            popupWindowRouterList.setBackgroundDrawable(getResources().getDrawable(R.color.bg_router_list));
            popupWindowRouterList.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    userSettingContainer.setVisibility(View.VISIBLE);
                    titlebarAddDevice.setVisibility(View.VISIBLE);

                    titlebarArrow.setImageResource(R.drawable.conn_titlebar_arrow);
                }
            });
        }
        // The height is capped at six rows so longer lists scroll. For example, if size_100
        // resolves to 150 px, eight routers give a 900 px window instead of wrapping all eight
        // rows.
        if (routers.size() > 6) {
            int itemHeight = getResources().getDimensionPixelSize(R.dimen.size_100);
            popupWindowRouterList.setHeight(itemHeight * 6); //最多显示6个项
        } else {
            popupWindowRouterList.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        userSettingContainer.setVisibility(View.INVISIBLE);
        titlebarAddDevice.setVisibility(View.INVISIBLE);
        titlebarArrow.setImageResource(R.drawable.conn_titlebar_arrow_up);
        // The popup is shown before measuring. The slide-in then starts above its final place by
        // the content height plus 50 px, so a 400 px list starts at -450.
        popupWindowRouterList.showAsDropDown(mVPopFocusView);
        int contentHeight = ViewUtil.getViewMeasuredHeight(contentViewRouterList);
        int fromYDelta = -contentHeight - 50;
        popupWindowRouterList.getContentView().startAnimation(AnimationUtil.createInAnimation(getActivity(), fromYDelta));
    }

    /**
     * 添加设备页面
     */
    public void showAddDeviceView() {
        if (null == contentViewAdd) {
            // Uses the same layout as the router list, but in a separate instance, so the two
            // popups never share a ListView.
            contentViewAdd = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_router_list, null);
        }

        final ListView routerList = (ListView) contentViewAdd.findViewById(R.id.lv_router_list);
        List<AddDevice> adds = presenter.getAddDevices();
        // When the presenter returns null, no popup is created or shown and the title bar stays as
        // it is.
        if (adds != null) {
            final AddDeviceAdapter adapter = new AddDeviceAdapter(getActivity());
            adapter.setmList(adds);
            routerList.setAdapter(adapter);

            routerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Closes the menu before the presenter handles the chosen add-device entry.
                    dismissPopupAdd();
                    presenter.addDeviceAction(adapter.getItem(position));
                }
            });


            // Created once. On dismiss, the avatar and router name come back and the close icon
            // turns back into the add icon, undoing the changes made just below before each show.
            if (null == popupWindowAdd) {
                popupWindowAdd = new PopupWindow(contentViewAdd, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindowAdd.setTouchable(true);
                popupWindowAdd.setOutsideTouchable(true);
                popupWindowAdd.setAnimationStyle(0);
                popupWindowAdd.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                popupWindowAdd.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        userSettingContainer.setVisibility(View.VISIBLE);
                        routerNameContainer.setVisibility(View.VISIBLE);
                        titlebarAddDevice.setImageResource(R.drawable.ic_add_device);
                    }
                });
            }
            userSettingContainer.setVisibility(View.INVISIBLE);
            routerNameContainer.setVisibility(View.INVISIBLE);
            titlebarAddDevice.setImageResource(R.drawable.router_list_close);
            popupWindowAdd.showAsDropDown(mVPopFocusView);
            int contentHeight = ViewUtil.getViewMeasuredHeight(contentViewAdd);
            int fromYDelta = -contentHeight - 50;
            popupWindowAdd.getContentView().startAnimation(AnimationUtil.createInAnimation(getActivity(), fromYDelta));
        }
    }
    /**
     * 切换路由器
     * @param router
     */
    @Override
    public void onRouterChange(final Router router) {
        // Stored first because later steps, such as showApView and dismissMiddleContain, read the
        // current router back from RouterManager.
        RouterManager.sharedInstance().setCurrentRouter(router);

        //更改路由器状态
        setTitlebarRouterName(router);

        RouterAuth auth = RouterManager.sharedInstance().getAuthByRid(router.getRid());
        // Re-authorizes by MAC when there is no cached auth, when it is not authorized, or when
        // its client secret is about to expire. The router's repeater flag goes with the request.
        if (auth == null || !auth.isAuthorized() || auth.isClientSecretWillExpired()) {
            presenter.authByMac(router.getMac(), router.isRpt());
        }

        ReleaseConstant.canUserV1(router.getRomVersion());

        // Clears the old router's devices and traffic before the new status is applied, so they
        // are not shown while the new data loads.
        notifyClearConnListView();

        //根据路由器状态切换界面
        updateViewByRouterStatus(router);

        //更新工具的状态
        LocalEvent.dispatchTabToolTrackPoint("");
        //加载系统工具状态
        if (router.isOnline()) {
            // System tool status is loaded only for a router that is online.
            presenter.checkSystemToolStatus();
        }
        // Reapplies the repeater rule to the bottom texts for the new router.
        checkIsRpt();


        AnalyAgent.onEvent(getActivity(), "switch_router");//切换设备
    }
    //显示提醒设置为在线路由器
    @Override
    public void showSetRptOnlineList(List<String> rptMacs) {

    }

    @Override
    public void showSetDeviceOnlineView(final String model) {
        // Stored on every call, because the banner's listener reads the field when tapped.
        mSetDeviceOnlineModel = model;
        if (null == mSetDeviceOnlineView) {
            mSetDeviceOnlineView = mVsSetDeviceOnline.inflate();
            mSetDeviceOnlineView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Chooses the target by the model stored at tap time: star models go to relay
                   // configuration, GeeGo models to the network-setting page, and all others to
                   // router initialization.
                   if(DeviceModel.isStar(mSetDeviceOnlineModel)){
                       Navigator.starRelayConfig(getActivity(), null);
                   }else  if(DeviceModel.isGeeGo(mSetDeviceOnlineModel)){
                        WebLoader.loadNetworkSetting(getActivity());
                   }else{
                       WebLoader.loadInitializRouter(getActivity());
                   }
                }
            });
        } else {
            mSetDeviceOnlineView.setVisibility(View.VISIBLE);
        }
        // The tip text follows the model argument of this call, using the same three-way split as
        // the click handler.
        TextView topOnlineTip = (TextView) mSetDeviceOnlineView.findViewById(R.id.tv_set_device_online);
        if(DeviceModel.isStar(model)){
            topOnlineTip.setText(R.string.detect_new_rpt_tip);
        }else  if(DeviceModel.isGeeGo(model)){
            topOnlineTip.setText(R.string.detect_new_go_tip);
        }else{
            topOnlineTip.setText(R.string.detect_new_router_tip);
        }

    }

    @Override
    public void notifyClearConnListView() {
        // Empties the list, hides the count, resets both totals to the zero text and hides the
        // no-device tip, then lets the presenter reset its own list.
        adapter.replaceAll(null);
        mTvConnDeviceCount.setVisibility(View.INVISIBLE);
        refreshTotalTraffic(null);

        dismissNoConnDeviceView();
        presenter.initConnDeviceList();
    }

    @Override
    public void dismissSetDeviceOnlineView() {
        if (null != mSetDeviceOnlineView) {
            mSetDeviceOnlineView.setVisibility(View.GONE);
        }
    }
    /**
     * 根据路由状态更新界面
     * @param router
     */
    private void updateViewByRouterStatus(Router router) {
        // Checks run in order: AP mode, then activating states, then online, then offline. A
        // router that is both AP and online gets only the AP panel, and no device loading starts.
        // A null router changes nothing.
        if (router != null) {
            if(router.isAp()){
                showApView();
            }else if (router.isOnActiving()) {
                // A pending forced upgrade takes priority over the other activating states; the
                // presenter checks the ROM and may call showForcedUpgradeView.
                if (router.isNeedForceUpgrade()) {//需要强制升级
                    presenter.checkRouterRom();
                } else {
                    if (router.isOnUpgrading()) {
                        // Each activating state gets its own panel and countdown, using the
                        // router's remaining time.
                        showUpgradeRomView(router.getRid(), router.getLeftTime());
                    } else if (router.isOnReseting()) {
                        showResetView(router.getRid(), router.getLeftTime());
                    } else if (router.isOnRebooting()) {
                        showRebootView(router.getRid(), router.getLeftTime());
                    } else if (router.isOnResetingPart()) {
                        showResetPartView(router.getRid(), router.getLeftTime());
                    } else {
                        // Activating but in none of the known states. dismissMiddleContain hides
                        // the panel only if the current router is online.
                        dismissMiddleContain();
                    }
                }
            } else if (router.isOnline()) {
                // For an online router the offline panel is hidden, and five presenter loads
                // start: offline downloads, devices, carrier, rocket status and supported
                // smart-home devices.
                dissmisRouterOfflineView();
                presenter.getOfflineDownloadStatus();
                presenter.getLinkedDevice();
                presenter.getOperatorInfo();
                presenter.getUnicomRocketStatus();
                presenter.getSupportSmartHomeDevice();
            } else {
                showRouterOfflineView();
            }
        }
    }

    private void setTitlebarStatus() {
        Router currentRouter = RouterManager.getCurrentRouter();
        setTitlebarRouterName(currentRouter);
        // The switch arrow appears only when there is more than one router to choose from.
        if(RouterManager.sharedInstance().getCurrentRoutersSize() >1){
            titlebarArrow.setVisibility(View.VISIBLE);
        }else{
            titlebarArrow.setVisibility(View.GONE);
        }
    }

    /**
     * 设置路由器名称和状态
     * @param currentRouter
     */
    private void setTitlebarRouterName(Router currentRouter) {
        // When the device is not the user's own, only the name shows the unbind label and the
        // status text is left as it was. A null router leaves both texts unchanged.
        if (RouterManager.sharedInstance().isNotOwnDevice()) {
            titlebarRouterName.setText(R.string.main_unbind_device);
        } else {
            if (null != currentRouter) {
                titlebarRouterName.setText(currentRouter.getAliasName());
                if (currentRouter.isOnline()) {
                    titlebarRouterStatus.setText(R.string.router_status_online);
                } else {
                    titlebarRouterStatus.setText(R.string.router_status_offline);
                }
            }
        }
    }

    /**
     * 获取到设备列表
     * @param dataList
     */
    @Override
    public void notifyGettedDeviceList(List<ConnDevice> dataList) {
            // Stops the refresh spinner on every result, including an empty one.
            notifyDismissLoading();
            if (dataList == null || dataList.size() == 0) {
                adapter.replaceAll(null);
                mTvConnDeviceCount.setVisibility(View.INVISIBLE);
            } else {
                // Smart QoS is applied only outside repeater mode, before replaceAll, so rows are
                // drawn with the current flags.
                adapter.setIsRpt(RouterManager.isRpt());
                if (!RouterManager.isRpt()) { // 智能QOS不支持中继
                    adapter.setSmartQos(presenter.getSmartQos());
                }
                adapter.replaceAll(dataList);
                mTvConnDeviceCount.setVisibility(View.VISIBLE);
                // The count text is built from ConnDeviceModel.getOnlineDeviceCountAndTotal over
                // the full list.
                mTvConnDeviceCount.setText(String.format(getString(R.string.conn_device_count), ConnDeviceModel.getOnlineDeviceCountAndTotal(dataList)));
            }
    }

    /**
     * 实时流量数据更新列表
     * @param realTimeTraffic
     */
    @Override
    public void notifyGettedDeviceListTraffic(RealTimeTraffic realTimeTraffic) {
        // A null traffic result is ignored: the list, totals and spinner are left unchanged.
        if (realTimeTraffic != null) {
            List<ConnDevice> dataList =  realTimeTraffic.getDeviceTrafficList();
            notifyGettedDeviceList(dataList);
            refreshTotalTraffic(realTimeTraffic);
        }
    }
    @Override
    public void notifyDismissLoading() {
        // Posted to the layout's queue so the change runs on the UI thread after pending work;
        // View.post may be called from any thread.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        });

    }
    @Override
    public void notifyShowLoading() {
        // Posted for the same reason as notifyDismissLoading.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
    }
    /**
     * 刷新实时总流量
     * @param realTimeTraffic
     */
    private void refreshTotalTraffic(RealTimeTraffic realTimeTraffic) {
        // Totals arrive in the K unit and TrafficUtil.toUnit2 picks the display unit. With no
        // data, both lines show the fixed zero rate.
        if(realTimeTraffic != null){
            TrafficUtil upData = new TrafficUtil(realTimeTraffic.getTotalTrafficUp(), TrafficUtil.Unit.UnitK).toUnit2();
            TrafficUtil downData = new TrafficUtil(realTimeTraffic.getTotalTrafficDown(), TrafficUtil.Unit.UnitK).toUnit2();
            mTvTrafficTotalUp.setText(String.format(getString(R.string.router_total_up_prex), upData.getTraffic() + upData.getTrafficUnit()));
            mTvTrafficTotalDown.setText(String.format(getString(R.string.router_total_down_prex), downData.getTraffic() + downData.getTrafficUnit()));

        }else{
            mTvTrafficTotalUp.setText(String.format(getString(R.string.router_total_up_prex), "0KB/s"));
            mTvTrafficTotalDown.setText(String.format(getString(R.string.router_total_down_prex), "0KB/s"));

        }
    }
    /**
     * 显示底部流量，运营商信息
     * @param isShow
     */
    private void setBottomTrafficAndOperatorStatus(boolean isShow) {
        // Both branches blank the texts first. INVISIBLE keeps their layout space, so the screen
        // does not shift when repeater mode changes.
        if(isShow){
            mTvTrafficTotalUp.setText("");
            mTvTrafficTotalDown.setText("");
            mTvOperatorName.setText("");
            mTvTrafficTotalUp.setVisibility(View.VISIBLE);
            mTvTrafficTotalDown.setVisibility(View.VISIBLE);
            mTvOperatorName.setVisibility(View.VISIBLE);
        }else{
            mTvTrafficTotalUp.setText("");
            mTvTrafficTotalDown.setText("");
            mTvOperatorName.setText("");
            mTvTrafficTotalUp.setVisibility(View.INVISIBLE);
            mTvTrafficTotalDown.setVisibility(View.INVISIBLE);
            mTvOperatorName.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void updateRouterState() {
        setTitlebarStatus();
    }

    @Override
    public void updateOperatorInfo(Operator operator) {
        // A null operator blanks the carrier text.
        if(operator !=null){
            mTvOperatorName.setText(operator.getNp());
        }else{
            mTvOperatorName.setText("");
        }
    }

    @Override
    public void notifyShowTopAdvert(final AdvertInfo advertInfo) {
        // The banner appears only with a non-empty image URL. Each call installs a new click
        // listener holding this advertInfo and logs an exposure event.
        if (advertInfo != null && !TextUtils.isEmpty(advertInfo.getAdImageUrl())) {
            mSdvAdvert.setImageURI(Uri.parse(advertInfo.getAdImageUrl()));
            mRlAdvertLayout.setVisibility(View.VISIBLE);
            mRlAdvertLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebLoader.loadDetailPageFromAdvert(getActivity(), advertInfo.getRedirectUrl());
                    AnalyAgent.onEvent(getActivity(), "advert_banner", "view");
                }
            });
            AnalyAgent.onEvent(getActivity(), "advert_banner", "exposure");
        } else {
            mRlAdvertLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer rows were added without data, so their item is null and the tap is
        // ignored.
        ConnDevice item = (ConnDevice) (parent.getAdapter().getItem(position));
        if(null != item){
            // Devices with a bind or unbind in progress show a tip and stop here, before any
            // navigation.
            if (ClientCache.isApOrStarBinding(RouterManager.getCurrentRouterId(), item.getMac(), item.getConnType(), item.isAllowBind())) {
                showErrorTip(String.format(getString(R.string.conn_ap_binding_posfix),item.getName()));
                return;
            }
            if (ClientCache.isApOrStarUnbinding(item.getMac(), item.getConnType(), item.isAllowBind())) {
                showErrorTip(getString(R.string.conn_ap_unbinding_posfix));
                return;
            }
            // In repeater mode every device opens the info page, without the smart-home branch.
            if(RouterManager.isRpt()){
                Navigator.jump2ConnDeviceInfo(getActivity(), "", item,false);
            }else{
                // The smart-home control opens only when all four conditions hold: the device is
                // online, it has an IoT connection type, its vendor is not "iermu", and a
                // smart-home definition exists for its model. Otherwise the detail page opens with
                // the AP MACs of the whole list.
                if (item.isOnline() && DeviceModel.isIotByConnType(item.getConnType())&&!"iermu".equals(item.getVendor())
                        && SmartHomeDeviceManager.sharedInstance().getSmartHomeDeviceByType(item.getModel()) != null) {
                    item.setIsBelongToday(true);
                    loadSmartIot(item.setConnDate(DateUtil.getToday_yyyyMMdd()));
                } else {
                    item.setIsBelongToday(true);
                    Navigator.jump2ConnDeviceDetail(getActivity(), "", (ArrayList<String>) DeviceModel.getConnDeviceApMacs(presenter.getConnDeviceList()), item.setConnDate(DateUtil.getToday_yyyyMMdd()), false, null);
                }
            }

        }
    }

    /**
     * 打开智能智家
     * @param item
     */
    private void loadSmartIot(ConnDevice item) {
        // A USB-camera vendor on a platform older than KitKat (API 19) opens the native camera
        // activity; all other cases use the web control page. The definition is non-null here
        // because the caller checked it.
        if (ConnDeviceModel.isUsbCameraByVendor(item.getVendor()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.sharedInstance().getSmartHomeDeviceByType(item.getModel());
            Intent intent = new Intent(getActivity(), UsbCameraActivity.class);
            intent.putExtra("SMART_DEVICE", smartHomeDevice.setDeviceId(item.getId()).setName(item.getName()));
            startActivity(intent);

        } else {

            WebLoader.loadSmartHomeDeviceControl(getActivity(), RouterManager.getCurrentRouterId(), item, true);
        }
    }

    @Override
    protected void initBaseProperty() {
        // The advert and tool-status checks run only when a current router exists.
        super.initBaseProperty();
        if (RouterManager.getCurrentRouter() != null) {
            presenter.checkTopAdvert();
            presenter.checkSystemToolStatus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses polling in the background; onResume restarts it through startPolling.
        presenter.pausePolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible tab refreshes and polls; a resumed but unselected tab does nothing
        // here.
        if(seletced) {
            if (RouterManager.getCurrentRouter() != null)
                ReleaseConstant.canUserV1(RouterManager.getCurrentRouter().getRomVersion());
            if (!UserManager.sharedInstance().hasLogin()) {
            }
            // Only hides the message dot; showing it is left to the presenter through
            // showNewMsgTracPoint.
            if (!ClientCache.hasNewMessage()) {
                showNewMsgTracPoint(false);
            }
            setTitlebarStatus();

            //重新获取路由器列表
            presenter.getRouterListByApi();

            // Online status is re-checked only while the set-online banner is showing.
            if (mSetDeviceOnlineView != null && mSetDeviceOnlineView.getVisibility() == View.VISIBLE) {
                presenter.checkLinkedRouterIsOnline();
            }
            // The panel is chosen from the current router before polling starts, so the first poll
            // runs with the right view in place.
            updateViewByRouterStatus(RouterManager.getCurrentRouter());
            presenter.startPolling();
        }
    }

    @Override
    public void onDestroy() {
        // Guards against a presenter that was never created before polling is killed.
        if(presenter!=null){
            presenter.killPolling();
        }
        super.onDestroy();
    }
    
    /**
     * 路由器离线
     */
    @Override
    public void showRouterOfflineView() {
        // Replaces whatever the middle panel held. The button opens the router-offline screen.
        middleContain.removeAllViews();
        View.inflate(getActivity(), R.layout.layout_linked_page_router_offline, middleContain);
        middleContain.setVisibility(View.VISIBLE);

        Button offlinePage = (Button) middleContain.findViewById(R.id.btn_router_offline_page);
        offlinePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.routerOffline(getActivity(), null);
            }
        });
    }

    @Override
    public void showUnicomSpeedUpRocket(final UnicomSpeedUpStatus status) {
        if (status != null) {
            // Cached on first use; this needs the animation drawable set in initView.
            if (rocketAnimDrawable == null) {
                rocketAnimDrawable = (AnimationDrawable) mIvRocket.getDrawable();
            }

            rocketAnimDrawable.start();
            mIvRocket.setVisibility(View.VISIBLE);
            // The listener is replaced on each call and holds the latest status. A method takes
            // priority over a URL; with neither, the tap does nothing.
            mIvRocket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(status.getMethod())) {
                        presenter.startUnicomSpeedUp(status.getMethod());
                    } else if (!TextUtils.isEmpty(status.getUrl())) {
                        WebLoader.loadUnicomSpeedUpRocket(getActivity(), status.getUrl());
                    }
                }
            });
        }
    }

    @Override
    public void dismissUnicomSpeedUpRocket() {
        mIvRocket.setVisibility(View.GONE);
        if (rocketAnimDrawable != null) {
            rocketAnimDrawable.stop();
        }
    }

    @Override
    public void notifyStartUnicomSpeedUpSuccess(UnicomSpeedUpStatus status) {
        if (status != null) {
            // A description opens a dialog that also carries the URL; a URL without a description
            // opens the page directly.
            if (!TextUtils.isEmpty(status.getDesc())) {
                 new ShowUnicomSpeedUpDialog(getActivity(), status.getDesc(), status.getUrl()).show();
            } else if (!TextUtils.isEmpty(status.getUrl())) {
                 WebLoader.loadUnicomSpeedUpRocket(getActivity(), status.getUrl());
            }
        }
    }

    @Override
    public void showSetQuickConnectOnlineList(List<ConnDevice> list) {
        // Replaces the discovered-devices rows in the list header.
        discoverDeviceAdapter.replaceAll(list);
    }

    @Override
    public void notifySetRptBinding(String rptBindingMac) {
        if (discoverDeviceAdapter != null) {
            // Redraws the discovered rows so their binding state is shown again. The MAC argument
            // itself is not used.
            discoverDeviceAdapter.notifyDataSetChanged();
        }
    }

    public void dissmisRouterOfflineView() {
        dismissMiddleContain();
    }

    /**
     * 固件升级中
     * @param rid
     * @param cutdownTime
     */
    @Override
    public void showUpgradeRomView(String rid, int cutdownTime) {
        // The four status panels share the same steps: clear, inflate, show, count down, set the
        // title status. The countdown must come after inflate because countDwonTime looks up the
        // timer in the new layout.
        middleContain.removeAllViews();
        View.inflate(getActivity(), R.layout.layout_linked_page_upgade_rom, middleContain);
        middleContain.setVisibility(View.VISIBLE);
        countDwonTime(rid, cutdownTime);
        titlebarRouterStatus.setText(R.string.router_status_upgrade);
    }

    /**
     * 恢复出厂设置
     *
     * @param rid
     * @param cutdownTime
     */
    @Override
    public void showResetView(String rid, int cutdownTime) {
        middleContain.removeAllViews();
        View.inflate(getActivity(), R.layout.layout_linked_page_reset, middleContain);
        middleContain.setVisibility(View.VISIBLE);
        countDwonTime(rid, cutdownTime);
        titlebarRouterStatus.setText(R.string.router_status_reset);
    }

    /**
     * 重启
     * @param rid
     * @param cutdownTime
     */
    @Override
    public void showRebootView(String rid, int cutdownTime) {
        middleContain.removeAllViews();
        View.inflate(getActivity(), R.layout.layout_linked_page_reboot, middleContain);
        middleContain.setVisibility(View.VISIBLE);
        countDwonTime(rid, cutdownTime);
        titlebarRouterStatus.setText(R.string.router_status_reboot);
    }

    /**
     * 部分重置
     * @param rid
     * @param cutdownTime
     */
    @Override
    public void showResetPartView(String rid, int cutdownTime) {
        middleContain.removeAllViews();
        View.inflate(getActivity(), R.layout.layout_linked_page_reset_part, middleContain);
        middleContain.setVisibility(View.VISIBLE);
        countDwonTime(rid, cutdownTime);
        titlebarRouterStatus.setText(R.string.router_status_reset_part);
    }

    /**
     * Does nothing if the inflated layout has no timer. When the countdown ends, the panel is
     * hidden and the title refreshed only if rid is still the current router, so a router switch
     * during the countdown leaves the new view alone.
     */
    public void countDwonTime(final String rid, int cutdownTime) {
        final CountDownView countDownView = (CountDownView) middleContain.findViewById(R.id.cdv_left_time);
        if (countDownView != null) {
            countDownView.setVisibility(View.VISIBLE);
            countDownView.startCountDown(cutdownTime);
            countDownView.setOnCountDownFinishListener(new CountDownView.OnCountDownFinishListener() {
                @Override
                public void onFinish() {
                    if (rid.equals(RouterManager.getCurrentRouterId())) {
                        if (middleContain != null) {
                            middleContain.setVisibility(View.GONE);
                        }
                        if (RouterManager.getCurrentRouter() != null) {
                            RouterManager.getCurrentRouter().isOnActiving();
                            setTitlebarRouterName(RouterManager.getCurrentRouter());
                        }
                    }
                }
            });
        }
    }

    /**
     * 隐藏中间显示tip框
     */
    @Override
    public void dismissMiddleContain() {
        // Hides the panel only while the current router is online, so an offline or no-router
        // panel stays visible.
        if (RouterManager.isCurrentRouterOnline()) {
            middleContain.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏中间设备显示tip框
     */
    @Override
    public void dismissNoConnDeviceView() {
        // Null-checked before use, as in showNoConnDeviceView.
        if (mMiddleDeviceTip != null) {
            mMiddleDeviceTip.setVisibility(View.GONE);
        }
    }

    /**
     * 显示没有连接设备的视图
     */
    @Override
    public void showNoConnDeviceView() {
        // Clears the tip container before inflating so repeated calls do not stack layouts.
        if (mMiddleDeviceTip != null) {
            mMiddleDeviceTip.removeAllViews();
            View.inflate(getActivity(), R.layout.layout_linked_page_no_conn_device, mMiddleDeviceTip);
            mMiddleDeviceTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNewMsgTracPoint(boolean state) {
        if (state) {
            titlebarMsgTracPoint.setVisibility(View.VISIBLE);
        } else {
            titlebarMsgTracPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserAvatar() {
        // With no logged-in user, the avatar is left unchanged.
        User user = UserManager.getCurrentUser();
        if (user != null) {
            titlebarUserAvatar.setImageURI(Uri.parse(user.getAvatarUrl()));
        }
    }

    /**
     * Reads the current router without a null check, so it is only reached with a current router,
     * as from updateViewByRouterStatus.
     */
    public void showApView() {
        middleContain.removeAllViews();
        apView = View.inflate(getActivity(), R.layout.layout_linked_page_ap, middleContain);
        mResetApMode = (TextView) apView.findViewById(R.id.tv_linked_device_frag_apreset);
        mResetApModeShow = (TextView) apView.findViewById(R.id.tv_linked_device_frag_apreset_show);
        mResetApMode.setOnClickListener(this);
        // 固件版本高于1.2.6时才显示重置AP模式入口
        if (RouterManager.getCurrentRouter().isRomMoreThan("1.2.6")) {
            mResetApMode.setVisibility(View.VISIBLE);
            mResetApModeShow.setVisibility(View.GONE);
        } else {
            mResetApMode.setVisibility(View.GONE);
            mResetApModeShow.setVisibility(View.VISIBLE);
        }
        middleContain.setVisibility(View.VISIBLE);
    }
    @Override
    public void showForcedUpgradeView(GeeRomInfo romInfo) {
        middleContain.removeAllViews();
        View.inflate(getActivity(), R.layout.layout_linked_page_force_upgade_rom, middleContain);
        middleContain.setVisibility(View.VISIBLE);
        // The colored part runs from the first space to the end. For a formatted text "ROM 2.0.1",
        // start is 3 and end is 9, so " 2.0.1" turns blue.
        if (!TextUtils.isEmpty(romInfo.getVersion())) {
            TextView romVersion = (TextView) middleContain.findViewById(R.id.tv_rom_version);
            String version = String.format(getString(R.string.main_rom_upgrade), romInfo.getVersion());
            int start = version.indexOf(" ");
            int end = version.length();
            SpannableStringBuilder style = new SpannableStringBuilder(version);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            romVersion.setText(style);
        }
        if (!TextUtils.isEmpty(romInfo.getChangeLog())) {
            TextView changeLog = (TextView) middleContain.findViewById(R.id.tv_change_log);
            changeLog.setText(romInfo.getChangeLog());
        }

        Button upgradeRom = (Button) middleContain.findViewById(R.id.btn_upgrade_rom);
        // If an upgrade is already running, the button is disabled and a countdown starts for the
        // ROM's rid, using the current router's remaining time.
        if (RouterManager.getCurrentRouter().isOnUpgrading()) {
            upgradeRom.setText(R.string.upgrade_working);
            upgradeRom.setEnabled(false);
            countDwonTime(romInfo.getRid(), RouterManager.getCurrentRouter().getLeftTime());
        } else {
            upgradeRom.setText(R.string.upgrade_rightnow);
            upgradeRom.setEnabled(true);
        }
        upgradeRom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.forceUpgradeRouterRom();
            }
        });
    }
    @Override
    public void showNotOperateView() {
        middleContain.removeAllViews();
        View.inflate(getActivity(), R.layout.layout_linked_page_no_router, middleContain);
        middleContain.setVisibility(View.VISIBLE);
        // With a null router, the title changes only when the device is not the user's own; then
        // the unbind label is shown.
        setTitlebarRouterName(null);
    }

    private int getScreenWidth() {
        // Width in pixels of the activity's default display, passed to the list adapter in
        // initView.
        final DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
    }

}
