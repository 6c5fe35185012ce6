/*
 * Runs a toolbox screen. It reads a catalog of system tools from an XML resource, keyed by mark
 * id, and filters it by router type and ROM level into the list it shows. It then adds status
 * badges to those entries from several asynchronous use-case replies and local broadcast events.
 * getSystemTools must run first, because getToolByRouter, the subscribers and the event handlers
 * all look tools up in allTools by fixed keys. The same SystemTool objects sit in both allTools
 * and sysTools, so a badge set through allTools appears when sysTools is redrawn.
 */
package com.cynoto.mvp.presenter.main;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.cynoto.GeeApp;
import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.NpInfoMapper;
import com.cynoto.domain.mapper.app.ToolStatusMapper1;
import com.cynoto.domain.mapper.app.WeeklyReportMapper;
import com.cynoto.domain.mapper.clientapi.ToolStatusMapper2;
import com.cynoto.domain.mapper.openapi.InstalledPluginMapper;
import com.cynoto.domain.model.cachetrans.router.OperatorCacheTrans;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.tools.SystemToolState;
import com.cynoto.domain.model.tools.ToolStatusTag;
import com.cynoto.domain.model.tools.WeeklyReport;
import com.cynoto.gee.util.RomVersionUtil;
import com.cynoto.mvp.model.SystemTool;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.main.ToolboxView;
import com.cynoto.support.log.LogUtil;
import com.cynoto.ui.web.WebLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class ToolboxPresenter extends BasePresenter<ToolboxView> {
  /**
   * Action code passed to the ActionSubscriber in setMessageReaded and matched again in
   * onActionSuccess.
   */
  private final int ACTION_SET_WEEKLY_REPORT_READED = 1;
  
  /**
   * Every parsed tool, keyed by mark id. LinkedHashMap keeps XML order, and that order becomes the
   * display order of sysTools.
   */
  LinkedHashMap<Integer,SystemTool> allTools;
  /**
   * Filtered tools shown by the view. getToolByRouter reuses this instance by clearing it rather
   * than replacing it.
   */
  List<SystemTool> sysTools;
  /**
   * Latest weekly report from the toolbox status reply, kept so checkWeeklyReport can open it
   * without another request.
   */
  private WeeklyReport weeklyReport;

  /**
   * Each registered action is handled by a matching branch in onDispatchLocalEvent.
   */
  public ToolboxPresenter(ToolboxView view) {
    super(view);
    putEventToHub("plugin_list_changed"); // 插件
    putEventToHub("router_status_change"); // 插件升级
    putEventToHub("tool_romversion_fcw_weeklyreport_changed");
    putEventToHub("tool_switch_status_changed");
  }
  
  @Override
  public boolean isReceiveNotifyMessage() {
    return false;
  };

  @Override
  protected void onDispatchLocalEvent(Intent intent) {
    // Plugin changes notify the view first, then refetch the installed list from the network.
    if ("plugin_list_changed".equals(intent.getAction())) {
      if (getView() != null) {
        getView().onToolStatusChange();
        getInstallPlugin();
      }
    }else if("router_status_change".equals(intent.getAction())){
      // Acts only while the current router reports it is upgrading.
      if(RouterManager.getCurrentRouter() != null && RouterManager.getCurrentRouter().isUpgrading() && getView() != null){
        getView().onToolStatusChange();
        // Both collections stay null until getSystemTools and getToolByRouter have run, so the
        // badge is left alone before then.
        if(sysTools != null && allTools != null){
          // While the router upgrades, its upgrade badge (2001 for a repeater, else 1001) is cleared.
          allTools.get(RouterManager.isCurrentRouterRpt() ? 2001 : 1001).setStatusMsg("");
          getView().showSystemTool(sysTools);
        }
      }
    }else if("tool_romversion_fcw_weeklyreport_changed".equals(intent.getAction())){
      checkToolRomversionFcwWeeklyreportStatus();//获取 路由器升级 防骚扰 周报
    }else if("tool_switch_status_changed".equals(intent.getAction())){
      checkToolSwitchStatus();//获取开关信息
    }
  }

  /**
   * Reads the installed plugins from the local cache. getInstallPlugin requests the same data from
   * the server, and both deliver to InstalledPluginSubscriber.
   */
  public void getInstalledPluginByCache(){
    ClientDataManager.loadInstalledPluginList(new InstalledPluginSubscriber());
  }
  
  public void getInstallPlugin(){
    UseCaseManager.getOpenapiUseCase().getInstalledPluginList(
        UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(),
        new InstalledPluginMapper(), new InstalledPluginSubscriber() );
  }
  
  /**
   * Each item start tag creates a tool, its child tags fill fields through nextText, and the item
   * end tag stores it. For example, an item with mark_id 1001 is stored under key 1001. A repeated
   * mark_id replaces the earlier tool but keeps the earlier map position.
   */
  public void getSystemTools() {
    allTools = new LinkedHashMap<Integer,SystemTool>();
    SystemTool tool = null;
    XmlResourceParser pullParser = null;
    try {
      pullParser = GeeApp.getAppContext().getResources()
          .getXml(R.xml.system_tool);
      int event = pullParser.getEventType();
      while (event != XmlPullParser.END_DOCUMENT) {
        // getName is null for text and document events. The equals calls are made on the literals,
        // so a null name simply matches nothing.
        String nodeName = pullParser.getName();
        switch (event) {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            if ("item".equals(nodeName)) {
              tool = new SystemTool();
            } else if ("mark_id".equals(nodeName)) {
              tool.setMarkId(Integer.parseInt(pullParser.nextText()));
            } else if ("name".equals(nodeName)) {
              tool.setName(pullParser.nextText());
            } else if ("icon".equals(nodeName)) {
              tool.setIcon(pullParser.nextText());
            } else if ("constant".equals(nodeName)) {
            }
            break;
  
          case XmlPullParser.END_TAG:
            if ("item".equals(nodeName)) {
              allTools.put(tool.getMarkId(), tool);
            }
            break;
          default:
            break;
        }
        event = pullParser.next(); // 将当前解析器光标往下一步移
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (pullParser != null) {
        pullParser.close();
      }
    }
  }

  /**
   * Rebuilds sysTools from allTools, so getSystemTools must have filled allTools first.
   */
  public void getToolByRouter() {
    if (sysTools == null) {
      sysTools = new ArrayList<SystemTool>();
    } else {
      sysTools.clear();
    }
    // A repeater shows only tool 2001, with its badge reset.
    if (RouterManager.isCurrentRouterRpt()) {// RPT
      SystemTool tool = allTools.get(2001);
      tool.setStatusMsg("");
      sysTools.add(tool);
    } else {// Router
      Iterator<Map.Entry<Integer,SystemTool>> iter = allTools.entrySet().iterator(); 
      while(iter.hasNext()) { 
          Map.Entry<Integer,SystemTool> entry = iter.next(); 
          Integer key = entry.getKey(); 
          SystemTool val = entry.getValue(); 
          // Every badge is cleared on rebuild. The status subscribers set them again afterwards.
          val.setStatusMsg("");
          // Some mark ids depend on capability checks. For example, 1005, 1012 and 1016 appear
          // only when isRomMoreThan9017 is true, and 1003 only on a GeeGo device model.
          switch (key) {
          case 1005:
          case 1012:
          case 1016:
            if(RouterManager.isRomMoreThan9017()){
              sysTools.add(val);
            }
            break;
          case 1018:
          case 1019:
            if(RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_3()){
              sysTools.add(val);
            }
            break;
          case 1003:
            if( RouterManager.getCurrentRouter() != null && DeviceModel.isGeeGo(RouterManager.getCurrentRouter()
                .getDeviceModel())){
              sysTools.add(val);
            }
            break;
          case 2001:
          case 1017:
            // 2001 is the repeater-only tool and 1017 is never listed for a router. continue here
            // skips to the next map entry.
            continue;
          default:
              sysTools.add(val);
            break;
          }
      } 
      // The cached operator adds one extra remote tool at the end, only when speed-up is allowed
      // and a speed-up URL is present.
      Operator operator = ClientDataManager.synchLoadCache(RouterManager.getCurrentRouterId(),new OperatorCacheTrans());
      if(operator != null && operator.isCanSpeedUp() && !TextUtils.isEmpty(operator.getSpeedupUrl())){
        SystemTool tool = new SystemTool();
        tool.setIsRemoteFunction(true).setRemoteIconUrl(operator.getSystemToolIconUrl()).setRemoteName(operator.getSystemToolTitle())
            .setRemoteDetailUrl(operator.getSpeedupUrl());
        sysTools.add(tool);
      }
    }
    if (getView() != null) {
      getView().showSystemTool(sysTools);
    }
  }

  /**
   * 获取周报状态
   */
  public void checkWeeklyReport() {
    // Opens the stored report when it has content; otherwise it fetches the latest one.
    if (weeklyReport != null && weeklyReport.hasReport()) {
      dispatchWeeklyReport(weeklyReport);
    } else {
      getWeeklyReport();
    }
  }
  
  /**
   * 移除防骚扰标签
   */
  public void removeProtectNetTag() {
    // Clears the 1007 badge and redraws only when the badge is currently set, avoiding a needless
    // redraw.
    if(sysTools != null && allTools != null && !TextUtils.isEmpty(allTools.get(1007).getStatusMsg())){
      allTools.get(1007).setStatusMsg("");
      getView().showSystemTool(sysTools);
    }
  }

  /**
   * 获取周报
   */
  public void getWeeklyReport() {
    String rid = RouterManager.getCurrentRouterId();
    UseCaseManager.getAppUseCase().lastWeeklyReport(UserManager.getCurrentUserToken(), rid, 
        new WeeklyReportMapper(rid), new WeeklyReportSubscriber());
  }

  /**
   * 路由器升级、防骚扰、周报 及工具开关 状态 获取
   */
  public void checkToolStatus() {
    // The two status checks are sent independently, and each subscriber redraws the list on its
    // own.
    checkToolRomversionFcwWeeklyreportStatus();
    checkToolSwitchStatus();
    
  }

  /**
   * 路由器升级、防骚扰、周报 状态 获取
   */
  public void checkToolRomversionFcwWeeklyreportStatus() {
    String rid = RouterManager.getCurrentRouterId();
    UseCaseManager.getAppUseCase().ceckToolboxStatus(UserManager.getCurrentUserToken(), rid, 
        new ToolStatusMapper1(rid), new RomversionFcwWeeklyreportStatusSubscriber());
  }

  public void checkToolSwitchStatus() {
    // Switch status is not requested for a repeater.
    if (!RouterManager.isRpt()) {
      UseCaseManager.getClientApiUseCase().getToolStatusTag(RouterManager.getCurrentRouterId(),
          new ToolStatusMapper2(), new ToolSwitchStatusSubscriber());
    }
  }
  
  /**
   * 获取联通加速信息
   */
  public void getOperatorInfo(){
    String rid = RouterManager.getCurrentRouterId();
    // The app version code is sent as a string.
    UseCaseManager.getAppUseCase().getRouterNpInfo(GeeApp.appVersionCode+"", UserManager.getCurrentUserToken(), rid, 
        new NpInfoMapper(rid), new OpratorStatusSubscriber());
  }

  // ==========================处理返回消息===============================//

  private class InstalledPluginSubscriber extends BaseSubscriber<List<Plugin>>{
    @Override
    public void onNext(List<Plugin> result) {
      if(getView() != null){
        Plugin plugin = new Plugin();
        plugin.setName(getString(R.string.toolbox_plugin_manage));
        result.add(plugin);
        getView().showInstalledPlugins(result);
      }
    }
  }

  private class WeeklyReportSubscriber extends BaseSubscriber<WeeklyReport> {
    WeeklyReportSubscriber() {
      super(true,true);
    }

    @Override
    public void onNext(WeeklyReport model) {
      dispatchWeeklyReport(model);
    }
  }

  private class RomversionFcwWeeklyreportStatusSubscriber extends BaseSubscriber<SystemToolState> {
    @Override
    public void onNext(SystemToolState model) {
      // Replies that arrive before sysTools is built are dropped, and weeklyReport is then left
      // unchanged.
      if (model != null && getView() != null && sysTools != null) {
        // The upgrade badge goes on 2001 for a repeater and on 1001 for a router. It is only ever
        // set here, never cleared.
        if (model.getRomInfo() != null && model.getRomInfo().isNeedUpgrade()) {
          if (RouterManager.isCurrentRouterRpt()) {// Rpt
            allTools.get(2001).setStatusMsg(
                getString(R.string.sys_tool_state_upgrade));
          } else {// Router
            allTools.get(1001).setStatusMsg(
                getString(R.string.sys_tool_state_upgrade));
          }
        }
        
        // Badge 1015 shows only for an existing unread report and is cleared in every other case.
        if(model.getWeeklyReport() != null && model.getWeeklyReport().hasReport() && !model.getWeeklyReport().isRead()){
          allTools.get(1015).setStatusMsg(getString(R.string.sys_tool_state_report));
        }else{
          allTools.get(1015).setStatusMsg("");
        }
        // The report is stored even when null, so checkWeeklyReport then falls back to a fetch.
        weeklyReport = model.getWeeklyReport();
        
        // Badge 1007 is set here but not cleared here. removeProtectNetTag clears it.
        if(model.isProtectNewMessage()){
          allTools.get(1007).setStatusMsg(getString(R.string.sys_tool_state_event));
        }

        getView().showSystemTool(sysTools);
      }
    }
  }

  public class OpratorStatusSubscriber extends BaseSubscriber<Operator> {
    OpratorStatusSubscriber() {
        super(true,true);
    }

    @Override
    public void onNext(Operator model) {
      // Opens the Unicom speed-up page only for a Unicom operator with a URL. Any other reply,
      // including null, shows an error tip.
      if(model != null && model.isUnicom() && !TextUtils.isEmpty(model.getSpeedupUrl())){
        if(getView() != null){
          WebLoader.loadUnicomSpeedUp(getView().getActivityContext(),model.getSpeedupUrl());
          getView().onToolStatusChange();
        }
      } else {
        showErrorTip(R.string.sys_tool_no_suport_unicom);
      }
    }
    
  }
  
  /**
   * 工具开关状态
   */
  private class ToolSwitchStatusSubscriber extends BaseSubscriber<ToolStatusTag> {

    @Override
    public void onNext(ToolStatusTag model) {
      if (model != null && getView() != null && sysTools != null) {
        // A stopped tool gets a null status message, unlike the empty string used elsewhere.
        allTools.get(1010).setStatusMsg(
            model.isGuestNetworkRunning() ? getString(R.string.sys_tool_state_running) : null);
        allTools.get(1013).setStatusMsg(
            model.isWiFiTimerRunning() ? getString(R.string.sys_tool_state_running) : null);
        allTools.get(1016).setStatusMsg(
            model.isSpeedUpRunning() ? getString(R.string.sys_tool_state_running) : null);
        getView().showSystemTool(sysTools);
      }
    }
  }
  
  
  
  // ==========================处理返回消息完成===============================//
  
  

  /**
   * 显示周报
   * 
   * @param model
   */
  private void dispatchWeeklyReport(WeeklyReport model) {
    // The report must have content, a non-empty mid and an attached view. Otherwise the no-report
    // tip is shown.
    if (model != null && model.hasReport() && !TextUtils.isEmpty(model.getMid()) && getView() != null) {
      WebLoader.loadWeeklyReport(getView().getActivityContext(), model.getMid());
      // An unread report is opened first and then marked read on the server. The 1015 badge is
      // cleared only after that request succeeds.
      if (!model.isRead()) {
        setMessageReaded(model.getMid());
        LogUtil.logNormalError("=========111===5");
      }
    } else {
      showErrorTip(R.string.no_weekly_signal_report);
    }
  }

  /**
   * 设置站内信已读
   * 
   * @param mid
   */
  private void setMessageReaded(String mid) {
    // The null argument and both false flags are passed unchanged to the message use case and
    // subscriber.
    UseCaseManager.getMUseCase().setMessageReaded(UserManager.getCurrentUserToken(), mid, null,
        new ActionSubscriber(ACTION_SET_WEEKLY_REPORT_READED, false, false));
  }

  @Override
  protected void onActionSuccess(int action, JSONObject result) {
    switch (action) {
      case ACTION_SET_WEEKLY_REPORT_READED:
        // Clears the unread-report badge once the server confirms the read, then redraws if a view
        // is still attached.
        allTools.get(1015).setStatusMsg("");
        if(getView() != null){
          getView().showSystemTool(sysTools);
        }
        break;

      default:
        break;
    }
  }


}
