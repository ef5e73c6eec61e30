/*
 * Derives fun-call storage paths from the app storage root once, at class load.
 */
package com.tencent.mobileqq.vipav;

import com.tencent.mobileqq.app.AppConstants;

import java.io.File;

public class VipFunCallConstants
{
  public static final String funCallDir;
  
  static
  {
    funCallDir = AppConstants.STORAGE_ROOT_PATH + "funcall";
  }
  
  /**
   * Textually after the static block, so funCallDir is already set.
   */
  public static final String configFilePath = funCallDir + File.separator + "config.json";
}
