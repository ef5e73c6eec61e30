/*
 * Sends a feed item or profile request either to the installed app with package com.syteria,
 * through an explicit intent to its QZoneSyncAccountActivity, or to a mobile web page opened in
 * the embedded web activity. The public entry points (the JumpPhotoDetail overloads and
 * JumpMainpage) fill a Bundle with keys chosen by the feed's action type and app id. They then
 * call jumpQzoneOrUrl, which picks the target from a multi-process preference flag, an install and
 * minimum-version check, and a configured blacklist of version names. The web route fills a URL
 * template, taken from remote config or from built-in defaults, with values read back from the
 * same Bundle. So for each type code, the keys the builders write must match the keys
 * getJumpUrlForTouchQzone reads. A static skin id holds the last value passed in and is added to
 * every bundle sent to the app; the rest of the file is download dialogs and install checks.
 */
package com.syteria.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.syteria.activities.QZoneEmbeddedWebActivity;
import com.syteria.business.data.BusinessFeedData;
import com.syteria.business.data.BusinessFeedData.CommonAreaData;
import com.syteria.business.data.BusinessFeedData.GiftAreaData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PictureInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.preference.QzoneConfig;
import com.syteria.statistics.AccManager;
import com.syteria.view.util.ReflectedMethods;
import com.tencent.component.debug.KeyPointTrace;
import com.syteria.component.util.QZLog;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.open.appcommon.AppClient;

import java.util.HashMap;
import java.util.Map;

import unnamed.QzoneDownloadCancelListener;
import unnamed.QzoneDownloadJumpListener;
import unnamed.QzoneSettingsDownloadListener;
import unnamed.QzoneDialogDismissListener;
import com.tencent.utils.ToastUtil;

public class JumpDetailUtil
{
  public static final String PACKAGENAME_FLASHPLAYER = "com.adobe.flashplayer";
  /**
   * Package name of the target app; the methods below write the same string as a literal rather
   * than reading this constant.
   */
  public static final String PACKAGENAME_QZONE = "com.syteria";
  private static final String tag = "JumpDetailUtil";
  /**
   * Shared across all calls: JumpMainpage and the four-argument JumpPhotoDetail store the caller's
   * skin id here, and jumpQzoneOrUrl copies it into the outgoing bundle. The last writer wins, so
   * the Context overload of JumpPhotoDetail forwards whatever an earlier call stored.
   */
  private static String skinid = "";
  /**
   * Maps a type code to its fallback URL template; the static block fills it, and
   * getJumpUrlFromConfig reads it only when remote config has no entry.
   */
  private static final Map defaultTouchQzoneUrls = new HashMap();
  /**
   * Templates hold {name} placeholders that getJumpUrlForTouchQzone replaces with encoded bundle
   * values; the same strings are put into defaultTouchQzoneUrls by the static block.
   */
  private static final String DEFAULT_DETAIL_URL_PROFILE = "http://m.qzone.com/profile?is_qq=1&g_f={g_f}&no_topbar=1&sid={sid}&hostuin={uin}";
  private static final String DEFAULT_DETAIL_URL_BLOG = "http://m.syteria.com/index.jsp?is_qq=1&g_f={g_f}&no_topbar=1&sid={sid}&hostuin={authorid}#detail?appid=2&cellid={blogid}";
  private static final String DEFAULT_DETAIL_URL_MSGBOARD = "http://m.syteria.com/index.jsp?is_qq=1&no_topbar=1&g_f={g_f}&sid={sid}&hostuin={spaceUin}#guestbook";
  private static final String DEFAULT_DETAIL_URL_PHOTO = "http://m.qzone.com/index.jsp?is_qq=1&g_f={g_f}&no_topbar=1&sid={sid}&hostuin={uin}#detail?appid=4&cellid={QZ_ALBUM_ID}&subid={subid}&1={sloc}&2={lloccode}&7={uploadnum}&18={org_appid}&19={org_uin}&20={org_cellid}&21={subid}";
  private static final String DEFAULT_DETAIL_URL_MOOD = "http://m.syteria.com/index.jsp?is_qq=1&g_f={g_f}&no_topbar=1&sid={sid}&hostuin={buid}#detail?appid=311&cellid={moodid}";
  private static final String DEFAULT_DETAIL_URL_GIFT = "http://m.syteria.com/index.jsp?is_qq=1&g_f={g_f}&no_topbar=1&hostuin={uin}&sid={sid}#gift/{gift_id}";
  private static final String DEFAULT_DETAIL_URL_SHARE = "http://m.syteria.com/index.jsp?is_qq=1&g_f={g_f}&no_topbar=1&sid={sid}&hostuin={uin}#detail?appid=202&cellid={share_id}";
  /**
   * Same template as the literal last-resort fallback in getJumpUrlFromConfig, used for any type
   * with no entry of its own.
   */
  private static final String DEFAULT_DETAIL_URL_OTHER = "http://m.qzone.com/profile?is_qq=1&g_f={g_f}&no_topbar=1&sid={sid}&appid={appid}&hostuin={objuin}&feedid={feedid}#main";
  /**
   * Written in decimal in place of every {g_f} placeholder, so each generated URL carries
   * g_f=22174.
   */
  private static final int URL_g_f = 22174;

  /**
   * Builds the bundle from explicit arguments instead of a BusinessFeedData, so it needs no feed
   * object; source is accepted but never read here.
   */
  public static void JumpPhotoDetail(Context context, String feedKey, String albumUserName, long uin, String albumId, String photoId, String photoUrl, String sid, String cellId, String subId, int source, int appid, long shareUin, long selfUin)
  {
    try
    {
      Bundle bundle = new Bundle();
      // For a share, the sharer's uin fills both "uin" and "objuin", and cellId becomes share_id
      // and feedid, which are the keys the 202 URL template and the detail activity read.
      if (appid == 202)
      {
        bundle.putLong("uin", shareUin);
        bundle.putLong("objuin", shareUin);
        bundle.putString("subid", String.valueOf(subId));
        bundle.putString("share_id", String.valueOf(cellId));
        bundle.putString("feedid", String.valueOf(cellId));
        bundle.putString("ClassNameSync", "com.syteria.activities.QZoneDetailActivity");
      }
      else
      {
        // Photo branch: org_appid is fixed at 4 and uploadnum at 1, and the album owner's uin
        // doubles as org_uin, so the photo URL template gets the values of a single-photo upload.
        bundle.putString("ClassNameSync", "com.syteria.QZonePhotoCommentActivity");
        bundle.putString("QZ_ALBUM_USERNAME", albumUserName);
        bundle.putLong("uin", uin);
        bundle.putString("feedkey", feedKey);
        bundle.putString("QZ_ALBUM_ID", albumId);
        bundle.putString("QZ_PHOTO_ID", photoId);
        bundle.putString("QZ_PHOTO_URL", photoUrl);
        bundle.putString("org_cellid", cellId);
        bundle.putLong("org_uin", uin);
        bundle.putInt("org_appid", 4);
        bundle.putInt("uploadnum", 1);
      }
      // These keys are written for both branches after the branch-specific ones; selfSid is what
      // getJumpUrlForTouchQzone falls back to when LoginData has no sid.
      bundle.putInt("appid", appid);
      bundle.putString("cellid", String.valueOf(cellId));
      bundle.putString("selfUin", String.valueOf(selfUin));
      bundle.putString("selfSid", String.valueOf(sid));
      bundle.putString("AccountInfoSync", "mobileqq.service");
      // shares keep their own type, everything else is opened as a photo
      jumpQzoneOrUrl(context, appid != 202 ? 4 : appid, bundle);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Hides the dialog's own message view and adds the inflated layout at full width, then still
   * sets the message text. The positive button's listener receives the dialog, entrance and bundle
   * so it can carry on the jump after the user agrees.
   */
  public static void showDownloadAlertDialog(Context context, int entrance, Bundle bundle)
  {
    View view = LayoutInflater.from(context).inflate(2130903437, null);
    QQCustomDialog dialog = DialogUtil.createCustomDialog(context, 0);
    dialog.messageTextView.setVisibility(8);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
    dialog.bodyLayout.addView(view, layoutParams);
    dialog.setMessage(context.getString(2131428539));
    dialog.setNegativeButton(context.getString(2131428540), new QzoneDownloadCancelListener(context));
    dialog.setPositiveButton(context.getString(2131428541), new QzoneDownloadJumpListener(dialog, context, entrance, bundle));
    dialog.show();
  }

  /**
   * The checkbox in the inflated layout starts checked. When latest is true, both the title and
   * the message are replaced with the alternative strings; otherwise the defaults apply.
   */
  public static void showDownloadAlertDialog(Context context, boolean latest)
  {
    View view = LayoutInflater.from(context).inflate(2130903437, null);
    ((CheckBox)view.findViewById(2131625394)).setChecked(true);
    QQCustomDialog dialog = DialogUtil.createCustomDialog(context, 0);
    dialog.messageTextView.setVisibility(8);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
    dialog.bodyLayout.addView(view, layoutParams);
    String title = context.getString(2131429341);
    String message = context.getString(2131428539);
    if (latest)
    {
      title = context.getString(2131429344);
      message = context.getString(2131429343);
    }
    dialog.setTitle(title);
    dialog.setMessage(message);
    dialog.setPositiveButton(context.getString(2131428540), new QzoneSettingsDownloadListener(context));
    dialog.setNegativeButton(context.getString(2131427651), new QzoneDialogDismissListener(dialog, context));
    // A failure while showing the dialog is swallowed, so the caller cannot tell whether it
    // appeared.
    try
    {
      dialog.show();
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Writes the flag that jumpQzoneOrUrl reads (default true there) through a multi-process
   * preference loader under the same "sc_pref" name. commit() writes synchronously; if the loader
   * returns null, nothing is stored and the old value stays.
   */
  public static void setIsCallQZone(Context context, boolean callQZone)
  {
    SharedPreferences preferences = ReflectedMethods.loadMultiProcessSharePrefrence(context, "sc_pref");
    if (preferences != null)
      preferences.edit().putBoolean("SC.IsCallQZone", callQZone).commit();
  }

  /**
   * Convenience overload that passes source 0, which only the actionType 11 path forwards on.
   */
  public static void JumpPhotoDetail(Activity activity, BusinessFeedData data, String skinId)
  {
    JumpPhotoDetail(activity, data, skinId, 0);
  }

  /**
   * Any uin of 10000 or less is ignored silently. For example, uin 10001 proceeds, while 10000
   * does nothing.
   */
  public static void JumpMainpage(Context context, long uin, String skinId, int source)
  {
    if (uin > 10000L)
    {
      try
      {
        skinid = skinId;
        Bundle bundle = new Bundle();
        // Type 1 fills the profile template's {uin} from "qqid", not "uin", so both keys carry the
        // same value.
        bundle.putLong("qqid", uin);
        bundle.putLong("uin", uin);
        bundle.putInt("tab", 1);
        bundle.putBoolean("isbackmenu", true);
        bundle.putString("selfUin", String.valueOf(LoginData.getInstance().getUin()));
        bundle.putString("AccountInfoSync", "mobileqq.service");
        bundle.putString("ClassNameSync", "com.syteria.QZonePersonHomeActivity");
        jumpQzoneOrUrl(context, 1, bundle);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Chooses the bundle layout by actionType and then by appid. Every exception in the method, such
   * as a null area, a missing user or a non-numeric gift id, is caught at the end, so the jump is
   * simply skipped.
   */
  public static void JumpPhotoDetail(Activity activity, BusinessFeedData data, String skinId, int source)
  {
    try
    {
      skinid = skinId;
      int actionType = data.getCommonArea().actionType;
      int appid = data.getCommonArea().appid;
      // 0: own feed, 1: forwarded feed, 7: app detail, 11: operation app
      switch (actionType)
      {
      case 0:
      {
        // Own-feed branch: the ids come from the common area, and the appid switch below adds the
        // keys that both the target activity and the URL template for that appid read.
        Bundle bundle = new Bundle();
        bundle.putInt("appid", data.getCommonArea().appid);
        bundle.putString("cellid", String.valueOf(data.getCommonArea().cellId));
        bundle.putString("subid", String.valueOf(data.getCommonArea().subId));
        switch (appid)
        {
        case 2:
          // blogid and authorid feed the {blogid} and {authorid} placeholders of the blog template
          // when the web route is taken.
          bundle.putString("blogid", data.getCommonArea().cellId);
          if (data.getTitleArea().user != null)
            bundle.putString("authorid", String.valueOf(data.getTitleArea().user.getUin()));
          bundle.putString("ClassNameSync", "com.syteria.QZoneBlogActivity");
          bundle.putString("feedkey", data.getCommonArea().feedKey);
          bundle.putString("summary", data.getContentArea().summary);
          bundle.putString("title", data.getContentArea().title);
          bundle.putInt("time", data.getCommonArea().time);
          if (data.getTitleArea().user != null)
            bundle.putString("username", data.getTitleArea().user.getNickName());
          break;
        case 4:
        {
          bundle.putString("ClassNameSync", "com.syteria.QZonePhotoCommentActivity");
          // Content area first, forward area second. If both are null, the next dereference throws
          // into the outer catch and no jump occurs.
          PictureInfo pictureInfo = data.getContentArea().pictureInfo;
          if (pictureInfo == null)
            pictureInfo = data.getForwardArea().pictureInfo;
          bundle.putString("feedkey", data.getCommonArea().feedKey);
          if (data.getTitleArea().user != null)
            bundle.putString("QZ_ALBUM_USERNAME", data.getTitleArea().user.getNickName());
          bundle.putLong("uin", pictureInfo.fileSize);
          bundle.putString("QZ_ALBUM_ID", pictureInfo.picUrl);
          bundle.putInt("uploadnum", pictureInfo.height);
          if ((data.getForwardArea() != null) && (data.getForwardArea().appid > 0) && (data.getForwardArea().user != null) && (data.getForwardArea().cellId != null))
          {
            bundle.putInt("org_appid", data.getForwardArea().appid);
            bundle.putLong("org_uin", data.getForwardArea().user.getUin());
            bundle.putString("org_cellid", data.getForwardArea().cellId);
          }
          else
          {
            bundle.putInt("org_appid", data.getCommonArea().appid);
            bundle.putLong("org_uin", pictureInfo.fileSize);
            bundle.putString("org_cellid", data.getCommonArea().cellId);
          }
          // Only the first three items are copied into the unnumbered, 2 and 3 keys; any later
          // items are dropped. With zero items, sloc is set to "" and no QZ_PHOTO_ID is written,
          // so the URL builder fills {lloccode} with "".
          PictureItem[] items = pictureInfo.items;
          if (items.length > 0)
          {
            bundle.putString("QZ_PHOTO_ID", items[0].caption);
            bundle.putString("sloc", items[0].name);
            bundle.putString("QZ_PHOTO_URL", items[0].middleUrl.url);
          }
          else
          {
            bundle.putString("sloc", "");
          }
          if (items.length >= 2)
          {
            bundle.putString("QZ_PHOTO_ID2", items[1].caption);
            bundle.putString("QZ_PHOTO_URL2", items[1].middleUrl.url);
          }
          if (items.length >= 3)
          {
            bundle.putString("QZ_PHOTO_ID3", items[2].caption);
            bundle.putString("QZ_PHOTO_URL3", items[2].middleUrl.url);
          }
          break;
        }
        case 202:
          if (data.getTitleArea().user != null)
            bundle.putLong("uin", data.getTitleArea().user.getUin());
          bundle.putString("share_id", data.getCommonArea().cellId);
          // fall through
        default:
          // Generic detail path: objuin, appid and feedid are exactly the keys the catch-all URL
          // template reads, so any appid not listed here still yields a usable URL.
          if (data.getTitleArea().user != null)
            bundle.putLong("objuin", data.getTitleArea().user.getUin());
          bundle.putInt("appid", appid);
          bundle.putString("feedid", data.getCommonArea().cellId);
          bundle.putString("ClassNameSync", "com.syteria.activities.QZoneDetailActivity");
          break;
        // Both mood app ids go to the same activity; buid and moodid fill the mood template's
        // {buid} and {moodid}.
        case 311:
        case 6100:
          if (data.getTitleArea().user != null)
            bundle.putString("buid", String.valueOf(data.getTitleArea().user.getUin()));
          bundle.putString("moodid", data.getCommonArea().cellId);
          bundle.putString("ClassNameSync", "com.syteria.QZoneMoodActivity");
          bundle.putString("MOOD_TEXT", data.getContentArea().summary);
          bundle.putString("MOOD_USERNAME", data.getTitleArea().user.getNickName());
          bundle.putInt("MOOD_TIME", data.getCommonArea().time);
          bundle.putString("feedkey", data.getCommonArea().feedKey);
          bundle.putString("moodusername", data.getTitleArea().user.getNickName());
          bundle.putString("moodcurkey", data.getCommonArea().curKey);
          bundle.putString("moodunikey", data.getCommonArea().uniKey);
          break;
        case 333:
        {
          // Without a gift area, or with an empty gift type, no ClassNameSync is written; the
          // bundle is still passed on with only the common keys.
          GiftAreaData giftArea = data.getGiftArea();
          if (giftArea != null)
          {
            String giftType = giftArea.giftType;
            if (!TextUtils.isEmpty(giftType))
            {
              String extraKey;
              String extraValue;
              // Types "100" and "101" go to the audio gift activity, which stores gift_id as a
              // String. Every other type goes to the regular gift activity, where gift_id is
              // parsed as a long, so an id like "42" works but a non-numeric one throws and
              // cancels the jump.
              if (!"100".equals(giftType) && !"101".equals(giftType))
              {
                bundle.putString("ClassNameSync", "com.syteria.activities.QZoneGiftDetailActivity");
                bundle.putLong("uin", data.getTitleArea().user.getUin());
                bundle.putString("nick_name", data.getTitleArea().user.getNickName());
                bundle.putLong("gift_id", Long.parseLong(giftArea.giftId));
                bundle.putString("getGiftBackId", giftArea.giftBackId);
                // For regular gifts the extra value is the small image URL, or the big one when
                // small is null. For audio gifts the extra key repeats getGiftBackId, which the
                // 333 URL template reads for {gift_id}.
                extraKey = "gift_url";
                if (giftArea.smallUrl != null)
                  extraValue = giftArea.smallUrl;
                else
                  extraValue = giftArea.bigUrl;
              }
              else
              {
                bundle.putString("ClassNameSync", "com.syteria.activities.QZoneAudioGiftDetailActivity");
                bundle.putString("audio_url", giftArea.audioUrl);
                bundle.putString("sender_nick", data.getTitleArea().user.getNickName());
                bundle.putLong("sender_uin", data.getTitleArea().user.getUin());
                bundle.putString("gift_id", giftArea.giftId);
                extraKey = "getGiftBackId";
                extraValue = giftArea.giftBackId;
              }
              bundle.putString(extraKey, extraValue);
              bundle.putBoolean("gift_is_recieved", true);
              bundle.putString("gift_name", giftArea.giftName);
              bundle.putString("gift_wish", giftArea.giftWish);
              bundle.putBoolean("gift_internal", false);
              bundle.putString("gift_type", giftType);
              // Null URLs become "" so the receiver always finds these keys as non-null strings.
              bundle.putString("gift_url_small", giftArea.smallUrl != null ? giftArea.smallUrl : "");
              bundle.putString("gift_url_big", giftArea.bigUrl != null ? giftArea.bigUrl : "");
              bundle.putString("audio_url", giftArea.audioUrl != null ? giftArea.audioUrl : "");
              bundle.putString("audio_background", giftArea.audioBackground != null ? giftArea.audioBackground : "");
            }
          }
          break;
        }
        case 334:
          // spaceUin is the logged-in user's own uin, not the feed author's, so the message opens
          // in the current user's own board.
          bundle.putString("spaceUin", String.valueOf(LoginData.getInstance().getUin()));
          bundle.putString("msgid", data.getCommonArea().cellId);
          bundle.putString("ClassNameSync", "com.syteria.QZoneMessageActivity");
          if (data.getTitleArea().user != null)
          {
            bundle.putString("messageUserName", data.getTitleArea().user.getNickName());
            bundle.putString("messageuin", String.valueOf(data.getTitleArea().user.getUin()));
          }
          bundle.putString("message", data.getContentArea().summary);
          bundle.putInt("pubdate", data.getCommonArea().time);
          break;
        }
        // Common trailer for every appid. The jump type is the feed's appid, so that value also
        // picks the URL template on the web route.
        bundle.putString("selfUin", String.valueOf(LoginData.getInstance().getUin()));
        bundle.putString("selfSid", String.valueOf(LoginData.getInstance().getSid()));
        bundle.putString("AccountInfoSync", "mobileqq.service");
        jumpQzoneOrUrl(activity, appid, bundle);
        break;
      }
      case 1:
        // A forwarded feed with no forward area or no forward user produces no jump at all.
        if ((data.getForwardArea() != null) && (data.getForwardArea().user != null))
        {
          Bundle bundle = new Bundle();
          // The ids come from the forward area, but the switch below branches on appid from the
          // common area, read at the top of the method.
          bundle.putLong("uin", data.getForwardArea().user.getUin());
          bundle.putInt("appid", data.getForwardArea().appid);
          bundle.putString("cellid", String.valueOf(data.getForwardArea().cellId));
          bundle.putString("subid", String.valueOf(data.getForwardArea().subId));
          bundle.putString("feedId", data.getCommonArea().feedKey);
          switch (appid)
          {
          case 2:
            bundle.putString("blogid", data.getForwardArea().cellId);
            bundle.putString("authorid", String.valueOf(data.getForwardArea().user.getUin()));
            bundle.putString("ClassNameSync", "com.syteria.QZoneBlogActivity");
            break;
          case 4:
          {
            bundle.putString("ClassNameSync", "com.syteria.QZonePhotoCommentActivity");
            // Here the forward area is tried first and the content area second, the reverse of the
            // own-feed branch.
            PictureInfo pictureInfo = data.getForwardArea().pictureInfo;
            if (pictureInfo == null)
              pictureInfo = data.getContentArea().pictureInfo;
            bundle.putString("feedkey", data.getCommonArea().feedKey);
            if (data.getTitleArea().user != null)
              bundle.putString("QZ_ALBUM_USERNAME", data.getForwardArea().user.getNickName());
            bundle.putString("QZ_ALBUM_ID", pictureInfo.picUrl);
            bundle.putInt("uploadnum", pictureInfo.height);
            if ((data.getForwardArea() != null) && (data.getForwardArea().appid > 0) && (data.getForwardArea().user != null) && (data.getForwardArea().cellId != null))
            {
              bundle.putInt("org_appid", data.getForwardArea().appid);
              bundle.putLong("org_uin", data.getForwardArea().user.getUin());
              bundle.putString("org_cellid", data.getForwardArea().cellId);
            }
            else
            {
              bundle.putInt("org_appid", data.getCommonArea().appid);
              bundle.putLong("org_uin", pictureInfo.fileSize);
              bundle.putString("org_cellid", data.getCommonArea().cellId);
            }
            PictureItem[] items = pictureInfo.items;
            if (items.length > 0)
            {
              bundle.putString("QZ_PHOTO_ID", items[0].caption);
              bundle.putString("sloc", items[0].name);
              bundle.putString("QZ_PHOTO_URL", items[0].middleUrl.url);
            }
            else
            {
              bundle.putString("sloc", "");
            }
            if (items.length >= 2)
            {
              bundle.putString("QZ_PHOTO_ID2", items[1].caption);
              bundle.putString("QZ_PHOTO_URL2", items[1].middleUrl.url);
            }
            if (items.length >= 3)
            {
              bundle.putString("QZ_PHOTO_ID3", items[2].caption);
              bundle.putString("QZ_PHOTO_URL3", items[2].middleUrl.url);
            }
            break;
          }
          case 202:
            bundle.putLong("uin", data.getForwardArea().user.getUin());
            bundle.putString("share_id", data.getForwardArea().cellId);
            // fall through
          default:
            bundle.putLong("objuin", data.getForwardArea().user.getUin());
            bundle.putString("ClassNameSync", "com.syteria.activities.QZoneDetailActivity");
            break;
          case 311:
          case 6100:
            bundle.putString("buid", String.valueOf(data.getForwardArea().user.getUin()));
            bundle.putString("moodid", data.getForwardArea().cellId);
            bundle.putString("ClassNameSync", "com.syteria.QZoneMoodActivity");
            break;
          case 333:
          {
            // The gift data is read from the forward area, while sender uin and nick still come
            // from the title area's user.
            GiftAreaData giftArea = data.getForwardArea().giftArea;
            if (giftArea != null)
            {
              String giftType = giftArea.giftType;
              if (!TextUtils.isEmpty(giftType))
              {
                String extraKey;
                String extraValue;
                if (!"100".equals(giftType) && !"101".equals(giftType))
                {
                  bundle.putString("ClassNameSync", "com.syteria.activities.QZoneGiftDetailActivity");
                  bundle.putLong("uin", data.getTitleArea().user.getUin());
                  bundle.putString("nick_name", data.getTitleArea().user.getNickName());
                  bundle.putLong("gift_id", Long.parseLong(giftArea.giftId));
                  bundle.putString("getGiftBackId", giftArea.giftBackId);
                  extraKey = "gift_url";
                  if (giftArea.smallUrl != null)
                    extraValue = giftArea.smallUrl;
                  else
                    extraValue = giftArea.bigUrl;
                }
                else
                {
                  bundle.putString("ClassNameSync", "com.syteria.activities.QZoneAudioGiftDetailActivity");
                  bundle.putString("audio_url", giftArea.audioUrl);
                  bundle.putString("sender_nick", data.getTitleArea().user.getNickName());
                  bundle.putLong("sender_uin", data.getTitleArea().user.getUin());
                  bundle.putString("gift_id", giftArea.giftId);
                  extraKey = "getGiftBackId";
                  extraValue = giftArea.giftBackId;
                }
                bundle.putString(extraKey, extraValue);
                bundle.putBoolean("gift_is_recieved", true);
                bundle.putString("gift_name", giftArea.giftName);
                bundle.putString("gift_wish", giftArea.giftWish);
                bundle.putBoolean("gift_internal", false);
                bundle.putString("gift_type", giftType);
                bundle.putString("gift_url_small", giftArea.smallUrl != null ? giftArea.smallUrl : "");
                bundle.putString("gift_url_big", giftArea.bigUrl != null ? giftArea.bigUrl : "");
                bundle.putString("audio_url", giftArea.audioUrl != null ? giftArea.audioUrl : "");
                bundle.putString("audio_background", giftArea.audioBackground != null ? giftArea.audioBackground : "");
              }
            }
            break;
          }
          case 334:
            bundle.putString("spaceUin", String.valueOf(LoginData.getInstance().getUin()));
            bundle.putString("msgid", data.getForwardArea().cellId);
            bundle.putString("ClassNameSync", "com.syteria.QZoneMessageActivity");
            if (data.getTitleArea().user != null)
            {
              bundle.putString("messageUserName", data.getTitleArea().user.getNickName());
              bundle.putString("messageuin", String.valueOf(data.getTitleArea().user.getUin()));
            }
            break;
          }
          // No selfSid is written in this branch; getJumpUrlForTouchQzone reads the sid from
          // LoginData first anyway, so the fallback only matters when that is empty.
          bundle.putString("selfUin", String.valueOf(LoginData.getInstance().getUin()));
          bundle.putString("AccountInfoSync", "mobileqq.service");
          jumpQzoneOrUrl(activity, appid, bundle);
        }
        break;
      // Opens the app detail page only when an id is present; an empty id does nothing.
      case 7:
      {
        String appDetailId = data.getCommonArea().appDetailId;
        if (!TextUtils.isEmpty(appDetailId))
          AppClient.openAppDetail(activity, appDetailId);
        break;
      }
      // Operation apps also pass appid, sub type and the caller's source to the detail page,
      // through goToOpApp.
      case 11:
        goToOpApp(activity, data, source);
        break;
      default:
        break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Accessors for the shared skinid field; getSkinid is what jumpQzoneOrUrl calls.
   */
  private static void setSkinid(String skinId)
  {
    skinid = skinId;
  }

  private static String getSkinid()
  {
    return skinid;
  }

  /**
   * Does the same as the actionType 7 branch: opens the app detail page only for a non-empty id.
   */
  private static void goToOtherApp(Activity activity, BusinessFeedData data)
  {
    String appDetailId = data.getCommonArea().appDetailId;
    if (!TextUtils.isEmpty(appDetailId))
      AppClient.openAppDetail(activity, appDetailId);
  }

  private static void goToOpApp(Activity activity, BusinessFeedData data, int source)
  {
    CommonAreaData commonArea = data.getCommonArea();
    String appDetailId = commonArea.appDetailId;
    if (!TextUtils.isEmpty(appDetailId))
      AppClient.openAppDetail(activity, appDetailId, commonArea.appid, commonArea.appSubType, source);
  }

  /**
   * Asks the package manager for activity info (flag 1 is GET_ACTIVITIES) so activities[0] can be
   * read. Returns true only when the package exists, its first activity has a name, and
   * versionCode is at least minVersionCode; an absent package gives false.
   */
  public static boolean checkQZoneInstalled(Context context, int minVersionCode)
  {
    boolean installed = false;
    try
    {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.syteria", 1);
      if ((packageInfo.activities[0].name != null) && (packageInfo.versionCode >= minVersionCode))
        installed = true;
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }
    return installed;
  }

  /**
   * Looks up a template under the "JumpQzone" section by type. Both 311 and 6100 use the mood key,
   * but the default map has no 6100 entry, so with no config a 6100 jump gets the catch-all
   * template. A non-null empty config value is returned as is, and the caller leaves it unfilled.
   */
  private static String getJumpUrlFromConfig(int type)
  {
    String configKey;
    if (type == 334)
      configKey = "TouchQzoneMsgb";
    else if (type == 333)
      configKey = "TouchQzoneGift";
    else if ((type == 311) || (type == 6100))
      configKey = "TouchQzoneMood";
    else if (type == 4)
      configKey = "TouchQzonePhoto";
    else if (type == 2)
      configKey = "TouchQzoneBlog";
    else if (type == 202)
      configKey = "TouchQzoneShare";
    else if (type == 1)
      configKey = "TouchQzoneProfile";
    else
      configKey = "TouchQzoneOther";
    String url = QzoneConfig.getInstance().getConfig("JumpQzone", configKey);
    if (url == null)
    {
      url = (String)defaultTouchQzoneUrls.get(Integer.valueOf(type));
      if (url == null)
        url = "http://m.qzone.com/profile?is_qq=1&g_f={g_f}&no_topbar=1&sid={sid}&appid={appid}&hostuin={objuin}&feedid={feedid}#main";
      QZLog.w("JumpDetailUtil", "read touchqzone url from config failed, type = " + type + ", use default: " + url);
    }
    return url;
  }

  /**
   * Returns null for a null bundle. An empty template is returned unchanged, and jump2Url passes
   * it to toBrowser, which shows a toast. Otherwise the sid and g_f are filled first and then the
   * placeholders for the type.
   */
  private static String getJumpUrlForTouchQzone(int type, Bundle bundle)
  {
    String url;
    if (bundle == null)
    {
      url = null;
    }
    else
    {
      url = getJumpUrlFromConfig(type);
      if (!TextUtils.isEmpty(url))
      {
        // Sid priority: logged-in sid, then the bundle's selfSid, then "". An empty sid is only
        // logged, and the URL is still built.
        String sid = LoginData.getInstance().getSid();
        if (TextUtils.isEmpty(sid))
          sid = bundle.getString("selfSid");
        if (TextUtils.isEmpty(sid))
          QZLog.w("JumpDetailUtil", "SID is empty!");
        url = url.replace("{sid}", Uri.encode(sid == null ? "" : sid)).replace("{g_f}", String.valueOf(URL_g_f));
        // If a replacement throws, for example because a key is absent and Uri.encode gets null,
        // the error is printed and the URL is returned with whatever placeholders were already
        // filled.
        try
        {
          switch (type)
          {
          case 1:
            // bundle.getLong returns 0 for a missing key, so a bundle without qqid yields
            // hostuin=0.
            url = url.replace("{uin}", String.valueOf(bundle.getLong("qqid")));
            break;
          case 2:
            url = url.replace("{blogid}", Uri.encode(bundle.getString("blogid"))).replace("{authorid}", Uri.encode(bundle.getString("authorid")));
            break;
          case 4:
          {
            // The four optional photo keys become "" when missing, but QZ_ALBUM_ID has no such
            // guard.
            String photoId = bundle.getString("QZ_PHOTO_ID");
            if (photoId == null)
              photoId = "";
            String subId = bundle.getString("subid");
            if (subId == null)
              subId = "";
            String sloc = bundle.getString("sloc");
            if (sloc == null)
              sloc = "";
            String orgCellId = bundle.getString("org_cellid");
            if (orgCellId == null)
              orgCellId = "";
            // {lloccode} is filled from QZ_PHOTO_ID, and String.replace changes every occurrence,
            // so both {subid} places in the photo template get the same value.
            url = url.replace("{QZ_ALBUM_ID}", Uri.encode(bundle.getString("QZ_ALBUM_ID"))).replace("{subid}", Uri.encode(subId)).replace("{sloc}", Uri.encode(sloc)).replace("{lloccode}", Uri.encode(photoId)).replace("{uploadnum}", String.valueOf(bundle.getInt("uploadnum"))).replace("{org_appid}", String.valueOf(bundle.getInt("org_appid"))).replace("{org_uin}", String.valueOf(bundle.getLong("org_uin"))).replace("{org_cellid}", Uri.encode(orgCellId)).replace("{uin}", String.valueOf(bundle.getLong("uin")));
            break;
          }
          case 202:
            url = url.replace("{share_id}", Uri.encode(bundle.getString("share_id"))).replace("{uin}", String.valueOf(bundle.getLong("uin")));
            break;
          case 311:
          case 6100:
            url = url.replace("{buid}", Uri.encode(bundle.getString("buid"))).replace("{moodid}", Uri.encode(bundle.getString("moodid")));
            break;
          case 333:
            // {gift_id} is filled from getGiftBackId, which both gift branches write.
            url = url.replace("{gift_id}", Uri.encode(bundle.getString("getGiftBackId"))).replace("{uin}", String.valueOf(bundle.getLong("uin")));
            break;
          case 334:
            url = url.replace("{spaceUin}", Uri.encode(bundle.getString("spaceUin"))).replace("{msgid}", Uri.encode(bundle.getString("msgid")));
            break;
          default:
            // Catch-all for any other type, matching the keys written by the generic detail path
            // of JumpPhotoDetail.
            url = url.replace("{feedid}", Uri.encode(bundle.getString("feedid"))).replace("{appid}", String.valueOf(bundle.getInt("appid"))).replace("{objuin}", String.valueOf(bundle.getLong("objuin")));
            break;
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return url;
  }

  /**
   * Does nothing for a null bundle or a null URL. Before the browser opens, the final URL goes to
   * both the protocol log and the "qzone_to_detail" trace.
   */
  public static void jump2Url(Context context, int type, Bundle bundle)
  {
    if (bundle != null)
    {
      String url = getJumpUrlForTouchQzone(type, bundle);
      if (url != null)
      {
        ProtocolLog.get().log("JumpDetailUtil", "url : " + url);
        KeyPointTrace.getTrace("qzone_to_detail").trace("jumpQzoneOrUrl to url, url:" + url);
        toBrowser(url, context);
      }
    }
  }

  @SuppressLint({"InlinedApi"})
  private static void jumpQzoneOrUrl(Context context, int type, Bundle bundle)
  {
    boolean installed = false;
    boolean callQZone = context.getSharedPreferences("sc_pref", Build.VERSION.SDK_INT > 10 ? 4 : 0).getBoolean("SC.IsCallQZone", true);
    String versionName = null;
    if (callQZone)
    {
      installed = checkQZoneInstalled(context, 17);
      if (installed)
        versionName = getVersionName(context, "com.syteria");
    }
    // open the installed QZone app unless it is disabled or blacklisted, otherwise fall back to the web page
    if (callQZone && (!installed || !checkQZoneVersionInBlack(versionName)))
    {
      // Explicit launch of the app's sync activity. The skin id is added to the caller's own
      // bundle object before it is copied into the intent, and the jump is recorded with the
      // version name.
      if (installed)
      {
        Intent intent = new Intent();
        intent.setClassName("com.syteria", "com.syteria.QZoneSyncAccountActivity");
        bundle.putString("skinid", getSkinid());
        intent.putExtras(bundle);
        context.startActivity(intent);
        AccManager.jumpQZone(versionName);
      }
      else
      {
        jump2Url(context, type, bundle);
      }
    }
    else
    {
      jump2Url(context, type, bundle);
    }
  }

  /**
   * Exact, case-sensitive match of the version name against the ";"-separated config list. For
   * example, a list "x;y" matches the name "y" but not "y " or "Y". An empty name or an empty list
   * is never blacklisted.
   */
  private static boolean checkQZoneVersionInBlack(String versionName)
  {
    boolean inBlackList = false;
    if (!TextUtils.isEmpty(versionName))
    {
      String blackList = QzoneConfig.getInstance().getConfig("JumpQzone", "BlackListVersion");
      if (!TextUtils.isEmpty(blackList))
      {
        String[] versions = blackList.split(";");
        int count = versions.length;
        for (int j = 0; j < count; j++)
        {
          String version = versions[j];
          if (versionName.equals(version))
          {
            QZLog.w("JumpDetailUtil", "Qzone version (" + versionName + ") is in blacklist: " + blackList);
            inBlackList = true;
            break;
          }
        }
      }
    }
    return inBlackList;
  }

  /**
   * Returns "" when the package is missing; checkQZoneVersionInBlack treats that as not
   * blacklisted.
   */
  public static String getVersionName(Context context, String packageName)
  {
    String versionName;
    try
    {
      versionName = context.getPackageManager().getPackageInfo(packageName, 1).versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
      versionName = "";
    }
    return versionName;
  }

  /**
   * An empty or null URL shows a toast and starts nothing. The URL is set both as the "URL" extra
   * and as the intent data, and flag 268435456 (FLAG_ACTIVITY_NEW_TASK) lets a non-Activity
   * context start the activity.
   */
  public static void toBrowser(String url, Context context)
  {
    if (TextUtils.isEmpty(url))
    {
      ToastUtil.showToast(2131428706);
      return;
    }
    Intent intent = new Intent(context, QZoneEmbeddedWebActivity.class);
    intent.putExtra("URL", url);
    intent.setData(Uri.parse(url));
    intent.addFlags(268435456);
    context.startActivity(intent);
    AccManager.jumpQZoneWap(url);
  }

  /**
   * Same launch as the two-argument overload, plus two display flags for the web page; the visit
   * is recorded together with the caller-supplied from tag.
   */
  public static void toBrowser(String url, Context context, boolean showDownloadQZoneToast, boolean showDownLatestQzone, String from)
  {
    if (TextUtils.isEmpty(url))
    {
      ToastUtil.showToast(2131428706);
      return;
    }
    Intent intent = new Intent(context, QZoneEmbeddedWebActivity.class);
    intent.putExtra("URL", url);
    intent.putExtra("showDownloadQZoneToast", showDownloadQZoneToast);
    intent.putExtra("bShowDownLatestQzone", showDownLatestQzone);
    intent.setData(Uri.parse(url));
    intent.addFlags(268435456);
    context.startActivity(intent);
    AccManager.jumpQZoneWapFromQQ(from, url);
  }

  /**
   * Scans every installed package (flag 4 asks for service info) and compares names exactly;
   * returns false when none matches.
   */
  public static boolean checkPackageInstalled(Context context, String packageName)
  {
    for (PackageInfo info : context.getPackageManager().getInstalledPackages(4))
    {
      if (packageName.equals(info.packageName))
        return true;
    }
    return false;
  }

  /**
   * Seven defaults: 334, 311, 333, 4, 202, 1 and 2. Any other type code, 6100 included, falls
   * through to the catch-all template in getJumpUrlFromConfig.
   */
  static
  {
    defaultTouchQzoneUrls.put(Integer.valueOf(334), "http://m.syteria.com/index.jsp?is_qq=1&no_topbar=1&g_f={g_f}&sid={sid}&hostuin={spaceUin}#guestbook");
    defaultTouchQzoneUrls.put(Integer.valueOf(311), "http://m.syteria.com/index.jsp?is_qq=1&g_f={g_f}&no_topbar=1&sid={sid}&hostuin={buid}#detail?appid=311&cellid={moodid}");
    defaultTouchQzoneUrls.put(Integer.valueOf(333), "http://m.syteria.com/index.jsp?is_qq=1&g_f={g_f}&no_topbar=1&hostuin={uin}&sid={sid}#gift/{gift_id}");
    defaultTouchQzoneUrls.put(Integer.valueOf(4), "http://m.qzone.com/index.jsp?is_qq=1&g_f={g_f}&no_topbar=1&sid={sid}&hostuin={uin}#detail?appid=4&cellid={QZ_ALBUM_ID}&subid={subid}&1={sloc}&2={lloccode}&7={uploadnum}&18={org_appid}&19={org_uin}&20={org_cellid}&21={subid}");
    defaultTouchQzoneUrls.put(Integer.valueOf(202), "http://m.syteria.com/index.jsp?is_qq=1&g_f={g_f}&no_topbar=1&sid={sid}&hostuin={uin}#detail?appid=202&cellid={share_id}");
    defaultTouchQzoneUrls.put(Integer.valueOf(1), "http://m.qzone.com/profile?is_qq=1&g_f={g_f}&no_topbar=1&sid={sid}&hostuin={uin}");
    defaultTouchQzoneUrls.put(Integer.valueOf(2), "http://m.syteria.com/index.jsp?is_qq=1&g_f={g_f}&no_topbar=1&sid={sid}&hostuin={authorid}#detail?appid=2&cellid={blogid}");
  }
}
