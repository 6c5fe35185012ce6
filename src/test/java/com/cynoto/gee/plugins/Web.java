package com.cynoto.gee.plugins;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.adapter.TabToolSystemAdapter;
import com.cynoto.gee.mvp.view.web.AppBridgeFunction;
import com.cynoto.gee.mvp.view.web.CommonWebViewActivity;
import com.cynoto.testing.App;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the plugin tabs' tests do on the screens: the tabs, and the web screen (no page loads and no
 * JavaScript runs here, so a test plays the page: it calls the bridge the app put on the WebView
 * and reads the JavaScript the app sends back).
 */
class Web {

    /**
     * Taps a tab of the plugins tab and lets its pager scroll to the page (no frames are drawn
     * here, so the test draws them: a pager scrolls as it is drawn).
     */
    static void showTab(final App app, String title) {
        app.click(title);
        final ViewPager pager = (ViewPager) app.view(R.id.vp_tab_plugin_view_pager);
        app.waitFor("the pager on its page", new App.Condition() {
            @Override
            public boolean holds() {
                pager.computeScroll();
                return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
            }
        });
    }

    /** On the main screen: opens the tools tab and the tool of this mark id in its grid. */
    static void openTool(final App app, String markId) {
        app.tap(R.id.tab_main_tool).run(500);
        final RecyclerView grid = (RecyclerView) app.view(R.id.rv_tool_system_list_view);
        final TabToolSystemAdapter tools = (TabToolSystemAdapter) grid.getAdapter();
        int index = 0;
        while (!markId.equals(tools.getItem(index).getMarkId())) {
            index++;
        }
        final int position = index;
        grid.scrollToPosition(position);
        app.waitFor("the tool in the grid", new App.Condition() {
            @Override
            public boolean holds() {
                return grid.findViewHolderForAdapterPosition(position) != null;
            }
        });
        app.click(grid.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Logs in and opens the plugins tab. */
    static App openPluginsTab() {
        App app = App.loginToDevices();
        app.tap(R.id.tab_main_plugin).run(500);
        return app;
    }

    static WebView webView(App app) {
        return (WebView) app.waitFor(CommonWebViewActivity.class).findViewById(R.id.wv_web_view);
    }

    /** The object the app registered on the web screen's WebView as window.AppBridge. */
    static AppBridgeFunction bridge(App app) {
        return (AppBridgeFunction) shadowOf(webView(app)).getJavascriptInterface(AppBridgeFunction.JS_NAME);
    }

    /** The last URL or javascript: the web screen loaded. */
    static String lastLoaded(App app) {
        return shadowOf(webView(app)).getLastLoadedUrl();
    }

    /** Waits until the web screen has run JavaScript that starts with this text, and returns it. */
    static String waitForJs(final App app, final String start) {
        app.waitFor("javascript " + start, new App.Condition() {
            @Override
            public boolean holds() {
                String js = lastLoaded(app);
                return js != null && js.startsWith(start);
            }
        });
        return lastLoaded(app);
    }

    /** The page navigates to this URL (a link or the page's script), as the WebView would ask the app. */
    static boolean navigate(App app, String url) {
        WebView view = webView(app);
        boolean handled = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        app.idle();
        return handled;
    }
}
