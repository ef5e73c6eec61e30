/*
 * Lists the friends whose rows have groupid>=0 and isSupportVideo=1, and starts a video call with
 * a tapped friend through the video service interface. onCreate builds the list with a footer,
 * loads the first page of 10 rows and asks the application for the video service. A tap reads the
 * friend's uin from the row view's tag and runs a chain of checks: service present, network, not
 * self, not busy, device support, then version. It then takes a Wi-Fi lock when on Wi-Fi, and
 * requestVideo sends a Bundle built from the adapter's cursor at the tapped position. The wifiLock
 * field is shared by the tap path, the failure path of requestVideo and onDestroy.
 */
package com.tencent.mobileqq.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.TogetherVideoListAdapter;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.content.FriendList;
import com.tencent.mobileqq.widget.CustomDrawable1;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.av.VideoController;
import com.tencent.video.service.VideoCtrlInterface;

import unnamed.TogetherVideoHandler;

public class TogetherVideoActivity extends IphoneTitleBarActivity
  implements AdapterView.OnItemClickListener, AppConstants
{
  /**
   * What the refresh menu sends to the handler, with the refreshing text as the message object.
   */
  public static final int MSG_UPDATE_STATUS_INFO = 10001;
  private TogetherVideoListAdapter adapter;
  public ImageView backgroundImage;
  private View emptyView;
  private View footerView;
  private TextView footerText;
  public Handler handler = new TogetherVideoHandler(this);
  /**
   * Number of rows asked of loadFriends; set to 10 in onCreate and again on every refresh.
   */
  private int limit;

  private ListView listView;
  public View loadingView;
  public TextView statusText;
  /**
   * Null until a friend is tapped while on Wi-Fi; the next tap replaces it, and the lock is
   * released on destroy or when the call request fails.
   */
  WifiManager.WifiLock wifiLock = null;

  /**
   * Runs two queries with the same filter and order: one counts every match, the other takes a
   * page. With 23 matches and pageSize 10, 10 rows show and the footer stays; with 7 matches,
   * rowCount 7 < 10 removes the footer.
   */
  private void loadFriends(int pageSize)
  {
    // This cursor is read only for its row count and closed at once.
    Cursor countCursor = getContentResolver().query(FriendList.FRIEND_LIST_CONTENT_URI, null, "groupid>=? AND isSupportVideo=?", new String[] { "0", "1" }, "status,name");
    int totalCount = countCursor.getCount();
    countCursor.close();
    // The page size rides on the selection string after "@limit", so the second query returns at
    // most pageSize rows of the same filter and order.
    Cursor cursor = getContentResolver().query(FriendList.FRIEND_LIST_CONTENT_URI, null, "groupid>=? AND isSupportVideo=?@limit " + pageSize, new String[] { "0", "1" }, "status,name");
    int rowCount = cursor.getCount();
    if ((cursor != null) && (rowCount > 0))
    {
      this.listView.setVisibility(View.VISIBLE);
      this.emptyView.setVisibility(View.GONE);
      // The first non-empty load creates the adapter and attaches it; later loads give the new
      // cursor to the same adapter.
      if (this.adapter == null)
      {
        this.adapter = new TogetherVideoListAdapter(this, cursor);
        this.listView.setAdapter(this.adapter);
      }
      else
      {
        this.adapter.changeCursor(cursor);
        this.adapter.notifyDataSetChanged();
      }
    }
    // An empty result hides the list and shows the empty view; a later non-empty result shows the
    // list again.
    if (rowCount <= 0)
    {
      cursor.close();
      this.listView.setVisibility(View.GONE);
      this.emptyView.setVisibility(View.VISIBLE);
    }
    else if ((rowCount < pageSize) || (rowCount == totalCount))
    {
      // every matching friend is already shown
      this.listView.removeFooterView(this.footerView);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.together_friend_list);
    setTitle(getString(R.string.together_video_title));
    this.emptyView = findViewById(R.id.together_empty);
    this.listView = ((ListView)findViewById(R.id.together_list));
    this.listView.setOnItemClickListener(this);
    // Inflated without a parent and added before the first load, so that loadFriends can take it
    // away when the list already fits.
    this.footerView = getLayoutInflater().inflate(R.layout.together_list_footer, null);
    this.footerText = ((TextView)this.footerView.findViewById(R.id.together_footer_text));
    this.listView.addFooterView(this.footerView);
    this.limit = 10;
    loadFriends(this.limit);
    this.loadingView = findViewById(R.id.together_loading);
    this.statusText = ((TextView)findViewById(R.id.together_status_text));
    this.backgroundImage = ((ImageView)findViewById(R.id.together_loading_image));
    this.backgroundImage.setImageDrawable(new CustomDrawable1(this));
    // binds the video service now, so that it is connected when a friend is tapped
    this.app.getVideoCtrlInterface();
  }

  @Override
  protected void onDestroy()
  {
    // Lets go of a lock still held from a call before the activity ends.
    releaseWifiLock();
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item)
  {
    switch (item.getItemId())
    {
    case R.id.together_menu_refresh:
      // Without network support only a toast is shown and the list is left as it was.
      if (!BaseApplication.isNetSupport())
      {
        Toast.makeText(this, R.string.together_no_network, 0).show();
        break;
      }
      this.handler.obtainMessage(MSG_UPDATE_STATUS_INFO, getString(R.string.together_refreshing)).sendToTarget();
      // Going back to the first page and selecting row 0 puts the list back at its top.
      this.limit = 10;
      loadFriends(this.limit);
      if ((this.listView != null) && (this.adapter != null) && (this.adapter.getCount() > 0)) {
        this.listView.setSelection(0);
      }
      break;
    case R.id.together_menu_setting:
      startActivity(new Intent(this, QQSettingActivity.class));
      break;
    default:
      break;
    }
    return true;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Row views carry the friend's uin as a String tag; an untagged view, such as the footer,
    // gives null and the tap returns below.
    Object tag = view.getTag();
    String uin;
    if (tag != null) {
      uin = (String)tag;
    } else {
      uin = null;
    }
    // If the service is not bound yet, the tap does nothing.
    VideoCtrlInterface ctrl = this.app.getVideoCtrlInterface();
    if ((ctrl == null) || (uin == null) || (uin.length() <= 0)) {
      return;
    }
    if (!BaseApplication.isNetSupport())
    {
      Toast.makeText(getBaseContext(), getString(R.string.together_no_network), 0).show();
      return;
    }
    // Tapping your own account shows a toast instead of calling.
    if (uin.compareToIgnoreCase(this.app.currentUin) == 0)
    {
      Toast.makeText(getBaseContext(), getString(R.string.together_video_self), 0).show();
      return;
    }
    try
    {
      if (ctrl.isBusy())
      {
        Toast.makeText(getBaseContext(), getString(R.string.together_video_busy), 0).show();
        return;
      }
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
    // Only a result of 0 goes on to the call; any other value shows the device dialog.
    if (VideoController.bDeviceSupport() == 0)
    {
      int versionOk;
      // versionOk is 1 only when the version check passes; otherwise the version dialog is shown and
      // nothing more happens.
      if (!BaseApplicationImpl.checkVersion())
      {
        new AlertDialog.Builder(this).setTitle(R.string.together_version_title).setMessage(getString(R.string.together_version_message)).setNegativeButton(R.string.together_ok, null).create().show();
        versionOk = 0;
      }
      else
      {
        versionOk = 1;
      }
      if (versionOk != 0)
      {
        NetworkInfo networkInfo = ((ConnectivityManager)getSystemService("connectivity")).getActiveNetworkInfo();
        // Type 1 is ConnectivityManager.TYPE_WIFI, so a lock is taken only on Wi-Fi and never on
        // mobile data.
        if ((networkInfo != null) && (networkInfo.getType() == 1))
        {
          WifiManager wifiManager = (WifiManager)getSystemService("wifi");
          if (wifiManager != null)
          {
            // Mode 1 is WifiManager.WIFI_MODE_FULL. Each call releases any earlier lock before
            // making a new one; the lock is released on destroy.
            releaseWifiLock();
            this.wifiLock = wifiManager.createWifiLock(1, "video wifi lock");
            this.wifiLock.acquire();
          }
        }
        // throws if the uin is not numeric
        Long.parseLong(uin);
        // The list position picks the matching row of the adapter's cursor for the name and face.
        requestVideo(ctrl, uin, position);
      }
    }
    else
    {
      new AlertDialog.Builder(this).setTitle(R.string.together_device_title).setMessage(getString(R.string.together_device_message)).setNegativeButton(R.string.together_ok, null).create().show();
    }
  }

  /** Asks the video service to call the friend of this row, with the name and face of its list row. */
  private void requestVideo(VideoCtrlInterface ctrl, String uin, int position)
  {
    Bundle bundle = new Bundle();
    bundle.putString("uin", uin);
    Cursor cursor = this.adapter.getCursor();
    // If the cursor cannot reach the position, the bundle carries only the uin.
    if ((cursor != null) && (cursor.moveToPosition(position)))
    {
      bundle.putString("name", cursor.getString(cursor.getColumnIndex("name")));
      bundle.putShort("faceID", (short)cursor.getInt(cursor.getColumnIndex("faceid")));
    }
    try
    {
      ctrl.requestVideo(bundle);
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
      releaseWifiLock();
      Toast.makeText(getBaseContext(), getString(R.string.together_video_busy), 0).show();
    }
  }

  private void releaseWifiLock()
  {
    // The isHeld test keeps release from being called on a lock that is not held, which WifiLock
    // answers with an exception.
    if ((this.wifiLock != null) && (this.wifiLock.isHeld())) {
      this.wifiLock.release();
    }
  }

  private static void onClick()
  {
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu)
  {
    // Clearing first keeps the menu from gaining a second copy of its items each time it is
    // prepared.
    menu.clear();
    getMenuInflater().inflate(R.menu.together_menu, menu);
    return true;
  }

  private NetworkInfo getActiveNetworkInfo()
  {
    return ((ConnectivityManager)getSystemService("connectivity")).getActiveNetworkInfo();
  }

  /**
   * Takes a Wi-Fi lock by the same rule as the tap path, but does not release an earlier one
   * first; it returns true whether or not a lock was taken.
   */
  private boolean acquireWifiLock()
  {
    NetworkInfo networkInfo = ((ConnectivityManager)getSystemService("connectivity")).getActiveNetworkInfo();
    if ((networkInfo != null) && (networkInfo.getType() == 1))
    {
      WifiManager wifiManager = (WifiManager)getSystemService("wifi");
      if (wifiManager != null)
      {
        this.wifiLock = wifiManager.createWifiLock(1, "video wifi lock");
        this.wifiLock.acquire();
      }
    }
    return true;
  }

  private void showVersionDialog()
  {
    new AlertDialog.Builder(this).setTitle(R.string.together_version_title).setMessage(getString(R.string.together_version_message)).setNegativeButton(R.string.together_ok, null).create().show();
  }

  private void showDeviceUnsupportedDialog()
  {
    new AlertDialog.Builder(this).setTitle(R.string.together_device_title).setMessage(getString(R.string.together_device_message)).setNegativeButton(R.string.together_ok, null).create().show();
  }

  /**
   * Shows the version dialog when the application's version check fails and returns the result of
   * that check.
   */
  private boolean checkVersion()
  {
    boolean passed;
    if (!BaseApplicationImpl.checkVersion())
    {
      new AlertDialog.Builder(this).setTitle(R.string.together_version_title).setMessage(getString(R.string.together_version_message)).setNegativeButton(R.string.together_ok, null).create().show();
      passed = false;
    }
    else
    {
      passed = true;
    }
    return passed;
  }

  private static boolean checkAbility()
  {
    return true;
  }

  private static int requestMakeVideo()
  {
    return 0;
  }

  /**
   * Runs the same version check, Wi-Fi lock and uin parsing as the tap path, and stops there
   * without calling requestVideo.
   */
  private void startVideo(String uin)
  {
    int versionOk;
    if (!BaseApplicationImpl.checkVersion())
    {
      new AlertDialog.Builder(this).setTitle(R.string.together_version_title).setMessage(getString(R.string.together_version_message)).setNegativeButton(R.string.together_ok, null).create().show();
      versionOk = 0;
    }
    else
    {
      versionOk = 1;
    }
    if (versionOk != 0)
    {
      NetworkInfo networkInfo = ((ConnectivityManager)getSystemService("connectivity")).getActiveNetworkInfo();
      if ((networkInfo != null) && (networkInfo.getType() == 1))
      {
        WifiManager wifiManager = (WifiManager)getSystemService("wifi");
        if (wifiManager != null)
        {
          this.wifiLock = wifiManager.createWifiLock(1, "video wifi lock");
          this.wifiLock.acquire();
        }
      }
      // throws if the uin is not numeric
      Long.parseLong(uin);
    }
  }
}
