/*
 * Empty subclass of the title-bar activity, adding no behaviour of its own.
 */
package com.tencent.open.adapter.qq;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

public class OpenBaseActivity extends IphoneTitleBarActivity
{
}
