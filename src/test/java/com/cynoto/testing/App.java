package com.cynoto.testing;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.api.init.HwfServiceData;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.TagConnNameIconCacheManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.mvp.view.activity.login.LoginActivity;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.gee.mvp.view.activity.tool.conn.ConnDeviceDetailActivity;
import com.cynoto.gee.mvp.view.web.CommonWebViewActivity;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.server.JsonMap;
import com.cynoto.server.StandInServer;
import com.igexin.sdk.PushManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in a Robolectric test as a device would, against the server stand-in.
 * <pre>
 *   App app = App.start();          // server stand-in with a fresh seed; the app points at it
 *   app.launch();                   // the manifest's launcher activity, as the home screen starts it
 *   app.waitFor(LoginActivity.class);
 *   app.type(R.id.edit_user_account, App.PHONE).click(R.id.btn_login);
 *   app.stop();                     // in @After
 * </pre>
 * or {@code App app = App.loginToMain();} for a test that starts on the main screen.
 * <p>
 * The activities the app starts (startActivity/startActivityForResult, recorded by Robolectric)
 * are built and resumed here on a back stack; the one below is paused and stopped. A finished
 * activity is paused, stopped and destroyed, the one below resumes, and its result goes to the
 * activity that started it for a result. Time runs in small steps: the main looper idles and its
 * clock advances, while background threads (Rx io, the app's pools) get the same real time.
 * View look-ups see the top activity and the dialogs shown over it. The device is on Wi-Fi and
 * has a push client id, as a phone at home has.
 */
public class App {

    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "Passw0rd";

    /** Each step idles the main looper for this much clock time and sleeps as long. */
    private static final long STEP_MS = 10;
    private static final long DEFAULT_TIMEOUT_MS = 20000;

    /** Hears when a screen comes on top and when it is about to leave the top. */
    public interface Watcher {
        void shown(Activity activity);

        void leaving(Activity activity);
    }

    /** A condition for {@link #waitFor(String, Condition)}. */
    public interface Condition {
        boolean holds();
    }

    private static class Screen {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Intent intent;
        Screen starter;
        int requestCode;
        int state;
    }

    private static final int RESUMED = 0;
    private static final int PAUSED = 1;
    private static final int STOPPED = 2;

    public final StandInServer server;
    public final Application application;
    private final List<Screen> stack = new ArrayList<>();
    private final List<Intent> started = new ArrayList<>();
    private Watcher watcher;

    private App(StandInServer server) {
        this.server = server;
        this.application = RuntimeEnvironment.getApplication();
    }

    /** Starts the server stand-in (fresh seed) and points the app at it. Launches nothing. */
    public static App start() {
        try {
            StandInServer server = new StandInServer().start(0);
            System.setProperty("cynoto.server", server.baseUrl());
            // the app's singletons outlive Robolectric's reset between tests: a user left logged
            // in by an earlier test in this JVM is logged out the way the app logs out
            UserManager.sharedInstance().logoutCurrentUser();
            RouterManager.sharedInstance().logout();
            // and so do its static caches: a device's name or a router's client secret that an
            // earlier test's server gave is none of this server's
            ((Map<?, ?>) ReflectionHelpers.getStaticField(TagConnNameIconCacheManager.class, "cacheMap")).clear();
            synchronized (HwfServiceData.RomDataModule.class) {
                ((Map<?, ?>) ReflectionHelpers.getStaticField(HwfServiceData.RomDataModule.class, "romDatas")).clear();
            }
            App app = new App(server);
            app.onHomeWifi();
            // the push service has registered this device (the Getui stand-in hands out its id)
            PushManager.deliverClientId(app.application, "stand-in-push-client-1");
            return app;
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
    }

    /**
     * Starts the app and logs the seed user in through the real login screen; ends on main once
     * the main screen has bound its router (BindMac answered): a screen of the router opened
     * before that has no client secret to sign with.
     */
    public static App loginToMain() {
        App app = start();
        app.launch();
        app.loginFromLauncher(PHONE, PASSWORD);
        return app.waitForRouterBound();
    }

    /** Runs until the main screen has bound its current router (BindMac answered). */
    public App waitForRouterBound() {
        waitFor("the main screen to bind its router", new Condition() {
            @Override
            public boolean holds() {
                String rid = RouterManager.getCurrentRouterId();
                return rid != null && RouterManager.sharedInstance().getAuthByRid(rid) != null;
            }
        });
        return this;
    }

    /** As {@link #loginToMain()}, then runs until the devices tab shows the router's devices (the router answers by then). */
    public static App loginToDevices() {
        App app = loginToMain();
        app.waitForText("Conn device 设备");
        return app;
    }

    /**
     * Finishes every screen, lets the requests still on their way reach this server (not the next
     * test's, where an old token would log the next user out), and stops the server stand-in.
     */
    public void stop() {
        try {
            closeAll();
            int served = -1;
            long end = System.currentTimeMillis() + 5000;
            while (served != server.calls().size() && System.currentTimeMillis() < end) {
                served = server.calls().size();
                run(300);
            }
        } finally {
            server.stop();
        }
    }

    /** The seed's home router 200001 in the stand-in's state (read it under the state's lock). */
    public JsonMap home() {
        return server.state().router("200001");
    }

    /** The device is on Wi-Fi (the seed's LAN router answers the app's router_info probe). */
    public App onHomeWifi() {
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return this;
    }

    /** The device has no network. */
    public App offline() {
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        return this;
    }

    public App watch(Watcher watcher) {
        this.watcher = watcher;
        return this;
    }

    // ---- launching ----

    /** The launcher intent from the package manager (the manifest's MAIN/LAUNCHER activity). */
    public Intent launcherIntent() {
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (intent == null) {
            throw new AssertionError("the manifest declares no launcher activity");
        }
        return intent;
    }

    /** Starts the launcher activity and lets the app run until its first screen is settled. */
    public App launch() {
        startScreen(launcherIntent(), null, -1);
        idle();
        return this;
    }

    /** From the launcher: through the guide (if shown), logs in on the login screen, waits for main. */
    public App loginFromLauncher(String phone, String password) {
        waitFor("the login screen or the guide", new Condition() {
            @Override
            public boolean holds() {
                return isTop(LoginActivity.class) || guideShown();
            }
        });
        if (guideShown()) {
            finishGuide();
        }
        waitFor(LoginActivity.class);
        type(R.id.edit_user_account, phone);
        type(R.id.edit_user_password, password);
        click(R.id.btn_login);
        waitFor(MainActivity.class);
        return this;
    }

    /** On the guide: swipes to its last page and taps its start text. */
    public App finishGuide() {
        ViewPager pager = (ViewPager) view(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        run(500);
        View start = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.version_desc) != null) {
                start = page.findViewById(R.id.tv_desc);
            }
        }
        if (start == null) {
            throw new AssertionError("the guide's last page has no start text");
        }
        click(start);
        return this;
    }

    public boolean guideShown() {
        return find(R.id.vp_guide) != null;
    }

    /** Finishes every activity, top first (as when the task is removed). The process stays. */
    public App closeAll() {
        Watcher watching = watcher;
        watcher = null;
        try {
            // a screen that closes may start another (an ad's page starts main), which closes too
            for (int round = 0; round < 5 && !stack.isEmpty(); round++) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    stack.get(i).activity.finish();
                }
                idle();
            }
        } finally {
            watcher = watching;
        }
        return this;
    }

    /** The back key on the top screen. */
    public App back() {
        top().onBackPressed();
        idle();
        return this;
    }

    // ---- time ----

    /** Lets the app run for ms of its clock (and about as much real time). */
    public App run(long ms) {
        long steps = Math.max(1, ms / STEP_MS);
        for (long i = 0; i < steps; i++) {
            step();
        }
        return this;
    }

    /** Runs until the main looper has nothing due now and no started or finished activity waits. */
    public App idle() {
        ShadowLooper.idleMainLooper();
        while (followActivities()) {
            ShadowLooper.idleMainLooper();
        }
        return this;
    }

    /** Runs until the condition holds; fails after 20 s. */
    public App waitFor(String what, Condition condition) {
        return waitFor(what, condition, DEFAULT_TIMEOUT_MS);
    }

    public App waitFor(String what, Condition condition, long timeoutMs) {
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        idle();
        while (!condition.holds()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("waited " + timeoutMs + " ms for " + what + "; on top: " + describeTop()
                        + "; last toast: " + lastToast());
            }
            step();
        }
        return this;
    }

    /** Runs until an activity of this class is on top, and returns it. */
    public <T extends Activity> T waitFor(final Class<T> cls) {
        waitFor(cls.getSimpleName() + " on top", new Condition() {
            @Override
            public boolean holds() {
                return isTop(cls);
            }
        });
        return cls.cast(top());
    }

    /** Runs until a shown view has this text (see {@link #findText}). */
    public View waitForText(final String text) {
        waitFor("the text \"" + text + "\"", new Condition() {
            @Override
            public boolean holds() {
                return findText(text) != null;
            }
        });
        return findText(text);
    }

    private void step() {
        ShadowLooper.idleMainLooper(STEP_MS, TimeUnit.MILLISECONDS);
        followActivities();
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        idle();
    }

    // ---- the back stack ----

    /** The top activity, or null when none is open. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
    }

    public <T extends Activity> T top(Class<T> cls) {
        if (!isTop(cls)) {
            throw new AssertionError("expected " + cls.getSimpleName() + " on top, found " + describeTop());
        }
        return cls.cast(top());
    }

    public boolean isTop(Class<? extends Activity> cls) {
        return top() != null && top().getClass() == cls;
    }

    /** Every intent an activity was started with since start(), oldest first. */
    public List<Intent> startedIntents() {
        return new ArrayList<>(started);
    }

    /** The started activities' simple class names, with the intent's action if any: "LauncherActivity:action_guide". */
    public List<String> history() {
        List<String> names = new ArrayList<>();
        for (Intent intent : started) {
            String name = intent.getComponent() == null ? String.valueOf(intent)
                    : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
            String action = intent.getAction();
            names.add(action == null || action.isEmpty() || action.startsWith("android.") ? name : name + ":" + action);
        }
        return names;
    }

    /** The open activities, bottom first. */
    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (Screen screen : stack) {
            list.add(screen.activity);
        }
        return list;
    }

    private String describeTop() {
        return top() == null ? "nothing" : top().getClass().getSimpleName();
    }

    /** Starts what the app asked for and closes what it finished. True if anything changed. */
    private boolean followActivities() {
        boolean changed = false;
        // Robolectric records every start twice (with and without its request code); both are read
        ShadowInstrumentation instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        ShadowActivity.IntentForResult started;
        while ((started = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult")) != null) {
            shadowOf(application).getNextStartedActivity();
            startScreen(started.intent, stack.isEmpty() ? null : stack.get(stack.size() - 1), started.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i < stack.size() && stack.get(i).activity.isFinishing()) {
                close(stack.get(i), true);
                changed = true;
            }
        }
        return changed;
    }

    private void startScreen(Intent intent, Screen starter, int requestCode) {
        started.add(intent);
        ComponentName component = intent.getComponent();
        ActivityInfo info;
        if (component == null) {
            ResolveInfo resolved = application.getPackageManager().resolveActivity(intent, 0);
            if (resolved == null) {
                throw new AssertionError("no activity for " + intent);
            }
            info = resolved.activityInfo;
            component = new ComponentName(info.packageName, info.name);
        } else {
            try {
                info = application.getPackageManager().getActivityInfo(component, 0);
            } catch (Exception e) {
                throw new AssertionError("not in the manifest: " + component.getClassName());
            }
        }
        Class<? extends Activity> cls = classOf(component.getClassName());
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            finishAbove(-1);
        }
        boolean singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        int existing = -1;
        if (singleTask || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).activity.getClass() == cls && !stack.get(i).activity.isFinishing()) {
                    existing = i;
                }
            }
        } else if (singleTop && top() != null && top().getClass() == cls && !top().isFinishing()) {
            existing = stack.size() - 1;
        }
        if (existing >= 0 && (singleTask || singleTop)) {
            // the existing instance comes back on top and gets the intent
            Screen screen = stack.get(existing);
            finishAbove(existing);
            if (screen.state == STOPPED) {
                screen.controller.restart();
            } else if (screen.state == RESUMED) {
                leaving(screen);
                screen.controller.pause();
            }
            screen.controller.newIntent(intent);
            resume(screen);
            return;
        }
        if (existing >= 0) {
            // CLEAR_TOP alone: the existing instance is finished too and made again
            finishAbove(existing - 1);
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            pause(below);
        }
        Screen screen = new Screen();
        screen.intent = intent;
        screen.starter = starter;
        screen.requestCode = requestCode;
        // a copy: building sets the component on the intent, and an implicit intent started for a
        // result must stay as it was recorded to get its result back
        screen.controller = Robolectric.buildActivity(cls, new Intent(intent));
        screen.activity = screen.controller.get();
        stack.add(screen);
        screen.controller.setup();
        screen.state = RESUMED;
        if (below != null) {
            stop(below);
        }
        if (watcher != null) {
            watcher.shown(screen.activity);
        }
    }

    /** Finishes and closes every screen above the index (-1: all of them), the one at it stays down. */
    private void finishAbove(int index) {
        for (int i = stack.size() - 1; i > index; i--) {
            stack.get(i).activity.finish();
        }
        for (int i = stack.size() - 1; i > index; i--) {
            close(stack.get(i), false);
        }
    }

    /** Closes a finished screen; the one below comes back on top when resumeBelow. */
    private void close(Screen screen, boolean resumeBelow) {
        boolean wasTop = top() == screen.activity;
        pause(screen);
        stack.remove(screen);
        Screen now = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        boolean comesBack = resumeBelow && wasTop && now != null && !now.activity.isFinishing();
        if (comesBack && now.state == STOPPED) {
            now.controller.restart();
            now.state = PAUSED;
        }
        if (screen.starter != null && screen.requestCode >= 0 && stack.contains(screen.starter)) {
            // the result reaches the activity (or fragment) that asked for it, before it resumes
            ShadowActivity result = shadowOf(screen.activity);
            shadowOf(screen.starter.activity).receiveResult(screen.intent, result.getResultCode(), result.getResultIntent());
        }
        if (comesBack) {
            resume(now);
        }
        stop(screen);
        screen.controller.destroy();
    }

    private void pause(Screen screen) {
        if (screen.state == RESUMED) {
            leaving(screen);
            screen.controller.pause();
            screen.state = PAUSED;
        }
    }

    private void stop(Screen screen) {
        pause(screen);
        if (screen.state == PAUSED) {
            screen.controller.stop();
            screen.state = STOPPED;
        }
    }

    private void resume(Screen screen) {
        if (screen.state != RESUMED) {
            screen.controller.resume().topActivityResumed(true);
            screen.state = RESUMED;
            if (watcher != null) {
                watcher.shown(screen.activity);
            }
        }
    }

    private void leaving(Screen screen) {
        if (watcher != null) {
            watcher.leaving(screen.activity);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no class " + name);
        }
    }

    // ---- views ----

    /** The windows of the screen, top first: shown dialogs of the top activity, then its own. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return roots;
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && (dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == top)
                    && dialog.getWindow() != null) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        roots.add(top.getWindow().getDecorView());
        return roots;
    }

    /** True when a dialog is shown over the top screen. */
    public boolean dialogShown() {
        return windows().size() > 1;
    }

    /** The shown view with this id on the screen, or null. */
    public View find(int id) {
        for (View root : windows()) {
            View view = findShown(root, id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View findShown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with this id; fails if there is none. */
    public View view(int id) {
        View view = find(id);
        if (view == null) {
            throw new AssertionError("no shown view " + nameOf(id) + " on " + describeTop());
        }
        return view;
    }

    /** A visible text view whose text is this text (or, failing that, contains it), or null. */
    public TextView findText(String text) {
        TextView contains = null;
        for (View root : windows()) {
            for (TextView view : visibleTexts(root)) {
                String shown = view.getText().toString();
                if (shown.equals(text)) {
                    return view;
                }
                if (contains == null && shown.contains(text)) {
                    contains = view;
                }
            }
        }
        return contains;
    }

    public TextView text(String text) {
        TextView view = findText(text);
        if (view == null) {
            throw new AssertionError("no text \"" + text + "\" on " + describeTop() + "; shown: " + texts());
        }
        return view;
    }

    /** The text of a shown TextView (or EditText) by id. */
    public String textOf(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The texts a user sees on the screen, dialogs first; an empty field shows its hint in []. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            for (TextView view : visibleTexts(root)) {
                String shown = view.getText().toString().trim();
                if (shown.isEmpty() && view instanceof EditText && view.getHint() != null) {
                    shown = "[" + view.getHint() + "]";
                }
                if (!shown.isEmpty()) {
                    texts.add(shown);
                }
            }
        }
        return texts;
    }

    /** TextViews in the window that are shown, not clipped away and not fully transparent. */
    public static List<TextView> visibleTexts(View root) {
        List<TextView> list = new ArrayList<>();
        collectTexts(root, list);
        return list;
    }

    private static void collectTexts(View view, List<TextView> list) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
            return;
        }
        if (view instanceof TextView) {
            Rect rect = new Rect();
            if (view.getWidth() == 0 || view.getGlobalVisibleRect(rect)) {
                list.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), list);
            }
        }
    }

    // ---- input ----

    /** Types into the EditText with this id (its text is replaced), as a user does. */
    public App type(int id, String text) {
        View view = view(id);
        if (!(view instanceof EditText)) {
            throw new AssertionError(nameOf(id) + " is no EditText");
        }
        EditText edit = (EditText) view;
        edit.requestFocus();
        edit.setText(text);
        edit.setSelection(edit.getText().length());
        idle();
        return this;
    }

    public App click(int id) {
        return click(view(id));
    }

    /** Clicks the shown text (or the clickable view around it). */
    public App click(String text) {
        return click(text(text));
    }

    /** Clicks the view, or its nearest clickable parent when it is not clickable itself. */
    public App click(View view) {
        if (view == null || !view.isShown()) {
            throw new AssertionError("not shown: " + view);
        }
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.isEnabled()) {
            throw new AssertionError("not enabled: " + target);
        }
        target.performClick();
        idle();
        return this;
    }

    /** Clicks the button with this text in the dialog shown over the screen. */
    public App clickDialogButton(String text) {
        List<View> windows = windows();
        for (int i = 0; i < windows.size() - 1; i++) {
            for (TextView view : visibleTexts(windows.get(i))) {
                if (view.getText().toString().equals(text)) {
                    return click(view);
                }
            }
        }
        throw new AssertionError("no dialog button \"" + text + "\"; shown: " + texts());
    }

    /** A finger's tap (the main screen's tabs react to touches, not to clicks). */
    public App tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        return idle();
    }

    public App tap(int id) {
        return tap(view(id));
    }

    /** Taps the row of a list (a screen's or a list dialog's) that shows this text. */
    public App pick(String text) {
        View row = waitForText(text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return idle();
    }

    /** On the main screen: the tools tab, then the tool with this name (scrolled to, as a user does). */
    public App openTool(final String name) {
        tap(R.id.tab_main_tool);
        waitFor(name, new Condition() {
            @Override
            public boolean holds() {
                TextView tool = findAnywhere(top().getWindow().getDecorView(), name);
                if (tool != null && findText(name) == null) {
                    tool.requestRectangleOnScreen(new Rect(0, 0, tool.getWidth(), tool.getHeight()), true);
                }
                return findText(name) != null;
            }
        });
        return click(text(name));
    }

    public App openTool(int nameId) {
        return openTool(application.getString(nameId));
    }

    /** The TextView under the view that has this text, shown on screen or not. */
    private static TextView findAnywhere(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findAnywhere(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** On the devices tab: scrolls its list to the device, taps its row and waits for its detail. */
    public App openDevice(final String name) {
        final ListView list = (ListView) view(R.id.lv_conn_device_list_view);
        waitFor("the device " + name + " in the list", new Condition() {
            @Override
            public boolean holds() {
                return position(list, name) >= 0;
            }
        });
        int position = position(list, name);
        list.setSelection(position);
        idle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        waitFor(ConnDeviceDetailActivity.class);
        return this;
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ConnDevice && name.equals(((ConnDevice) item).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** The right-hand text of a shown item cell. */
    public String rightDesc(int cellId) {
        return ((TextView) view(cellId).findViewById(R.id.tv_item_cell_right_desc)).getText().toString();
    }

    /** Runs until the item cell is shown with this right-hand text. */
    public App waitForDesc(final int cellId, final String text) {
        return waitFor("\"" + text + "\" on the row (" + nameOf(cellId) + ")", new Condition() {
            @Override
            public boolean holds() {
                return find(cellId) != null && text.equals(rightDesc(cellId));
            }
        });
    }

    /** Taps the on/off switch of an item cell. */
    public App toggle(int cellId) {
        return click(view(cellId).findViewById(R.id.switch_view));
    }

    /** Runs until this text is the last toast shown. */
    public App waitForToast(final String text) {
        return waitFor("the toast \"" + text + "\"", new Condition() {
            @Override
            public boolean holds() {
                return text.equals(lastToast());
            }
        });
    }

    /** As {@link #waitForToast}, for a toast that a later answer's toast may follow at once. */
    public App waitForToastShown(final String text) {
        return waitFor("the toast \"" + text + "\"", new Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** The page the web screen on top was asked to open (its URL and post data; no real web here). */
    public WebData webPage() {
        return ReflectionHelpers.getField(waitFor(CommonWebViewActivity.class), "webData");
    }

    /** The text of the last toast, or null. */
    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String nameOf(int id) {
        try {
            return application.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }
}
