/*
 * Maps a backup-status response to a BackupInfo tagged with the router id given at construction.
 */
package com.cynoto.domain.mapper.clientapi;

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
		// A null response returns the BackupInfo unfilled, without even the rid; a missing
		// "app_data" still sets the rid, with no backup and an empty time.
		if (response != null) {
			JSONObject dataObject = response.optJSONObject("app_data");
			if (dataObject == null) dataObject = new JSONObject();
			// Only the value 1 counts as having a backup.
			boolean hasBackup = dataObject.optInt("has_backup",0) == 1;
			String backupTime = dataObject.optString("backup_time","");
			backupInfo.setRid(rid);
			backupInfo.setBackupTime(backupTime);
			backupInfo.setHasBackup(hasBackup);
		}
		return backupInfo;
	}

}
