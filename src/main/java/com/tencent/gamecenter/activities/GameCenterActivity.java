package com.tencent.gamecenter.activities;

import com.tencent.mobileqq.activity.QQBrowserActivity;

/**
 * The web version of the game centre: the in-app browser showing the game centre page that the
 * "url" extra names (the recently-played screen opens it for a friend's game profile).
 */
public class GameCenterActivity extends QQBrowserActivity {
}
