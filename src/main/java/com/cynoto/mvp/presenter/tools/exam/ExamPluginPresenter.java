/*
 * Runs the plugin exam items: auto reboot, SSH, and unicom and telecom speed-up. check() records
 * the item id and gets the router's installed plugin list. The list is cached in
 * installedPluginList for the reboot and speed-up items but always fetched again for SSH. Its
 * subscriber then calls checkPluginInstalled, which picks the branch by currentCheckItemId. An
 * installed reboot or SSH plugin is queried for status by name. The speed-up items depend on
 * whether the operator plugin is installed and on the router's operator info, kept in operator.
 * optimize() opens the matching plugin or speed-up web page, then marks the item optimized.
 */
package com.cynoto.mvp.presenter.tools.exam;

import com.cynoto.GeeApplication;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.NpInfoMapper;
import com.cynoto.domain.mapper.openapi.InstalledPluginMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.mvp.model.ExamItem;
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.ui.web.WebLoader;

import java.util.List;

import org.json.JSONObject;

public class ExamPluginPresenter extends ExamBasePresenter implements IExamAction {

	/**
	 * Cache of installed plugins; null means not fetched yet, and initTmpVariables and onDestroy
	 * reset it to null.
	 */
	private List<Plugin> installedPluginList;
	/**
	 * Operator info for the current router, kept across items so the unicom and telecom checks can
	 * share one fetch; initTmpVariables leaves it in place.
	 */
	private Operator operator;
	/**
	 * Set before any async request, because the subscribers read it to choose which branch to run.
	 */
	private int currentCheckItemId;
	/**
	 * Plugins are found in the installed list by sid, while the status queries for reboot and SSH
	 * use the names below.
	 */
	private static final String REBOOT_PLUGIN_SID = "682652164";
	private static final String SSH_PLUGIN_SID = "19";
	private static final String SSH_PLUGIN_NAME_SSH = "autossh";
	private static final String SSH_PLUGIN_NAME_REBOOT = "autoreboot";
	private static final String UNICOM_PLUGIN_SID = "969701038";
	private static final String TELECOM_PLUGIN_SID = "550250665";
	private Plugin tmpssh;
	
	public ExamPluginPresenter(IBaseView mContext,OnItemExamCallback onExamCallback) {
		super(mContext,onExamCallback);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		installedPluginList = null;
		operator = null;
	}
	
	@Override
	public void check(ExamItem item) {
		currentCheckItemId = item.getItemId();
		switch (item.getItemId()) {
		// auto reboot, unicom speed-up, telecom speed-up
		case IExamAction.ITEM_PLUGIN_REBOOT:
		case IExamAction.ITEM_PLUGIN_UNICON:
		case IExamAction.ITEM_PLUGIN_TELECOM:
			checkPlugin();
			break;
		// ssh
		case IExamAction.ITEM_PLUGIN_SSH:getInstalledPlugin();
			break;
		default:break;
		}
	}

	@Override
	public void optimize(ExamItem item) {
		// With no view, no page opens and the item is not marked optimized.
		if(getView() != null){
			switch (item.getItemId()) {
			case IExamAction.ITEM_PLUGIN_REBOOT:
				Plugin tmpreboot = getInstallPlugin(REBOOT_PLUGIN_SID);
				if(tmpreboot != null){
					WebLoader.loadPlugin(getView().getActivityContext(),
						tmpreboot.getRedirectUrl(), tmpreboot.getSid(),
						RouterManager.getCurrentRouterId(),
						tmpreboot.isCanUninstall(), tmpreboot.isCanUninstall());
				}
				break;
			case IExamAction.ITEM_PLUGIN_SSH:
				Plugin tmpssh = getInstallPlugin(SSH_PLUGIN_SID);
				if(tmpssh != null){
					WebLoader.loadInstallPlugin(getView().getActivityContext(), tmpssh.getRedirectUrl(),
							tmpssh.getSid(),RouterManager.getCurrentRouterId(),tmpssh.isCanUninstall());
				}
				break;
			case IExamAction.ITEM_PLUGIN_UNICON:
				if(operator != null){
					WebLoader.loadUnicomSpeedUp(getView().getActivityContext(),operator.getSpeedupUrl());
				}
				break;
			case IExamAction.ITEM_PLUGIN_TELECOM:
				if(operator != null){
					WebLoader.loadTelecomSpeedUp(getView().getActivityContext(),operator.getSpeedupUrl());
				}
				break;
			default:break;
			}
			// Runs for every item once a view exists, whether or not a page was opened.
			optimzieFinish(item.getItemId());
		}
	}
	
	@Override
	public void initTmpVariables() {
		installedPluginList = null;
	}

	private void checkPluginInstalled() {
		switch (currentCheckItemId) {
		case IExamAction.ITEM_PLUGIN_REBOOT:
			if(isInstallPlugin(REBOOT_PLUGIN_SID)){
				// Installed reboot plugin: its status decides the result.
				getPluginStatus(SSH_PLUGIN_NAME_REBOOT);
			}else{
				checkFinish(true);
			}
			break;
		case IExamAction.ITEM_PLUGIN_SSH:
			if(isInstallPlugin(SSH_PLUGIN_SID)){
				getPluginStatus(SSH_PLUGIN_NAME_SSH);
			}else{
				checkFinish(true);
			}
			break;
		// For each speed-up item, an installed plugin finishes the check with true. Otherwise the
		// operator info decides, and it is fetched first if not cached.
		case IExamAction.ITEM_PLUGIN_TELECOM:
			if(isInstallPlugin(TELECOM_PLUGIN_SID)){
				checkFinish(true);
			}else{
				if(operator != null){
					checkSurpporSpeedUp();
				}else{
					getOperatorInfo();
				}
			}
			break;
		case IExamAction.ITEM_PLUGIN_UNICON:
			if(isInstallPlugin(UNICOM_PLUGIN_SID)){
				checkFinish(true);
			}else{
				if(operator != null){
					checkSurpporSpeedUp();
				}else{
					getOperatorInfo();
				}
			}
			
			break;
		default:break;
		}
	}
	
	private void getPluginStatus(String name) {
		UseCaseManager.getClientApiUseCase().checkPluinStatus(RouterManager.getCurrentRouterId(),
				name,null,new PluingStatusSubscriber());
	}
	
	/**
	 * Finishes with false only when the operator matches the item and can speed up. For example,
	 * for ITEM_PLUGIN_UNICON a unicom operator that can speed up gives false, and a telecom one
	 * gives true. Any other item id finishes nothing here.
	 */
	private void checkSurpporSpeedUp() {
		if(currentCheckItemId == IExamAction.ITEM_PLUGIN_UNICON){
			if(operator != null && operator.isUnicomAndCanSpeedUp()){
				checkFinish(false);
			}else{
				checkFinish(true);
			}
		}else if(currentCheckItemId == IExamAction.ITEM_PLUGIN_TELECOM){
			if(operator != null && operator.isTelecomAndCanSpeedUp()){
				checkFinish(false);
			}else{
				checkFinish(true);
			}
		}
	}
	
	private void getOperatorInfo() {
		String rid = RouterManager.getCurrentRouterId();
		// The version code goes to the API as a string; NpInfoMapper maps the reply to the
		// Operator the subscriber receives.
		UseCaseManager.getAppUseCase().getRouterNpInfo("" + GeeApplication.appVersionCode,
				UserManager.getCurrentUserToken(), rid,new NpInfoMapper(rid),new OpratorStatusSubscriber());
	}
	
	private void checkPlugin() {
		if (installedPluginList != null)
			checkPluginInstalled();
		else
			getInstalledPlugin();
	}
	
	private void getInstalledPlugin() {
		UseCaseManager.getOpenapiUseCase().getInstalledPluginList(
				UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(),new InstalledPluginMapper(),new InstalledPluginSubscriber());
	}
	
	/**
	 * Linear match on sid; a null list gives false.
	 */
	private boolean isInstallPlugin(String pluginId) {
		if (installedPluginList != null) {
			for (int i = 0; i < installedPluginList.size(); i++) {
				if (installedPluginList.get(i).getSid().equals(pluginId))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Same search as isInstallPlugin, returning the plugin or null.
	 */
	private Plugin getInstallPlugin(String pluginId){
		if (installedPluginList != null) {
			for (int i = 0; i < installedPluginList.size(); i++) {
				if (installedPluginList.get(i).getSid().equals(pluginId))
					return installedPluginList.get(i);
			}
		}
		return null;
	}
	
	public class PluingStatusSubscriber extends ExamBaseSubscriber<JSONObject>{
		@Override
		public void onNext(JSONObject model) {
			if(model != null){
				String status = null;
				JSONObject appData = model.optJSONObject("app_data");
				if(appData != null){
					JSONObject statusObject = appData.optJSONObject("status_obj");
					if(statusObject != null){
						status = statusObject.optString("status");
					}
				}
				// Only a status of "running" finishes with false. A missing app_data, status_obj
				// or status, or any other value, finishes with true.
				if("running".equals(status)){
					checkFinish(false);
				}else{
					checkFinish(true);
				}
			}else{
				apiError();
			}
		}
	}
	
	public class OpratorStatusSubscriber extends ExamBaseSubscriber<Operator>{
		@Override
		public void onNext(Operator model) {
			// A null operator ends the flow here without checkFinish, and the cache stays empty.
			if(model != null){
				operator = model;
				checkSurpporSpeedUp();
			}
		}
	}
	
	private class InstalledPluginSubscriber extends ExamBaseSubscriber<List<Plugin>>{
		@Override
		public void onNext(List<Plugin> plugins) {
			// The list is cached for later items before the branch runs; a null list ends the flow
			// without checkFinish.
			if (plugins != null) {
				installedPluginList = plugins;
				checkPluginInstalled();
			}
		}
	}
}
