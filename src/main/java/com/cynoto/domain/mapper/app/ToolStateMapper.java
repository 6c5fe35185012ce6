/*
 * Turns a tool-state JSON response into a SystemToolState for the router id given at construction.
 * If the response or its "data" object is missing, the result is null. Otherwise the state is
 * built and filled from up to three optional sections: upgrade version, weekly report and protect.
 * The upgrade section also becomes a GeeRomInfo that is saved through ClientDataManager, so
 * mapping has that side effect as well as its return value.
 */
package com.cynoto.domain.mapper.app;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.tools.SystemToolState;
import com.cynoto.domain.model.tools.WeeklyReport;

import org.json.JSONObject;

public class ToolStateMapper implements ApiMapper<SystemToolState> {

    private String rid;

    public ToolStateMapper(String rid) {
        this.rid = rid;
    }

    @Override
    public SystemToolState transform(JSONObject response) {
        SystemToolState systemToolState = null;
        if (response != null) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                // Once a data object is present the state is always non-null, even when all three
                // sections are missing, so callers must check each section and not just the
                // result.
                systemToolState = new SystemToolState(rid);
                JSONObject romData = data.optJSONObject("upgrade_version");//系统更新
                JSONObject weekly = data.optJSONObject("weekly");//周报
                JSONObject protectData = data.optJSONObject("protect");//体验金管家
                if(romData != null) {
                    GeeRomInfo romInfo = new GeeRomInfo();
                    romInfo.setRid(rid);
                    romInfo.setSize(romData.optInt("size",0));
                    // Only the value 1 counts as true here; a missing field or any other number
                    // reads as no upgrade.
                    romInfo.setNeedUpgrade(romData.optInt("need_upgrade",0) == 1); //服务器返回1有更新，0代表没更新
                    romInfo.setForceUpgrade(romData.optInt("force_upgrade",0) == 1);//这里1代表强制更新，0非强制更新
                    romInfo.setChangeLog(romData.optString("changelog", ""));
                    romInfo.setVersion(romData.optString("version", ""));
                    systemToolState.setRomInfo(romInfo);

                    // The ROM info is saved every time a response carries this section, before the
                    // state is returned.
                    ClientDataManager.saveRomInfo(romInfo);
                }
                if(weekly != null){
                    JSONObject weeklyData = weekly.optJSONObject("data");
                    if(weeklyData != null){
                        WeeklyReport report = new WeeklyReport();
                        // Only flag 1 marks a report. The url, desc, read state, mid and score are
                        // read only in that case, so a report with flag 0 keeps the defaults of
                        // WeeklyReport.
                        boolean isHasReport =(weeklyData.optInt("flag", 0) == 1);
                        report.setRid(rid);
                        report.setHasReport(isHasReport);
                        if(isHasReport) {
                            report.setUrl(weeklyData.optString("url", "")).setDesc(weeklyData.optString("desc", ""))
                                    .setIsRead(weeklyData.optInt("is_read",0) == 1)
                                    .setMid(weeklyData.optString("mid",""));
                            int sinalScores = weeklyData.optInt("router_ava_signal", 0);//信号评分
                            report.setScores(sinalScores);

                        }
                        systemToolState.setWeeklyReport(report);
                    }
                }

                if(protectData != null) {
                    // Without a fallback, optBoolean gives false when the key is missing.
                    boolean newMessage = protectData.optBoolean("has_new_message");
                    systemToolState.setProtectNewMessage(newMessage);
                }

            }

        }
        return systemToolState;
    }
}
