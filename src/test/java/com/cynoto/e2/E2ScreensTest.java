/*
 * Opens one screen of each feature area by its Navigator call or intent after setUp has logged in.
 * Each test seeds or later inspects the test server's state and waits for the screen to show or
 * send the expected value. setUp clears the static signing parameters kept for router 200001
 * before each login, and tearDown stops the app. Writes to the server's state go through put or an
 * explicit lock on the state object, because the server's threads read it concurrently. Most
 * checks poll with app.waitFor conditions instead of asserting at once, since the screens load
 * over the network asynchronously.
 */
package com.cynoto.e2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.data.net.request.HWFApiConnection;
import com.cynoto.domain.model.AdvertInfo;
import com.cynoto.domain.model.cachetrans.SmartHomeDeviceAddableTrans;
import com.cynoto.domain.model.cachetrans.message.MessagesCacheTrans;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.pushmsg.NotifyType;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.domain.model.tools.WiFiChannelLevel;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView1;
import com.cynoto.mvp.presenter.v1.tools.WifiTimerSettingPresenter;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.navigat.Navigator;
import com.cynoto.server.Json;
import com.cynoto.server.JsonMap;
import com.cynoto.server.State;
import com.cynoto.testing.App;
import com.cynoto.ui.app.LauncherActivity;
import com.cynoto.ui.app.SplashActivity;
import com.cynoto.ui.conn.ConnDeviceDetailActivity;
import com.cynoto.ui.main.MainActivity;
import com.cynoto.ui.smarthome.AddSmartHomeDeviceActivity;
import com.cynoto.ui.star.StarRelayConfigActivity;
import com.cynoto.ui.tools.WiFiChannelActivity;
import com.cynoto.ui.tools.WiFiHtbwActivity;
import com.cynoto.ui.tools.WiFiInfoActivity;
import com.cynoto.ui.tools.WiFiSettingActivity;
import com.cynoto.ui.tools.download.DownloadOfflineActivity;
import com.cynoto.ui.tools.guestnet.GuestNetworkActivity;
import com.cynoto.ui.tools.openvpn.OpenVpnRouterChooseActivity;
import com.cynoto.ui.tools.qos.SpeedUpActivity;
import com.cynoto.ui.tools.routersetting.NetworkInfoActivity;
import com.cynoto.ui.tools.wifitimer.WiFiTimerAcitvity;
import com.cynoto.ui.tools.wifitimer.WiFiTimerSettingAcitvity;
import com.cynoto.ui.user.LoginActivity;
import com.cynoto.ui.user.UserPwdActivity;
import com.cynoto.ui.usercenter.MessageCenterActivity;
import com.cynoto.ui.usercenter.pppoe.FindPppoeByGeeActivity;
import com.cynoto.ui.web.CommonWebViewActivity;
import com.cynoto.ui.web.WebLoader;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;

/**
 * The older version (E2): one screen of each group, started by its intent after the driver's
 * login, shows what its presenter loads from the stand-in (a value the test put in its state).
 */
@RunWith(RobolectricTestRunner.class)
public class E2ScreensTest {

    /**
     * Created fresh in setUp for each test and stopped in tearDown.
     */
    private App app;

    @Before
    public void setUp() {
        // the older data layer keeps each router's signing parameters in a static map, which
        // outlives the earlier test's stand-in (and its client secrets) in this JVM
        HWFApiConnection.clearFixedParameter("200001");
        // Runs after the parameters are cleared, so this login stores new ones for router 200001.
        app = App.loginToMain();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private JsonMap message(String mid) {
        // Looks up user 100001's message by its mid; the callers pass the seeded ids 9001 and
        // 9002.
        return app.server.state().user("100001").children("messages").find("mid", mid);
    }

    /** Waits for the text of a view in this one (laid out, though maybe off the small screen). */
    private void waitForText(View in, int id, final String text) {
        // The view is looked up once; the condition re-reads its text on each poll.
        final TextView view = (TextView) in.findViewById(id);
        app.waitFor("\"" + text + "\"", new App.Condition() {
            @Override
            public boolean holds() {
                // Only exact string equality ends the wait; extra spaces or a prefix keep it
                // going.
                return text.equals(view.getText().toString());
            }
        });
    }

    /** Changes the stand-in's state as the server's own threads see it. */
    private void put(JsonMap map, String key, Object value) {
        synchronized (app.server.state()) {
            map.put(key, value);
        }
    }

    @Test
    public void toolsWifiInfoShowsTheSsid() {
        put(app.home().child("wifi").child("bands").child("2.4G"), "ssid", "E2 Wi-Fi");
        Navigator.wifiInfo(app.top(), null);
        app.waitFor(WiFiInfoActivity.class);
        // The seeded SSID is only set on the server, so seeing it proves the screen loaded it.
        app.waitForText("E2 Wi-Fi");
    }

    @Test
    public void toolsWifiInfoGivesTheMergedBandsTheNewName() {
        // With merge set to 1, one rename on the 2.4G row must also reach the 5G band's ssid,
        // which the final wait checks in the server's state.
        put(app.home().child("wifi"), "merge", 1);
        Navigator.wifiInfo(app.top(), null);
        app.waitFor(WiFiInfoActivity.class);
        app.waitForDesc(R.id.wifi_info_ssid_24g, "Home-2.4G");
        // Clicking the 2.4G row opens a text dialog; its inner edit view is filled directly, then
        // Confirm and submit send the name.
        app.click(R.id.wifi_info_ssid_24g);
        ((DialogTextInputView1) app.view(R.id.dialog_text_input_view)).getDeditInputView().setText("E2 Both");
        app.clickDialogButton("Confirm");
        app.click(R.id.btn_submit);
        app.waitFor("the 5G band named as the 2.4G one", new App.Condition() {
            @Override
            public boolean holds() {
                synchronized (app.server.state()) {
                    return "E2 Both".equals(app.home().child("wifi").child("bands").child("5G").str("ssid"));
                }
            }
        });
    }

    @Test
    public void connDeviceDetailShowsTheNotifyType() {
        // Tags the seeded laptop's device entry with to_wechat; the online-notify row must then
        // show that type's description.
        put(app.home().children("devices").find("mac", "3C:22:FB:00:00:02"), "notify_type", "to_wechat");
        ConnDevice laptop = new ConnDevice().setMac("3C:22:FB:00:00:02").setName("Laptop").setOnline(true);
        Navigator.jump2ConnDeviceDetail(app.top(), null, null, laptop, false, null);
        app.waitFor(ConnDeviceDetailActivity.class);
        // Scoping the lookup to the icv_online_notify cell picks its own tv_item_cell_right_desc
        // rather than the first view in the window with that id.
        waitForText(app.view(R.id.icv_online_notify), R.id.tv_item_cell_right_desc, NotifyType.TYPE_WECHAT.getDesc());
    }

    @Test
    public void connDeviceDetailUnbindsASatellite() {
        // the seed's Star that is a satellite of "Home"
        ConnDevice star = new ConnDevice().setMac("D4:EE:07:20:00:31").setName("Attic Star").setOnline(true).setConnType("star");
        Navigator.jump2ConnDeviceDetail(app.top(), null, null, star, false, null);
        app.waitFor(ConnDeviceDetailActivity.class);
        app.click(R.id.icv_ap_star_unbind);
        app.clickDialogButton("Conn unbind submit");
        // The toast must come before the entry is checked, so the unbind has been answered.
        app.waitForToast("Conn unbind success");
        synchronized (app.server.state()) {
            assertNull(app.home().children("devices").find("mac", "D4:EE:07:20:00:31"));
        }
    }

    @Test
    public void mainShowsTheOperator() {
        put(app.home().child("wan"), "isp", "E2 Telecom");
        Navigator.main(app.top());
        app.waitFor(MainActivity.class);
        // Searching the whole decor view finds the operator name even where it is laid out off the
        // small screen.
        waitForText(app.top().getWindow().getDecorView(), R.id.tv_operator_name, "E2 Telecom");
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void mainListsTheDevicesAndTheirCount() {
        put(app.home().children("devices").find("mac", "3C:22:FB:00:00:02"), "name", "E2 Laptop");
        // The expected counts come from the seeded devices: with 3 of 5 online, the screen must
        // show "Conn device count 3/5".
        int online = 0;
        int total = 0;
        synchronized (app.server.state()) {
            for (Object item : app.home().children("devices")) {
                // flag reads online as a boolean; every device adds one to total whatever its
                // state.
                online += ((JsonMap) item).flag("online") ? 1 : 0;
                total++;
            }
        }
        Navigator.main(app.top());
        app.waitFor(MainActivity.class);
        app.waitForText("Conn device count " + online + "/" + total);
        app.waitForText("E2 Laptop");
    }

    @Test
    public void mainSaysARouterIsBoundByAnotherWhenTheRefusalNamesNoHolder() {
        Navigator.main(app.top());
        app.waitFor(MainActivity.class);
        Bundle result = new Bundle();
        // Code 415 with a message that names no holder; the screen must still show the generic
        // bound-by-another toast.
        result.putString("code", "415");
        result.putString("msg", "Router already bound");
        LocalEvent.dispatchBindRouterFinish(result);
        app.waitForToast("Binded by other");
    }

    @Test
    public void userCenterMessageCenterListsTheMessages() {
        put(message("9001"), "content", "E2 message");
        Navigator.messageCenter(app.top(), null);
        app.waitFor(MessageCenterActivity.class);
        // The message content is only set on the server, so this text proves the list loaded it.
        app.waitForText("E2 message");
        // leaving the screen caches the messages it loaded
        app.back();
        // The cache may be written some time after leaving the screen, so the test polls it for
        // mid 9001 instead of reading it once.
        app.waitFor("the cached message", new App.Condition() {
            @Override
            public boolean holds() {
                List<Message> cached = ClientDataManager.synchLoadCache(UserManager.getCurrentUserId(), new MessagesCacheTrans());
                // A null cache counts as not yet written and keeps the wait going.
                for (int i = 0; cached != null && i < cached.size(); i++) {
                    if ("9001".equals(cached.get(i).getMid())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void toolsOpenVpnClosesWhenItsLoginIsCancelled() {
        // With all screens closed and the user logged out, starting the OpenVPN screen with an
        // .ovpn file must lead to the login screen.
        app.closeAll();
        UserManager.sharedInstance().logoutCurrentUser();
        app.application.startActivity(new Intent(app.application, OpenVpnRouterChooseActivity.class)
                .setData(Uri.parse("file:///sdcard/home.ovpn")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.waitFor(LoginActivity.class);
        app.back().run(500);
        // After backing out of the login, no activity may remain; the history is the failure
        // message, so a leftover screen is named.
        assertTrue(app.history().toString(), app.activities().isEmpty());
    }

    @Test
    public void userLoginLoadsTheProfile() {
        // Renames user 100001 on the server; logging in again must load this name into
        // UserManager's current user.
        put(app.server.state().user("100001"), "username", "E2 Tester");
        Navigator.login(app.top());
        app.waitFor(LoginActivity.class);
        app.type(R.id.et_user_name, App.PHONE).type(R.id.et_password, App.PASSWORD).click(R.id.btn_login);
        app.waitFor(MainActivity.class);
        assertEquals("E2 Tester", UserManager.getCurrentUser().getUserName());
    }

    @Test
    public void userPwdMailResetAsksTheServerForTheAddress() {
        Navigator.resetPwd(app.top(), "tester@mail.example", "mail");
        app.waitFor(UserPwdActivity.class);
        // Taking the call log's size here makes the wait ignore calls made earlier in the test.
        final int before = app.server.calls().size();
        app.click(R.id.btn_send_verify_code);
        app.waitFor("the mail address checked by the server", new App.Condition() {
            @Override
            public boolean holds() {
                List<String> calls = app.server.calls();
                // Only calls after the button click are searched, and the wait allows 5000 ms.
                return calls.subList(before, calls.size()).contains("ST ucore.api_v1.user.CheckMobileRegistered");
            }
        }, 5000);
    }

    @Test
    public void webMessagePageLoadsTheShareData() {
        // The message's detail holds the page URL and the share title that the web page must take
        // into its webData.
        put(message("9002"), "detail", new JsonMap().set("url", "http://m.vendor.example/msg/9002").set("share_title", "E2 share"));
        WebLoader.loadMessage(app.top(), new Message().setMid("9002").setRid("200001").setTitle("ROM upgrade"));
        final CommonWebViewActivity page = app.waitFor(CommonWebViewActivity.class);
        app.waitFor("the message's share data", new App.Condition() {
            @Override
            public boolean holds() {
                WebData data = ReflectionHelpers.getField(page, "webData");
                // getShareData is null until the detail has loaded, so it is checked before its
                // title.
                return data.getShareData() != null && "E2 share".equals(data.getShareData().getTitle());
            }
        });
    }

    @Test
    public void smartHomeListsTheSupportedDevices() {
        put(app.server.state().root().children("uhome").find("id", "0x1020"), "name", "E2 Plug");
        // the screen shows the stored list and the cloud's, whichever comes last; the main screen
        // stored the list before the name changed, so the first visit may end on the old one
        Navigator.addSmartHome(app.top(), null);
        app.waitFor(AddSmartHomeDeviceActivity.class);
        // Polls the cached list for router 200001 until its first entry has the new name; only
        // then is the second visit sure to show it.
        app.waitFor("the cloud's list stored", new App.Condition() {
            @Override
            public boolean holds() {
                List<SmartHomeDevice> stored = ClientDataManager.synchLoadCache("200001", new SmartHomeDeviceAddableTrans());
                // Only index 0 is checked, the place where the renamed entry 0x1020 is expected.
                return stored != null && !stored.isEmpty() && "E2 Plug".equals(stored.get(0).getName());
            }
        });
        app.back();
        Navigator.addSmartHome(app.top(), null);
        app.waitFor(AddSmartHomeDeviceActivity.class);
        // The second visit starts with the stored list already holding the new name.
        app.waitForText("E2 Plug");
    }

    @Test
    public void starRelayConfigNamesTheStarOnThePhonesWifi() {
        synchronized (app.server.state()) {
            State state = app.server.state();
            // A copy of the first spare router joins the user's routers and the LAN is given its
            // rid 200021, so the screen must name that router's Star, CynoTo_STAR_200021.
            state.routers().add(Json.copy(state.root().children("spare_routers").map(0)));
            state.root().child("lan").put("rid", "200021");
        }
        Navigator.starRelayConfig(app.top(), null);
        app.waitFor(StarRelayConfigActivity.class);
        app.waitForText("CynoTo_STAR_200021");
    }

    @Test
    public void toolsDownloadListsTheTasks() {
        // Renames download task 1, so the list passes only with the name it loaded.
        put(app.home().children("downloads").find("id", "1"), "name", "E2 movie.mkv");
        Navigator.downloadOffline(app.top(), "200001", null);
        app.waitFor(DownloadOfflineActivity.class);
        app.waitForText("E2 movie.mkv");
    }

    @Test
    public void toolsQosSpeedUpListsTheDevices() {
        put(app.home().children("devices").find("mac", "3C:22:FB:00:00:02"), "name", "E2 Laptop");
        Navigator.speedUp(app.top(), null);
        app.waitFor(SpeedUpActivity.class);
        app.waitForText("E2 Laptop");
    }

    @Test
    public void toolsWifiTimerKeepsBothOfTwoQuickEdits() {
        Navigator.wifiTimer(app.top(), null);
        app.waitFor(WiFiTimerAcitvity.class);
        app.waitForDesc(R.id.icv_wifi_timer_2p4g, "Wifi timer close");
        app.click(R.id.icv_wifi_timer_2p4g);
        // The presenter is read from the setting screen, so two edits can be issued back to back
        // without waiting on the UI.
        WifiTimerSettingPresenter presenter = ReflectionHelpers.getField(app.waitFor(WiFiTimerSettingAcitvity.class), "presenter");
        // the second edit is sent before the first one's answer comes back
        presenter.openSleepTime();
        presenter.setDownTime(21, 30);
        app.waitFor("both edits sent", new App.Condition() {
            @Override
            public boolean holds() {
                // Each edit must appear as its own set_24g_sleep call; a count of exactly 2 rules
                // out a merged or dropped one.
                return Collections.frequency(app.server.calls(), "ROM wireless.set_24g_sleep") == 2;
            }
        });
        app.run(500);
        // a failed edit redraws the screen from the confirmed state, which has the sleep on
        app.offline();
        presenter.setUpTime(6, 0);
        app.waitForText("Wifi timer status open");
    }

    @Test
    public void toolsRouterSettingShowsTheWanAddress() {
        put(app.home().child("wan"), "ip", "100.64.10.99");
        Navigator.networkInfo(app.top(), null);
        app.waitFor(NetworkInfoActivity.class);
        app.waitForText("100.64.10.99");
    }

    @Test
    public void toolsWifiTimerShowsTheSleepTime() {
        // Only down_hour changes to 22; the expected text keeps 07:00 from the seed, giving "Wifi
        // timer desc 22:00 07:00".
        put(app.home().child("wifi").child("bands").child("2.4G").child("sleep"), "down_hour", 22);
        Navigator.wifiTimer(app.top(), null);
        app.waitFor(WiFiTimerAcitvity.class);
        app.waitForText("Wifi timer desc 22:00 07:00");
    }

    @Test
    public void toolsWifiTimerSwitchesTheSleepOn() {
        Navigator.wifiTimer(app.top(), null);
        app.waitFor(WiFiTimerAcitvity.class);
        app.waitForDesc(R.id.icv_wifi_timer_2p4g, "Wifi timer close");
        app.click(R.id.icv_wifi_timer_2p4g);
        app.waitFor(WiFiTimerSettingAcitvity.class);
        // The wake-up row must be absent before the switch is toggled and appear after it.
        assertNull(app.findText("Wi-Fi on at"));
        app.toggle(R.id.icv_wifi_timer_status);
        app.waitForText("Wi-Fi on at");
        app.waitFor("the 2.4G sleep on", new App.Condition() {
            @Override
            public boolean holds() {
                synchronized (app.server.state()) {
                    // integer with a default of 0 treats a missing status as off.
                    return app.home().child("wifi").child("bands").child("2.4G").child("sleep").integer("status", 0) == 1;
                }
            }
        });
    }

    @Test
    public void toolsWifiHtbwMarksTheChosenWidth() {
        Navigator.wifiSetting(app.top(), null);
        app.waitFor(WiFiSettingActivity.class);
        // The seed's 2.4G band must read HT40 before the change, so the final ht20 proves a write.
        app.waitForDesc(R.id.wifi_setting_2p4g_htbw, "Wifi setting ht 40");
        app.click(R.id.wifi_setting_2p4g_htbw);
        app.waitFor(WiFiHtbwActivity.class);
        app.click("Wifi setting ht 20");
        // Scoped to the wifi_setting_ht20 row, so the first tv_item_cell_trigger_button inside
        // that row is taken.
        final ImageView mark = (ImageView) app.view(R.id.wifi_setting_ht20).findViewById(R.id.tv_item_cell_trigger_button);
        app.waitFor("the HT20 row marked", new App.Condition() {
            @Override
            public boolean holds() {
                return mark.isShown() && mark.isSelected() && mark.getDrawable() != null;
            }
        });
        synchronized (app.server.state()) {
            assertEquals("ht20", app.home().child("wifi").child("bands").child("2.4G").str("htbw"));
        }
    }

    @Test
    public void toolsWifiChannelListsThe5gChannels() {
        // the channel screen of a router below ROM 1.3 ranks the app's fixed 5G list
        app.top().startActivity(WiFiChannelActivity.getCallingIntent(app.top(), null, true));
        app.waitFor(WiFiChannelActivity.class);
        final ListView list = (ListView) app.view(R.id.channel_list_view);
        app.waitFor("eight 5G channels", new App.Condition() {
            @Override
            public boolean holds() {
                // The adapter is polled until it holds exactly eight rows, the size of the fixed
                // 5G list.
                return list.getAdapter().getCount() == 8;
            }
        });
        // each channel carries its own rank (the list is sorted by it)
        for (int i = 0; i < 8; i++) {
            // The loop stops at the first row with channel 161 and checks its level of 0.06 within
            // 1e-9; if none of the eight rows has it, the test fails.
            WiFiChannelLevel row = (WiFiChannelLevel) list.getAdapter().getItem(i);
            if (row.getChannel() == 161) {
                assertEquals(0.06, row.getLevel(), 1e-9);
                return;
            }
        }
        fail("no channel 161");
    }

    @Test
    public void toolsGuestNetworkTurnsOn() {
        Navigator.guestNetwork(app.top(), null);
        app.waitFor(GuestNetworkActivity.class);
        app.waitFor("the guest network's status", new App.Condition() {
            @Override
            public boolean holds() {
                // Both fields are private, so the presenter and its guestNetwork are read by
                // reflection; non-null means the status has loaded.
                return ReflectionHelpers.getField(ReflectionHelpers.getField(app.top(), "presenter"), "guestNetwork") != null;
            }
        });
        assertEquals("Guest Wi-Fi", app.textOf(R.id.tv_item_cell_title));
        app.toggle(R.id.icv_guest_status);
        app.waitForDesc(R.id.icv_guest_wifi_name, "Home-Guest");
        synchronized (app.server.state()) {
            // A missing enabled field reads as 0, which counts as off.
            assertEquals(1, app.home().child("guest").integer("enabled", 0));
        }
    }

    @Test
    public void userCenterPppoeListsTheBackedUpAccounts() {
        // Moves backed-up account 1 to router 200002 before the screen opens; the test then waits
        // for the text Office.
        put(app.server.state().user("100001").child("pppoe").children("accounts").find("id", "1"), "rid", "200002");
        Navigator.findPppoeByGee(app.top(), null);
        app.waitFor(FindPppoeByGeeActivity.class);
        app.waitForText("Office");
    }

    @Test
    public void appSplashShowsTheOpeningAd() {
        put(app.server.state().root().child("ad"), "title", "E2 ad");
        // the user saw this ad's picture earlier today (an ad shows from its second sight on)
        UserManager.sharedInstance().setCacheAdvertDateAndUrl(new AdvertInfo().setAdImageUrl("http://static.example/ad/open.png"),
                UserManager.AdvertTypeEnum.ADVERT_OPEN);
        app.top().startActivity(new Intent(app.top(), SplashActivity.class));
        app.waitFor("the ad screen", new App.Condition() {
            @Override
            public boolean holds() {
                return app.history().contains("LauncherNewActivity:advert");
            }
        });
        // history and startedIntents are read at the same index, so the intent found is the one
        // that opened the ad screen.
        Intent ad = app.startedIntents().get(app.history().indexOf("LauncherNewActivity:advert"));
        // The ad's title travels in the PARAM_ADVERT_INFO extra as a serialized AdvertInfo.
        assertEquals("E2 ad", ((AdvertInfo) ad.getSerializableExtra("PARAM_ADVERT_INFO")).getTitle());
    }

    @Test
    public void toolsWpsNamesTheDeviceThatJoins() {
        // the printer's WPS button is pressed, then the user starts WPS
        synchronized (app.server.state()) {
            // The pressed device is added before the WPS screen opens, so the first run of WPS can
            // report it.
            app.home().child("wps").children("pressed").add(Json.parseMap("{\"mac\": \"30:05:5C:00:00:41\", \"name\": \"Printer\"}"));
        }
        Navigator.wifiPortectedSetup(app.top(), null);
        app.waitFor(com.cynoto.ui.tools.WiFiProtectedSetupActivity.class);
        // The button reads Wps open, then Wps cancel while WPS runs, then Wps open again after the
        // join toast.
        app.waitForText("Wps open");
        app.click("Wps open");
        app.waitForText("Wps cancel");
        app.waitForToast("Wps link success arg Printer");
        app.waitForText("Wps open");
    }

    @Test
    public void appLauncherShowsTheOpeningAdThenMain() {
        // the user saw the seed's ad picture earlier today (an ad shows from its second sight on)
        UserManager.sharedInstance().setCacheAdvertDateAndUrl(new AdvertInfo().setAdImageUrl("http://static.example/ad/open.png"),
                UserManager.AdvertTypeEnum.ADVERT_OPEN);
        app.top().startActivity(new Intent(app.top(), LauncherActivity.class));
        app.waitFor("the ad's picture", new App.Condition() {
            @Override
            public boolean holds() {
                View picture = app.find(R.id.iv_advert_pic);
                // The ad counts as shown only once its ImageView has a drawable; the view may
                // exist before the picture loads.
                return picture != null && ((ImageView) picture).getDrawable() != null;
            }
        });
        app.waitFor(MainActivity.class);
    }

    @Test
    public void toolsRouterExamRunsToItsResult() {
        // the router's admin password is the factory one
        put(app.home(), "admin_password", "admin");
        Navigator.main(app.top());
        app.waitFor(MainActivity.class);
        app.tap(R.id.tab_toolbox);
        app.click(app.waitForText("Sys tool router exam"));
        app.waitFor(com.cynoto.ui.tools.exam.RouterExamActivity.class);
        // Counting from here limits the final check to the calls the exam made.
        int before = app.server.calls().size();
        app.click(R.id.action_exam);
        // The exam is given up to 60000 ms to reach its finish text.
        app.waitFor("the exam's result", new App.Condition() {
            @Override
            public boolean holds() {
                return "Exam finish".equals(app.textOf(R.id.tv_exam_item_name));
            }
        }, 60000);
        // the safety findings: the admin password and the net shield, which the router has off
        assertEquals("Exam type safty | 2", app.textOf(R.id.exam_type_safty));
        app.click(R.id.exam_type_safty);
        // The default-password finding must be listed under the safety group.
        app.waitForText("Admin password is the default");
        // every method the exam called is one the stand-in answers
        List<String> calls = app.server.calls();
        for (String call : calls.subList(before, calls.size())) {
            // Calls are logged as "ST " or "ROM " followed by the method, so substring(3) and
            // substring(4) drop those prefixes. A ROM entry may join several methods with |, as in
            // "ROM a|b", and each method is looked up in the registry on its own.
            if (call.startsWith("ST ")) {
                assertNotNull(call, app.server.registry().stGroup(call.substring(3)));
            } else if (call.startsWith("ROM ")) {
                for (String method : call.substring(4).split("\\|")) {
                    assertNotNull(call, app.server.registry().romGroup(method));
                }
            }
        }
    }
}
