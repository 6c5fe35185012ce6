package com.cynoto.login;

import com.cynoto.presenter.navigation.Navigator;

/**
 * The navigator under the name the VPN router list uses for login.
 */
public class LoginLauncher extends Navigator {
}
