/*
 * Holds two shared lists of RouterTool objects, the full set and the selected subset, in one
 * eagerly created singleton. It rewrites the icon and name strings of the WiFi and LED toggle
 * tools to match their current on or off state. Callers load the lists through the setters.
 * refreshSeletedDatasByMarkIds can then rebuild the selection by looking up mark ids in the full
 * list, so after a rebuild both lists share the same RouterTool objects. The refresh and rebuild
 * methods are synchronized on the instance; the getters and setters are not.
 */
package com.cynoto.gee.mvp.model.managers;

import android.text.TextUtils;

import com.cynoto.domain.model.RouterTool;
import com.cynoto.gee.util.RouterToolType;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷工具管理类
 * - 全部工具、已选工具 两个数据集
 * - 根据WiFi信息和LED信息刷新开关状态（图标与名称）
 */
@Deprecated
public class QuickToolsManager {

    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private static QuickToolsManager instance = new QuickToolsManager();

    /**
     * Full tool set; it stays null until setAllQuickTools is called, and every method here checks
     * for that.
     */
    private List<RouterTool> allQuickTools;
    /**
     * Selected tools; null until it is set or until refreshSeletedDatasByMarkIds creates an empty
     * list.
     */
    private List<RouterTool> selectedTools;

    private QuickToolsManager() {}

    public static QuickToolsManager getInstance() {
        return instance;
    }

    public List<RouterTool> getAllQuickTools() {
        return allQuickTools;
    }

    /**
     * Stores the caller's list by reference, so later refresh calls change the same RouterTool
     * objects the caller holds.
     */
    public void setAllQuickTools(List<RouterTool> allQuickTools) {
        this.allQuickTools = allQuickTools;
    }

    public List<RouterTool> getSelectedTools() {
        return selectedTools;
    }

    public void setSelectedTools(List<RouterTool> selectedTools) {
        this.selectedTools = selectedTools;
    }

    /**
     * The icon and name describe the action the tool offers next: with WiFi on, the tool gets the
     * close icon and close label, and with WiFi off it gets the open ones. Both lists are updated
     * because a list passed to setSelectedTools may hold objects that are not in the full list.
     * When the selection was built from the full list, the second block just sets the same object
     * again.
     */
    public synchronized void refreshWiFiStatus(boolean isWiFiOpened) {
        if (allQuickTools != null) {
            RouterTool allWiFiTool = getToolFromTotalDatas(RouterToolType.OPEN_CLOSE_WIFI.getMarkId());
            if (allWiFiTool != null) {
                if (isWiFiOpened) {
                    allWiFiTool.setIcon("ic_system_tools_quicktool_wifi_close");
                    allWiFiTool.setName("sys_quicktool_close_wifi");
                } else {
                    allWiFiTool.setIcon("ic_system_tools_quicktool_wifi_open");
                    allWiFiTool.setName("sys_quicktool_open_wifi");
                }
            }
        }

        if (selectedTools != null) {
            RouterTool selectedWiFiTool = getToolFromSelected(RouterToolType.OPEN_CLOSE_WIFI.getMarkId());
            if (selectedWiFiTool != null) {
                if (isWiFiOpened) {
                    selectedWiFiTool.setIcon("ic_system_tools_quicktool_wifi_close");
                    selectedWiFiTool.setName("sys_quicktool_close_wifi");
                } else {
                    selectedWiFiTool.setIcon("ic_system_tools_quicktool_wifi_open");
                    selectedWiFiTool.setName("sys_quicktool_open_wifi");
                }
            }
        }
    }

    /**
     * Linear search that returns the first selected tool whose mark id equals markId. It returns
     * null for an empty or null id, a null list or no match.
     */
    private RouterTool getToolFromSelected(String markId) {
        if (TextUtils.isEmpty(markId))  return null;

        if (selectedTools != null) {
            // 已选工具集
            for (RouterTool tool : selectedTools) {
                if (markId.equals(tool.getMarkId()))
                    return tool;
            }
        }
        return null;
    }

    /**
     * Same first-match search over the full tool set; refreshSeletedDatasByMarkIds relies on it to
     * map ids back to the shared objects.
     */
    private RouterTool getToolFromTotalDatas(String markId) {
        if (TextUtils.isEmpty(markId))  return null;

        if (allQuickTools != null) {
            // 全部工具集
            for (RouterTool tool : allQuickTools) {
                if (markId.equals(tool.getMarkId()))
                    return tool;
            }
        }
        return null;
    }

    /**
     * Works like refreshWiFiStatus for the LED toggle: LED on gives the close icon and name, LED
     * off gives the open ones, in both lists.
     */
    public synchronized void refreshLEDStatus(boolean isLEDOpened) {
        if (allQuickTools != null) {
            RouterTool allWiFiTool = getToolFromTotalDatas(RouterToolType.OPEN_CLOSE_LED.getMarkId());
            if (allWiFiTool != null) {
                if (isLEDOpened) {
                    allWiFiTool.setIcon("ic_system_tools_quicktool_led_close");
                    allWiFiTool.setName("sys_quicktool_close_led");
                } else {
                    allWiFiTool.setIcon("ic_system_tools_quicktool_led_open");
                    allWiFiTool.setName("sys_quicktool_open_led");
                }
            }
        }

        if (selectedTools != null) {
            RouterTool selectedWiFiTool = getToolFromSelected(RouterToolType.OPEN_CLOSE_LED.getMarkId());
            if (selectedWiFiTool != null) {
                if (isLEDOpened) {
                    selectedWiFiTool.setIcon("ic_system_tools_quicktool_led_close");
                    selectedWiFiTool.setName("sys_quicktool_close_led");
                } else {
                    selectedWiFiTool.setIcon("ic_system_tools_quicktool_led_open");
                    selectedWiFiTool.setName("sys_quicktool_open_led");
                }
            }
        }
    }

    /**
     * 根据给定的markId列表，从全部工具集中读取选中的工具集；
     */
    public synchronized void refreshSeletedDatasByMarkIds(List<String> selectedMarkIds) {
        // A null or empty id list returns early and leaves the current selection untouched instead
        // of clearing it.
        if (selectedMarkIds == null || selectedMarkIds.size() <= 0)  return;
        if (selectedTools == null) {
            selectedTools = new ArrayList<>();
        }
        // The list is cleared in place, so a list handed in through setSelectedTools is also
        // emptied for anyone else holding it.
        if (selectedTools.size() > 0)
            selectedTools.clear();
        // The result follows the order of selectedMarkIds. Ids with no match in the full set are
        // skipped, and a repeated id adds the same tool twice. For example, ids [A, X, A] with
        // only A known give [A, A]. If allQuickTools is null, every lookup fails and the selection
        // ends up empty.
        for (String markId : selectedMarkIds) {
            RouterTool selected = getToolFromTotalDatas(markId);
            if (selected != null) {
                selectedTools.add(selected);
            }
        }
    }

}
