package com.cynoto.gee.plugins;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.adapter.TabToolSystemAdapter;
import com.cynoto.gee.mvp.view.web.AppBridgeFunction;
import com.cynoto.gee.mvp.view.web.CommonWebViewActivity;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.testing.App;

import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * What part 12's tests do on the screens: a finger's tap, and the web screen (no page loads and no
 * JavaScript runs here, so a test plays the page: it calls the bridge the app put on the WebView
 * and reads the JavaScript the app sends back).
 */
class Web {

    /** A finger's tap (the main screen's tabs react to touches, not clicks). */
    static void tap(App app, View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        app.run(500);
    }

    /** Taps the row of a list that shows this text. */
    static void tapRow(App app, String text) {
        View row = app.waitForText(text);
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        AbsListView list = (AbsListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        app.idle();
    }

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
        tap(app, app.view(R.id.tab_main_tool));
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
        App app = App.loginToMain();
        app.waitForText("Conn device 设备");
        tap(app, app.view(R.id.tab_main_plugin));
        return app;
    }

    /** The page the web screen on top was asked to open. */
    static WebData page(App app) {
        app.waitFor(CommonWebViewActivity.class);
        return ReflectionHelpers.getField(app.top(), "webData");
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
