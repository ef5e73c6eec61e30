/*
 * Builds explicit intents for album, photo-upload and VIP screens; each static method fills a
 * fixed set of string-keyed extras. The keys form the contract with the target activities, which
 * must read them with the same spelling and type. Some keys, such as "key_qun_id" and
 * "ken_qun_name", are shared across builders, while the state-source key differs per target. Only
 * intents are built; nothing is started.
 */
package com.syteria.activities.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syteria.activities.QZoneUploadPhotoActivity;
import com.syteria.business.datamodel.MapParcelable;
import com.syteria.troopalbum.activity.QZoneTroopAlbumListActivity;
import com.syteria.troopalbum.activity.QZoneTroopAlbumNewAlbumActivity;
import com.syteria.troopalbum.activity.QzoneTroopAblumViewPhotoActivity;
import com.syteria.ui.homepage.album.HomePageAlbumActivity;
import com.syteria.ui.homepage.album.HomePageAnswerActivity;
import com.syteria.ui.homepage.album.PhotoViewActivity;
import com.syteria.ui.operation.QZoneOpenVIPActivity;

import java.util.Map;

public class IntentFactory
{
  public static Intent getQzoneTroopAblumViewPhotoActivityIntent(Activity activity, int stateTypeSrc, String qunId, String qunName, String albumId, String albumName, int photoCount, long albumUin)
  {
    // stateTypeSrc goes under this target's own prefixed key, while the album fields reuse the
    // list activity's key names.
    Intent intent = new Intent(activity, QzoneTroopAblumViewPhotoActivity.class);
    intent.putExtra("QzoneTroopAblumViewPhotoActivity.KEY_STATE_TYPE_SRC", stateTypeSrc);
    intent.putExtra("key_qun_id", qunId);
    intent.putExtra("ken_qun_name", qunName);
    intent.putExtra("QZoneTroopAlbumListActivity.key_album_id", albumId);
    intent.putExtra("QZoneTroopAlbumListActivity.key_album_name", albumName);
    intent.putExtra("QZoneTroopAlbumListActivity.key_photo_count", photoCount);
    // albumUin is a primitive long, so it is stored as a long extra.
    intent.putExtra("QZoneTroopAlbumListActivity.key_album_uin", albumUin);
    return intent;
  }

  public static Intent getQZoneTroopAlbumListActivityIntent(Activity activity, int stateTypeSrc, String qunId, String qunName)
  {
    Intent intent = new Intent(activity, QZoneTroopAlbumListActivity.class);
    intent.putExtra("QZoneTroopAlbumListActivity.key_state_type_src", stateTypeSrc);
    intent.putExtra("key_qun_id", qunId);
    intent.putExtra("ken_qun_name", qunName);
    return intent;
  }

  public static Intent getQZoneTroopAlbumNewAlbumActivityIntent(Activity activity, int stateTypeSrc, String qunId)
  {
    Intent intent = new Intent(activity, QZoneTroopAlbumNewAlbumActivity.class);
    intent.putExtra("QZoneTroopAlbumNewAlbumActivity.key_state_type_src", stateTypeSrc);
    intent.putExtra("key_qun_id", qunId);
    return intent;
  }

  public static Intent getQZoneUploadPhotoActivityIntent(Activity activity, int stateTypeSrc, String qunId, String qunName)
  {
    // Passing null for album id and name still stores both keys, so the receiver reads null for
    // them.
    return getQZoneUploadPhotoActivityIntent(activity, stateTypeSrc, qunId, qunName, null, null);
  }

  public static Intent getQZoneUploadPhotoActivityIntent(Activity activity, int stateTypeSrc, String qunId, String qunName, String albumId, String albumName)
  {
    Intent intent = new Intent(activity, QZoneUploadPhotoActivity.class);
    intent.putExtra("QZoneUploadPhotoActivity.key_state_type_src", stateTypeSrc);
    intent.putExtra("key_qun_id", qunId);
    intent.putExtra("ken_qun_name", qunName);
    intent.putExtra("UploadPhotoStateQun.key_album_id", albumId);
    intent.putExtra("UploadPhotoStateQun.key_album_name", albumName);
    // Always true for intents built here.
    intent.putExtra("key_is_from_qzone", true);
    return intent;
  }

  public static Intent getQzoneHomePageAlbumViewPhotoActivityIntent(Context context, String albumId, Long uin, String albumName, int enterModel)
  {
    Intent intent = new Intent(context, PhotoViewActivity.class);
    intent.putExtra("key_alubm_id", albumId);
    // uin is a Long, so Java's overload choice picks putExtra(String, Serializable) over the long
    // version. The receiver must read it as a Serializable, and a null uin is stored as null.
    intent.putExtra("key_uin", uin);
    intent.putExtra("key_alubm_name", albumName);
    intent.putExtra("key_enter_model", enterModel);
    return intent;
  }

  public static Intent getQzoneHomePageAlbumAnswerActivityIntent(Context context, String albumId, String albumName, Long uin, String question, Map<Integer, String> businessParams, int flag, String errorMsg)
  {
    Intent intent = new Intent(context, HomePageAnswerActivity.class);
    intent.putExtra("key_alubm_id", albumId);
    intent.putExtra("key_alubm_name", albumName);
    intent.putExtra("key_uin", uin);
    intent.putExtra("key_album_qustion", question);
    // The map is wrapped so it travels as a single extra under "key_album_buis_param".
    MapParcelable mapParcelable = new MapParcelable(businessParams);
    intent.putExtra("key_album_buis_param", mapParcelable);
    intent.putExtra("key_flag", flag);
    intent.putExtra("key_error_msg", errorMsg);
    return intent;
  }

  public static Intent getQzoneHomePageAlbumIntent(Context context, Long uin, int selectedTab, int enterModel)
  {
    Intent intent = new Intent(context, HomePageAlbumActivity.class);
    // Tab titles are fixed literals, not taken from the arguments; uin again goes in as a
    // Serializable Long.
    intent.putExtra("key_left_tab_title", "列表");
    intent.putExtra("key_rihgt_tab_title", "最近");
    intent.putExtra("key_uin", uin);
    intent.putExtra("key_selected_tab", selectedTab);
    intent.putExtra("key_enter_model", enterModel);
    return intent;
  }

  public static Intent getOpenVipIntent(Context context, String aid, String successTip)
  {
    // aid and successTip are passed through unchanged as string extras.
    Intent intent = new Intent(context, QZoneOpenVIPActivity.class);
    intent.putExtra("aid", aid);
    intent.putExtra("key_vip_success_tip", successTip);
    return intent;
  }
}
