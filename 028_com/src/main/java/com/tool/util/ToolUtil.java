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
  /**
   * Holds only the most recent Ticket; each call replaces it.
   */
  private static Ticket paramTicket = null;
  public static Toast toast = null;

  public static Ticket createTicket(Context paramContext)
  {
    paramTicket = new Ticket(paramContext);
    return paramTicket;
  }

  /**
   * Also stores the id encrypted under "IMEI"; an empty string is returned, and nothing is stored,
   * when the id cannot be read.
   */
  public static String loadDeviceId(Context paramContext,CardPrefs cardPrefs)
  {
    String str = "";
    try {
        str = Util.getAndroidId(paramContext);
        Log2.info("ToolUtil", "get deviceId: " + str);
        cardPrefs.putString("IMEI",str);
    } catch (SecurityException ex) {
      Log2.info("ToolUtil", "get deviceId SecurityException");
      ex.printStackTrace();
    }

    return str;
  }

  public static void applyStatusBarStyle(Activity paramActivity, int paramInt)
  {
    // setStatusBarColor and flag 8192, which is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, are applied only
    // on API 23 and later.
    if (Build.VERSION.SDK_INT >= 23) {
        try {
          paramActivity.getWindow().setStatusBarColor(paramInt);
          paramActivity.getWindow().getDecorView().setSystemUiVisibility(8192);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    // Vendor dark-mode hooks are called by reflection; on other ROMs the lookups throw and are
    // swallowed.
    if (isMiuiRom()) {
        Class localClass = paramActivity.getWindow().getClass();
        try {
          Class localClass1 = Class.forName("android.view.MiuiWindowManager$LayoutParams");
          int i = localClass1.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(localClass1);

          localClass.getMethod("setExtraFlags", new Class[] { Integer.TYPE, Integer.TYPE })
          .invoke(paramActivity.getWindow(), new Object[] { Integer.valueOf(i), Integer.valueOf(i) });
        } catch (Exception localException) {
           localException.printStackTrace();
        }
    }

    // Runs on every device; it returns false when the fields do not exist.
    setMeizuDarkIcon(paramActivity.getWindow(), true);
  }

  public static void showToast(Context paramContext, int paramInt)
  {
    // Posted to the main looper so callers may be on any thread.
    new Handler(Looper.getMainLooper()).post(new ShowResToastTask(paramContext, paramInt));
  }

  public static void showToastText(Context paramContext, String paramString)
  {
    new Handler(Looper.getMainLooper()).post(new ShowTextToastTask(paramContext, paramString));
  }

  /**
   * Known codes map to fixed resource strings; any other code shows paramString2 as given.
   */
  public static void showErrorToast(Context paramContext, String paramString1, String paramString2)
  {
    if ("003".equals(paramString1))
    {
      showToast(paramContext, R.string.text_toolunit_data_error_check);
      return;
    }

    if ("004".equals(paramString1))
    {
      showToast(paramContext, R.string.text_toolunit_data_error);
      return;
    }

    if ("500".equals(paramString1)) {
      showToast(paramContext, R.string.text_logout_remind);
      return;
    }
    if ("001".equals(paramString1)) {
      showToast(paramContext, R.string.text_toolunit_appTipService);
      return;
    }

    showToastText(paramContext, paramString2);
  }
  
  public static void openUrl(BasePluginActivity activity, String url) {
		// The null check runs before the intent is built, so getOutActivity is called more than once.
		if (activity.getOutActivity() == null)
			return;
		Intent intent = new Intent(activity.getOutActivity(), QQBrowserActivity.class);
		intent.putExtra("url", url);
		activity.getOutActivity().startActivity(intent);
	}

  private static boolean setMeizuDarkIcon(Window paramWindow, boolean paramBoolean)
  {
    if (paramWindow != null) {
      try {
        WindowManager.LayoutParams localObject = paramWindow.getAttributes();
        Field localField1 = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
        Field localField2 = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
        localField1.setAccessible(true);
        localField2.setAccessible(true);

        int i = localField1.getInt(null);
        int j = localField2.getInt(localObject);

        // The flag is ORed into the existing bits, so other meizuFlags are kept.
        j |= i;

        localField2.setInt(localObject, j);
        paramWindow.setAttributes(localObject);
        return true;
      } catch (Exception e) {
        return false;
      }
    }
    return false;
  }

  /**
   * Replays the stored consume data only when "resendCode" decrypts to "1"; missing fields are
   * sent as empty strings.
   */
  public static boolean resendLastConsume(CardPrefs paramCardPrefs, String paramString, CardRefresher paramCardRefresher)
  {
    if ("1".equals(paramCardPrefs.getString("resendCode", "")))
    {
      paramCardRefresher.sendConsumeData(paramCardPrefs.getString("sdkinfo", ""), paramCardPrefs.getString("cardToken", ""), paramCardPrefs.getString("sum", ""), paramString);
      return true;
    }

    Log2.info("ToolUtil", "no consume data to resend !");
    return false;
  }

  /**
   * Returns null for null or empty input. An odd trailing digit is dropped, so "ABC" gives one
   * byte, 0xAB. A non-hex character gives indexOf -1, which corrupts the byte instead of throwing.
   * "1f" gives 0x1F after upper-casing.
   */
  public static byte[] hexToBytes(String paramString){
    if ((paramString == null) || (paramString.equals(""))) {
       return null;
    }
    paramString = paramString.toUpperCase();
    int len = paramString.length() / 2;
    char[] paramString2 = paramString.toCharArray();
    byte[] paramString1 = new byte[len];
    for (int i = 0; i < len; i++){
      int pos = i * 2;
      paramString1[i] = ((byte)("0123456789ABCDEF".indexOf(paramString2[pos]) << 4 | "0123456789ABCDEF".indexOf(paramString2[(pos + 1)])));
    }
    return paramString1;

  }

  /**
   * Any one of the three properties marks the ROM as MIUI. An unreadable build.prop counts as not
   * MIUI.
   */
  private static boolean isMiuiRom()
  {
    Properties localProperties = new Properties();
    try
    {
      File localFile = new File(Environment.getRootDirectory(), "build.prop");
      if (!localFile.canRead()) {
        return false;
      }
      FileInputStream localStream = new FileInputStream(localFile);
      try {
        localProperties.load(localStream);
      } finally {
        localStream.close();
      }
    } catch (IOException localIOException) {
      localIOException.printStackTrace();
      return false;
    }
    int i = localProperties.getProperty("ro.miui.ui.version.code", null) != null ? 1 : 0;
    int j = localProperties.getProperty("ro.miui.ui.version.name", null) != null ? 1 : 0;
    int k = localProperties.getProperty("ro.miui.internal.storage", null) != null ? 1 : 0;

    return (i != 0) || (j != 0) || (k != 0);
  }

  public static boolean isNetworkAvailable(Context paramContext)
  {
    ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getApplicationContext().getSystemService("connectivity");

    if (localConnectivityManager == null) return false;

    // Any connected interface counts, with no check that it can reach the internet.
    NetworkInfo[] arrayOfNetworkInfo = localConnectivityManager.getAllNetworkInfo();
    if (arrayOfNetworkInfo != null)
    {
      for (int i = 0; i < arrayOfNetworkInfo.length; i++) {
        if (arrayOfNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
          return true;
        }
      }
    }
    return false;
  }

  public static boolean isValidPhone(String mobilePhone){
    if (TextUtils.isEmpty(mobilePhone)) return false;
       // Exactly 11 digits: a leading 1, then 3, 5, 7 or 8, then 9 more digits. Other prefixes are
       // rejected.
       return mobilePhone.matches("[1][3578]\\d{9}");
  }

  /**
   * Same lookup as loadDeviceId, but nothing is stored.
   */
  public static String getMobileDeviceId(Context paramContext){
    String str = "";
    try {
        str = Util.getAndroidId(paramContext);
        Log2.info("ToolUtil", "get moblie deviceId: " + str);
    } catch (SecurityException ex) {
        ex.printStackTrace();
    }
    return str;
  }
  public static void callHotline(Context paramContext){
    try {
        Uri localUri = Uri.parse("tel:" + paramContext.getString(R.string.me_fragment_linkmUs_phone_text));
		// ACTION_DIAL only opens the dialer and needs no call permission.
		Intent localIntent = new Intent("android.intent.action.DIAL", localUri);
		paramContext.startActivity(localIntent);
    }catch (SecurityException ex) {
        ex.printStackTrace();
    }
  }
}
