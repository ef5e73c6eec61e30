/*
 * Shows message-box rows in a list backed by a content-provider cursor, and keeps notification
 * state in step with whether the box is in front. onCreate registers the handler with
 * SCApplication under this class, queries the rows, wraps the cursor in the adapter and binds the
 * views. onResume cancels notification 121, runs a refresh task and marks the box as foreground.
 * onPause hands the latest cached message to the notifier and marks the box as background, and
 * onDestroy closes the cursor and removes the handler.
 */
package com.tencent.sc.activity;

import com.tencent.sc.app.ScAppInterface;
import android.app.Activity;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.sc.R;
import com.tencent.sc.adapter.MessageBoxListAdapter;
import com.tencent.sc.app.MsgNotifacation;
import com.tencent.sc.app.SCApplication;
import com.tencent.sc.app.ScAppStatusMgr;
import com.tencent.sc.app.ScCacheMgr;
import com.tencent.sc.content.MessageRecordIf;
import com.tencent.sc.data.MessageRecord;
import com.tencent.sc.data.MessageRecordInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;


public class MessageBoxActivity extends Activity {
 public final static int MSG_SHOW_PROGRESSBAR = 11;
 public final static int MSG_HIDE_PROGRESSBAR = 12;
 public final static int MSG_REFRESH_LIST_REQ = 13;
 public final static int MSG_REFRESH_ONRESUME = 14;
 public final static int REQUEST_CHATWINDOW = 1;
 public final static String CATEGORY_CONTACT = "android.intent.category.CONTACT";
  
 /**
  * The pattern comes from a string resource and uses the Chinese locale; because it is built at
  * field initialisation, the application context must exist before the activity is constructed.
  */
 SimpleDateFormat dateFormat = new SimpleDateFormat(BaseApplication.getContext().getString(R.string.sc_msg_date_ext), Locale.CHINA);
  
 private boolean loadingFlag = false;
 private boolean pendingFlag = false;
 private boolean visibleFlag = false;
 private boolean closedFlag = false;
  
 public MessageBoxListAdapter adapter;
 public View emptyView;
 public ListView listView;
 LayoutInflater inflater;
 private TextView clearButton;
 private TextView titleView;
 
 /**
  * Published through SCApplication.setHandler under this class in onCreate and removed in
  * onDestroy, so other code can post to this screen only while it lives.
  */
 public Handler handler = new MessageBoxHandler(this);
 
 @Override
 public boolean onCreateOptionsMenu(Menu menu) {
	// Returning false means no options menu is shown.
	return false;
  }
 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  
  SCApplication.setHandler(this.getClass(), handler);
  
  inflater = LayoutInflater.from(this);
  
  this.setContentView(R.layout.v2_message_box);
  
  // Only rows with msgType '1' and isShow '1' are listed; the adapter holds this cursor and
  // onDestroy closes it.
  Cursor cursor = getContentResolver().query(MessageRecordIf.FULL_INFO_CONTENT_URI, null, "msgType='1' and isShow='1'", null, null);
  adapter = new MessageBoxListAdapter(this, cursor);
  
  bindViews();
  
  // The empty placeholder stays visible unless the first query returned rows; bindViews must run
  // first so that emptyView is set.
  if( adapter.getCount() != 0){
  	emptyView.setVisibility(View.GONE);
  }
 }
  
 private void reloadMessages(){
	 ScAppInterface.execute(new RefreshMessageTask(this));
 }
 
 @Override
 protected void onResume() {
  super.onResume();
  MsgNotifacation.getInstance().cancelNotifacition(this, 121);
  // onResume runs on the UI thread, so runOnUiThread runs the task at once instead of queuing it.
  runOnUiThread(new ResumeRefreshTask(this));
  // Set to true again in onPause, so the flag is false only while the box is in front.
  ScAppStatusMgr.msgBoxIsBackGround = false;
 }
  
 @Override
 public void onConfigurationChanged(Configuration newConfig) {
  super.onConfigurationChanged(newConfig);
  if (adapter != null) {
   // Rows are redrawn because the activity handles the change itself instead of being recreated.
   adapter.notifyDataSetChanged();
  }
 }
 private void bindViews()
 {
	 clearButton = (TextView) findViewById(R.id.title_bar_right_other_text);
	 titleView = (TextView) findViewById(R.id.title_bar_text);
	 titleView.setOnClickListener(new BackClickListener(this));
	 clearButton.setOnClickListener(new ClearClickListener(this));
	 emptyView = findViewById(R.id.emptyMsgBox);
	 // The null check keeps a second bindViews call from setting the adapter and item listener
	 // again.
	 if(listView == null)
	 {
		 listView = (ListView) findViewById(R.id.msg_listview);
		 listView.setAdapter(adapter);
		 listView.setOnItemClickListener(new MessageItemClickListener(this));
	 }
 }
  
 @Override
 protected void onPause() {
  // With no cached recent messages, the notifier is left untouched.
  if(ScCacheMgr.recentMsgCache==null || ScCacheMgr.recentMsgCache.size()==0){
  } else{
   // The latest cached message is queued as a MessageRecordInfo only when no pending text exists;
   // either way, the notification is then cleared and its count reset to zero.
   if (TextUtils.isEmpty(MsgNotifacation.getInstance().pendingMessage)) {
    MessageRecord mobj = ScCacheMgr.getLastMessage();
    if(mobj != null){
     MessageRecordInfo item = new MessageRecordInfo();
     item.msgType = (short)mobj.msgType;
     item.content = mobj.lastMsg;
     item.nickName = mobj.nickName;
     item.senderUin = mobj.uin;
     MsgNotifacation.getInstance().addMessage(item);
    }
   }
   MsgNotifacation.getInstance().clearNotification();
   MsgNotifacation.getInstance().setNotifyCount(0);
  }
  ScAppStatusMgr.msgBoxIsBackGround = true;
  super.onPause();
 }
  
 @Override
 protected void onDestroy() {
  if (adapter != null && adapter.getCursor() != null) {
   // This is the cursor from onCreate, which nothing else closes.
   adapter.getCursor().close();
  }
  listView.setAdapter(null);
  SCApplication.removeHandler(this.getClass());
  super.onDestroy();
 }
  

}
