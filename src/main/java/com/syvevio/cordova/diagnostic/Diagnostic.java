/*
 * Answers JavaScript calls about device location: whether GPS is on, whether GPS or network
 * location is on, and opening the system location settings. execute matches the action name, calls
 * the matching public helper and replies through the callback. Both checks query the activity's
 * LocationManager afresh on each call through isLocationProviderEnabled, so nothing is cached
 * between calls.
 */
package com.syvevio.cordova.diagnostic;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Diagnostic extends CordovaPlugin {
    public static final String TAG = "Diagnostic";

    /**
     * Initializes the plugin.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }


    /**
     * Executes the request.
     * @param action          The action to execute.
     * @param args            JSONArray of arguments for the plugin.
     * @param callbackContext The callback context used when calling back into JavaScript.
     * @return                True if the action was valid, false if not.
     * @throws JSONException
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Starts true; only the final else branch clears it, so every recognised action reports as
        // handled.
        boolean processed = true;
        JSONObject PluginRes = new JSONObject();

        if (action.equals("switchToLocationSettings")) {
            switchToLocationSettings();
            callbackContext.success();
        } else if (action.equals("isGpsEnabled")) {
            // The reply is a JSON object such as {"success": false} when GPS is off, not a bare
            // boolean.
            PluginRes.put("success", isGpsEnabled());
            callbackContext.success(PluginRes);
        } else if (action.equals("isAnyProviderActive")) {
            PluginRes.put("success", isAnyProviderActive());
            callbackContext.success(PluginRes);
            processed=true;
        } else {
            // For an unrecognised action no callback is sent, and returning false tells Cordova
            // the action was not handled.
            processed=false;
        }

        return processed;
    }


    // ------------------------------------------------------------
    // LOCATION
    // ------------------------------------------------------------

    public boolean isGpsEnabled() {
        boolean enabled = isLocationProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.d(TAG, "GPS enabled: "+enabled);
        return enabled;
    }

    public boolean isAnyProviderActive() {
        boolean gpsEnabled = isLocationProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean netEnabled = isLocationProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Log.d(TAG, "Any provider enabled: "+(gpsEnabled || netEnabled));
        // True when either provider is on; for example, GPS off and network on gives true.
        return gpsEnabled || netEnabled;
    }

    public void switchToLocationSettings() {
        Log.d(TAG, "Switch to Location Settings");
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The callback in execute fires right after this launch returns, not when the user leaves
        // the settings screen.
        cordova.getActivity().startActivity(intent);
    }

    private boolean isLocationProviderEnabled(String provider) {
        LocationManager locationManager = (LocationManager) cordova.getActivity().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(provider);
    }

}
