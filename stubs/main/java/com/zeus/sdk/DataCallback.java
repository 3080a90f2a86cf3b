package com.zeus.sdk;

/** Stand-in for the SDK's data callback. */
public interface DataCallback<T> {
    void onSuccess(T data);

    void onFailed(int code, String msg);
}
