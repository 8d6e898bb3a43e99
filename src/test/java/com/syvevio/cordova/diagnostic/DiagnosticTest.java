/*
 * Tests the location actions of the Diagnostic Cordova plugin against the instance the launched
 * app created, calling execute directly with empty arguments. An anonymous CallbackContext stores
 * each reported PluginResult in a field instead of sending it to JavaScript, so assertions read
 * what the most recent call answered. Robolectric shadows supply the provider states the plugin
 * reads and record the settings intent it starts.
 */
package com.syvevio.cordova.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

import com.app.topz.MainActivityTest;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the plugin as the started app holds it: created by Cordova from config.xml's mapping. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticTest {
    private CordovaWebView webView;
    private CordovaPlugin plugin;
    /**
     * Overwritten by every callback; it keeps the previous value if a call reports nothing.
     */
    private PluginResult result;

    @Before
    public void startApp() {
        webView = MainActivityTest.launch();
        // Fetched by the service name the app registers, so the test exercises the real mapping
        // rather than a hand-built plugin.
        plugin = webView.getPluginManager().getPlugin("Diagnostic");
    }

    private boolean execute(String action) throws JSONException {
        // The callback id is only a label here, since the overridden sendPluginResult never
        // reaches the web view.
        return plugin.execute(action, new JSONArray(), new CallbackContext("Diagnostic0", webView) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                result = pluginResult;
            }
        });
    }

    /**
     * Both providers are set on every call so each state fully replaces the last, which the
     * two-step provider test relies on.
     */
    private void setProviders(boolean gps, boolean network) {
        LocationManager locationManager = (LocationManager) plugin.cordova.getActivity().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
    }

    private void assertAnswer(String json) {
        // getStatus returns an int, hence the comparison with the ordinal.
        assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
        // Compared as exact JSON text, so key order and spacing must match what the plugin
        // produces.
        assertEquals(json, result.getMessage());
    }

    @Test
    public void isGpsEnabledAnswersTheGpsProvider() throws JSONException {
        setProviders(true, false);
        assertTrue(execute("isGpsEnabled"));
        assertAnswer("{\"success\":true}");
    }

    @Test
    public void isAnyProviderActiveAnswersGpsOrNetwork() throws JSONException {
        // GPS off with network on still answers true, showing the network provider alone is
        // enough.
        setProviders(false, true);
        assertTrue(execute("isAnyProviderActive"));
        assertAnswer("{\"success\":true}");

        setProviders(false, false);
        assertTrue(execute("isAnyProviderActive"));
        assertAnswer("{\"success\":false}");
    }

    @Test
    public void switchToLocationSettingsStartsTheSettingsScreen() throws JSONException {
        // No provider setup is needed; only the action of the next started intent is checked.
        assertTrue(execute("switchToLocationSettings"));
        assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(plugin.cordova.getActivity()).getNextStartedActivity().getAction());
    }

    @Test
    public void unknownActionIsRefused() throws JSONException {
        // The plugin returns false for an action it does not handle, and no result is checked.
        assertFalse(execute("isWifiEnabled"));
    }
}
