/*
 * Robolectric tests that start MainActivity the way Android would and check that its Cordova web
 * view loads the bundled launch page; launch() is public and static so other test classes can get
 * a running app with its plugins.
 */
package com.app.topz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts MainActivity as Android would and returns the Cordova web view it shows. */
    public static CordovaWebView launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs tasks queued during startup, so the page load has been
        // issued before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Relies on the first child of the content view being Cordova's engine view; any other
        // layout makes this cast fail.
        return ((CordovaWebViewEngine.EngineView) content.getChildAt(0)).getCordovaWebView();
    }

    @Test
    public void startLoadsTheLaunchPageFromConfigXml() throws IOException {
        WebView page = (WebView) launch().getView();
        assertEquals("file:///android_asset/www/index.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset confirms the page actually ships in the APK, not just that its URL was
        // requested.
        try (InputStream html = page.getContext().getAssets().open("www/index.html")) {
            assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>topz</h1>"));
        }
    }
}
