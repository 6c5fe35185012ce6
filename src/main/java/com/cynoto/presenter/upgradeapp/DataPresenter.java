package com.cynoto.presenter.upgradeapp;

import android.text.TextUtils;

import com.cynoto.common.PathUtil;
import com.cynoto.model.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 用户数据的 SD 卡备份：after a login the account and nickname are kept on the external storage,
 * so that they outlast a reinstall; a logout deletes them.
 */
public class DataPresenter {

    static File getBackupFile() {
        return new File(PathUtil.getAppDir(), "user.properties");
    }

    public static void backupUserInfo2Sdcard() {
        Properties user = new Properties();
        put(user, "account", UserSession.getInstance().getAccount());
        put(user, "nickname", UserSession.getInstance().getNickname());
        try {
            FileOutputStream out = new FileOutputStream(getBackupFile());
            try {
                user.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void put(Properties p, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            p.setProperty(key, value);
        }
    }

    public static void deleteSdcardData() {
        getBackupFile().delete();
    }
}
