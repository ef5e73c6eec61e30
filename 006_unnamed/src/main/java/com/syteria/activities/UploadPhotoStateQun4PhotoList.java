/*
 * Upload mode of the photo upload activity for a group album, where the launching intent fixes the
 * target album. onInit reads the group id, group name, album id and album name from the intent.
 * restoreAlbumState builds the activity's album info from those values and persists it for the
 * current account through saveAlbumState. upload hands the images to a background runnable, closes
 * the activity and sets a flag asking for the album list to be reloaded.
 */
package com.syteria.activities;

import com.syteria.R;
import com.syteria.business.CommonTaskThread;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.business.datamodel.LbsData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.image.ImageInfo;

import java.util.List;

import unnamed.UploadQunPhotoListRunnable;

public class UploadPhotoStateQun4PhotoList extends UploadPhotoStateQun
{
  /**
   * Intent extra keys for the preselected album; onInit reads the same literal strings.
   */
  public static final String KEY_ALBUM_ID = "UploadPhotoStateQun.key_album_id";
  public static final String KEY_ALBUM_NAME = "UploadPhotoStateQun.key_album_name";
  private String albumId;
  private String albumName;

  public UploadPhotoStateQun4PhotoList(QZoneUploadPhotoActivity activity)
  {
    super(activity);
  }

  public void clearState()
  {
  }

  @Override
  public int getTitleResId()
  {
    return R.string.upload_photo_title_qun;
  }

  public boolean isSingleSelect()
  {
    return false;
  }

  public boolean needsLbs()
  {
    return false;
  }

  @Override
  public void restoreAlbumState()
  {
    // Depends on onInit having run first; otherwise albumId and albumName are still null
    // here.
    this.activity.albumInfo = BusinessAlbumInfo.create(this.albumId);
    this.activity.albumInfo.setTitle(this.albumName);
    saveAlbumState();
  }

  @Override
  public void onInit()
  {
    this.activity.setQunId(this.activity.getIntent().getStringExtra("key_qun_id"));
    this.activity.setQunName(this.activity.getIntent().getStringExtra("ken_qun_name"));
    this.albumId = this.activity.getIntent().getStringExtra("UploadPhotoStateQun.key_album_id");
    this.albumName = this.activity.getIntent().getStringExtra("UploadPhotoStateQun.key_album_name");
  }

  @Override
  public void saveAlbumState()
  {
    if (this.activity.albumInfo != null)
    {
      // Album id and title are stored under the logged-in account's uin, so each account keeps its
      // own last group album.
      long uin = LoginData.getInstance().getUin();
      LocalConfig.putString4Uin("key_upload_photo_albun_id_qun", this.activity.albumInfo.getId(), uin);
      LocalConfig.putString4Uin("key_upload_photo_albun_name_qun", this.activity.albumInfo.getTitle(), uin);
    }
  }

  @Override
  public void upload(List<ImageInfo> images, String albumId, String albumName, int quality, LbsData.QzonePoiInfo poiInfo, Object... extra)
  {
    // Upload runs on the shared task thread; the album list is flagged for refresh afterwards
    CommonTaskThread.post(new UploadQunPhotoListRunnable(this, images, extra, albumId, albumName, quality));
    // The activity closes right after posting, without waiting for the upload, and the runnable
    // keeps a reference to this state object.
    this.activity.finish();
    LocalConfig.putBool("key_qun_need_refresh_album_list_flag", true);
  }
}
