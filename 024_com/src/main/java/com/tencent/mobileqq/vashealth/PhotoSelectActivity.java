/*
 * Lets the user pick photos and saves the chosen paths under a group id, then returns that id and
 * a callback id to the caller. onCreate reads the uin, group id and callback id from the launching
 * intent and reloads any paths already saved for the group. Confirming may first check the total
 * file size on a mobile network, and then sendPhotos writes the list as an "imgList" JSON array
 * into per-uin shared preferences. Picking another album starts AlbumListActivity for
 * REQUEST_ALBUM, and onActivityResult applies the album that comes back.
 */
package com.tencent.mobileqq.vashealth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.photo.AlbumListActivity;
import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PhotoSelectListener;
import unnamed.SendConfirmCallback;

public class PhotoSelectActivity
  extends PhotoListActivity
{
  public static final String KEY_CALLBACK_ID = "key_callback_id";
  public static final String KEY_GROUP_ID = "key_groun_id";
  public static final String KEY_IS_FOR_HEALTH = "key_is_for_health";
  public static final int REQUEST_ALBUM = 18;
  public static final String TAG = "PhotoSelectActivity";
  String callbackId;
  /**
   * Key of the preferences entry holding this selection; never empty once onCreate has run.
   */
  String groupId;
  String myUin;
  public List selectedPaths;
  
  public PhotoSelectActivity()
  {
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
    // This is the list that gets persisted, kept apart from the superclass's selectedPaths.
    this.selectedPaths = new LinkedList();
  }
  
  public static Button getConfirmButton(PhotoSelectActivity activity)
  {
    return activity.confirmButton;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.myUin = getIntent().getStringExtra("PhotoConst.MY_UIN");
    this.groupId = getIntent().getStringExtra("key_groun_id");
    this.callbackId = getIntent().getStringExtra("key_callback_id");
    // A missing id becomes seconds since the epoch, for example 1700000000, which is a fresh key
    // with nothing saved under it yet.
    if (TextUtils.isEmpty(this.groupId)) {
      this.groupId = String.valueOf(System.currentTimeMillis() / 1000L);
    }
    this.selectListener = new PhotoSelectListener(this);
    // This must come after groupId and myUin are set, because both choose the preferences entry it
    // reads.
    loadSavedImages();
    this.gridView.setOnItemClickListener(null);
    this.previewButton.setVisibility(View.GONE);
  }
  
  /**
   * Clears the superclass list but not this one, then appends each saved path to both lists. If
   * the JSON is malformed, the error is logged and any paths added before the failure stay in the
   * lists.
   */
  void loadSavedImages()
  {
    String saved = getHealthPrefs().getString(this.groupId, null);
    if (!TextUtils.isEmpty(saved)) {
      try
      {
        JSONArray imgList = new JSONObject(saved).getJSONArray("imgList");
        super.selectedPaths.clear();
        for (int i = 0; i < imgList.length(); i++)
        {
          super.selectedPaths.add(imgList.getString(i));
          this.selectedPaths.add(imgList.getString(i));
        }
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.e("PhotoSelectActivity", 2, e, new Object[0]);
        }
      }
    }
  }
  
  /**
   * The file is named from the uin plus "_helath", so each account has its own saved groups. An
   * empty uin becomes "nologin" and is also stored in the field.
   */
  SharedPreferences getHealthPrefs()
  {
    if (TextUtils.isEmpty(this.myUin)) {
      this.myUin = "nologin";
    }
    return getSharedPreferences(this.myUin + "_helath", Context.MODE_PRIVATE);
  }
  
  @Override
  public void sendPhotos()
  {
    // The button was made unclickable when send was tapped, so it is re-enabled here to let the
    // user try again after deselecting.
    if (this.selectedPaths.size() > this.maxSelect)
    {
      QQToast.makeText(this, "最多只能选择" + this.maxSelect + "张图片", 0).show(getTitleBarHeight());
      this.confirmButton.setClickable(true);
    }
    else
    {
      SharedPreferences prefs = getHealthPrefs();
      // The existing object is parsed and updated, not replaced, so any keys other than "imgList"
      // stored for this group are kept.
      String str = prefs.getString(this.groupId, null);
      try
      {
        JSONObject saved;
        if (str == null) {
          saved = new JSONObject();
        } else {
          saved = new JSONObject(str);
        }
        JSONArray imgList = new JSONArray();
        for (String path : (List<String>)this.selectedPaths) {
          if (!TextUtils.isEmpty(path)) {
            imgList.put(path);
          }
        }
        saved.put("imgList", imgList);
        // commit writes synchronously, so the data is saved before the result is returned.
        prefs.edit().putString(this.groupId, saved.toString()).commit();
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.e("PhotoSelectActivity", 2, e, new Object[0]);
        }
      }
      // RESULT_OK is set even if saving failed, since a save error is only logged.
      Intent result = new Intent();
      result.putExtra("key_groun_id", this.groupId);
      result.putExtra("key_callback_id", this.callbackId);
      super.setResult(-1, result);
      super.finish();
    }
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.photo_list_pick_albums: 
    {
      this.jumpedToAlbumList = true;
      // Reuses the launching intent, so its extras, including the uin and group id, also reach the
      // album list. CLEAR_TOP with SINGLE_TOP reuses an album list instance that is already in the
      // task.
      Intent intent = getIntent();
      intent.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", super.selectedPaths);
      intent.putExtra("PhotoConst.CURRENT_QUALITY_TYPE", this.qualityType);
      intent.putExtra("PhotoConst.IS_SHOW_QZONE_ALBUM", this.showQzoneAlbum);
      intent.putExtra("PhotoConst.PHOTO_INFOS", this.photoInfos);
      intent.putExtra("PhotoConst.QZONE_ALBUM_NUM", this.qzoneAlbumNum);
      intent.putExtra("peak.myUin", this.currentUin);
      intent.putExtra("key_is_for_health", true);
      intent.setClass(this, AlbumListActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      super.startActivityForResult(intent, 18);
      break;
    }
    case R.id.photo_list_pick_cancel: 
      AlbumUtil.clearLastAlbum();
      AlbumUtil.clearSelectedPhotos();
      super.finish();
      AlbumUtil.overrideTransition(this, false, false);
      break;
    case R.id.photo_list_pick_send: 
      // Blocks repeated taps while the send is handled.
      this.confirmButton.setClickable(false);
      if (!super.selectedPaths.isEmpty()) {
        recordLastSelectedPath(super.selectedPaths.get(super.selectedPaths.size() - 1));
      }
      AlbumUtil.clearSelectedPhotos();
      if (super.selectedPaths.size() == 0)
      {
        if (QLog.isColorLevel()) {
          QLog.e("PhotoList", 2, "size == 0");
        }
        break;
      }
      if (getIntent().getBooleanExtra("PhotoConst.IS_SEND_FILESIZE_LIMIT", false))
      {
        long totalSize = 0L;
        // Example: three files of 1.5 MB each add up to 4.5 MB. That passes the limit, so on a
        // mobile network the dialog is shown and sending waits for its callback.
        for (String path : super.selectedPaths) {
          totalSize += FileUtils.getFileSize(path);
        }
        // more than 3 MB in total needs confirmation first
        boolean tooLarge = totalSize > 3145728L;
        if ((FileManagerUtil.isMobileNetwork()) && (tooLarge))
        {
          FMDialogUtil.showConfirmDialog(this, R.string.photo_select_flow_title, R.string.photo_select_flow_message, new SendConfirmCallback(this));
          break;
        }
      }
      sendPhotos();
      break;
    default: 
      break;
    }
  }
  
  @Override
  public void onBackPressed()
  {
    AlbumUtil.clearLastAlbum();
    AlbumUtil.clearSelectedPhotos();
    super.finish();
    AlbumUtil.overrideTransition(this, false, false);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if ((resultCode == -1) && (requestCode == 18))
    {
      // Requests the album list result only when it finishes with RESULT_OK for REQUEST_ALBUM.
      this.albumName = data.getStringExtra("ALBUM_NAME");
      this.albumId = data.getStringExtra("ALBUM_ID");
      this.qualityType = data.getIntExtra("PhotoConst.CURRENT_QUALITY_TYPE", 0);
      // The title is the album name; without one it is "视频" (video) when mediaType is 2, and
      // "最近照片" (recent photos) otherwise.
      super.setTitle(this.albumName != null ? this.albumName : this.mediaType == 2 ? "视频" : "最近照片");
      super.runOnUiThread(new ShowResultRunnable(this));
    }
  }
}
