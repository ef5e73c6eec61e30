package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * The base of the secret message screens (the session list, a session, a new session): a screen
 * with the app's title bar, whose title and buttons the screens set. It has no page of its own.
 */
public class SecMsgBaseActivity extends IphoneTitleBarActivity
{
}
