/*
 * Holds absolute paths, built once from the application's files directory when the class loads,
 * for a folder and the tips config and icon files inside it.
 */
package com.tencent.mobileqq.activity.recent;

import com.tencent.common.app.BaseApplicationImpl;

import java.io.File;

public class LightTalkTipsData
{
  public static final String LIGHT_TALK_DIR = BaseApplicationImpl.getContext().getFilesDir() + File.separator + "lightalkfiles";
  public static final String TIPS_CONFIG_PATH = LIGHT_TALK_DIR + File.separator + "lightalk_tips_config";
  public static final String TIPS_ICON_PATH = LIGHT_TALK_DIR + File.separator + "qq_aio_tips_lightalk_icon";
  
  private LightTalkTipsData() {}
}
