package com.cynoto.gee.plugins;

import com.cynoto.R;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.user.UserCenterActivity;
import com.cynoto.gee.mvp.view.web.CommonWebViewActivity;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static com.cynoto.gee.plugins.Web.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web screen's bridge (window.AppBridge): the calls a page makes reach the app, and the app
 * answers through the page's callback. The test plays the page (no page runs here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WebBridgeTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * Ends on the web screen of the Net Booster plugin; app.webPage() reads that screen's page
     * data.
     */
    private void openPluginPage() {
        app = openPluginsTab();
        app.pick("Net Booster");
        app.webPage();
    }

    @Test
    public void userVersionTipsRouterCallAndCloseReachTheApp() {
        openPluginPage();
        // The argument names the page's callback, and the answer arrives as
        // javascript:onUser({...}) carrying uid 100001 and the live user token.
        bridge(app).getCurrentUserInfo("{\"callback\":\"onUser\"}");
        String js = waitForJs(app, "javascript:onUser(");
        assertTrue(js, js.contains("\"uid\":\"100001\"") && js.contains("\"token\":\"" + UserManager.getCurrentUserToken() + "\""));
        bridge(app).getAppReleaseVersion("{\"callback\":\"onVersion\"}");
        assertTrue(waitForJs(app, "javascript:onVersion(").contains("\"version\":\"1\""));

        // showTips posts its work to the main thread, so idle() runs it before the toast is read.
        bridge(app).showTips("{\"code\":\"1\",\"msg\":\"Try later\"}");
        app.idle();
        assertEquals("Try later", app.lastToast());

        // a router call for a device the router does not have: the page hears the router's error
        bridge(app).callDefaultRouterIotOpenApi("{\"api_url\":\"https://client.openapi.vendor.example/v1/call\","
                + "\"api_method\":\"apps.uhome.callapi\",\"callback\":\"onState\","
                + "\"request_params\":{\"operation\":\"get\",\"device_id\":\"9\"}}");
        // The router does not know device_id 9, so the page gets code 300 and the router's "no
        // such device" text instead of a state.
        js = waitForJs(app, "javascript:onState(");
        assertTrue(js, js.contains("\"code\":\"300\"") && js.contains("no such device"));

        bridge(app).closeWebView();
        app.waitFor(MainActivity.class);
    }

    @Test
    public void anOpenApiLinkWithoutParamsReachesTheRouter() {
        openPluginPage();
        // true means the app took the link and the WebView loads nothing; userinfo=7 comes back as
        // the callback's first argument, which gives the prefix javascript:onDns(7,.
        assertTrue(navigate(app, "hwf://callOpenAPI?method=wan.get_dns&callback=onDns&userinfo=7"));
        assertTrue(waitForJs(app, "javascript:onDns(7,").contains("active_override_dns"));
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheAccountList() {
        openPluginPage();
        ClientDataManager.savePppoeAccounts(Collections.singletonList(
                new PppoeAccount().setAccountName("pppoe-77").setAccountPassword("pass-77").setRouterName("Home")));
        // The test waits until a synchronous load returns the saved list, so the request below
        // finds the account.
        app.waitFor("the stored account", new App.Condition() {
            @Override
            public boolean holds() {
                return ClientDataManager.syncLoadPppoeAccounts() != null;
            }
        });
        // the plugin page is the page shown
        shadowOf(webView(app)).pushEntryToHistory(app.webPage().getUrl());
        assertTrue(navigate(app, "hwf://getPPPoEList?callBackFun=onList"));
        // The app answers on the page itself by loading javascript:onList(...) with the stored
        // account name.
        assertTrue(lastLoaded(app), lastLoaded(app).startsWith("javascript:onList(") && lastLoaded(app).contains("pppoe-77"));

        // the plugin page sends the user to another site's page for an app
        assertTrue(navigate(app, "hwf://openApp?package_name=com.example.shop&store_url=https%3A%2F%2Fapps.example%2Fshop"));
        app.waitFor("the shop page", new App.Condition() {
            @Override
            public boolean holds() {
                return "https://apps.example/shop".equals(lastLoaded(app));
            }
        });
        // The link is still taken (true), but while another site's page is shown no answer is
        // loaded, so the last load stays the shop page.
        assertTrue(navigate(app, "hwf://getPPPoEList?callBackFun=onList"));
        assertEquals("https://apps.example/shop", lastLoaded(app));
    }

    @Test
    public void shareAndPayAnswerNotSharedAndUnpaid() {
        openPluginPage();
        bridge(app).share("{\"share_title\":\"Net Booster\",\"share_content\":\"Faster games\","
                + "\"share_url\":\"http://app.vendor.example/plugin/101\",\"share_image_url\":\"http://static.example/plugin/101.png\","
                + "\"platform\":[\"WechatSession\"],\"callback\":\"onShare\"}");
        // Share ends in the callback with code 2952700010, which this test treats as not shared.
        assertTrue(waitForJs(app, "javascript:onShare(").contains("\"code\":\"2952700010\""));

        bridge(app).startAlipay("{\"payInfo\":\"out_trade_no=7&total_fee=6.00\",\"callback\":\"onPay\"}");
        // The Alipay call answers resultStatus 4000; run(600) then gives the failure toast time to
        // show.
        assertTrue(waitForJs(app, "javascript:onPay(").contains("\"resultStatus\":\"4000\""));
        app.run(600);
        assertEquals("订单支付失败", app.lastToast());

        assertTrue(navigate(app, "hwf://wxpayOrder?appid=wx1&prepayid=7"));
        // WeChat pay is answered on the fixed wxpayCallback with resultStatus -1, and a toast is
        // shown as well.
        assertTrue(lastLoaded(app).startsWith("javascript:wxpayCallback({\"resultStatus\":-1"));
        assertEquals("Not support wx pay tip", app.lastToast());
    }

    @Test
    public void aStorePageDecidesWhatTheBackKeyDoes() {
        app = App.loginToMain();
        app.click(R.id.rl_user_avatar_layout);
        app.waitFor(UserCenterActivity.class);
        app.click(R.id.icv_my_order);
        // My order opens a web screen whose page is the store.
        assertTrue(app.webPage().isGeeStore());

        bridge(app).openWebView("{\"url\":\"https://store.vendor.example/goods/8\",\"params\":{\"sku\":\"8\"}}");
        app.waitFor("the goods page", new App.Condition() {
            @Override
            public boolean holds() {
                // openWebView stacks a new web screen, which makes the fourth activity.
                return app.activities().size() == 4;
            }
        });
        WebData goods = app.webPage();
        assertEquals("https://store.vendor.example/goods/8", goods.getUrl());
        // The post data starts with the user token and then appends each entry of params, here
        // sku=8.
        assertEquals("token=" + UserManager.getCurrentUserToken() + "&sku=8", goods.getPostData());

        // the back key asks the page whether it goes back itself
        app.back();
        // Back does not close the page at once: the app asks the page, with request code 4,
        // whether wapStoreJump exists.
        assertEquals("javascript:window.AppBridge.checkJsExist(typeof(wapStoreJump),4);", lastLoaded(app));
        // Answering "function" runs wapStoreJump() and keeps the screen, so there are still 4
        // activities.
        bridge(app).checkJsExist("function", 4);
        app.idle();
        assertEquals("javascript:wapStoreJump();", lastLoaded(app));
        assertEquals(4, app.activities().size());
        app.back();
        // Answering "undefined" closes the goods page, leaving the store's web screen on top with
        // 3 activities.
        bridge(app).checkJsExist("undefined", 4);
        app.idle();
        assertEquals(3, app.activities().size());
        assertTrue(app.isTop(CommonWebViewActivity.class));
    }
}
