/*
 * Shows one plug's details and lets the user switch it on or off. onCreate binds the views, and
 * loadPlug hands a PlugInfoCallback to the app executor. loadPlugInfo reads the stored
 * ResourcePluginInfo row named by the plug_id extra and marks an unread plug as read. updateViews
 * fills the screen from that plug. It shows a local drawable, or a server icon cached in an app
 * file named by the plug id, which is downloaded by PlugIconDownloadTask when missing. state,
 * originalState and readStateChanged decide the result onBackEvent returns to PlugMgrActivity.
 */
package com.tencent.mobileqq.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.LBSHandler;
import com.tencent.mobileqq.app.SQLiteDatabase;
import com.tencent.mobileqq.app.proxy.MsgProxy;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.Plug;
import com.tencent.mobileqq.data.ResourcePluginInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.util.BitmapManager;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.PlugIconDownloadTask;
import unnamed.PlugInfoCallback;
import unnamed.PlugDetailClickListener;

public class PlugDetailActivity extends IphoneTitleBarActivity
{
  public Button switchButton;
  public ImageView stateIcon;
  public TextView stateText;
  public Plug plug;
  private ImageView iconView;
  private TextView nameText;
  private TextView descText;
  /**
   * state is the plug's on/off value as it may be changed on this screen. originalState is the
   * value captured by updateViews, and onBackEvent compares the two.
   */
  public byte state = 0;
  private byte originalState = 0;
  /**
   * Set only by loadPlugInfo when it writes the read mark. It alone is enough for onBackEvent to
   * report a change.
   */
  public boolean readStateChanged = false;
  View.OnClickListener clickListener = new PlugDetailClickListener(this);

  private void initListeners()
  {
    this.switchButton.setOnClickListener(this.clickListener);
  }

  private void loadPlug()
  {
    this.app.execute(new PlugInfoCallback(this));
  }

  /**
   * Decodes in two passes: the first reads only the image size, the second decodes pixels.
   * Subsampling by 3 is requested only when both sides exceed 300. A 600x450 icon is subsampled,
   * while a 600x200 icon is decoded at full size because only one side is over 300.
   */
  public Bitmap decodeIcon(File iconFile)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapManager.decodeFile(iconFile.getAbsolutePath(), options);
    int width = options.outWidth;
    int height = options.outHeight;
    if ((width > 300) && (height > 300))
      options.inSampleSize = 3;
    options.inJustDecodeBounds = false;
    return BitmapManager.decodeFile(iconFile.getAbsolutePath(), options);
  }

  /**
   * Does nothing without an app. It stops the LBS handler when one exists, and turns the LBS
   * setting off even when there is no handler.
   */
  public void disableLbs()
  {
    if (this.app != null)
    {
      LBSHandler lbsHandler = this.app.getLBSHandler();
      if (lbsHandler != null)
        lbsHandler.stop();
      this.app.setLbsEnabled(false);
    }
  }

  /** The nearby_friends plug turned off (PlugDetailRefresher): LBS goes off. */
  public void disableNearbyFriends()
  {
    disableLbs();
  }

  /** The nearby_friends plug turned off (PlugDetailRefresher): its hello messages go. */
  public void clearNearbyFriendsData()
  {
    clearLbsHelloMessages();
  }

  /**
   * Removes stored nearby hello messages. It needs an app, a writable database and a non-null
   * message list from the proxy; otherwise nothing is dropped.
   */
  public void clearLbsHelloMessages()
  {
    if (this.app != null)
    {
      SQLiteDatabase db = this.app.getWritableDatabase();
      if (db != null)
      {
        // A set, so a sender with several hello messages has its table dropped once.
        Set senders = new HashSet();
        MsgProxy msgProxy = this.app.getMsgProxy();
        List helloMessages = null;
        if (msgProxy != null)
          helloMessages = msgProxy.getMsgList(String.valueOf(AppConstants.LBS_HELLO_UIN), 1001);
        if (helloMessages != null)
        {
          Iterator messageIterator = helloMessages.iterator();
          while (messageIterator.hasNext())
            senders.add(((MessageRecord)messageIterator.next()).senderuin);
          Iterator senderIterator = senders.iterator();
          while (senderIterator.hasNext())
            db.dropTable(MessageRecord.getTableName((String)senderIterator.next(), 1001));
          // The hello UIN's own table is dropped after the per-sender tables. With an empty
          // message list only this table goes, and the contacts handler is still notified.
          db.dropTable(MessageRecord.getTableName(String.valueOf(AppConstants.LBS_HELLO_UIN), 1001));
          // Message 1003 reaches the Contacts handler only if one is registered, and only after
          // the tables are dropped.
          Handler contactsHandler = this.app.getHandler(Contacts.class);
          if (contactsHandler != null)
            contactsHandler.sendEmptyMessage(1003);
        }
      }
    }
  }

  /**
   * When no row matches the plug_id extra, plug stays null and updateViews shows nothing.
   */
  public void loadPlugInfo()
  {
    String plugId = getIntent().getStringExtra("plug_id");
    EntityManager entityManager = this.app.getEntityManagerFactory().createEntityManager();
    ResourcePluginInfo pluginInfo = (ResourcePluginInfo)entityManager.find(ResourcePluginInfo.class, plugId);
    if (pluginInfo != null)
    {
      this.plug = pluginInfo.toPlug();
      // An unread plug is marked by writing isNew = 1 back to its row, and the change is
      // remembered for onBackEvent.
      if ((this.plug != null) && (!this.plug.isReaded()))
      {
        pluginInfo.isNew = 1;
        entityManager.update(pluginInfo);
        this.readStateChanged = true;
      }
    }
    // The entity manager is closed whether or not a row was found.
    entityManager.close();
  }

  public void updateViews()
  {
    if (this.plug != null)
    {
      // Both values are set from the plug on each call, so calling this again resets the baseline
      // that onBackEvent compares against.
      this.originalState = this.state = this.plug.state;
      this.nameText.setText(this.plug.name);
      this.descText.setText(this.plug.desc);
      if (this.plug.isOpen())
      {
        this.stateText.setText(R.string.plug_detail_state_open);
        this.switchButton.setText(R.string.plug_detail_close);
        this.switchButton.setBackgroundResource(R.drawable.plug_switch_close_bg);
        this.stateIcon.setImageResource(R.drawable.plug_state_open);
      }
      else
      {
        this.stateText.setText(R.string.plug_detail_state_closed);
        this.switchButton.setText(R.string.plug_detail_open);
        this.switchButton.setBackgroundResource(R.drawable.plug_switch_open_bg);
        this.stateIcon.setImageResource(R.drawable.plug_state_closed);
      }
      this.switchButton.setEnabled(this.plug.canChangeState());
      switch (this.plug.type)
      {
      case Plug.TYPE_LOCAL:
        // For local plugs, iconUrl holds the name of a drawable resource in this package, looked
        // up by name.
        this.iconView.setImageResource(getResources().getIdentifier(this.plug.iconUrl, "drawable", getPackageName()));
        break;
      case Plug.TYPE_SERVER:
      {
        File iconFile;
        try
        {
          // A plug id that getFileStreamPath rejects as a file name ends the switch and leaves the
          // icon view as it was.
          iconFile = getFileStreamPath(this.plug.id);
        }
        catch (IllegalArgumentException e)
        {
          break;
        }
        Bitmap icon;
        if ((iconFile != null) && (iconFile.exists()))
          icon = decodeIcon(iconFile);
        else
          icon = null;
        if (icon != null)
        {
          this.iconView.setImageBitmap(icon);
          break;
        }
        // No cached icon yet: clear the view and fetch it in the background
        this.iconView.setImageBitmap(null);
        loadIcon(this.plug, this.iconView);
        break;
      }
      default:
        break;
      }
    }
  }

  /**
   * Queues a PlugIconDownloadTask on the app executor with the file for the plug id and the view
   * to fill. An id that is not a valid file name queues nothing.
   */
  private void loadIcon(Plug iconPlug, ImageView imageView)
  {
    File iconFile;
    try
    {
      iconFile = getFileStreamPath(iconPlug.id);
    }
    catch (IllegalArgumentException e)
    {
      return;
    }
    this.app.execute(new PlugIconDownloadTask(this, iconPlug, iconFile, imageView));
  }

  /**
   * Returns 100002 (NOT_NEED_NOTIFIY_DATESET) only when the state is unchanged and no read mark
   * was written; otherwise it returns 100001, which makes PlugMgrActivity reload. Example: state 1
   * at load and 0 at back gives 100001.
   */
  @Override
  public boolean onBackEvent()
  {
    if ((this.originalState == this.state) && (!this.readStateChanged))
      setResult(100002);
    else
      setResult(100001);
    return super.onBackEvent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Views are looked up before the listener is attached and before loadPlug queues work on the
    // app executor.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.plug_detail);
    setTitle(R.string.plug_detail_title);
    this.nameText = ((TextView)findViewById(R.id.plug_detail_name));
    this.descText = ((TextView)findViewById(R.id.plug_detail_desc));
    this.iconView = ((ImageView)findViewById(R.id.plug_detail_icon));
    this.stateIcon = ((ImageView)findViewById(R.id.plug_detail_state_icon));
    this.stateText = ((TextView)findViewById(R.id.plug_detail_state_text));
    this.switchButton = ((Button)findViewById(R.id.plug_detail_switch));
    initListeners();
    loadPlug();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
}
