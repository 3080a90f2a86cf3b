package com.zeus.sdk.a.c;

/** Stand-in for the sign-in SDK's extend info: a user id, b sdk user id, c extension. */
public class d {
    public String a;
    public String b;
    public String c;
}
