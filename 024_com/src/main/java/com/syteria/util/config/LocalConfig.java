/*
 * Static helpers that store app settings in Android SharedPreferences, using three kinds of file:
 * the shared "QZ_setting" file, per-account files, and per-account traffic files. The per-account
 * file names are built from SecurityUtil.encrypt of the account number. Each put-style helper
 * opens an editor, writes, and calls commit, so writes are synchronous. Higher-level helpers build
 * on the primitives: mention-friend lists go to the per-account file as a count plus indexed keys,
 * while draft, status, image and feed-type values go to the shared file under keys ending in "_"
 * plus the account number.
 */
package com.syteria.util.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.syteria.business.datamodel.Friend;
import com.tencent.common.app.BaseApplicationImpl;
import com.syteria.component.util.SecurityUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalConfig {
  /**
   * Suffix appended after the encrypted account number to name a per-account preference file.
   */
  private static final String PREFS_NAME_4_UIN_DEFAULT = "preference";
  public static final String PREFS_NAME_QZ_SETTING = "QZ_setting";
  public static final String PREFS_TRAFFIC = "prefs_traffic_";

  /**
   * Every preference file in this class is opened through the application-wide context returned
   * here.
   */
  private static Context getContext() {
    return BaseApplicationImpl.getContext();
  }

  public static SharedPreferences getPreferences() {
    return getContext().getSharedPreferences(PREFS_NAME_QZ_SETTING,
        Context.MODE_PRIVATE);
  }

  public static Editor edit() {
    return getPreferences().edit();
  }

  public static void putBool(String key, boolean value) {
    Editor editor = edit();
    editor.putBoolean(key, value);
    // commit writes synchronously and returns a success flag, which these helpers ignore.
    editor.commit();
  }

  public static boolean getBool(String key, boolean defaultValue) {
    return getPreferences().getBoolean(key, defaultValue);
  }

  public static void putInt(String key, int value) {
    Editor editor = edit();
    editor.putInt(key, value);
    editor.commit();
  }

  public static int getInt(String key, int defaultValue) {
    return getPreferences().getInt(key, defaultValue);
  }

  public static void putString(String key, String value) {
    Editor editor = edit();
    editor.putString(key, value);
    editor.commit();
  }

  public static String getString(String key, String defaultValue) {
    return getPreferences().getString(key, defaultValue);
  }

  public static void putLong(String key, long value) {
    Editor editor = edit();
    editor.putLong(key, value);
    editor.commit();
  }

  public static long getLong(String key, long defaultValue) {
    return getPreferences().getLong(key, defaultValue);
  }

  public static void remove(String key) {
    Editor editor = edit();
    editor.remove(key);
    editor.commit();
  }

  public static boolean contains(String key) {
    return getPreferences().contains(key);
  }

  /**
   * An account number of 0 reuses the shared "QZ_setting" file instead of a per-account one.
   * Otherwise the file is named encrypt("12345") + "_preference" for uin 12345, so each account
   * gets its own file.
   */
  public static SharedPreferences getPreferences4Uin(long uin) {
    SharedPreferences preference;
    if (uin == 0) {
      preference = getPreferences();
    } else {
      StringBuilder b = new StringBuilder();
      b.append(SecurityUtil.encrypt(String.valueOf(uin)));
      b.append("_");
      b.append(PREFS_NAME_4_UIN_DEFAULT);
      preference = getContext().getSharedPreferences(b.toString(),
          Context.MODE_PRIVATE);
    }
    return preference;
  }

  public static Editor edit4Uin(long uin) {
    return getPreferences4Uin(uin).edit();
  }

  public static void putBool4Uin(String key, boolean value, long uin) {
    Editor editor = edit4Uin(uin);
    editor.putBoolean(key, value);
    editor.commit();
  }

  public static boolean getBool4Uin(String key, boolean defaultValue, long uin) {
    return getPreferences4Uin(uin).getBoolean(key, defaultValue);
  }

  public static void putInt4Uin(String key, int value, long uin) {
    Editor editor = edit4Uin(uin);
    editor.putInt(key, value);
    editor.commit();
  }

  public static int getInt4Uin(String key, int defaultValue, long uin) {
    return getPreferences4Uin(uin).getInt(key, defaultValue);
  }

  public static void putString4Uin(String key, String value, long uin) {
    Editor editor = edit4Uin(uin);
    editor.putString(key, value);
    editor.commit();
  }

  public static String getString4Uin(String key, String defaultValue, long uin) {
    return getPreferences4Uin(uin).getString(key, defaultValue);
  }

  public static void putLong4Uin(String key, long value, long uin) {
    Editor editor = edit4Uin(uin);
    editor.putLong(key, value);
    editor.commit();
  }

  public static long getLong4Uin(String key, long defaultValue, long uin) {
    return getPreferences4Uin(uin).getLong(key, defaultValue);
  }

  public static void remove4Uin(String key, long uin) {
    Editor editor = edit4Uin(uin);
    editor.remove(key);
    editor.commit();
  }

  public static boolean contains4Uin(String key, long uin) {
    return getPreferences4Uin(uin).contains(key);
  }

  /**
   * Writes the same key that getPreviewCommentContent4Uin reads, which returns "" when nothing was
   * stored.
   */
  public static void setPreviewCommentContent4Uin(String value, long uin) {
    Editor editor = edit4Uin(uin);
    editor.putString("previewer_comment_content", value);
    editor.commit();
  }

  public static String getPreviewCommentContent4Uin(long uin) {
    return getString4Uin("previewer_comment_content", "", uin);
  }

  /**
   * The count is written and committed first, then each non-null friend gets its own uin and name
   * keys, each with a separate commit. A null entry still counts toward the size but leaves its
   * index unwritten. For example, three friends with a null middle entry store size 3 and keys for
   * indexes 0 and 2 only, so index 1 keeps whatever an earlier save left there.
   */
  public static void saveAtFriends(List<Friend> friends, long uin) {
    if (friends == null) {
      return;
    }
    int size = friends.size();
    Editor editor = edit4Uin(uin);
    editor.putInt(LocalConfig$Constants.KEY_AT_FRIENDS_SIZE, size);
    editor.commit();

    for (int i = 0; i < size; i++) {
      Friend friend = friends.get(i);
      if (friend != null) {
        putLong4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_UIN + i, friend.uin, uin);
        putString4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_NAME + i, friend.name, uin);
      }
    }
  }

  /**
   * Returns null, not an empty list, when no count is stored or the count is 0. Any missing index
   * yields a Friend with uin 0 and name "".
   */
  public static List<Friend> getAtFriends(long uin) {
    List<Friend> friends = null;
    int size = getInt4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_SIZE, 0, uin);

    if (size > 0) {
      friends = new ArrayList<Friend>();
      for (int i = 0; i < size; i++) {
        Friend friend = new Friend();
        friend.uin = getLong4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_UIN + i, 0L, uin);
        friend.name = getString4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_NAME + i, "", uin);
        friends.add(friend);
      }
    }
    return friends;
  }

  /**
   * Removes the indexed keys up to the stored count, then removes the count itself. Indexes beyond
   * the current count, left by an older and longer list, are not touched.
   */
  public static void clearAtFriends(long uin) {
    int size = getInt4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_SIZE, 0, uin);

    if (size > 0) {
      for (int i = 0; i < size; i++) {
        remove4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_UIN + i, uin);
        remove4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_NAME + i, uin);
      }
    }
    remove4Uin(LocalConfig$Constants.KEY_AT_FRIENDS_SIZE, uin);
  }

  /**
   * Drafts live in the shared file, not the per-account file, and are kept apart by the "_" + uin
   * key suffix.
   */
  public static String getShuoShuoDraft(long uin) {
    return getString(LocalConfig$Constants.KEY_SHUOSHUO_DRAFT + "_" + uin, "");
  }

  public static void saveShuoShuoDraft(String string, long uin) {
    putString(LocalConfig$Constants.KEY_SHUOSHUO_DRAFT + "_" + uin, string);
  }

  public static void clearShuoShuoDraft(long uin) {
    remove(LocalConfig$Constants.KEY_SHUOSHUO_DRAFT + "_" + uin);
  }

  /**
   * Returns 0 when no status has been stored for this account.
   */
  public static int getShuoShuoStatus(long uin) {
    return getInt(LocalConfig$Constants.KEY_MOOD_STATUS + "_" + uin, 0);
  }

  public static void setShuoShuoStatus(int status, long uin) {
    putInt(LocalConfig$Constants.KEY_MOOD_STATUS + "_" + uin, status);
  }

  public static void clearShuoShuoStatus(long uin) {
    remove(LocalConfig$Constants.KEY_MOOD_STATUS + "_" + uin);
  }

  public static void clearShuoShuoSelectedImages(long uin) {
    remove(LocalConfig$Constants.KEY_SHUOSHUO_SELECTED_IMAGES + "_" + uin);
  }

  /**
   * Non-empty paths are joined with "|" into one string. If the list is null or empty, or every
   * path is empty, the key is removed instead of being stored empty. For example, ["a", "", "b"]
   * is stored as "a|b".
   */
  public static void setShuoShuoSelectedImages(List<String> selectedImages, long uin) {
    if (selectedImages != null && selectedImages.size() > 0) {
      StringBuilder builder = new StringBuilder();
      for (String path : selectedImages) {
        if (!TextUtils.isEmpty(path)) {
          builder.append(path).append("|");
        }
      }
      if (builder.length() == 0) {
        clearShuoShuoSelectedImages(uin);
        return;
      }
      // Cuts off the trailing separator left by the loop, so "a|b|" becomes "a|b".
      String paths = builder.substring(0, builder.lastIndexOf("|"));
      putString(LocalConfig$Constants.KEY_SHUOSHUO_SELECTED_IMAGES + "_" + uin, paths);
    } else {
      clearShuoShuoSelectedImages(uin);
    }
  }

  /**
   * The pipe is escaped because String.split takes a regular expression. A missing or empty stored
   * value gives an empty list, never null, unlike getAtFriends.
   */
  public static List<String> getShuoShuoSelectedImages(long uin) {
    String paths = getString(LocalConfig$Constants.KEY_SHUOSHUO_SELECTED_IMAGES + "_" + uin, "");
    List<String> files = new ArrayList<String>();
    if (!TextUtils.isEmpty(paths)) {
      String[] arr = paths.split("\\|");
      if (arr != null) {
        for (String path : arr) {
          files.add(path);
        }
      }
    }
    return files;
  }

  public static void setFriendFeedType(int type, long uin) {
    putInt(LocalConfig$Constants.KEY_FRIEND_FEED_TYPE + "_" + uin, type);
  }

  /**
   * The caller supplies the fallback, which is returned when no type has been set for this
   * account.
   */
  public static int getFriendFeedType(int defaultType, long uin) {
    return getInt(LocalConfig$Constants.KEY_FRIEND_FEED_TYPE + "_" + uin, defaultType);
  }

  /**
   * The file name is "prefs_traffic_" plus the encrypted account number. Unlike
   * getPreferences4Uin, uin 0 gets no shared-file fallback here and is encrypted like any other
   * number.
   */
  private static SharedPreferences getTrafficPreferences(long uin) {
    String fileName = PREFS_TRAFFIC + SecurityUtil.encrypt(String.valueOf(uin));
    return getContext().getSharedPreferences(fileName,
        Context.MODE_PRIVATE);
  }

  /**
   * Opens the traffic file for this account on each call and commits the single string at once.
   */
  public static void putTrafficConfig(String key, String value, long uin) {
    SharedPreferences pref = getTrafficPreferences(uin);
    Editor editor = pref.edit();
    editor.putString(key, value);
    editor.commit();
  }

  public static String getTrafficConfig(String key, String defaultValue, long uin) {
    SharedPreferences pref = getTrafficPreferences(uin);
    return pref.getString(key, defaultValue);
  }
}
