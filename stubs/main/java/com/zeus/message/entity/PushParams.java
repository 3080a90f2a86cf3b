package com.zeus.message.entity;

import java.util.Map;

/** Stand-in for the push framework's channel params. */
public class PushParams {
    private final Map<String, String> values;

    public PushParams(Map<String, String> values) {
        this.values = values;
    }

    public String getString(String key) {
        return values.get(key);
    }
}
