/*
 * Starts the Cordova web app: once the Cordova activity has set itself up, it loads the configured
 * launch URL.
 */
package com.app.topz;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Set by <content src="index.html" /> in config.xml
        loadUrl(launchUrl);
    }
}
