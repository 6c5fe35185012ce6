package com.cynoto.presenter.iot;

import android.content.Context;
import android.content.Intent;

import com.cms.iermu.Settings;
import com.cms.iermu.baidu.LoginActivity;
import com.cynoto.Gl;
import com.cynoto.model.device.SmartDevice;

/**
 * 摄像机云的授权：the access token of the camera cloud is the one that the webcam setup stores
 * when its login succeeds (com.cms.iermu.Settings, in the "SharedPrefs" preferences); authorizing
 * opens that login.
 */
public class AccessTokenManager {

    /** The stored token, or "" when the user has not authorized the camera cloud. */
    public static String getAccessToken() {
        return Settings.createFromSharedPreferences(
                Gl.getContext().getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE)).getAccessToken();
    }

    /**
     * Opens the camera cloud's login. With a device, the webcam setup then goes on to add a
     * device of its type; without one, it stores the token and closes.
     */
    public static void startAuthorize(Context context, SmartDevice device) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (device != null) {
            intent.putExtra("add_new_dev", device.getType());
        }
        context.startActivity(intent);
    }
}
