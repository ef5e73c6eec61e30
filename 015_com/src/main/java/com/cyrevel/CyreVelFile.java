/*
 * Exposes three directory paths from AppConstants as constants of this package.
 */
package com.cyrevel;

import com.tencent.mobileqq.app.AppConstants;

public class CyreVelFile
{
  public static final String primaryDir = AppConstants.PRIMARY_DIR;
  public static final String secondaryDir = AppConstants.SECONDARY_DIR;
  public static final String tertiaryDir = AppConstants.TERTIARY_DIR;
}
