/*
 * Lists the friends with groupid>=0 whose status is 10 or 11, in pages of ten, and opens the chat
 * screen in voice mode for a tapped friend. onCreate adds a footer and loads the first 10 rows; a
 * tap on the footer grows limit by 10 and reloads. loadFriends swaps the new cursor into one
 * shared adapter and adds or removes the footer depending on whether more rows remain. The refresh
 * menu puts limit back to 10, and onDestroy takes the cursor away from the adapter.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.TogetherVoiceListAdapter;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.content.FriendList;
import com.tencent.mobileqq.widget.CustomDrawable1;
import com.tencent.qphone.base.util.BaseApplication;

import unnamed.TogetherVoiceHandler;

public class TogetherVoiceActivity extends IphoneTitleBarActivity
  implements AdapterView.OnItemClickListener, AppConstants
{
  public static final int MSG_UPDATE_STATUS_INFO = 10001;
  private TogetherVoiceListAdapter adapter;
  public ImageView backgroundImage;
  private View emptyView;
  private View footerView;
  private TextView footerText;
  public Handler handler = new TogetherVoiceHandler(this);
  /**
   * Rows asked for on the next load: 10 at first and after refresh, plus 10 for each footer tap.
   */
  private int limit;

  private ListView listView;
  public View loadingView;
  public TextView statusText;

  /**
   * With 25 matches, loads of 10 and 20 keep the footer; at 30 the 25 rows returned are fewer than
   * 30, so the footer goes. A refresh back to 10 then finds no footer and adds it again.
   */
  private void loadFriends(int pageSize)
  {
    Cursor countCursor = getContentResolver().query(FriendList.FRIEND_LIST_CONTENT_URI, null, "groupid>=? AND (status=? OR status=?)", new String[] { "0", "10", "11" }, "status,name");
    int totalCount = countCursor.getCount();
    countCursor.close();
    // The same filter as the count above, cut to pageSize rows by the "@limit" suffix.
    Cursor cursor = getContentResolver().query(FriendList.FRIEND_LIST_CONTENT_URI, null, "groupid>=? AND (status=? OR status=?)@limit " + pageSize, new String[] { "0", "10", "11" }, "status,name");
    int rowCount = cursor.getCount();
    if ((cursor != null) && (rowCount > 0))
    {
      this.listView.setVisibility(View.VISIBLE);
      this.emptyView.setVisibility(View.GONE);
      if (this.adapter == null)
      {
        this.adapter = new TogetherVoiceListAdapter(this, cursor);
        this.listView.setAdapter(this.adapter);
      }
      else
      {
        this.adapter.changeCursor(cursor);
        this.adapter.notifyDataSetChanged();
      }
    }
    else if (cursor != null)
    {
      cursor.close();
    }
    if (rowCount <= 0)
    {
      this.listView.setVisibility(View.GONE);
      this.emptyView.setVisibility(View.VISIBLE);
    }
    else if ((rowCount < pageSize) || (rowCount == totalCount))
    {
      // every matching friend is already shown
      this.listView.removeFooterView(this.footerView);
    }
    else if (this.listView.getFooterViewsCount() == 0)
    {
      this.listView.addFooterView(this.footerView);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.together_friend_list);
    setTitle(getString(R.string.together_voice_title));
    this.emptyView = findViewById(R.id.together_empty);
    this.listView = ((ListView)findViewById(R.id.together_list));
    this.listView.setOnItemClickListener(this);
    this.footerView = getLayoutInflater().inflate(R.layout.together_list_footer, null);
    this.footerText = ((TextView)this.footerView.findViewById(R.id.together_footer_text));
    this.listView.addFooterView(this.footerView);
    this.limit = 10;
    loadFriends(this.limit);
    this.loadingView = findViewById(R.id.together_loading);
    this.statusText = ((TextView)findViewById(R.id.together_status_text));
    this.backgroundImage = ((ImageView)findViewById(R.id.together_loading_image));
    this.backgroundImage.setImageDrawable(new CustomDrawable1(this));
  }

  @Override
  protected void onDestroy()
  {
    // Detaches the adapter from its cursor before the activity is destroyed.
    if (this.adapter != null) {
      this.adapter.changeCursor(null);
    }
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
      if (!BaseApplication.isNetSupport())
      {
        Toast.makeText(this, R.string.together_no_network, 0).show();
        break;
      }
      this.handler.obtainMessage(MSG_UPDATE_STATUS_INFO, getString(R.string.together_refreshing)).sendToTarget();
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
    Object tag = view.getTag();
    // Compared by identity: only the footer view itself leads to the next page, and it carries no
    // uin.
    if (this.footerView == view)
    {
      // footer click loads the next page
      this.limit += 10;
      loadFriends(this.limit);
    }
    else
    {
      String uin;
      if (tag != null) {
        uin = (String)tag;
      } else {
        uin = null;
      }
      if ((uin != null) && (uin.length() > 0))
      {
        // String.valueOf on a String gives back the same text.
        String chatUin = String.valueOf(uin);
        // Opens the chat with "yuyin" set to true and uin type 0; flag 131072 is
        // FLAG_ACTIVITY_REORDER_TO_FRONT, so a running ChatActivity is brought forward rather than
        // started again.
        startActivity(new Intent(this, ChatActivity.class).addCategory("android.intent.category.CHAT").putExtra("uin", chatUin).putExtra("uin type", 0).putExtra("yuyin", true).addFlags(131072));
      }
    }
  }

  private static void onClick()
  {
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu)
  {
    menu.clear();
    getMenuInflater().inflate(R.menu.together_menu, menu);
    return true;
  }

  /**
   * Builds the same voice-chat intent as a row tap, for a uin given directly.
   */
  private void openVoiceChat(String uin)
  {
    startActivity(new Intent(this, ChatActivity.class).addCategory("android.intent.category.CHAT").putExtra("uin", uin).putExtra("uin type", 0).putExtra("yuyin", true).addFlags(131072));
  }
}
