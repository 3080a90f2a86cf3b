package com.zeus.message.api.plugin;

/** Stand-in for the push framework's base of plug-ins. */
public abstract class PushAdapter implements IPush {
}
