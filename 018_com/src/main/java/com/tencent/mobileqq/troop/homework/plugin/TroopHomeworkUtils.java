/*
 * Static helpers for the troop homework pages, with no state shared between calls. They cover
 * audio focus for pausing other music, drawables from the application's drawable cache, display
 * text for transfer status codes and second-based timestamps, and the homework detail behind a
 * media item via TroopHomeworkManager. They also size screen and picture widths, download a URL
 * into a local file, and show server error codes as delayed dialogs or toasts on a living
 * activity. showErrorTip also works as a gate: it returns true only for code 0, so callers can
 * stop on any other code.
 */
package com.tencent.mobileqq.troop.homework.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.WindowManager;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkBaseActivity;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.VersionUtils;

import cooperation.troop_homework.model.HWCommentItem;
import cooperation.troop_homework.model.HWDetailItem;
import cooperation.troop_homework.model.HWFeedbackItem;
import cooperation.troop_homework.model.HWMultiMediaItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import unnamed.ResultDismissListener;
import unnamed.ShowToastRunnable;

public class TroopHomeworkUtils
{
  /**
   * Passing true requests transient audio focus on the music stream (STREAM_MUSIC 3,
   * AUDIOFOCUS_GAIN_TRANSIENT 2), which lets other players pause; passing false abandons focus
   * again. The result is true only when AudioManager answers AUDIOFOCUS_REQUEST_GRANTED (1); a
   * null context or a platform older than Froyo gives false without touching audio.
   */
  @TargetApi(8)
  public static boolean setMusicMuted(Context paramContext, boolean paramBoolean)
  {
    boolean bool = false;
    if (paramContext == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("TroopHomeworkUtils", 2, "context is null.");
      }
      return false;
    }
    if (!VersionUtils.isFroyoOrLater())
    {
      if (QLog.isColorLevel()) {
        QLog.d("TroopHomeworkUtils", 2, "Android 2.1 and below can not stop music");
      }
      return false;
    }
    AudioManager localAudioManager = (AudioManager)paramContext.getSystemService("audio");
    if (paramBoolean)
    {
      if (localAudioManager.requestAudioFocus(null, 3, 2) == 1) {
        bool = true;
      }
    }
    else if (localAudioManager.abandonAudioFocus(null) == 1) {
      bool = true;
    }
    if (QLog.isColorLevel()) {
      QLog.d("TroopHomeworkUtils", 2, "pauseMusic bMute=" + paramBoolean + " result=" + bool);
    }
    return bool;
  }
  
  /**
   * A cache hit must be a Pair whose first element is a Drawable.ConstantState, and each call
   * builds a new Drawable from that shared state. An empty key, a missing cache, a miss or any
   * other entry shape gives null.
   */
  public static Drawable getCachedDrawable(String paramString)
  {
    if ((TextUtils.isEmpty(paramString)) || (BaseApplicationImpl.drawableCache == null)) {
      return null;
    }
    Object localObject = BaseApplicationImpl.drawableCache.get(paramString);
    if ((localObject instanceof Pair))
    {
      Object localFirst = ((Pair)localObject).first;
      if ((localFirst instanceof Drawable.ConstantState)) {
        return ((Drawable.ConstantState)localFirst).newDrawable();
      }
    }
    return null;
  }
  
  /**
   * Several codes share one label (0 and 1, 2 and 9, 3 and 10, 5 and 7), and any code outside 0 to
   * 12 gives the empty string.
   */
  public static String getUploadStatusText(int paramInt)
  {
    String str = "";
    switch (paramInt)
    {
    case 0: 
      str = "上传中";
      break;
    case 1: 
      str = "上传中";
      break;
    case 2: 
      str = "已暂停";
      break;
    case 3: 
      str = "失败";
      break;
    case 4: 
      str = "转发中";
      break;
    case 5: 
      str = "未下载";
      break;
    case 6: 
      str = "已上传";
      break;
    case 7: 
      str = "未下载";
      break;
    case 8: 
      str = "下载中";
      break;
    case 9: 
      str = "已暂停";
      break;
    case 10: 
      str = "失败";
      break;
    case 11: 
      str = "已下载";
      break;
    case 12: 
      str = "已取消";
      break;
    default: 
      break;
    }
    return str;
  }
  
  /**
   * Needs a non-null app interface and a media item with non-empty url and name, else null. A
   * non-empty cmId takes priority over hwId: the comment chain is followed, and any missing link
   * gives null even when hwId is set. Without cmId, an hwId of -1 means no homework and gives
   * null.
   */
  public static HWDetailItem getHomeworkDetail(TroopHomeworkAppInterface paramTroopHomeworkAppInterface, HWMultiMediaItem paramHWMultiMediaItem)
  {
    if ((paramTroopHomeworkAppInterface != null) && (paramHWMultiMediaItem != null) && (!TextUtils.isEmpty(paramHWMultiMediaItem.url)) && (!TextUtils.isEmpty(paramHWMultiMediaItem.name)))
    {
      if (paramTroopHomeworkAppInterface != null)
      {
        TroopHomeworkManager localTroopHomeworkManager = (TroopHomeworkManager)paramTroopHomeworkAppInterface.getManager(8);
        if (!TextUtils.isEmpty(paramHWMultiMediaItem.cmId))
        {
          // a comment resolves to its feedback, then to the homework the feedback belongs to
          HWCommentItem localHWCommentItem = localTroopHomeworkManager.getCommentItem(paramHWMultiMediaItem.cmId);
          if (localHWCommentItem != null)
          {
            HWFeedbackItem localHWFeedbackItem = localTroopHomeworkManager.getFeedbackItem(localHWCommentItem.hwId, localHWCommentItem.uin);
            if (localHWFeedbackItem != null) {
              return localTroopHomeworkManager.getDetailItem(localHWFeedbackItem.hwId);
            }
          }
        }
        else if (paramHWMultiMediaItem.hwId != -1L)
        {
          HWDetailItem localHWDetailItem = localTroopHomeworkManager.getDetailItem(paramHWMultiMediaItem.hwId);
          if (localHWDetailItem != null) {
            return localHWDetailItem;
          }
        }
      }
      return null;
    }
    return null;
  }
  
  /**
   * Returns true only when the referenced activity is still alive and the code is 0; every other
   * code, and a null or cleared reference, gives false. Codes 110000 and 110001 take the dialog
   * path, while 111000 and unknown codes take the toast path, with unknown codes formatted into
   * the common error text.
   */
  public static boolean showErrorTip(WeakReference paramWeakReference, int paramInt, boolean paramBoolean)
  {
    if (paramWeakReference != null)
    {
      TroopHomeworkBaseActivity localTroopHomeworkBaseActivity = (TroopHomeworkBaseActivity)paramWeakReference.get();
      if (localTroopHomeworkBaseActivity != null)
      {
        String str;
        int i;
        switch (paramInt)
        {
        case 0: 
          return true;
        case 110000: 
          str = localTroopHomeworkBaseActivity.getString(R.string.qb_troop_homework_err_hw_not_exist);
          i = 1;
          break;
        case 110001: 
          str = localTroopHomeworkBaseActivity.getString(R.string.qb_troop_homework_err_not_troop_member);
          i = 1;
          break;
        case 111000: 
          str = localTroopHomeworkBaseActivity.getString(R.string.qb_troop_homework_err_dirty_word);
          i = 0;
          break;
        default: 
          str = String.format(localTroopHomeworkBaseActivity.getString(R.string.qb_troop_homework_err_common), new Object[] { Integer.valueOf(paramInt) });
          i = 0;
          break;
        }
        if (!TextUtils.isEmpty(str))
        {
          // 1: show a dialog, anything else: show a toast
          switch (i)
          {
          case 1: 
            ResultDismissListener localResultDismissListener = new ResultDismissListener(paramWeakReference, paramBoolean, paramInt);
            // The 100 ms delayed post uses the calling thread's Looper, so this must be called
            // from a thread that has one, such as the main thread; the runnables receive the weak
            // reference, not the activity itself.
            new Handler(Looper.myLooper()).postDelayed(new ShowDialogRunnable(paramWeakReference, str, localResultDismissListener), 100L);
            break;
          default: 
            new Handler(Looper.myLooper()).postDelayed(new ShowToastRunnable(paramWeakReference, str), 100L);
            break;
          }
        }
      }
    }
    return false;
  }
  
  /**
   * Takes seconds, hence the multiply by 1000, and uses the default time zone. The today or
   * yesterday prefix is chosen only when year and month match now and the day-of-month difference
   * is 0 or 1; future times, other months and older days fall to the month-and-day form.
   */
  public static final String formatTime(long paramLong)
  {
    Calendar localCalendar1 = Calendar.getInstance();
    localCalendar1.setTimeInMillis(1000L * paramLong);
    Calendar localCalendar2 = Calendar.getInstance();
    String str1 = "";
    if ((localCalendar1.get(1) == localCalendar2.get(1)) && (localCalendar1.get(2) == localCalendar2.get(2)))
    {
      int i = localCalendar2.get(5) - localCalendar1.get(5);
      if (i == 0) {
        str1 = "今天 ";
      } else if (i == 1) {
        str1 = "昨天 ";
      }
    }
    if (TextUtils.isEmpty(str1))
    {
      int j = localCalendar1.get(2) + 1;
      int k = localCalendar1.get(5);
      str1 = String.format("%d月%d号 ", new Object[] { Integer.valueOf(j), Integer.valueOf(k) });
    }
    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching the cases below.
    int j = localCalendar1.get(7);
    int k = localCalendar1.get(11);
    int m = localCalendar1.get(12);
    String str2;
    switch (j)
    {
    case 1: 
      str2 = "日";
      break;
    case 2: 
      str2 = "一";
      break;
    case 3: 
      str2 = "二";
      break;
    case 4: 
      str2 = "三";
      break;
    case 5: 
      str2 = "四";
      break;
    case 6: 
      str2 = "五";
      break;
    case 7: 
      str2 = "六";
      break;
    default: 
      str2 = "";
      break;
    }
    // Hour (0 to 23) and minute are zero-padded by hand, so 9:05 comes out as 09:05.
    return String.format("%s星期%s %s:%s", new Object[] { str1, str2, k < 10 ? "0" + k : "" + k, m < 10 ? "0" + m : "" + m });
  }
  
  /**
   * A null context gives 0; otherwise this is the default display's width in pixels.
   */
  public static int getScreenWidth(Context paramContext)
  {
    if (paramContext == null) {
      return 0;
    }
    return ((WindowManager)paramContext.getSystemService("window")).getDefaultDisplay().getWidth();
  }
  
  /** The widest a picture may show on a homework page: the screen less the page's 15dp side margins. */
  public static int getMaxPicWidth(Context paramContext)
  {
    // For example, a 1080 px screen at density 3 gives 1080 - 90 = 990 px; the int cast truncates
    // a fractional density product.
    return getScreenWidth(paramContext) - (int)(30 * paramContext.getResources().getDisplayMetrics().density);
  }
  
  /**
   * Blocking download of the URL in paramString1 to the path in paramString2. It creates missing
   * parent folders and an empty target file first, and failures there are only printed. Any
   * exception during the transfer is logged with the URL and not rethrown, and the connection is
   * disconnected either way.
   */
  public static void downloadFile(String paramString1, String paramString2)
  {
    File localFile = new File(paramString2);
    if (!localFile.exists())
    {
      File localParentFile = localFile.getParentFile();
      if (!localParentFile.exists()) {
        localParentFile.mkdirs();
      }
      try
      {
        localFile.createNewFile();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
    HttpURLConnection localHttpURLConnection = null;
    try
    {
      localHttpURLConnection = (HttpURLConnection)new URL(paramString1).openConnection();
      // Connecting times out after 5 s, and each read after 30 s.
      localHttpURLConnection.setConnectTimeout(5000);
      localHttpURLConnection.setReadTimeout(30000);
      localHttpURLConnection.setRequestMethod("GET");
      localHttpURLConnection.setRequestProperty("Connection", "Keep-Alive");
      InputStream localInputStream = localHttpURLConnection.getInputStream();
      // Opened in overwrite mode, so downloaded bytes replace whatever the file already
      // holds.
      FileOutputStream localFileOutputStream = new FileOutputStream(localFile, false);
      try
      {
        // Copies in 1 KB chunks until read returns -1 at end of stream; the finally block closes
        // both streams even when a write fails.
        byte[] arrayOfByte = new byte[1024];
        for (;;)
        {
          int i = localInputStream.read(arrayOfByte);
          if (i == -1) {
            break;
          }
          localFileOutputStream.write(arrayOfByte, 0, i);
        }
      }
      finally
      {
        localInputStream.close();
        localFileOutputStream.close();
      }
    }
    catch (Exception localException)
    {
      QLog.d("TroopHomework", 2, "下载录音文件出错" + paramString1);
    }
    finally
    {
      if (localHttpURLConnection != null) {
        localHttpURLConnection.disconnect();
      }
    }
  }
}
