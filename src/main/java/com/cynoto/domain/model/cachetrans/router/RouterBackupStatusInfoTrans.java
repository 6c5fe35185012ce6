/*
 * Keeps a router's BackupInfo as a string in the "routerinfo" file, keyed by "router_backup_info_"
 * plus the router mac, for two days. buildValue writes it through TransformTool, and transCache
 * parses it back with a TypeToken for BackupInfo.
 */
package com.cynoto.domain.model.cachetrans.router;

import com.google.gson.reflect.TypeToken;
import com.cynoto.domain.cache.CacheTransform;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.model.router.BackupInfo;

import java.lang.reflect.Type;

public class RouterBackupStatusInfoTrans implements CacheTransform<BackupInfo> {

    @Override
    public String getFileName() {
        return "routerinfo";
    }

    @Override
    public String getKey(String routerMac) {
        return "router_backup_info_" + routerMac;
    }

    @Override
    public String buildValue(BackupInfo type) {
        return TransformTool.transformModelToString(type);
    }

    @Override
    public BackupInfo transCache(String value) {
        Type type = new TypeToken<BackupInfo>() {
        }.getType();
        return TransformTool.transformStringToModel(type, value);
    }

    @Override
    public long cacheValidityTerm() {
        // The int part 2 × 24 × 60 × 60 gives 172,800 seconds. The final multiplication by 1000L
        // is done in long, giving 172,800,000 ms.
        return 2 * 24 * 60 * 60 * 1000L; // 2 days
    }

}
