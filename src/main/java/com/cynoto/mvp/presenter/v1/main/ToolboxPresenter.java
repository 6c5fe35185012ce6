/*
 * Presenter for the toolbox screen. It reads the full tool catalogue from an XML resource into
 * allTools, filters it into sysTools for the current router, and sets status hints on the entries
 * from several async requests. sysTools holds the same SystemTool objects as allTools. Setting a
 * status message through allTools and then calling showSystemTool(sysTools) therefore updates the
 * screen. getSystemTools must run before getToolByRouter and before any status subscriber fires,
 * because those read allTools by mark id. Hub events re-trigger the matching requests, and plugin
 * lists from the cache or the network are rendered through one subscriber.
 */
package com.cynoto.mvp.presenter.v1.main;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.NpInfoMapper;
import com.cynoto.domain.mapper.app.v1.ToolStatusMapper1;
import com.cynoto.domain.mapper.app.v1.WeeklyReportMapper;
import com.cynoto.domain.mapper.clientapi.v1.ToolStatusMapper2;
import com.cynoto.domain.mapper.openapi.v1.InstalledPluginMapper;
import com.cynoto.domain.model.ClientCache;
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
import com.cynoto.ui.web.WebLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 工具箱
 */
public class ToolboxPresenter extends BasePresenter<ToolboxView> {
	
	/**
	 * Action code passed to ActionSubscriber when marking the report read, and matched again in
	 * onActionSuccess.
	 */
	private final int ACTION_SET_WEEKLY_REPORT_READED = 1;
	/**
	 * Keyed by mark id and kept in XML order, which becomes the display order. It stays null until
	 * getSystemTools runs.
	 */
	private LinkedHashMap<Integer, SystemTool> allTools; // 所有系统工具
	/**
	 * Holds references to allTools values, not copies, so status changes made through allTools
	 * appear here.
	 */
	private List<SystemTool> sysTools; // 当前路由器可以显示的系统工具列表
	/**
	 * Last report seen by the status check, reused by checkWeeklyReport to avoid a second request.
	 */
	private WeeklyReport weeklyReport;
	
	public ToolboxPresenter(ToolboxView mContext) {
		super(mContext);
		
		// Registers the four actions handled in onDispatchLocalEvent.
		putEventToHub("plugin_list_changed");
		putEventToHub("router_status_change");
		putEventToHub("tool_romversion_fcw_weeklyreport_changed");
		putEventToHub("tool_switch_status_changed");
	}
	
	@Override
	public boolean isReceiveNotifyMessage() {
		return false;
	}
	
	@Override
	protected void onDispatchLocalEvent(Intent event) {
		// These checks are separate ifs, not else-if, so each action string is tested on every
		// event.
		if ("plugin_list_changed".equals(event.getAction())) {
			// 路由器上插件列表有变化
			if (getView() != null) {
				getView().onToolStatusChange();
				getInstallPlugin();
			}
		}
		if ("router_status_change".equals(event.getAction())) {
			// 路由器状态变化，升级中时清除升级提示
			if (RouterManager.getCurrentRouter() != null && RouterManager.getCurrentRouter().isOnUpgrading() && getView() != null) {
				getView().onToolStatusChange();
				if (sysTools != null && allTools != null) {
					// Clears the upgrade hint while the router is upgrading: 2001 on a repeater,
					// 1001 otherwise, the same ids the status subscriber marks.
					allTools.get(RouterManager.isCurrentRouterRpt() ? 2001 : 1001).setStatusMsg("");
					getView().showSystemTool(sysTools);
				}
			}
		}
		if ("tool_romversion_fcw_weeklyreport_changed".equals(event.getAction())) {
			// 查看路由器ROM版本，远程告警，周报状态
			checkToolRomversionFcwWeeklyreportStatus();
		}
		if ("tool_switch_status_changed".equals(event.getAction())) {
			// 查看开关类系统工具的状态（wifi定时，访客网络，提速）
			checkToolSwitchStatus();
		}
	}
	
	/**
	 * 从本地获得路由器已经安装的插件
	 */
	public void getInstalledPluginByCache() {
		// Cache and network loads share InstalledPluginSubscriber, so both lists are rendered the
		// same way.
		ClientDataManager.loadInstalledPluginList(new InstalledPluginSubscriber());
	}
	
	/**
	 * 请求获取插件列表数据
	 */
	public void getInstallPlugin() {
		UseCaseManager.getOpenapiUseCaseV1().getInstalledPluginList(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), new InstalledPluginMapper(), new InstalledPluginSubscriber());
	}
	
	/**
	 * 遍历系统配置文件获得所有可能支持的相关工具
	 */
	public void getSystemTools() {
		// Builds a fresh map on each call, dropping earlier status messages; sysTools keeps the
		// old objects until getToolByRouter runs again.
		allTools = new LinkedHashMap<Integer, SystemTool>();
		XmlResourceParser parser = null;
		try {
			parser = GeeApplication.getAppContext().getResources().getXml(R.xml.system_tool);
			int eventType = parser.getEventType();
			SystemTool sysTool = null;
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				// getName is null for text events; calling equals on the literal keeps those
				// events from matching any tag.
				String nodeName = parser.getName();
				switch (eventType) {
					case XmlResourceParser.START_DOCUMENT:
						break;
					case XmlResourceParser.START_TAG:
						if ("item".equals(nodeName)) {
							// Each item tag starts a new tool that the child tags fill in. At the
							// item end tag the tool is stored; a duplicate mark id replaces the
							// value but keeps the first position.
							sysTool = new SystemTool();
						} else if ("mark_id".equals(nodeName)) {
							// nextText reads the element text and moves to its end tag.
							// Non-numeric text throws and stops parsing.
							sysTool.setMarkId(Integer.parseInt(parser.nextText()));
						} else if ("name".equals(nodeName)) {
							sysTool.setName(parser.nextText());
						} else if ("icon".equals(nodeName)) {
							sysTool.setIcon(parser.nextText());
						} else if ("constant".equals(nodeName)) {
							
						}
						break;
					case XmlResourceParser.END_TAG:
						if ("item".equals(nodeName)) {
							allTools.put(sysTool.getMarkId(), sysTool);
						}
						break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (parser != null) {
				parser.close();
			}
		}
	}
	
	/**
	 * 根据条件筛选出当前路由器可以显示的系统工具
	 */
	public void getToolByRouter() {
		// Clearing instead of appending keeps repeated calls from duplicating entries.
		if (sysTools == null) {
			sysTools = new ArrayList<SystemTool>();
		} else {
			sysTools.clear();
		}
		boolean isRptRouter = RouterManager.isCurrentRouterRpt();
		// A repeater shows only the 2001 tool.
		if (isRptRouter) {
			SystemTool rptSystemTool = allTools.get(2001);
			rptSystemTool.setStatusMsg("");
			sysTools.add(rptSystemTool);
		} else {
			Iterator<Map.Entry<Integer, SystemTool>> iter = allTools.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, SystemTool> entry = iter.next();
				Integer key = entry.getKey();
				final SystemTool val = entry.getValue();
				// Resets hints so stale ones from a previous router or load do not carry over; the
				// status requests set them again.
				val.setStatusMsg("");
				// key is an Integer, and comparing it with an int literal unboxes it, so the
				// comparison is by value.
				if (key == 1003) {
					if (RouterManager.getCurrentRouter() != null && DeviceModel.isGeeGo(RouterManager.getCurrentRouter().getDeviceModel())) {
						sysTools.add(val);
					}
				} else if (key == 1005
						|| key == 1012
						|| key == 1016) {
					// For example, tool 1012 appears only when the current ROM is above the
					// 0.0.0.9017 limit; otherwise it is skipped.
					if (RomVersionUtil.isCurrentRomVersionAboveLimit("0.0.0.9017")) {
						sysTools.add(val);
					}
				} else if (key == 1017) {
					if (ClientCache.getIsSupportOfflineDownload(RouterManager.getCurrentRouterId())) {
						sysTools.add(val);
					}
				} else if (key == 1018) {
					// 1018 needs the v1.3 ROM limit and isGeeGo false; 1019 needs isGeeFour true
					// and the same limit.
					if (RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_3() && !DeviceModel.isGeeGo(RouterManager.getCurrentRouter().getDeviceModel())) {
						sysTools.add(val);
					}
				} else if (key == 1019) {
					if (DeviceModel.isGeeFour(RouterManager.getCurrentRouter().getDeviceModel()) && RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_3()) {
						sysTools.add(val);
					}
				} else if (key != 2001) {
					// 其余工具（rpt升级除外）直接添加
					sysTools.add(val);
				}
			}
			// Operator data is read from the cache synchronously. The speed-up tool built from it
			// is appended last and is not in allTools, so status updates never reach it.
			Operator operator = ClientDataManager.synchLoadCache(RouterManager.getCurrentRouterId(), new OperatorCacheTrans());
			if (operator != null && operator.isCanSpeedUp() && !TextUtils.isEmpty(operator.getSpeedupUrl())) {
				SystemTool remoteSpeedUpTool = new SystemTool().setIsRemoteFunction(true).setRemoteIconUrl(operator.getSystemToolIconUrl())
						.setRemoteName(operator.getSystemToolTitle()).setRemoteDetailUrl(operator.getSpeedupUrl());
				sysTools.add(remoteSpeedUpTool);
			}
		}
		if (getView() != null) {
			getView().showSystemTool(sysTools);
		}
	}
	
	/**
	 * 获得周报详情
	 */
	public void checkWeeklyReport() {
		// A cached report is reused only if it has content; otherwise a network fetch ends in the
		// same dispatch.
		if (weeklyReport != null && weeklyReport.hasReport()) {
			dispatchWeeklyReport(weeklyReport);
		} else {
			getWeeklyReport();
		}
	}
	
	/**
	 * 去掉protectCount提示
	 */
	public void removeProtectNetTag() {
		// 去除“行为告警”的提示
		if (sysTools != null && allTools != null && !TextUtils.isEmpty(allTools.get(1007).getStatusMsg())) {
			// Clears the behaviour-alert hint on 1007 only when one is set, then redraws.
			allTools.get(1007).setStatusMsg("");
			getView().showSystemTool(sysTools);
		}
	}
	
	public void getWeeklyReport() {
		String rid = RouterManager.getCurrentRouterId();
		// The router id is passed both to the request and to the mapper.
		UseCaseManager.getAppUseCaseV1().lastWeeklyReport(UserManager.getCurrentUserToken(), rid, new WeeklyReportMapper(rid), new WeeklyReportSubscriber());
	}
	
	/**
	 * 检查系统工具各种状态
	 */
	public void checkToolStatus() {
		// Two independent requests; each subscriber redraws the list on its own.
		checkToolRomversionFcwWeeklyreportStatus();
		checkToolSwitchStatus();
		
	}
	
	/**
	 * 查看路由器ROM版本，远程告警，周报状态
	 */
	public void checkToolRomversionFcwWeeklyreportStatus() {
		String rid = RouterManager.getCurrentRouterId();
		UseCaseManager.getAppUseCaseV1().ceckToolboxStatus(UserManager.getCurrentUserToken(), rid, new ToolStatusMapper1(rid), new RomversionFcwWeeklyreportStatusSubscriber());
	}
	
	/**
	 * 查看开关类系统工具的状态（wifi定时，访客网络，提速）
	 */
	public void checkToolSwitchStatus() {
		// Skipped for repeaters, so the switch hints on 1010, 1013 and 1016 are never set there.
		if (!RouterManager.isRpt()) {
			UseCaseManager.getClientApiUseCaseV1().getToolStatusTag(RouterManager.getCurrentRouterId(), new ToolStatusMapper2(), new ToolSwitchStatusSubscriber());
		}
	}
	
	/**
	 * 查看运营商信息
	 */
	public void getOperatorInfo() {
		String rid = RouterManager.getCurrentRouterId();
		// The result goes to OpratorStatusSubscriber, which opens the speed-up page.
		UseCaseManager.getAppUseCaseV1().getNetPresenter(UserManager.getCurrentUserToken(), rid, new NpInfoMapper(rid), new OpratorStatusSubscriber());
	}
	
	/**
	 * 分发请求到的周报到界面
	 */
	private void dispatchWeeklyReport(WeeklyReport weeklyReport) {
		// Requires a report with content, a non-empty mid and a view; a null report or a missing
		// mid shows the no-report tip instead.
		if (weeklyReport != null && weeklyReport.hasReport() && !TextUtils.isEmpty(weeklyReport.getMid()) && getView() != null) {
			WebLoader.loadWeeklyReport(getView().getActivityContext(), weeklyReport.getMid());
			// Marks the report read only if it is unread, so an already-read report sends no
			// request.
			if (!weeklyReport.isRead()) {
				setMessageReaded(weeklyReport.getMid());
			}
		} else {
			showErrorTip(R.string.no_weekly_signal_report);
		}
	}
	
	/**
	 * 设置消息为已读
	 */
	private void setMessageReaded(String mid) {
		// No mapper is given; on success the ActionSubscriber leads to onActionSuccess with
		// ACTION_SET_WEEKLY_REPORT_READED.
		UseCaseManager.getmUseCaseV1().setMessageReaded(UserManager.getCurrentUserToken(), mid, null, new ActionSubscriber(ACTION_SET_WEEKLY_REPORT_READED, false, false));
	}
	
	@Override
	protected void onActionSuccess(int action, JSONObject respons) {
		switch (action) {
			case ACTION_SET_WEEKLY_REPORT_READED:
				// Once the report is marked read, clears the unread-report hint on 1015.
				allTools.get(1015).setStatusMsg("");
				if (getView() != null) {
					getView().showSystemTool(sysTools);
				}
				break;
		}
	}
	
	public class OpratorStatusSubscriber extends BaseSubscriber<Operator> {
		OpratorStatusSubscriber() {
			super(true, true);
		}
		
		@Override
		public void onNext(Operator model) {
			// Opens the page only for a Unicom operator with a speed-up URL; any other result,
			// including null, shows the unsupported tip.
			if (model != null && model.isUnicom() && !TextUtils.isEmpty(model.getSpeedupUrl())) {
				if (getView() != null) {
					WebLoader.loadUnicomSpeedUp(getView().getActivityContext(), model.getSpeedupUrl());
					getView().onToolStatusChange();
				}
			} else {
				showErrorTip(R.string.sys_tool_no_suport_unicom);
			}
		}
	}
	
	private class InstalledPluginSubscriber extends BaseSubscriber<List<Plugin>> {
		
		@Override
		public void onNext(List<Plugin> installPlugins) {
			if (getView() != null) {
				Plugin plugin = new Plugin();
				plugin.setName(getString(R.string.toolbox_plugin_manage));
				// Appends a plugin that has only a name as the last entry, changing the list it
				// receives.
				installPlugins.add(plugin);
				getView().showInstalledPlugins(installPlugins);
			}
		}
	}
	
	private class WeeklyReportSubscriber extends BaseSubscriber<WeeklyReport> {
		
		WeeklyReportSubscriber() {
			super(true, true);
		}
		
		@Override
		public void onNext(WeeklyReport model) {
			// dispatchWeeklyReport handles a null or empty model by showing the error tip.
			dispatchWeeklyReport(model);
		}
	}
	
	private class RomversionFcwWeeklyreportStatusSubscriber extends BaseSubscriber<SystemToolState> {
		
		@Override
		public void onNext(SystemToolState model) {
			if (model != null && getView() != null && sysTools != null) {
				// The upgrade hint is only set here, never cleared; getToolByRouter or the
				// upgrading event clears it.
				if (model.getRomInfo() != null && model.getRomInfo().isNeedUpgrade()) {
					if (RouterManager.isCurrentRouterRpt()) {
						// rpt升级有新固件
						allTools.get(2001).setStatusMsg(getString(R.string.sys_tool_state_upgrade));
					} else {
						// 路由器升级有新固件
						allTools.get(1001).setStatusMsg(getString(R.string.sys_tool_state_upgrade));
					}
				}
				// 1015 shows the report hint only for an unread report that has content, and is
				// cleared otherwise.
				if (model.getWeeklyReport() != null && model.getWeeklyReport().hasReport() && !model.getWeeklyReport().isRead()) {
					allTools.get(1015).setStatusMsg(getString(R.string.sys_tool_state_report));
				} else {
					allTools.get(1015).setStatusMsg("");
				}
				// Stored even when null, so checkWeeklyReport then falls back to a fetch.
				weeklyReport = model.getWeeklyReport();
				// The 1007 hint is set here and cleared later by removeProtectNetTag.
				if (model.isProtectNewMessage()) {
					allTools.get(1007).setStatusMsg(getString(R.string.sys_tool_state_event));
				}
				getView().showSystemTool(sysTools);
			}
		}
	}
	
	private class ToolSwitchStatusSubscriber extends BaseSubscriber<ToolStatusTag> {
		
		@Override
		public void onNext(ToolStatusTag model) {
			if (model != null && getView() != null && sysTools != null) {
				// A tool that is not running gets a null message rather than an empty string.
				allTools.get(1010).setStatusMsg(model.isGuestNetworkRunning() ? getString(R.string.sys_tool_state_running) : null);
				allTools.get(1013).setStatusMsg(model.isWiFiTimerRunning() ? getString(R.string.sys_tool_state_running) : null);
				// The 1016 hint is set even when the ROM filter left 1016 out of sysTools, in
				// which case it is not shown.
				allTools.get(1016).setStatusMsg(model.isSpeedUpRunning() ? getString(R.string.sys_tool_state_running) : null);
				getView().showSystemTool(sysTools);
			}
		}
	}
}
