package com.zeus.message.api;

/** Stand-in for the push framework's channels. */
public enum PushChannel { XIAOMI }
