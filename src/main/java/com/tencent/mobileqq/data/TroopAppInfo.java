package com.tencent.mobileqq.data;

/**
 * A troop app's information, cached by TroopInfoManager under the app's id.
 */
public class TroopAppInfo {
}
