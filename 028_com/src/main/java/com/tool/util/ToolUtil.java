/*
 * Static helpers for an Android app: toasts posted to the main thread, status-bar styling,
 * device-ID lookup, network and phone-number checks, hex parsing, and launching browser, dialer
 * and resend actions. showToast and showToastText hand a Runnable to a main-looper Handler, and
 * those tasks share the public static toast field so one Toast is reused. Several helpers read or
 * write through CardPrefs, whose static accessors do nothing until its instance exists.
 * applyStatusBarStyle chains the platform status-bar call with two reflective paths, each of which
 * fails quietly.
 */
package com.tool.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.pluginsdk.BasePluginActivity;
import com.tencent.mobileqq.R;
import com.melretra.qq.util.CardRefresher;
import com.tornero.Ticket;
import com.tornero.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Properties;

public final class ToolUtil
{
  private static Ticket paramTicket = null;
  public static Toast toast = null;

  public static Ticket createTicket(Context context)
  {
    // Each call builds a new Ticket and keeps it in paramTicket, replacing the one held before.
    paramTicket = new Ticket(context);
    return paramTicket;
  }

  public static String loadDeviceId(Context context,CardPrefs cardPrefs)
  {
    String deviceId = "";
    try {
        // On SecurityException the empty string is returned and nothing is stored. Otherwise the
        // ID is saved encrypted under the key "IMEI".
        deviceId = Util.getAndroidId(context);
        Log2.info("ToolUtil", "get deviceId: " + deviceId);
        cardPrefs.putString("IMEI",deviceId);
    } catch (SecurityException ex) {
      Log2.info("ToolUtil", "get deviceId SecurityException");
      ex.printStackTrace();
    }

    return deviceId;
  }

  public static void applyStatusBarStyle(Activity activity, int color)
  {
    // 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which asks for dark status-bar icons; that
    // flag needs API 23.
    if (Build.VERSION.SDK_INT >= 23) {
        try {
          activity.getWindow().setStatusBarColor(color);
          activity.getWindow().getDecorView().setSystemUiVisibility(8192);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The dark-mode flag is read reflectively from the LayoutParams class named here and passed to
    // setExtraFlags as both value and mask. A missing class, field or method is only logged.
    if (isMiuiRom()) {
        Class windowClass = activity.getWindow().getClass();
        try {
          Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
          int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);

          windowClass.getMethod("setExtraFlags", new Class[] { Integer.TYPE, Integer.TYPE })
          .invoke(activity.getWindow(), new Object[] { Integer.valueOf(darkModeFlag), Integer.valueOf(darkModeFlag) });
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    // This runs on every device. Its boolean result is not used here, and it returns false
    // wherever the reflected fields are absent.
    setMeizuDarkIcon(activity.getWindow(), true);
  }

  public static void showToast(Context context, int resId)
  {
    // Posting to the main looper lets callers on any thread show a toast; the Toast itself is
    // created later, on the main thread.
    new Handler(Looper.getMainLooper()).post(new ShowResToastTask(context, resId));
  }

  public static void showToastText(Context context, String text)
  {
    new Handler(Looper.getMainLooper()).post(new ShowTextToastTask(context, text));
  }

  /**
   * Known codes map to fixed resource strings; any other code shows message as given.
   */
  public static void showErrorToast(Context context, String code, String message)
  {
    // equals is called on the constant, so a null code falls through every check without throwing.
    if ("003".equals(code))
    {
      showToast(context, R.string.text_toolunit_data_error_check);
      return;
    }

    if ("004".equals(code))
    {
      showToast(context, R.string.text_toolunit_data_error);
      return;
    }

    if ("500".equals(code)) {
      showToast(context, R.string.text_logout_remind);
      return;
    }
    if ("001".equals(code)) {
      showToast(context, R.string.text_toolunit_appTipService);
      return;
    }

    showToastText(context, message);
  }
  
  public static void openUrl(BasePluginActivity activity, String url) {
		// The null check runs before the intent is built, so getOutActivity is called more than once.
		if (activity.getOutActivity() == null)
			return;
		// The url goes in the "url" extra. The outer activity, not the plugin activity, both
		// builds and starts the intent.
		Intent intent = new Intent(activity.getOutActivity(), QQBrowserActivity.class);
		intent.putExtra("url", url);
		activity.getOutActivity().startActivity(intent);
	}

  private static boolean setMeizuDarkIcon(Window window, boolean dark)
  {
    if (window != null) {
      try {
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Both fields are looked up reflectively on WindowManager.LayoutParams, and if either is
        // absent the caught exception returns false with nothing changed. The dark flag is static
        // and is read with null; meizuFlags is read from this window's attributes.
        Field darkFlagField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
        Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
        darkFlagField.setAccessible(true);
        meizuFlagsField.setAccessible(true);

        int darkFlag = darkFlagField.getInt(null);
        int meizuFlags = meizuFlagsField.getInt(attributes);

        // The OR adds the dark-icon bit and keeps any flags already set.
        meizuFlags |= darkFlag;

        meizuFlagsField.setInt(attributes, meizuFlags);
        // setAttributes is what makes the changed attributes take effect on the window.
        window.setAttributes(attributes);
        return true;
      } catch (Exception e) {
        return false;
      }
    }
    return false;
  }

  public static boolean resendLastConsume(CardPrefs paramCardPrefs, String paramString, CardRefresher paramCardRefresher)
  {
    // Only a stored resendCode that decrypts to exactly "1" triggers a resend. The stored sdkinfo,
    // cardToken and sum, each defaulting to an empty string, go to sendConsumeData with
    // paramString last. True means the call was made, not that it succeeded.
    if ("1".equals(paramCardPrefs.getString("resendCode", "")))
    {
      paramCardRefresher.sendConsumeData(paramCardPrefs.getString("sdkinfo", ""), paramCardPrefs.getString("cardToken", ""), paramCardPrefs.getString("sum", ""), paramString);
      return true;
    }

    Log2.info("ToolUtil", "no consume data to resend !");
    return false;
  }

  public static byte[] hexToBytes(String hex){
    if ((hex == null) || (hex.equals(""))) {
       return null;
    }
    hex = hex.toUpperCase();
    // Two characters make one byte, high nibble first: "1a2B" upper-cases to "1A2B" and gives
    // {0x1A, 0x2B}. An odd length drops the last character, so "ABC" gives {0xAB}.
    int len = hex.length() / 2;
    char[] chars = hex.toCharArray();
    byte[] bytes = new byte[len];
    for (int i = 0; i < len; i++){
      int pos = i * 2;
      bytes[i] = ((byte)("0123456789ABCDEF".indexOf(chars[pos]) << 4 | "0123456789ABCDEF".indexOf(chars[(pos + 1)])));
    }
    return bytes;

  }

  private static boolean isMiuiRom()
  {
    Properties properties = new Properties();
    try
    {
      // Reads build.prop under the system root directory. An unreadable file or any IOException
      // counts as no match.
      File buildProp = new File(Environment.getRootDirectory(), "build.prop");
      if (!buildProp.canRead()) {
        return false;
      }
      FileInputStream in = new FileInputStream(buildProp);
      try {
        properties.load(in);
      } finally {
        in.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
    int hasVersionCode = properties.getProperty("ro.miui.ui.version.code", null) != null ? 1 : 0;
    int hasVersionName = properties.getProperty("ro.miui.ui.version.name", null) != null ? 1 : 0;
    int hasInternalStorage = properties.getProperty("ro.miui.internal.storage", null) != null ? 1 : 0;

    // Any one of the three properties being present is enough for true.
    return (hasVersionCode != 0) || (hasVersionName != 0) || (hasInternalStorage != 0);
  }

  public static boolean isNetworkAvailable(Context context)
  {
    ConnectivityManager connectivity = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");

    if (connectivity == null) return false;

    // Any entry in state CONNECTED counts as online. A missing service or a null array counts as
    // offline.
    NetworkInfo[] networks = connectivity.getAllNetworkInfo();
    if (networks != null)
    {
      for (int i = 0; i < networks.length; i++) {
        if (networks[i].getState() == NetworkInfo.State.CONNECTED) {
          return true;
        }
      }
    }
    return false;
  }

  public static boolean isValidPhone(String mobilePhone){
    if (TextUtils.isEmpty(mobilePhone)) return false;
       // matches needs the whole string to fit: eleven digits, a 1, then 3, 5, 7 or 8, then nine
       // more. "13812345678" passes and "12812345678" fails.
       return mobilePhone.matches("[1][3578]\\d{9}");
  }

  /**
   * This is the same lookup as loadDeviceId but stores nothing, and it returns the empty string on
   * SecurityException.
   */
  public static String getMobileDeviceId(Context context){
    String deviceId = "";
    try {
        deviceId = Util.getAndroidId(context);
        Log2.info("ToolUtil", "get moblie deviceId: " + deviceId);
    } catch (SecurityException ex) {
        ex.printStackTrace();
    }
    return deviceId;
  }
  public static void callHotline(Context context){
    try {
        // ACTION_DIAL opens the dialer with the hotline number filled in; it does not place the
        // call.
        Uri uri = Uri.parse("tel:" + context.getString(R.string.me_fragment_linkmUs_phone_text));
		Intent intent = new Intent("android.intent.action.DIAL", uri);
		context.startActivity(intent);
    }catch (SecurityException ex) {
        ex.printStackTrace();
    }
  }
}
