/*
 * Empty subclass of the plugin SDK's base activity that adds no behaviour of its own.
 */
package com.melretra.qq.activity;

import com.tencent.mobileqq.pluginsdk.BasePluginActivity;

public class CloudCardPluginActivity extends BasePluginActivity {
}
