package com.cyrevel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.cyrevel.application.CyreVelRuntime;
import com.cyrevel.application.CyreVelStatusServlet;
import com.tencent.mobileqq.richstatus.IIconListener;
import com.tencent.mobileqq.richstatus.IStatusListener;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The individuality plug-in's status manager: the runtime makes it as manager 2 (STATUS_MANAGER)
 * on first request; it tells its observers of status events and keeps each user's signature
 * history on this device, newest first, as the history server last sent it, and deletes my
 * signatures through that server.
 */
public class CyreVelStatusManager extends CyreVelObservableManager
{
  private static final String PREF_HISTORY = "cyrevel_status_history";
  private final CopyOnWriteArrayList<IStatusListener> statusListeners = new CopyOnWriteArrayList<IStatusListener>();
  private final CopyOnWriteArrayList<IIconListener> iconListeners = new CopyOnWriteArrayList<IIconListener>();
  private volatile boolean updating;

  public CyreVelStatusManager(CyreVelRuntime runtime)
  {
    super(runtime);
  }

  /** Adds the listener to the status listeners, the icon listeners, or both, by what it implements. */
  public void addListener(Object listener)
  {
    if ((listener instanceof IStatusListener) && (!this.statusListeners.contains(listener))) {
      this.statusListeners.add((IStatusListener)listener);
    }
    if ((listener instanceof IIconListener) && (!this.iconListeners.contains(listener))) {
      this.iconListeners.add((IIconListener)listener);
    }
  }

  public void removeListener(Object listener)
  {
    this.statusListeners.remove(listener);
    this.iconListeners.remove(listener);
  }

  /** True while a change of my statuses (a delete) waits for the server. */
  public boolean isUpdating()
  {
    return this.updating;
  }

  /**
   * Opens the page of a status action. The action pages come from the status server, which is not
   * rebuilt, so nothing opens; the tap is logged.
   */
  public void openAction(Activity activity, String uin, int actionId, int dataId, String dataText)
  {
    if (QLog.isColorLevel()) {
      QLog.d("CyreVelStatusManager", 2, "openAction uin=" + uin + " action=" + actionId + " data=" + dataId + " " + dataText);
    }
  }

  /** The text a status shows: its action and data, then its own words. */
  private static CharSequence statusText(RichStatus status)
  {
    return status.toSpannableString(null);
  }

  /** Puts the status's text in the view; plain is set before the template's background has loaded, and the text is the same either way. */
  public static void setStatusText(Resources resources, TextView textView, CyreVelStatusManager manager, RichStatus status, CyreVelRuntime runtime, boolean plain)
  {
    textView.setText(statusText(status));
  }

  /** How the status's text breaks into lines at the given width in the view's paint; null for no width. */
  public static Layout getStatusLayout(Resources resources, TextView textView, CyreVelStatusManager manager, RichStatus status, CyreVelRuntime runtime, boolean plain, int width)
  {
    if (width <= 0) {
      return null;
    }
    CharSequence text = statusText(status);
    return new StaticLayout(text, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
  }

  private SharedPreferences historyPrefs()
  {
    return this.runtime.getApp().getSharedPreferences(PREF_HISTORY, Context.MODE_PRIVATE);
  }

  /** The stored signature history of uin, newest first; empty when none is stored. */
  public ArrayList<RichStatus> getHistory(String uin)
  {
    ArrayList<RichStatus> result = new ArrayList<RichStatus>();
    String stored = historyPrefs().getString(String.valueOf(uin), null);
    if (TextUtils.isEmpty(stored)) {
      return result;
    }
    for (String item : stored.split(","))
    {
      RichStatus status = RichStatus.parseStatus(Base64.decode(item, Base64.NO_WRAP));
      if ((status != null) && (!status.isEmpty())) {
        result.add(status);
      }
    }
    return result;
  }

  /** Stores statuses of uin: in place of the stored ones when replace is set, else after them (an older page). */
  public synchronized void saveHistory(String uin, List<RichStatus> statuses, boolean replace)
  {
    List<RichStatus> all = replace ? new ArrayList<RichStatus>() : getHistory(uin);
    all.addAll(statuses);
    StringBuilder builder = new StringBuilder();
    for (RichStatus status : all)
    {
      if (builder.length() > 0) {
        builder.append(',');
      }
      builder.append(Base64.encodeToString(status.encode(), Base64.NO_WRAP));
    }
    historyPrefs().edit().putString(String.valueOf(uin), builder.toString()).commit();
  }

  /** Asks the server to delete my signature status; the status listeners are told how it ended. */
  public void deleteStatus(RichStatus status)
  {
    this.updating = true;
    CyreVelStatusServlet.requestDelete(this.runtime, status);
  }

  /**
   * The server's answer to deleteStatus: a deleted status leaves my stored history; the listeners
   * are told on the main thread, with result 100 for success.
   */
  public void onDeleteResult(final boolean success, final RichStatus status)
  {
    this.updating = false;
    if ((success) && (status != null) && (status.feedsId != null))
    {
      String uin = this.runtime.getCurrentAccountUin();
      ArrayList<RichStatus> kept = new ArrayList<RichStatus>();
      for (RichStatus stored : getHistory(uin)) {
        if (!status.feedsId.equals(stored.feedsId)) {
          kept.add(stored);
        }
      }
      saveHistory(uin, kept, true);
    }
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        for (IStatusListener listener : statusListeners) {
          listener.onSetStatusResult(success ? 100 : -1, status, null);
        }
      }
    });
  }

  @Override
  public void onDestroy()
  {
    this.statusListeners.clear();
    this.iconListeners.clear();
  }
}
