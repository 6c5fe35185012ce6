/*
 * Builds a BackupInfo from the response's app_data object and stamps it with the rid given to the
 * constructor.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.BackupInfo;

import org.json.JSONObject;

public class BackupInfoMapper implements ApiMapper<BackupInfo> {
    private String rid;

    public BackupInfoMapper(String rid) {
        this.rid = rid;
    }

    @Override
    public BackupInfo transform(JSONObject response) {
        BackupInfo backupInfo = new BackupInfo();
        if (response != null) {
            JSONObject appData = response.optJSONObject("app_data");
            // A null response or a missing app_data returns an empty BackupInfo with no rid.
            // Otherwise, missing keys default to an empty backup time and false.
            if (appData == null) return backupInfo;
            boolean hasBackuped = appData.optBoolean("has_backup", false);
            backupInfo.setRid(rid);
            backupInfo.setBackupTime(appData.optString("backup_time", ""));
            backupInfo.setHasBackup(hasBackuped);
        }
        return backupInfo;
    }
}
