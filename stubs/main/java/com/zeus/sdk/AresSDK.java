package com.zeus.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

/** Stand-in for the SDK's lifecycle hub: each forwarded call is logged under the tag AresSDK. */
public class AresSDK {
    private static final AresSDK INSTANCE = new AresSDK();

    public static AresSDK getInstance() {
        return INSTANCE;
    }

    private void log(String call) {
        Log.d("AresSDK", call);
    }

    public void onCreate() {
        log("onCreate");
    }

    public void onStart() {
        log("onStart");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + "," + resultCode);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionResult " + requestCode);
    }

    public void onConfigurationChanged(Configuration config) {
        log("onConfigurationChanged " + config.orientation);
    }
}
