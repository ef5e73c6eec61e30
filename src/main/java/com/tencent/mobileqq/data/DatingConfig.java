package com.tencent.mobileqq.data;

/**
 * The dating settings that the server sends (DatingObserver.onDatingConfig hands one on). No
 * built screen reads a setting of it yet, so it holds none.
 */
public class DatingConfig {
}
