package com.cynoto.flow;

import com.cynoto.presenter.navigation.Navigator;

/**
 * The navigator under the name the configuration page uses for the main page.
 */
public class AppFlow extends Navigator {
}
