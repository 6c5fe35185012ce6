/*
 * Turns a WeeklyReport into a string and back through TransformTool, in file "message" with the
 * WEEK term and one key per fileNmae argument.
 */
package com.cynoto.domain.model.cachetrans.message;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.tools.WeeklyReport;

import java.lang.reflect.Type;

/**
 * 周报缓存
 */
public class WeeklyReportCacheTrans implements CacheTransform<WeeklyReport> {
    @Override
    public String getFileName() {
        // Shares the "message" file name with the two message transforms, but uses the
        // "weekly_report_" prefix instead of their "message_" prefixes.
        return "message";
    }

    @Override
    public String getKey(String fileNmae) {
        // The argument is appended as is: "w1" gives "weekly_report_w1" and null gives
        // "weekly_report_null".
        return "weekly_report_" + fileNmae;
    }

    @Override
    public String buildValue(WeeklyReport type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public WeeklyReport transCache(String cache) {
        Type type = new TypeToken<WeeklyReport>() {
        }.getType();
        return TransformTool.transformStringToModel(type, cache);
    }

    @Override
    public long cacheValidityTerm() {
        return WEEK;
    }
}
