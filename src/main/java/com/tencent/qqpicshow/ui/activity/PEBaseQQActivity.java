package com.tencent.qqpicshow.ui.activity;

import cooperation.plugin.PluginBaseActivity;

/**
 * The base of the photo-edit plug-in's screens as the host app carries them: a plug-in screen.
 */
public class PEBaseQQActivity extends PluginBaseActivity
{
}
