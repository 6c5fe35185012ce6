package com.cynoto.app.compat;

import android.app.Activity;

import com.cynoto.gee.app.service.UpgradeAppService;
import com.cynoto.model.AppConfig;

/**
 * 应用升级：the new version is downloaded and installed by the main version's upgrade service,
 * with its progress in a notification.
 */
public class UpdateHelper {

    public static void startUpdate(Activity activity) {
        UpgradeAppService.Builder.create(AppConfig.getInstance().getDownloadUrl()).setShowNotify(true).build(activity);
    }
}
