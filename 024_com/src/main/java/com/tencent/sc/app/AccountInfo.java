/*
 * Keeps the signed-in account's identity in static fields that the whole process shares.
 * initFromLogin and initFromProfile fill these fields, and reset clears them. Nickname lookups for
 * other accounts read a profile cache keyed by account number. They fall back to the user's own
 * nickname or to the number as text.
 */
package com.tencent.sc.app;

import cannon.Profile;

import com.tencent.mobileqq.R;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.BaseServiceHelper;

import java.util.HashMap;

public class AccountInfo
{
  public static String uin = null;
  public static String nickname = null;
  public static String sid = null;
  public static short faceId = -1;
  public static byte sex = 0;
  public static byte age = 0;
  public static byte[] A2 = null;
  /**
   * Read once, when the class is first loaded, so the application must already have a context by
   * then.
   */
  private static String TITLE_PC = BaseApplication.getContext().getString(R.string.title_person_center);
  /**
   * Keys are Long values, because getNickname autoboxes its long argument, so entries stored under
   * any other key type never match.
   */
  static HashMap mProfileMap = new HashMap(0);

  public static String getNickname(long targetUin)
  {
    Profile profile = (Profile)mProfileMap.get(targetUin);
    if (profile == null)
    {
      // Needs uin to hold numeric text: Long.valueOf throws on null or non-numeric text.
      if (targetUin == Long.valueOf(uin).longValue())
        return nickname;
    }
    else if (profile.age == -128)
      profile.age = 0;
    // A cached profile whose age is -128 is stored back with age 0.
    if (profile != null)
      mProfileMap.put(targetUin, profile);
    String name;
    if (profile != null)
      name = profile.nickname;
    else
      name = null;
    // With no profile and another account, 12345 yields "12345".
    if (name == null)
      name = "" + targetUin;
    return name;
  }

  public static String getSelfNickname()
  {
    String name = nickname;
    // Falls back to the account number when no nickname has been set.
    if (name == null)
      name = uin;
    return name;
  }

  public static String getTitlePersonCenter()
  {
    // For example, with no nickname and uin "10001" the result is "10001" followed by the
    // localized title text.
    return getSelfNickname() + TITLE_PC;
  }

  public static void initFromLogin(SimpleAccount account)
  {
    if (account != null)
    {
      uin = account.getUin();
      String str = account.getNickName();
      if (str != null)
        nickname = str;
      str = account.getAttribute("face_id");
      // Short.parseShort throws on a missing or non-numeric attribute. The empty catch then leaves
      // faceId at its previous value, -1 after reset.
      try
      {
        short parsedFaceId = Short.parseShort(str);
        faceId = parsedFaceId;
      }
      catch (Exception e)
      {
      }
      MsfManager.get();
      A2 = BaseServiceHelper.getA2(uin);
      sid = account.getSid();
    }
  }

  public static void initFromProfile(FromServiceMsg msg)
  {
    nickname = msg.extraData.getString("name");
    faceId = msg.extraData.getShort("faceID");
    sex = msg.extraData.getByte("sex");
    age = msg.extraData.getByte("age");
  }

  /**
   * A2 and the profile cache keep their values.
   */
  public static void reset()
  {
    uin = null;
    nickname = null;
    sid = null;
    faceId = -1;
    sex = 0;
    age = 0;
  }
}
