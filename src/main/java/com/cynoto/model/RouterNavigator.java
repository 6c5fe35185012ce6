package com.cynoto.model;

import android.app.Activity;
import android.content.Context;

import com.cynoto.presenter.navigation.Navigator;

/**
 * The login screen's name for the page navigation: the privacy policy and the store as Navigator
 * opens them, the router's local admin page and the page that binds the router to the user.
 */
public class RouterNavigator extends Navigator {

    public static void openRouterBackstage(Context context) {
        openBackstage(context);
    }

    /**
     * The bind page; the caller hears the outcome in onActivityResult under requestCode.
     */
    public static void openBindAuthority(Activity activity, int requestCode) {
        openBindPage(activity, requestCode);
    }
}
