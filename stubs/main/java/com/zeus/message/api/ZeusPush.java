package com.zeus.message.api;

import com.zeus.message.entity.PushParams;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the push framework, the plug-in's host: it holds the params it was given per channel. */
public class ZeusPush {
    private static final ZeusPush INSTANCE = new ZeusPush();

    private final Map<PushChannel, PushParams> params = new HashMap<>();

    public static ZeusPush getInstance() {
        return INSTANCE;
    }

    public void setPushParams(PushChannel channel, PushParams pushParams) {
        params.put(channel, pushParams);
    }

    public PushParams getPushParams(PushChannel channel) {
        return params.get(channel);
    }
}
