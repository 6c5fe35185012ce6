/*
 * Single callback that refreshes a screen from a BackupInfo.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.router.BackupInfo;
import com.cynoto.mvp.view.IBaseView;

public interface BackupRouerInfoView extends IBaseView {
	
	public void updateView(BackupInfo backupInfo);
}
