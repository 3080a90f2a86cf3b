package com.zeus.sdk.a.c;

/** Stand-in for the sign-in SDK's login result: a user id, e token, f user name, g extend info. */
public class c {
    public long a;
    public String e;
    public String f;
    public d g;

    public String a() {
        return "userId=" + a + ",userName=" + f + ",token=" + e;
    }
}
