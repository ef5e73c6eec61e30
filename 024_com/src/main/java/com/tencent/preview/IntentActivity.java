/*
 * Relay activity that opens the picture viewer on behalf of another screen. The static show
 * methods put into an Intent the picture, start position, request code and the current login uin
 * and sid. onCreate reads these back and switches LoginData to the passed account when its uin
 * differs. It then opens the viewer through PictureViewerLogicServerQZ and finishes itself at
 * once. The key_from_photo flag chooses between openViewerWithOperation, which also gets the owner
 * uin, owner name and feed id, and plain openViewer. loadIntentData and login repeat those same
 * steps.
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
   * These constants equal the literal keys that show writes and onCreate reads, so renaming a key
   * means changing both literals.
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
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    Intent localIntent = getIntent();
    // With no intent or no extras, nothing opens and finish is never called, so the activity stays
    // up.
    if (localIntent != null)
    {
      Bundle localBundle = localIntent.getExtras();
      if (localBundle != null)
      {
        // A missing "uin" reads as 0, which then differs from any logged-in uin other than 0.
        long l = localBundle.getLong("uin");
        String str1 = localBundle.getString("sid");
        // QZoneBusinessService is reset before the new uin and sid are stored; the same uin keeps
        // the current sid even if the passed sid differs.
        if (l != LoginData.getInstance().getUin())
        {
          QZoneBusinessService.getInstance().reset();
          LoginData.getInstance().setUin(Long.valueOf(l).longValue());
          LoginData.getInstance().setSid(str1);
        }
        // A missing flag reads as false and leads to the plain viewer.
        boolean bool = localBundle.getBoolean("key_from_photo");
        int i = localBundle.getInt("key_cur_pos");
        PictureInfo localPictureInfo = (PictureInfo)localBundle.getParcelable("key_pic_info");
        int j = localBundle.getInt("key_request_code");
        if (bool)
        {
          localBundle.getLong("key_uin");
          long l2 = localBundle.getLong("key_owner_uin");
          String str3 = localBundle.getString("key_owner_name");
          String str4 = localBundle.getString("key_feed_id");
          // The last three viewer arguments are fixed here as null, null and false.
          PictureViewerLogicServerQZ.getInstance().openViewerWithOperation(this, localPictureInfo, i, l2, str3, str4, j, null, null, false);
        }
        else
        {
          PictureViewerLogicServerQZ.getInstance().openViewer(this, localPictureInfo, i, j, null, null, false);
        }
        // Finishing right after opening the viewer means this activity only relays.
        finish();
      }
    }
  }

  /**
   * Starts the viewer with operations: paramLong1 goes under key_uin, paramLong2 under the owner
   * uin, paramString1 under the owner name and paramString2 under the feed id. A null activity
   * starts nothing.
   */
  public static void show(Activity paramActivity, PictureInfo paramPictureInfo, int paramInt1, long paramLong1, long paramLong2, String paramString1, String paramString2, int paramInt2)
  {
    if (paramActivity != null)
    {
      Intent localIntent = new Intent(paramActivity, IntentActivity.class);
      localIntent.putExtra("key_from_photo", true);
      localIntent.putExtra("key_cur_pos", paramInt1);
      localIntent.putExtra("key_pic_info", paramPictureInfo);
      localIntent.putExtra("key_request_code", paramInt2);
      localIntent.putExtra("key_uin", paramLong1);
      localIntent.putExtra("key_owner_uin", paramLong2);
      localIntent.putExtra("key_owner_name", paramString1);
      localIntent.putExtra("key_feed_id", paramString2);
      // The sender's current uin and sid travel along so onCreate can compare them with LoginData.
      localIntent.putExtra("uin", LoginData.getInstance().getUin());
      localIntent.putExtra("sid", LoginData.getInstance().getSid());
      paramActivity.startActivity(localIntent);
    }
  }

  /**
   * Plain variant: key_from_photo is false and no owner or feed fields are written.
   */
  public static void show(Activity paramActivity, PictureInfo paramPictureInfo, int paramInt1, int paramInt2)
  {
    if (paramActivity != null)
    {
      Intent localIntent = new Intent(paramActivity, IntentActivity.class);
      localIntent.putExtra("key_from_photo", false);
      localIntent.putExtra("key_cur_pos", paramInt1);
      localIntent.putExtra("key_pic_info", paramPictureInfo);
      localIntent.putExtra("key_request_code", paramInt2);
      localIntent.putExtra("uin", LoginData.getInstance().getUin());
      localIntent.putExtra("sid", LoginData.getInstance().getSid());
      paramActivity.startActivity(localIntent);
    }
  }

  /**
   * Same steps as onCreate, including the finish call.
   */
  private void loadIntentData()
  {
    Intent localIntent = getIntent();
    if (localIntent != null)
    {
      Bundle localBundle = localIntent.getExtras();
      if (localBundle != null)
      {
        long l = localBundle.getLong("uin");
        String str1 = localBundle.getString("sid");
        if (l != LoginData.getInstance().getUin())
        {
          QZoneBusinessService.getInstance().reset();
          LoginData.getInstance().setUin(Long.valueOf(l).longValue());
          LoginData.getInstance().setSid(str1);
        }
        boolean bool = localBundle.getBoolean("key_from_photo");
        int i = localBundle.getInt("key_cur_pos");
        PictureInfo localPictureInfo = (PictureInfo)localBundle.getParcelable("key_pic_info");
        int j = localBundle.getInt("key_request_code");
        if (bool)
        {
          localBundle.getLong("key_uin");
          long l2 = localBundle.getLong("key_owner_uin");
          String str3 = localBundle.getString("key_owner_name");
          String str4 = localBundle.getString("key_feed_id");
          PictureViewerLogicServerQZ.getInstance().openViewerWithOperation(this, localPictureInfo, i, l2, str3, str4, j, null, null, false);
        }
        else
        {
          PictureViewerLogicServerQZ.getInstance().openViewer(this, localPictureInfo, i, j, null, null, false);
        }
        finish();
      }
    }
  }

  /**
   * Switches accounts only when the uin differs: it resets the business service, then stores the
   * uin and sid.
   */
  private static void login(long paramLong, String paramString)
  {
    if (paramLong != LoginData.getInstance().getUin())
    {
      QZoneBusinessService.getInstance().reset();
      LoginData.getInstance().setUin(Long.valueOf(paramLong).longValue());
      LoginData.getInstance().setSid(paramString);
    }
  }
}
