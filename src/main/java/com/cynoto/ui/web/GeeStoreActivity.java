/*
 * A BaseWebViewActivity subclass that supplies only the layout resource hook.
 */
package com.cynoto.ui.web;

public class GeeStoreActivity extends BaseWebViewActivity {

    @Override
    protected int loadViewLayout() {
        return 0;
    }
}
