/*
 * A pass-through activity that opens the picture viewer from an intent. Each show method packs the
 * picture info, position, request code and the caller's current uin and sid into extras, then
 * starts this activity. onCreate reads them back and switches the shared LoginData to the carried
 * account when the uin differs. It then asks PictureViewerLogicServerQZ to open the viewer,
 * choosing the variant by key_from_photo, and finishes at once.
 */
package com.tencent.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PictureInfo;

public class IntentActivity extends Activity
{
  /**
   * onCreate and the show methods use literal strings equal to these keys, so renaming a key means
   * changing both places.
   */
  private static final String KEY_CUR_POS = "key_cur_pos";
  private static final String KEY_FEED_ID = "key_feed_id";
  private static final String KEY_FROM_PHOTO = "key_from_photo";
  private static final String KEY_OWENR_UIN = "key_owner_uin";
  private static final String KEY_OWNER_NAME = "key_owner_name";
  private static final String KEY_PIC_INFO = "key_pic_info";
  private static final String KEY_REQUEST_CODE = "key_request_code";
  private static final String KEY_UIN = "key_uin";

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // finish is reached only when both the intent and its extras exist.
    if (intent != null)
    {
      Bundle extras = intent.getExtras();
      if (extras != null)
      {
        // Bundle.getLong yields 0 when the key is absent, and both show methods always put it.
        long uin = extras.getLong("uin");
        String sid = extras.getString("sid");
        // The business service is reset before the new uin and sid are stored. A matching uin
        // keeps the stored sid, even if the carried one differs.
        if (uin != LoginData.getInstance().getUin())
        {
          QZoneBusinessService.getInstance().reset();
          LoginData.getInstance().setUin(Long.valueOf(uin).longValue());
          LoginData.getInstance().setSid(sid);
        }
        boolean fromPhoto = extras.getBoolean("key_from_photo");
        int curPos = extras.getInt("key_cur_pos");
        PictureInfo pictureInfo = (PictureInfo)extras.getParcelable("key_pic_info");
        int requestCode = extras.getInt("key_request_code");
        // True only when the activity was started through the eight-argument show, which also
        // carries the owner and feed keys read below.
        if (fromPhoto)
        {
          extras.getLong("key_uin");
          long ownerUin = extras.getLong("key_owner_uin");
          String ownerName = extras.getString("key_owner_name");
          String feedId = extras.getString("key_feed_id");
          PictureViewerLogicServerQZ.getInstance().openViewerWithOperation(this, pictureInfo, curPos, ownerUin, ownerName, feedId, requestCode, null, null, false);
        }
        else
        {
          PictureViewerLogicServerQZ.getInstance().openViewer(this, pictureInfo, curPos, requestCode, null, null, false);
        }
        // Finishing right after the hand-off means this activity shows nothing itself and does not
        // stay in the back stack.
        finish();
      }
    }
  }

  /**
   * A null activity makes this a no-op. The owner uin, owner name and feed id travel on to the
   * viewer's operation variant.
   */
  public static void show(Activity activity, PictureInfo pictureInfo, int curPos, long uin, long ownerUin, String ownerName, String feedId, int requestCode)
  {
    if (activity != null)
    {
      Intent intent = new Intent(activity, IntentActivity.class);
      intent.putExtra("key_from_photo", true);
      intent.putExtra("key_cur_pos", curPos);
      intent.putExtra("key_pic_info", pictureInfo);
      intent.putExtra("key_request_code", requestCode);
      intent.putExtra("key_uin", uin);
      intent.putExtra("key_owner_uin", ownerUin);
      intent.putExtra("key_owner_name", ownerName);
      intent.putExtra("key_feed_id", feedId);
      // The caller's login travels along so that onCreate can compare it with LoginData.
      intent.putExtra("uin", LoginData.getInstance().getUin());
      intent.putExtra("sid", LoginData.getInstance().getSid());
      activity.startActivity(intent);
    }
  }

  /**
   * Omits the owner and feed keys, so onCreate takes the plain openViewer branch.
   */
  public static void show(Activity activity, PictureInfo pictureInfo, int curPos, int requestCode)
  {
    if (activity != null)
    {
      Intent intent = new Intent(activity, IntentActivity.class);
      intent.putExtra("key_from_photo", false);
      intent.putExtra("key_cur_pos", curPos);
      intent.putExtra("key_pic_info", pictureInfo);
      intent.putExtra("key_request_code", requestCode);
      intent.putExtra("uin", LoginData.getInstance().getUin());
      intent.putExtra("sid", LoginData.getInstance().getSid());
      activity.startActivity(intent);
    }
  }

  /**
   * Runs the same sequence as onCreate, including the login switch and finish.
   */
  private void loadIntentData()
  {
    Intent intent = getIntent();
    if (intent != null)
    {
      Bundle extras = intent.getExtras();
      if (extras != null)
      {
        long uin = extras.getLong("uin");
        String sid = extras.getString("sid");
        if (uin != LoginData.getInstance().getUin())
        {
          QZoneBusinessService.getInstance().reset();
          LoginData.getInstance().setUin(Long.valueOf(uin).longValue());
          LoginData.getInstance().setSid(sid);
        }
        boolean fromPhoto = extras.getBoolean("key_from_photo");
        int curPos = extras.getInt("key_cur_pos");
        PictureInfo pictureInfo = (PictureInfo)extras.getParcelable("key_pic_info");
        int requestCode = extras.getInt("key_request_code");
        if (fromPhoto)
        {
          extras.getLong("key_uin");
          long ownerUin = extras.getLong("key_owner_uin");
          String ownerName = extras.getString("key_owner_name");
          String feedId = extras.getString("key_feed_id");
          PictureViewerLogicServerQZ.getInstance().openViewerWithOperation(this, pictureInfo, curPos, ownerUin, ownerName, feedId, requestCode, null, null, false);
        }
        else
        {
          PictureViewerLogicServerQZ.getInstance().openViewer(this, pictureInfo, curPos, requestCode, null, null, false);
        }
        finish();
      }
    }
  }

  /**
   * Switches LoginData only for a different uin, resetting the business service first, as onCreate
   * does.
   */
  private static void login(long uin, String sid)
  {
    if (uin != LoginData.getInstance().getUin())
    {
      QZoneBusinessService.getInstance().reset();
      LoginData.getInstance().setUin(Long.valueOf(uin).longValue());
      LoginData.getInstance().setSid(sid);
    }
  }
}
