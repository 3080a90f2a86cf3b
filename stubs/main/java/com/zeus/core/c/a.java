package com.zeus.core.c;

import android.util.Log;

/** Stand-in for the SDK's internal user-data store: loadData only logs. */
public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public void loadData() {
        Log.d("ZeusCore", "[loadData]");
    }
}
