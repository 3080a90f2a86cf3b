package com.zeus.core.callback;

/** Stand-in for the SDK's result callback. */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailed(int code, String msg);
}
