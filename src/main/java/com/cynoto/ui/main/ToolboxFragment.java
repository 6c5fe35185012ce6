/*
 * Shows the toolbox screen as two four-column grids: one of system tools and one of installed
 * plugins. A ToolboxPresenter fills them through showSystemTool and showInstalledPlugins. Tapping
 * a system tool either opens its remote page or switches on its mark id to a Navigator screen.
 * Tapping a plugin opens it through WebLoader, and the last plugin cell always opens plugin
 * management. The plugin section is hidden when RouterManager reports the router as rpt. On a
 * visible resume, router-specific tools reload only when the remembered router id differs from the
 * current one, and onToolStatusChange clears that id to force the next reload.
 */
package com.cynoto.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.mvp.model.SystemTool;
import com.cynoto.mvp.presenter.v1.main.ToolboxPresenter;
import com.cynoto.mvp.view.BaseFragment;
import com.cynoto.mvp.view.main.ToolboxView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.ReleaseConstant;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.widget.recycler.FullyGridLayoutManager;
import com.cynoto.ui.adapter.PluginToolAdapter;
import com.cynoto.ui.adapter.SystemToolAdapter;
import com.cynoto.ui.web.WebLoader;
import com.cynoto.util.AnalyAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 智能工具的页面，展示一些常用的工具或者某个插件中 出来的工具
 *
 */
public class ToolboxFragment extends BaseFragment<ToolboxPresenter> implements ToolboxView, View.OnClickListener, OnItemClickListener {

    /**
     * Kept as a field, not a local, so that displayPluginViewByRouter can change its visibility on
     * later resumes.
     */
    private RecyclerView pluginTool;//插件入口
    private TextView pluginManage;
    private PluginToolAdapter pluginAdapter;
    private SystemToolAdapter systemToolAdapter;
    /**
     * Id of the router whose tools were last loaded. It starts at "-1" so that the first visible
     * resume sees a different id and loads. onToolStatusChange sets it to "" to force a reload.
     */
    private String currenRid = "-1";
   
    private RelativeLayout pluginTitleContain;
    /**
     * Last value passed to setUserVisibleHint. onResume returns at once while this is false, so a
     * fragment that is never marked visible never loads router tools or plugins.
     */
    private boolean seletced;
    
    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_main_toolbox;
    }

    @Override
    protected void initView() {
    	
		setTitle(R.string.main_item_name_toolbox);
		titleBar.setLeftBackBtnGone();
		
		RecyclerView sysTool = (RecyclerView) mFragmentView.findViewById(R.id.rv_system_tool);
		// With a span of 4, the tools sit four to a row; for example, nine tools take three rows.
		sysTool.setLayoutManager(new FullyGridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
		systemToolAdapter = new SystemToolAdapter(getActivity(), R.layout.item_toolbox_plugin);
		sysTool.setAdapter(systemToolAdapter);
		
        pluginTool = (RecyclerView) mFragmentView.findViewById(R.id.rv_plugin_tool);
        pluginTool.setLayoutManager(new  FullyGridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        pluginAdapter = new PluginToolAdapter(getActivity(), R.layout.item_toolbox_plugin);
        pluginTool.setAdapter(pluginAdapter);
        pluginManage = (TextView) mFragmentView.findViewById(R.id.tv_toolbox_plugin_manage);
        pluginTitleContain = (RelativeLayout) mFragmentView.findViewById(R.id.plugin_titile_contain);
        // Sets the first visibility of the plugin section. displayPluginViewByRouter applies the
        // same rule again on each visible resume, reading RouterManager afresh.
        if(RouterManager.getCurrentRouter() != null && RouterManager.getCurrentRouter().isRpt()){
            pluginTitleContain.setVisibility(View.GONE);
            pluginTool.setVisibility(View.GONE);
        }else{
            pluginTitleContain.setVisibility(View.VISIBLE);
            pluginTool.setVisibility(View.VISIBLE);
        }
    }
  

    @Override
    protected void initLocalData() {
    	
    }

    @Override
    protected void initBaseProperty() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	 super.setUserVisibleHint(isVisibleToUser);
    	 seletced = isVisibleToUser;
    	 // The ROM version is read only when a current router exists, so with no router nothing is
    	 // passed to ReleaseConstant.
    	 if(RouterManager.getCurrentRouter()!=null){
        	 ReleaseConstant.canUserV1(RouterManager.getCurrentRouter().getRomVersion());
    	 }
    }

    @Override
    protected void initListener() {
    	systemToolAdapter.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(View itemView, int viewType,
					int position) {
				SystemTool item = systemToolAdapter.getItem(position);
				if(item != null){
					// Remote functions skip the mark-id switch entirely, even when their mark id
					// matches a case below.
					if(item.isRemoteFunction()){
						WebLoader.loadRemoteFunction(getActivity(), item.getRemoteDetailUrl());
					}else{
						// Mark ids with no case fall to default and do nothing, so a new tool only
						// reacts once a case for it is added here.
						switch (item.getMarkId()) {
						case 1001:
							Navigator.routerSetting(getActivity(), "");
							break;
						case 1002:
							Navigator.wifiSetting(getActivity(),"");
							break;
						case 1003:
							// The null check runs first, so with no current router the error tip
							// shows instead of the VPN config.
							if(RouterManager.getCurrentRouter() != null && DeviceModel.isGeeGo(RouterManager.getCurrentRouter().getDeviceModel())){
							    Navigator.openVpnConfig(getActivity(), "", "", "");
							}else{  
							    showErrorTip(R.string.open_vpen_only_support_jgo);
							}
							break;
						case 1004:
							Navigator.connHistory(getActivity(), "");
							break;
						case 1005:
							Navigator.routerExam(getActivity(),"");
							break;
						case 1006:
							Navigator.speedTest(getActivity(),"");
							break;
						case 1007:
							Navigator.protectNetwork(getActivity(),"");
							// The presenter clears the protect-network tag after navigation has
							// been started.
							presenter.removeProtectNetTag();
							break;
						case 1008:
							Navigator.blackList(getActivity(),"");
							break;
						case 1009:
							// 信道切换
							Navigator.wifiChannel(getActivity(), "", false);
							break;  
						case 1010:
							Navigator.guestNetwork(getActivity(),"");
							break;
						case 1011:
							Navigator.wifiPortectedSetup(getActivity(),"");
							break;
						case 1012:
							Navigator.smartQos(getActivity(),"");
							break;
						case 1013:
							Navigator.wifiTimer(getActivity(),"");
							break;
						case 1014:
							// This case and the next log an analytics event, then leave the next
							// step to the presenter instead of navigating directly.
							AnalyAgent.onEvent(getActivity(), "enter_tool_unicom_wo");
							presenter.getOperatorInfo();
							break;
						case 1015:
							AnalyAgent.onEvent(getActivity(), "enter_tool_signal_report");
							presenter.checkWeeklyReport();
							break;
						case 1016:
							Navigator.speedUp(getActivity(), "");
							break;
						case 1017:
							// The only case that passes the current router id to its target
							// screen.
							Navigator.downloadOffline(getActivity(), RouterManager.getCurrentRouterId(), "");
							break;
						case 1018:
						    WebLoader.loadFamilyControl(getActivity());
							break;
							
							
						case 1019:
							Navigator.safeCenter(getActivity(), "");
							break;
						case 2001:
							Navigator.starSetting(getActivity(), "");
							break;
							
						default:
							break;
						}
					}
				}
			}
    	});

        pluginAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // The last position always opens plugin management, whatever the item there holds.
                // For example, with a count of 5, positions 0–3 open plugins and 4 opens
                // management; with a count of 1, position 0 is management.
                if(position==(pluginAdapter.getCount()-1)){
                    Navigator.pluginManage(getActivity(), null);
                }else {
                    Plugin item = pluginAdapter.getItem(position);
                    if (item != null) {
                        // The analytics event is sent before the plugin page is loaded.
                        pluginInfoAnaly(getActivity(),item.getSid());
                        // The last flag is true only when the plugin is both installed and can be
                        // uninstalled.
                        WebLoader.loadPlugin(getActivity(), item.getRedirectUrl(), item.getSid(), null,
                                item.isCanUninstall(), (item.isInstalled()&& item.isCanUninstall()));
                    }
                }
            }
        });

        pluginManage.setOnClickListener(this);
    }

    /**
     * Sends a "plugin_info" event whose only key is "sid"; the sid value is put into the map as
     * given.
     */
    private  void pluginInfoAnaly(Context context,String sid){
        HashMap<String, String> key = new HashMap<String, String>();
        key.put("sid", sid);
        AnalyAgent.onEvent(context, "plugin_info", key);
    }

    @Override
    protected void initPresenter() {
        // The presenter asks for system tools as soon as it is created, so that grid does not wait
        // for a resume.
        presenter = new ToolboxPresenter(this);
        presenter.getSystemTools();
    }

    /**
     * Required by the implemented interface but empty; the real item clicks go to the two
     * anonymous listeners set in initListener.
     */
    @Override
    public void onItemClick(View itemView, int viewType, int position) {
    }


    @Override
    public void onClick(View v) {
        // Only the manage text view registers this listener, and it opens the same screen as the
        // last plugin cell.
        switch (v.getId()) {
            case R.id.tv_toolbox_plugin_manage:
                Navigator.pluginManage(getActivity(), null);
                break;
        }
    }

    /**
     * This override and the other lifecycle overrides below only add a log line after calling
     * super.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtil.logNormalError("ToolboxFragment onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logNormalError("ToolboxFragment onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.logNormalError("ToolboxFragment onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips all reloads while the fragment is not marked visible.
        if(!seletced) return ;
        displayPluginViewByRouter();
        if(presenter!=null){
        	// For example, with currenRid at "-1" and a current id of "abc", the tools reload;
        	// unless the router is rpt, the cached plugin list is also requested before the live
        	// fetch. A later resume with "abc" skips all of this.
        	if (!(currenRid.equals(RouterManager.getCurrentRouterId())) ) {
                presenter.getToolByRouter();
            	
                if (!RouterManager.isCurrentRouterRpt()) {
                    presenter.getInstalledPluginByCache();
                    presenter.getInstallPlugin();
                }
            }
            // The id is stored even when no reload happened, while checkToolStatus runs on every
            // visible resume.
            currenRid = RouterManager.getCurrentRouterId();
            presenter.checkToolStatus();
        }
    }

    /**
     * The null checks cover a call that comes before initView has assigned the views.
     */
    private void displayPluginViewByRouter(){
        if(RouterManager.isRpt()){
            if (pluginTitleContain!=null){
                pluginTitleContain.setVisibility(View.GONE);
            }
            if(pluginTool !=null){
                pluginTool.setVisibility(View.GONE);
            }
        }else {
            if (pluginTitleContain!=null){
                pluginTitleContain.setVisibility(View.VISIBLE);
            }
            if(pluginTool !=null){
                pluginTool.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
    	super.onPause();
        LogUtil.logNormalError("ToolboxFragment onPause");
    }

    @Override
    public void onStop() {
    	super.onStop();
        LogUtil.logNormalError("ToolboxFragment onStop");
    }

    @Override
    public void onDetach() {
    	super.onDetach();
        LogUtil.logNormalError("ToolboxFragment onDetach");
    }

    @Override
    public void showInstalledPlugins(List<Plugin> plugins) {
        // replaceAll swaps the whole list, so the last entry given here becomes the management
        // cell for the click handler.
        pluginAdapter.replaceAll(plugins);
    }

	@Override
	public void showSystemTool(List<SystemTool> tools) {
		systemToolAdapter.replaceAll(tools);
	}

    @Override
    public void onToolStatusChange() {
        // An empty string differs from any non-empty router id, so the next visible onResume
        // reloads tools and plugins.
        currenRid = "";
    }

}
