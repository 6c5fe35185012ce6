/*
 * Lists smart-control items supplied by a presenter and, on tap, routes each item by login state
 * before running it. Logged-in users always reach dispatchItem; guests are sent to login for
 * "protect_network" and "signal_extend"; users neither logged in nor guest get a protect-network
 * screen or the exam dialog for two keys. dispatchItem adds a gate for "guest_network": a stored
 * router-result message stops it with a toast, and a router without capability 9011 must grant
 * authorization first through GuestNetworkAuthCallback. Running an item either launches its action
 * or reflectively calls a public no-argument method of this class named by the item. Speed results
 * arriving in onActivityResult are saved through the presenter and the list is reloaded.
 */
package com.cynoto.ui.smartcontrol;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.adapter.SmartControlAdapter;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.model.AppState;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.RouterResult;
import com.cynoto.model.router.Speed;
import com.cynoto.model.smartcontrol.SmartControlItem;
import com.cynoto.presenter.AppPresenter;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.presenter.smartcontrol.SmartControlPresenter;
import com.cynoto.presenter.smartcontrol.SmartControlView;
import com.cynoto.ui.base.MvpBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class SmartControlCenterActivity extends MvpBaseActivity implements AdapterView.OnItemClickListener, SmartControlView {

    ListView listView;
    SmartControlAdapter adapter;
    ArrayList<SmartControlItem> items;
    /**
     * Compared in onActivityResult; results with any other request code are ignored.
     */
    private final int requestCode = 0x111;
    Router router;
    private SmartControlPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_control_center;
    }

    protected void initPresenter() {
        presenter = new SmartControlPresenter(this);
        presenter.attachView(this);
    }

    @Override
    protected void initViews() {
        // Runs first because presenter.getItems below needs the presenter.
        initPresenter();
        router = RouterManager.getCurrentRouter();

        listView = (ListView) findViewById(R.id.iv_smart_control_center);
        adapter = new SmartControlAdapter(this);
        // The same list is indexed by position in onItemClick, so initLayout always replaces the
        // field and the adapter's items together.
        items = presenter.getItems();
        adapter.setItems(items);
        listView.setAdapter(adapter);
    }

    protected void bindEvents() {
        /**
         * init listener for listview item click
         */
        listView.setOnItemClickListener(this);
    }

    protected void onViewClick(View view) {

    }

    // MvpBaseActivity's hooks, handed to this screen's own (the presenter first, before the views)
    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        bindEvents();
    }

    @Override
    protected void handleClick(View v) {
        onViewClick(v);
    }

    @Override
    protected void onWindowAttached() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, not only the first, so the presenter can update after returning
        // from another screen.
        presenter.refresh();
    }

    /**
     * listView Smart Control Item click
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final SmartControlItem item = items.get(position);
        // Example: a guest tapping "signal_extend" goes to login, while a user who is neither
        // logged in nor a guest tapping it goes on to dispatchItem.
        if (AppState.getInstance().isLoggedIn()) {
            dispatchItem(item);
        } else if (AppState.getInstance().isGuest()) {
            if ("protect_network".equals(item.getKey())
                    || "signal_extend".equals(item.getKey())) {
                goToLogin();
            } else {
                dispatchItem(item);
            }
        } else {
            if ("protect_network".equals(item.getKey())) {
                Navigator.openProtectNetwork(this);
            } else if ("exam_router".equals(item.getKey())) {
                AlertDialogHelper.showExamDialog(this);
            } else {
                dispatchItem(item);
            }
        }
    }

    private void dispatchItem(final SmartControlItem item) {
        if ("guest_network".equals(item.getKey())) {//access guest network item
            MobclickAgent.onEvent(this, "click_item_smartcontrol_guestnetwork");
            // A null result is replaced by a new RouterResult so the message check can still run;
            // any non-empty message is shown in the device_not_support format and the item does
            // not run.
            RouterResult rs = AppPresenter.getInstance().getRouterResult();
            if (rs == null) {
                rs = new RouterResult();
            }
            if (rs != null) {
                String message = rs.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.show(SmartControlCenterActivity.this, String.format(Gl.getInstance().getString(R.string.device_not_support), message), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                    return;
                }
            }
            if (AppState.getInstance().hasRouter()) {
                // Re-reads the current router at tap time instead of relying on the one captured
                // in initViews.
                router = RouterManager.getCurrentRouter();
                if (router.hasCapability(9011)) {
                    runItemAction(item);
                } else {
                    // The item then runs only later, from the callback, if authorization succeeds.
                    router.requestAuthorization(this, new GuestNetworkAuthCallback(this, item));
                }
            } else {
                // With no router the capability check is skipped and the item runs directly.
                runItemAction(item);
            }
        } else {
            runItemAction(item);
        }
    }


    /**
     * run the action for the item
     */
    public void runItemAction(SmartControlItem item) {
        // A non-empty action wins; only items without one fall through to the method-name lookup.
        if (!TextUtils.isEmpty(item.getAction())) {
            item.launch(this);
        } else {
            // no action, invoke the public method named by the item
            try {
                String methodName = item.getMethodName();
                Class clazz = Class.forName("com.cynoto.ui.smartcontrol.SmartControlCenterActivity");
                // getMethod finds only public methods with no parameters, for example
                // "initLayout"; an unknown name or an exception thrown by the method is caught and
                // printed, so the tap has no visible effect.
                Method action = clazz.getMethod(methodName);
                action.invoke(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void initLayout() {
        // Only reloads while resumed is true; otherwise nothing is changed here.
        if (resumed) {
            items = presenter.getItems();
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent is ignored.
        if (requestCode == this.requestCode && data != null) {
            // Missing extras default to 0, so nothing is saved unless at least one speed is
            // positive. Example: speed_up 0 and speed_down 512 are both wrapped in UnitK,
            // formatted download first, saved under 6, and the list is reloaded.
            float speedUp = data.getFloatExtra("speed_up", 0);
            float speedDown = data.getFloatExtra("speed_down", 0);
            if (speedUp > 0 || speedDown > 0) {
                String message;
                Speed up = new Speed(speedUp, Speed.TrafficUnit.UnitK);
                Speed down = new Speed(speedDown, Speed.TrafficUnit.UnitK);
                message = String.format(Gl.getInstance().getString(R.string.speed_result), down.format(), up.format());
                presenter.saveSpeedResult(6, message);
                initLayout();
            }
        }
    }

    /**
     * The router's authorization for the guest network item: once granted, the item runs (on the
     * main thread); a refusal shows its message.
     */
    static class GuestNetworkAuthCallback implements ActivityTracker.InitialTaskCallback {
        /**
         * Held so the result can act on the activity and item after requestAuthorization has
         * returned.
         */
        private final SmartControlCenterActivity activity;
        private final SmartControlItem item;

        GuestNetworkAuthCallback(SmartControlCenterActivity activity, SmartControlItem item) {
            this.activity = activity;
            this.item = item;
        }

        @Override
        public boolean onInitialTaskDone(final boolean success, final String message) {
            // Posted to the UI thread because both branches run item actions or show toasts.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        activity.runItemAction(item);
                    } else if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(activity, message, Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                    }
                }
            });
            return true;
        }
    }
}
