/*
 * Stand-in for the Android device (a device is not rebuilt here): it runs the app under Robolectric
 * the way a phone does (the Application, then the manifest's launcher activity found through the
 * package manager), against the server stand-in on this machine, and acts as the user where a
 * user must act (swipes the guide, taps its start text, types the seed user into the login screen).
 * The app's own timers and navigation choose every screen. For each screen it prints the visible
 * texts and saves a PNG (target/screens/NN-Screen.png, or -Dscreens.dir=...).
 * Run: mvn -q test -Dtest=DeviceRun -Dsurefire.failIfNoSpecifiedTests=false
 * Its name is outside surefire's default includes, so `mvn test` does not run it.
 */
package com.cynoto.device;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.login.LoginActivity;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.testing.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceRun {

    private static final long LAUNCH_TIMEOUT_MS = 60000;
    /** How long the main screen is left to load before the launch ends. */
    private static final long SETTLE_MS = 3000;

    private App app;
    private File dir;
    private int shots;
    private int toastsSeen;
    private Activity lastShot;
    private List<String> lastTexts;

    @Test
    public void run() throws Exception {
        dir = screensDir();
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            if (old.getName().endsWith(".png")) {
                old.delete();
            }
        }
        app = App.start();
        System.out.println("server stand-in: " + app.server.baseUrl());
        app.watch(new App.Watcher() {
            @Override
            public void shown(Activity activity) {
                System.out.println("  -> " + activity.getClass().getSimpleName()
                        + (activity.getIntent().getAction() == null ? "" : " (" + activity.getIntent().getAction() + ")"));
            }

            @Override
            public void leaving(Activity activity) {
                // skipped when the screen shows what its last PNG shows
                if (activity != lastShot || !app.texts().equals(lastTexts)) {
                    shoot(null);
                }
            }
        });
        try {
            launch("Launch 1 (first start of this version)");
            launch("Launch 2 (the user has logged in)");
            launch("Launch 3 (logged in, the opening ad was fetched before)");
        } finally {
            app.stop();
        }
        System.out.println("screens saved in " + dir.getPath());
    }

    /** Opens the app from the launcher and acts as the user until the main screen has loaded. */
    private void launch(String title) {
        System.out.println();
        System.out.println("== " + title);
        app.closeAll();
        app.launch();
        boolean guideDone = false;
        boolean loginDone = false;
        long end = System.currentTimeMillis() + LAUNCH_TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            app.run(100);
            printToasts();
            if (app.isTop(MainActivity.class)) {
                app.run(SETTLE_MS);
                printToasts();
                shoot(null);
                return;
            }
            if (!guideDone && app.guideShown()) {
                app.run(500);
                swipeGuide();
                guideDone = true;
            } else if (!loginDone && app.isTop(LoginActivity.class)) {
                app.run(500);
                shoot(null);
                System.out.println("  user: types " + App.PHONE + " and the password, taps login");
                app.type(R.id.edit_user_account, App.PHONE);
                app.type(R.id.edit_user_password, App.PASSWORD);
                app.click(R.id.btn_login);
                loginDone = true;
            }
        }
        shoot(null);
        throw new AssertionError(title + ": the main screen was not reached; on top: " + app.top());
    }

    /** The user swipes through the guide's pages and taps the start text on the last one. */
    private void swipeGuide() {
        ViewPager pager = (ViewPager) app.view(R.id.vp_guide);
        int pages = pager.getAdapter().getCount();
        for (int i = 0; i < pages; i++) {
            if (i > 0) {
                System.out.println("  user: swipes to page " + (i + 1));
                pager.setCurrentItem(i, false);
                app.run(500);
            }
            shoot("page" + (i + 1));
        }
        System.out.println("  user: taps the start text");
        app.finishGuide();
    }

    private void printToasts() {
        List<Toast> toasts = shadowOf(app.application).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Prints the visible texts of the top screen and saves it as a PNG. */
    private void shoot(String suffix) {
        Activity top = app.top();
        if (top == null) {
            return;
        }
        String name = screenName(top) + (suffix == null ? "" : "-" + suffix);
        shots++;
        File file = new File(dir, String.format("%02d-%s.png", shots, name));
        try {
            save(draw(), file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        lastShot = top;
        lastTexts = app.texts();
        System.out.println("  [" + file.getName() + "] " + lastTexts);
    }

    /** The activity's class, and the fragment shown in it (e.g. LauncherActivity-GuideFragment). */
    private static String screenName(Activity activity) {
        String name = activity.getClass().getSimpleName();
        if (activity instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments == null ? java.util.Collections.<Fragment>emptyList() : fragments) {
                if (fragment != null && fragment.isVisible() && fragment.getView() != null) {
                    return name + "-" + fragment.getClass().getSimpleName();
                }
            }
        }
        return name;
    }

    /** The top activity's window with the dialogs shown over it, as on the screen. */
    private Bitmap draw() {
        List<View> windows = app.windows();
        View decor = windows.get(windows.size() - 1);
        int width = decor.getWidth();
        int height = decor.getHeight();
        if (width == 0 || height == 0) {
            width = app.application.getResources().getDisplayMetrics().widthPixels;
            height = app.application.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (int i = windows.size() - 2; i >= 0; i--) {
            View dialog = windows.get(i);
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((width - dialog.getWidth()) / 2f, (height - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    private static void save(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    /** -Dscreens.dir, else screens/ beside the build's test-classes (target/screens). */
    private static File screensDir() {
        String dir = System.getProperty("screens.dir");
        if (dir != null && !dir.isEmpty()) {
            return new File(dir);
        }
        try {
            URL self = ClassLoader.getSystemClassLoader().getResource("com/cynoto/device/DeviceRun.class");
            File classes = new File(self.toURI()).getParentFile().getParentFile().getParentFile().getParentFile();
            return new File(classes.getParentFile(), "screens");
        } catch (Exception e) {
            return new File("target/screens");
        }
    }
}
