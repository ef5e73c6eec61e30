/*
 * Platform contract exposing login and support checks, plus a SUCCESS status constant of 8.
 */
package com.tencent.open.adapter;

public interface OpenSdkPlatform
{
    boolean isLoggedIn();
    boolean isSupported();

    int SUCCESS = 8;
}
