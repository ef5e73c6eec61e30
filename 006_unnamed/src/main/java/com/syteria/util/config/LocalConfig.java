/*
 * Static helpers that read and write key-value settings through Android SharedPreferences, either
 * in the shared QZ_setting file or in a separate file for each account uin. Every put and remove
 * opens an editor through edit or edit4Uin and commits it at once, so each call is one synchronous
 * write. The higher-level methods build keys by joining a constant prefix from
 * LocalConfig$Constants with a flag, an index or the uin. Friend lists for mentions go to the
 * per-uin file, while drafts, posting status and selected image paths go to the shared file with
 * the uin as a key suffix. Nothing is cached, and each call fetches the preferences again from the
 * application context.
 */
package com.syteria.util.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.syteria.business.datamodel.Friend;
import com.syteria.component.util.SecurityUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存在手机中的一些全局配置。
 */
public class LocalConfig {

  public static final String OP_APPLIST_UPDATE_MIN = "OpAppListUpdateMin";

  /**
   * Suffix joined after the encrypted uin and an underscore to name each account's own preferences
   * file.
   */
  private static final String PREFS_NAME_4_UIN_DEFAULT = "preference";
  public static final String PREFS_NAME_QZ_SETTING = "QZ_setting";
  public static final String PREFS_TRAFFIC = "prefs_traffic_";

  /**
   * Every file is opened from BaseApplication's context rather than from a context supplied by the
   * caller.
   */
  private static Context getContext() {
    return BaseApplication.getContext();
  }

  public static SharedPreferences getPreferences() {
    SharedPreferences settings = null;
    int sdkVersion = Build.VERSION.SDK_INT;
    int mode = Context.MODE_PRIVATE;
    // SDK_INT 10 and below keep MODE_PRIVATE. From 11 on, the file is opened in multi-process
    // mode, and since this method is called again on every access it can pick up writes made by
    // other processes.
    if (sdkVersion > 10) {
      // android 2.3 之后启用了MODE_MULTI_PROCESS
      mode = Context.MODE_MULTI_PROCESS;
    }
    settings = getContext().getSharedPreferences(PREFS_NAME_QZ_SETTING, mode);

    return settings;
  }

  public static SharedPreferences.Editor edit() {
    return getPreferences().edit();
  }

  public static void putBool(String key, boolean value) {
    SharedPreferences.Editor editor = edit();
    editor.putBoolean(key, value);
    // commit writes synchronously on the calling thread and its boolean result is not checked; the
    // other put and remove helpers do the same.
    editor.commit();
  }

  public static boolean getBool(String key, boolean defValue) {
    SharedPreferences preferences = getPreferences();
    boolean ret = preferences.getBoolean(key, defValue);
    return ret;
  }

  public static void putInt(String key, int value) {
    SharedPreferences.Editor editor = edit();
    editor.putInt(key, value);
    editor.commit();
  }

  public static int getInt(String key, int defValue) {
    SharedPreferences preferences = getPreferences();
    int ret = preferences.getInt(key, defValue);
    return ret;
  }

  public static void putString(String key, String value) {
    SharedPreferences.Editor editor = edit();
    editor.putString(key, value);
    editor.commit();
  }

  public static String getString(String key, String defValue) {
    SharedPreferences preferences = getPreferences();
    String ret = preferences.getString(key, defValue);
    return ret;
  }

  public static void remove(String key) {
    SharedPreferences.Editor editor = edit();
    editor.remove(key);
    editor.commit();
  }

  public static boolean contains(String key) {
    SharedPreferences preferences = getPreferences();
    boolean ret = preferences.contains(key);
    return ret;
  }

  // 获取不同uin帐号的配置
  public static SharedPreferences getPreferences4Uin(long uin) {
    SharedPreferences preferences = null;
    // uin 0 is routed to the shared QZ_setting file instead of a per-account one, so values stored
    // with uin 0 sit beside the global settings.
    if (uin == 0) {
      preferences = getPreferences();
    } else {
      String encryStr = "";
      String name = "";
      // The file name is the SecurityUtil.encrypt result of the uin's decimal string plus
      // "_preference". Mode 0 is MODE_PRIVATE, without the multi-process flag that getPreferences
      // uses.
      encryStr = SecurityUtil.encrypt(String.valueOf(uin));
      name = encryStr + "_" + PREFS_NAME_4_UIN_DEFAULT;
      preferences = getContext().getSharedPreferences(name, 0);
    }

    return preferences;
  }

  public static SharedPreferences.Editor edit4Uin(long uin) {
    return getPreferences4Uin(uin).edit();
  }

  public static void putInt4Uin(String key, int value, long uin) {
    SharedPreferences.Editor editor = edit4Uin(uin);
    editor.putInt(key, value);
    editor.commit();
  }

  public static int getInt4Uin(String key, int defValue, long uin) {
    SharedPreferences preferences = getPreferences4Uin(uin);
    int ret = preferences.getInt(key, defValue);
    return ret;
  }

  public static void putString4Uin(String key, String value, long uin) {
    SharedPreferences.Editor editor = edit4Uin(uin);
    editor.putString(key, value);
    editor.commit();
  }

  public static String getString4Uin(String key, String defValue, long uin) {
    SharedPreferences preferences = getPreferences4Uin(uin);
    String ret = preferences.getString(key, defValue);
    return ret;
  }

  public static void putLong4Uin(String key, long value, long uin) {
    SharedPreferences.Editor editor = edit4Uin(uin);
    editor.putLong(key, value);
    editor.commit();
  }

  public static long getLong4Uin(String key, long defValue, long uin) {
    SharedPreferences preferences = getPreferences4Uin(uin);
    long ret = preferences.getLong(key, defValue);
    return ret;
  }

  public static void remove4Uin(String key, long uin) {
    SharedPreferences.Editor editor = edit4Uin(uin);
    editor.remove(key);
    editor.commit();
  }

  /***
   * 保存说说@好友
   */
  public static void saveAtFriends(String flag, List<Friend> friends, long uin) {
    // A null list leaves any earlier saved entries untouched, while an empty list stores size 0,
    // which getAtFriends reads back as no list.
    if (friends == null) return;
    int size = friends.size();
    // The stored size counts null entries too, and each key is committed separately, so n friends
    // cost 1 + 2n writes.
    putInt4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_SIZE + flag, size, uin);
    for (int i = 0; i < size; i++) {
      Friend friend = friends.get(i);
      if (friend == null) continue;
      // Keys are prefix + flag + index; for example, flag "a" and i 2 give a uin key ending in
      // "a2". The flag keeps several saved lists apart in one account file.
      putLong4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_UIN + flag + i, friend.uin, uin);
      putString4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_NAME + flag + i, friend.name, uin);
    }
  }

  public static List<Friend> getAtFriends(String flag, long uin) {
    List<Friend> friends = null;
    int size = getInt4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_SIZE + flag, 0, uin);
    // Returns null, not an empty list, when no size was stored or it is 0. Missing index keys read
    // back as uin 0 and name "".
    if (size > 0) {
      friends = new ArrayList<Friend>();
      for (int i = 0; i < size; i++) {
        Friend friend = new Friend();
        friend.uin = getLong4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_UIN + flag + i, 0L, uin);
        friend.name = getString4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_NAME + flag + i, "", uin);
        friends.add(friend);
      }
    }
    return friends;
  }

  public static void clearAtFriends(String flag, long uin) {
    // The size is read first because the per-index keys can only be found by counting up to it.
    // The size key is removed last, even when it was absent.
    int size = getInt4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_SIZE + flag, 0, uin);
    if (size > 0) {
      for (int i = 0; i < size; i++) {
        remove4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_UIN + flag + i, uin);
        remove4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_NAME + flag + i, uin);
      }
    }
    remove4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_SIZE + flag, uin);
  }

  /***
   * 返回备份的说说内容
   */
  public static String getShuoShuoDraft(String flag, long uin) {
    // Drafts live in the shared file, not the per-uin one, keyed by prefix + flag + "_" + uin, and
    // read back as "" when none was saved.
    String draft = getString(LocalConfig$Constants.KEY_SHUOSHUO_DRAFT + flag + "_" + uin, "");
    return draft;
  }

  /**
   * 保存说说草稿
   */
  public static void saveShuoShuoDraft(String flag, String text, long uin) {
    putString(LocalConfig$Constants.KEY_SHUOSHUO_DRAFT + flag + "_" + uin, text);
  }

  /**
   * 清除说说草稿
   */
  public static void clearShuoShuoDraft(String flag, long uin) {
    remove(LocalConfig$Constants.KEY_SHUOSHUO_DRAFT + flag + "_" + uin);
  }

  /**
   * 说说发表状态：发表中 OR 发表失败
   */
  public static void setShuoShuoStatus(int status, long uin) {
    // Status is keyed by uin alone, with no flag, so each account holds one status value at a
    // time.
    putInt(LocalConfig$Constants.KEY_MOOD_STATUS + "_" + uin, status);
  }

  /**
   * 清除说说发表状态：发表中 OR 发表失败
   */
  public static void clearShuoShuoStatus(String flag, long uin) {
    // The flag parameter is not part of the key, so this removes the single status that
    // setShuoShuoStatus set for that uin.
    remove(LocalConfig$Constants.KEY_MOOD_STATUS + "_" + uin);
  }

  /**
   * 清除已选图片
   */
  public static void clearShuoShuoSelectedImages(String flag, long uin) {
    remove(LocalConfig$Constants.KEY_SHUOSHUO_SELECTED_IMAGES + flag + "_" + uin);
  }

  /**
   * 保存说说相关的已选图片路径
   */
  public static void setShuoShuoSelectedImages(String flag, List<String> selected, long uin) {
    if (selected != null && selected.size() > 0) {
      StringBuilder sb = new StringBuilder();
      // Paths are joined with "|" after each one, skipping null or empty entries; for example,
      // ["a.jpg", "", "b.jpg"] builds "a.jpg|b.jpg|".
      for (String pic : selected) {
        if (!TextUtils.isEmpty(pic)) {
          sb.append(pic).append("|");
        }
      }
      int end = sb.lastIndexOf("|");
      // 全部为空路径时没有可保存的内容
      if (end < 0) {
        clearShuoShuoSelectedImages(flag, uin);
        return;
      }
      // Cutting at the last "|" drops the trailing separator: in the example, end is 11 and the
      // stored value is "a.jpg|b.jpg".
      String selectedPics = sb.substring(0, end);
      putString(LocalConfig$Constants.KEY_SHUOSHUO_SELECTED_IMAGES + flag + "_" + uin, selectedPics);
    } else {
      // A null or empty list removes the saved key rather than storing an empty string.
      clearShuoShuoSelectedImages(flag, uin);
    }
  }

  /**
   * 获取说说相关的已选图片列表
   */
  public static List<String> getShuoShuoSelectedImages(String flag, long uin) {
    // Always returns a non-null list, which is empty when nothing is stored.
    String selectedImageString = getString(LocalConfig$Constants.KEY_SHUOSHUO_SELECTED_IMAGES + flag + "_" + uin, "");
    List<String> selectedList = new ArrayList<String>();
    if (!TextUtils.isEmpty(selectedImageString)) {
      // split takes a regex, so the pipe is escaped; "a.jpg|b.jpg" gives two items in their saved
      // order.
      String[] selectedArray = selectedImageString.split("\\|");
      if (selectedArray != null) {
        for (String item : selectedArray) {
          selectedList.add(item);
        }
      }
    }
    return selectedList;
  }

}
