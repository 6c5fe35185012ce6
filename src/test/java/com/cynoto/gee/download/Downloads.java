package com.cynoto.gee.download;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.cynoto.testing.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** What the download tools' tests do: open a tool, put files on the phone, browse in a WebView. */
class Downloads {

    /** Logs in and opens the tool from the tools tab. */
    static App openTool(App app, int nameId) {
        app.launch().loginFromLauncher(App.PHONE, App.PASSWORD);
        return app.openTool(nameId);
    }

    /**
     * Taps a tab over a ViewPager and lets its page slide in: the pager scrolls as frames are
     * drawn, which the display does and Robolectric does not, so the frames are run here.
     */
    static void showTab(App app, String title, int pagerId) {
        app.click(title);
        ViewPager pager = (ViewPager) app.view(pagerId);
        for (int i = 0; i < 50 && pager.getScrollX() != pager.getCurrentItem() * pager.getWidth(); i++) {
            pager.computeScroll();
            app.run(16);
        }
    }

    /** A file on the phone's own storage (the volume of the app's external files), as a download leaves it. */
    static File putFile(String name, String text) throws IOException {
        String appFiles = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath();
        File file = new File(appFiles.substring(0, appFiles.indexOf("/Android/data/")), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.close();
        return file;
    }

    /** Another app (a file manager) opens the file with the app that handles its type. */
    static void openFromOutside(App app, File file, String type) {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        assertNotNull("nothing resolves " + view, app.application.getPackageManager().resolveActivity(view, 0));
        app.application.startActivity(view);
        app.idle();
    }

    // ---- the WebView's engine: Robolectric's WebView loads nothing, so the test loads for it ----

    private static String page;

    /**
     * Loads the url the app last asked the WebView for: fetched from the server stand-in the way
     * the app's own requests go there, with the page callbacks of the app's WebViewClient, and
     * the app's javascript: calls to its JavaScript interface answered with the page.
     */
    static void load(App app, WebView web) throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        page = fetch(app, url);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        app.idle();
        Matcher call = Pattern.compile("javascript:window\\.(\\w+)\\.(\\w+)\\('<html>'\\+document\\.getElementsByTagName\\('html'\\)\\[0\\]\\.innerHTML\\+'</html>'\\);")
                .matcher(shadowOf(web).getLastLoadedUrl());
        if (call.matches()) {
            final Object js = shadowOf(web).getJavascriptInterface(call.group(1));
            final Method method = js.getClass().getMethod(call.group(2), String.class);
            method.setAccessible(true);
            final String html = "<html>" + page.replaceAll("(?s).*?<html>|</html>.*", "") + "</html>";
            // a JavaScript interface is called on the WebView's own thread, not the main one
            Thread bridge = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        method.invoke(js, html);
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }
            }, "JavaBridge");
            bridge.start();
            bridge.join();
        }
        app.idle();
    }

    /** A finger taps a link of the page shown: the app's WebViewClient may keep the WebView where it is. */
    static void tapLink(App app, WebView web, String href) throws Exception {
        assertTrue("no link " + href + " in " + page, page.contains("href=\"" + href + "\""));
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, href)) {
            web.loadUrl(href);
            load(app, web);
        }
        app.idle();
    }

    private static String fetch(App app, String url) throws IOException {
        URL original = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) new URL(app.server.baseUrl()
                + (original.getPath().isEmpty() ? "/" : original.getPath())).openConnection();
        connection.setRequestProperty("X-Original-Host", original.getHost());
        InputStream in = connection.getInputStream();
        String text = new String(readAll(in), StandardCharsets.UTF_8);
        in.close();
        return text;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
