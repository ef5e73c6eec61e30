/*
 * Turns off the present red-dot flag by writing false to "showRed" in the "showPresentRed"
 * preferences file. Later reads of that key see false.
 */
package com.tencent.mobileqq.profilecard.bussiness.presentwall;

import android.content.SharedPreferences;

import com.tencent.common.app.BaseApplicationImpl;

import com.tencent.mobileqq.profilecard.bussiness.presentwall.ProfilePresentWallComponent;
import unnamed.SharedPrefsUtil;

public class ProfilePresentWallComponent$1$1
  implements Runnable
{
  final ProfilePresentWallComponent outer;
  
  public ProfilePresentWallComponent$1$1(ProfilePresentWallComponent paramProfilePresentWallComponent)
  {
    this.outer = paramProfilePresentWallComponent;
  }
  
  public void run()
  {
    // Mode 0 is Context.MODE_PRIVATE.
    SharedPreferences.Editor localEditor = BaseApplicationImpl.getApplication().getSharedPreferences("showPresentRed", 0).edit();
    localEditor.putBoolean("showRed", false);
    // The edit is handed to SharedPrefsUtil.applyEditor instead of being committed directly.
    SharedPrefsUtil.applyEditor(localEditor);
  }
}
