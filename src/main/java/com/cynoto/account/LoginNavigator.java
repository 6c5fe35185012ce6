package com.cynoto.account;

import com.cynoto.presenter.navigation.Navigator;

/**
 * The navigator under the name the preview pages use for login.
 */
public class LoginNavigator extends Navigator {
}
