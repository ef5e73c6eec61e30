package com.jalnovik.app.internal;

/**
 * A user the live video plug-in names to the app, e.g. one a mood is shared with.
 */
public class User {
    public long uin;
}
