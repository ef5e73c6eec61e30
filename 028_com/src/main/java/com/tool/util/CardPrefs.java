/*
 * Stores account and card values in a private SharedPreferences file, encrypting each string
 * through AesCipher before it is written and decrypting it on read. getInstance builds the single
 * instance, and its constructor fills the static prefs, editor and cipher fields that every static
 * accessor reads. Until the constructor has run, the put methods and clearAccount return at once
 * and the getters return their fallback. saveAccount and clearAccount write and remove the same
 * account keys through these accessors.
 */
package com.tool.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class CardPrefs
{
  private static CardPrefs instance = null;

  private static SharedPreferences prefs = null;
  private static SharedPreferences.Editor editor = null;
  private static AesCipher cipher = null;

  /**
   * Mode 0 is Context.MODE_PRIVATE. A failure while building AesCipher is only logged, because
   * prefs and editor are already set by then.
   */
  private CardPrefs(Context context)
  {
    prefs = context.getSharedPreferences("vfuchong", 0);
    editor = prefs.edit();

    try {
      cipher = new AesCipher(context);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static CardPrefs getInstance(Context context)
  {
    // Lazy and unsynchronized: the first caller's context is the one kept, and later calls ignore
    // the context they pass.
    if (instance == null)
    {
      instance = new CardPrefs(context);
    }

    return instance;
  }

  public static void clearAccount()
  {
    if(editor == null){
      return;
    }
    // Only removals are queued here; commit runs once after all of them, so the keys disappear
    // together.
    editor.remove("cur_account_phone");
    editor.remove("cur_account_nickname");
    editor.remove("cur_account_gender");
    editor.remove("cur_account_birthday");
    editor.remove("cur_account_token");
    editor.remove("cur_account_head_url");
    editor.remove("pay_password_status");
    editor.remove("password_status");
    editor.remove("user_id");
    editor.remove("cur_account_weight");
    editor.remove("cur_account_height");

    // These card keys are removed too, though saveAccount never writes them.
    editor.remove("cardToken");
    editor.remove("cardLogic");
    editor.remove("logicBalance");
    editor.remove("CardAvailDate");
    editor.commit();
  }

  public static void putString(String key, String value)
  {
    if(editor == null){
      return;
    }
    try{
      String encrypted = "";
      // A null or empty value is stored as an empty string without encryption, and getString
      // treats that as absent: putString("k", "") followed by getString("k", "x") gives "x".
      if(!TextUtils.isEmpty(value)){
            encrypted = AesCipher.encrypt(value);
        }
      editor.putString(key, encrypted);
      // commit writes synchronously, so every put costs its own disk write.
      editor.commit();
    }catch (Exception e){
      e.printStackTrace();
    }
  }
  public static void putBoolean(String key, boolean value)
  {
    if(editor == null){
      return;
    }
    try{
        // The boolean is kept as the encrypted text "true" or "false" in a string entry, not as a
        // preference boolean.
        String encrypted = AesCipher.encrypt(Boolean.toString(value));
        editor.putString(key, encrypted);
        editor.commit();
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  public static String getString(String key, String defaultValue)
  {
    if (prefs != null){
        String value = prefs.getString(key, null);
        // A missing key comes back null and, like an empty value, skips decryption and returns the
        // default; a decrypt that returns null or throws also ends at the default.
        if (!TextUtils.isEmpty(value)) {
            try{
                value = AesCipher.decrypt(value);
                if (value != null) {
                  return value;
                }
            }catch (Exception e){
              e.printStackTrace();
            }
        }
    }
    return defaultValue;
  }
  /**
   * defaultValue is ignored: a missing key or any failure returns false.
   */
  public static boolean getBoolean(String key,boolean defaultValue)
  {
    if(prefs != null){
      try{
          // A missing key reads as plain "false". Plain "true" or "false" is parsed directly, and
          // anything else is decrypted first. Any resulting text other than "true" (ignoring case)
          // parses to false.
          String value = prefs.getString(key,Boolean.toString(false));
          if (("false".equals(value)) || ("true".equals(value))){
            return Boolean.parseBoolean(value);
          }else{
            value = AesCipher.decrypt(value);
            return Boolean.parseBoolean(value);
          }
      }catch (Exception e){
        e.printStackTrace();
      }
    }
    return false;
  }

  public final void saveAccount(String birthday, String gender, String head_url, String height, String nickname, String token, String pay_stauts, String password_status, String user_id, String tel, String weight)
  {
    putString("cur_account_phone", tel);
    // Only the nickname passes through DateFormatter.formatName before it is stored. Each
    // putString commits on its own, so a failure partway leaves the earlier fields written.
    putString("cur_account_nickname", DateFormatter.formatName((nickname)));
    putString("cur_account_gender", gender);
    putString("cur_account_birthday", birthday);
    putString("cur_account_token", token);
    putString("cur_account_head_url", head_url);
    putString("pay_password_status", pay_stauts);
    putString("password_status", password_status);
    putString("user_id", user_id);
    putString("cur_account_height", height);
    putString("cur_account_weight", weight);
  }
}
