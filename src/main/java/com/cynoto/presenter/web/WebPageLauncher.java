package com.cynoto.presenter.web;

import android.app.Activity;

import com.cynoto.model.web.WebParcel;
import com.cynoto.presenter.navigation.Navigator;

/**
 * Opens a web page of the app (an ad, a promotion) for a result.
 */
public class WebPageLauncher {

    public static void startForResult(Activity activity, int requestCode, WebParcel parcel) {
        Navigator.openWeb(activity, parcel, requestCode);
    }
}
