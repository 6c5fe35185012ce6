/*
 * Runs router exam checks for plugin items and opens the matching install or speed-up page when an
 * item is optimized. check stores the item id and fetches the installed plugin list, or reuses a
 * cached one, then checkPluginInstalled branches per item. Reboot and SSH items query whether the
 * plugin is running, while unicom and telecom items look up operator info to decide whether
 * speed-up applies. Each asynchronous path ends in checkFinish from a subscriber callback. The
 * cached plugin list and operator are shared across items; initTmpVariables clears only the list,
 * and onDestroy clears both.
 */
package com.cynoto.mvp.presenter.v1.tools.exam;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.NpInfoMapper;
import com.cynoto.domain.mapper.openapi.v1.InstalledPluginMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.mvp.model.ExamItem;
import com.cynoto.mvp.presenter.tools.exam.ExamBasePresenter;
import com.cynoto.mvp.presenter.tools.exam.IExamAction;
import com.cynoto.mvp.presenter.tools.exam.OnItemExamCallback;
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.ui.web.WebLoader;

import java.util.List;

import org.json.JSONObject;

public class PluginExamPresenter extends ExamBasePresenter implements IExamAction {

    private static final String SSH_PLUGIN_NAME_SSH = "autossh";
    private static final String SSH_PLUGIN_SID = "19";
    private Plugin tmpssh;

    private static final String SSH_PLUGIN_NAME_REBOOT = "autoreboot";
    private static final String REBOOT_PLUGIN_SID = "682652164";

    private static final String TELECOM_PLUGIN_SID = "550250665";
    private static final String UNICOM_PLUGIN_SID = "969701038";

    private List<Plugin> installedPluginList;
    private Operator operator;

    /**
     * The asynchronous subscribers read this to know which item they answer. A second check
     * started before the first callback returns makes that callback resolve the newer item
     * instead.
     */
    private int currentCheckItemId;

    public PluginExamPresenter(IBaseView mContext, OnItemExamCallback onExamCallback) {
        super(mContext, onExamCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.installedPluginList = null;
        this.operator = null;
    }

    @Override
    public void check(ExamItem item) {
        currentCheckItemId = item.getItemId();
        // The SSH item fetches a fresh plugin list on every check, while the other three items
        // reuse the cached list when one exists.
        switch (item.getItemId()) {
            case IExamAction.ITEM_PLUGIN_REBOOT:
            case IExamAction.ITEM_PLUGIN_UNICON:
            case IExamAction.ITEM_PLUGIN_TELECOM:
                checkPlugin();
                break;
            case IExamAction.ITEM_PLUGIN_SSH:
                getInstalledPlugin();
                break;
        }
    }

    @Override
    public void optimize(ExamItem item) {
        if (null == getView()) {
            return;
        }

        switch (item.getItemId()) {
            case IExamAction.ITEM_PLUGIN_REBOOT: {
                // getInstallPlugin returns null when the list was never loaded or lacks this sid,
                // and then no page is opened.
                Plugin tmpreboot = getInstallPlugin(REBOOT_PLUGIN_SID);
                if (null != tmpreboot) {
                    WebLoader.loadInstallPlugin(getView().getActivityContext(),
                            tmpreboot.getRedirectUrl(), tmpreboot.getSid(),
                            RouterManager.getCurrentRouterId(), tmpreboot.isCanUninstall());
                }

            }
            break;
            case IExamAction.ITEM_PLUGIN_SSH: {
                Plugin tmpssh = getInstallPlugin(SSH_PLUGIN_SID);
                if (null != tmpssh) {
                    WebLoader.loadInstallPlugin(getView().getActivityContext(),
                            tmpssh.getRedirectUrl(), tmpssh.getSid(),
                            RouterManager.getCurrentRouterId(), tmpssh.isCanUninstall());
                }

            }
            break;
            case IExamAction.ITEM_PLUGIN_UNICON: {
                // operator is set only after a unicom or telecom check has fetched it, so
                // optimizing before such a check opens nothing.
                if (operator != null) {
                    WebLoader.loadUnicomSpeedUp(getView().getActivityContext(), operator.getSpeedupUrl());
                }
            }
            break;
            case IExamAction.ITEM_PLUGIN_TELECOM: {
                if (operator != null) {
                    WebLoader.loadTelecomSpeedUp(getView().getActivityContext(), operator.getSpeedupUrl());
                }
            }
            break;
        }

        // Reached for every item, including when nothing was opened because no plugin or operator
        // was found.
        optimzieFinish(item.getItemId());
    }

    @Override
    public void initTmpVariables() {
        installedPluginList = null;
    }

    /**
     * Runs only once installedPluginList is set, either by checkPlugin or by
     * InstalledPluginSubscriber. A plugin that is not installed resolves the item at once with
     * checkFinish(true).
     */
    private void checkPluginInstalled() {
        switch (currentCheckItemId) {
            case IExamAction.ITEM_PLUGIN_REBOOT: {
                if (isInstallPlugin(REBOOT_PLUGIN_SID)) {
                    // The status query is made by plugin name, not sid, so the sid and name
                    // constants for each item must match.
                    getPluginStatus(SSH_PLUGIN_NAME_REBOOT);
                } else {
                    checkFinish(true);
                }
            }
            break;
            case IExamAction.ITEM_PLUGIN_SSH: {
                if (isInstallPlugin(SSH_PLUGIN_SID)) {
                    getPluginStatus(SSH_PLUGIN_NAME_SSH);
                } else {
                    checkFinish(true);
                }
            }
            break;
            case IExamAction.ITEM_PLUGIN_UNICON: {
                if (isInstallPlugin(UNICOM_PLUGIN_SID)) {//已经安装
                    checkFinish(true);
                } else {
                    // An operator cached from an earlier unicom or telecom check is reused.
                    // Otherwise getOperatorInfo fetches it, and OpratorStatusSubscriber then
                    // continues with checkSurpporSpeedUp.
                    if (operator != null) {
                        checkSurpporSpeedUp();
                    } else
                        getOperatorInfo();
                }
            }
            break;
            case IExamAction.ITEM_PLUGIN_TELECOM: {
                if (isInstallPlugin(TELECOM_PLUGIN_SID)) {
                    checkFinish(true);
                } else {
                    if (operator != null) {
                        checkSurpporSpeedUp();
                    } else
                        getOperatorInfo();
                }
            }
            break;
        }
    }

    private void getPluginStatus(String pluginName) {
        UseCaseManager.getClientApiUseCaseV1().checkPluinStatus(RouterManager.getCurrentRouterId(), pluginName,
                null, new PluingStatusSubscriber());
    }

    private void checkSurpporSpeedUp() {
        // checkFinish(false) is sent only when the operator matches this item's carrier and can
        // speed up. A null operator or a false check sends true. Any other item id sends nothing.
        if (IExamAction.ITEM_PLUGIN_UNICON == currentCheckItemId) {
            if (operator != null && operator.isUnicomAndCanSpeedUp()) {
                checkFinish(false);
            } else
                checkFinish(true);
        } else if (IExamAction.ITEM_PLUGIN_TELECOM == currentCheckItemId) {
            if (operator != null && operator.isTelecomAndCanSpeedUp()) {
                checkFinish(false);
            } else
                checkFinish(true);
        }
    }

    private void getOperatorInfo() {
        final String rid = RouterManager.getCurrentRouterId();
        // The router id is read once and passed both to the request and to the mapper, so both use
        // the same router.
        UseCaseManager.getAppUseCaseV1().getNetPresenter(
                UserManager.getCurrentUserToken(),
                rid,
                new NpInfoMapper(rid),
                new OpratorStatusSubscriber());
    }

    private void checkPlugin() {
        // A null list means it was never loaded or was cleared by initTmpVariables or onDestroy,
        // so it is fetched again.
        if (null != installedPluginList) {
            checkPluginInstalled();
        } else {
            getInstalledPlugin();
        }
    }


    private void getInstalledPlugin() {
        UseCaseManager.getOpenapiUseCaseV1().getInstalledPluginList(
                UserManager.getCurrentUserToken(),
                RouterManager.getCurrentRouterId(),
                new InstalledPluginMapper(),
                new InstalledPluginSubscriber());
    }

    /**
     * @param pluginId
     * @return true，已安装，false，未安装
     */
    private boolean isInstallPlugin(String pluginId) {
        // A null list counts as not installed. Matching is exact string equality on the plugin
        // sid.
        if (null != installedPluginList) {
            for (int i = 0; i < installedPluginList.size(); i++) {
                if (installedPluginList.get(i).getSid().equals(pluginId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Plugin getInstallPlugin(String pluginId) {
        // Returns the first plugin whose sid equals pluginId, or null when the list is null or has
        // no match.
        if (null != installedPluginList) {
            for (int i = 0; i < installedPluginList.size(); i++) {
                if (installedPluginList.get(i).getSid().equals(pluginId)) {
                    return installedPluginList.get(i);
                }
            }
        }
        return null;
    }

    private class InstalledPluginSubscriber extends ExamBaseSubscriber<List<Plugin>> {
        @Override
        public void onNext(List<Plugin> plugins) {
            // A null list is ignored, so no checkFinish is issued from here. Otherwise the list is
            // cached before the per-item branch reads it.
            if (plugins != null) {
                installedPluginList = plugins;
                checkPluginInstalled();
            }
        }
    }

    public class PluingStatusSubscriber extends ExamBaseSubscriber<JSONObject> {
        @Override
        public void onNext(JSONObject model) {
            // status stays null when app_data, status_obj or status is absent. It then counts as
            // not running and gives checkFinish(true), the same as a non-running plugin.
            String status = null;
            if (null != model) {
                JSONObject appData = model.optJSONObject("app_data");
                if (null != appData) {
                    JSONObject statusObject = appData.optJSONObject("status_obj");
                    if (null != statusObject) {
                        status = statusObject.optString("status");
                    }
                }

                if ("running".equals(status)) {
                    checkFinish(false);
                } else {
                    checkFinish(true);
                }
            } else {
                // Only a null response is treated as an API error. A response with missing nested
                // fields is still resolved through checkFinish.
                apiError();
            }
        }
    }


    public class OpratorStatusSubscriber extends ExamBaseSubscriber<Operator> {
        @Override
        public void onNext(Operator model) {
            // The fetched operator is cached for later items and for optimize. A null model is
            // dropped without a checkFinish call.
            if (model != null) {
                operator = model;
                checkSurpporSpeedUp();
            }
        }
    }
}
