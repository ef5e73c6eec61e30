/*
 * Builds launch intents for the picture viewer activities from several picture sources. Each show
 * method turns its source list into PhotoInfo objects through an overloaded toPhotoInfo and
 * attaches optional crop info. Where a PhotoParam is passed, it fills in login uin and sid. It
 * then starts QzonePictureViewer or LocalPictureViewer with the list, the start index and a mode
 * number under fixed extra keys. setPhotoViewConfig adds a preload flag only inside a configured
 * time window. The class also converts feed s_picdata lists into Photo objects, broadcasts a start
 * request when no ":picture" process is running, and tests whether a PhotoInfo has both lloc and
 * picId.
 */
package com.syteria.preview;

import NS_MOBILE_FEEDS.s_picdata;
import NS_MOBILE_FEEDS.s_picurl;

import NS_MOBILE_PHOTO.Photo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PhotoCacheData;
import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.QunPhotoCacheData;
import com.syteria.preference.QZoneConfigHelper;
import com.syteria.preview.model.PhotoInfo;
import com.syteria.preview.model.PhotoParam;
import com.syteria.view.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PictureViewerFactory {

    public static final int FLAG_PRELOAD_ALL   = 0;
    public static final int FLAG_PRELOAD_RIGHT = 1;
    public static final int FALG_PRELOAD_NONE  = 17;
    public static final int FLAG_PRELOAD_LEFT  = 16;

    /**
     * Launches the viewer with mode 2 and changes the caller's photoParam in place. With
     * sourceMode 4, each photo keeps its own like, comment and unikey values, and showFlag is
     * reset to defaultShow. With any other sourceMode, every photo takes the shared values from
     * photoParam.
     */
    public static void showFeedPictureViewer(Activity activity, CellPictureInfo pictureInfo, int position, PhotoParam photoParam, int requestCode, ArrayList<PictureCutInfo> cutInfos) {
        int size = pictureInfo.pictures.size();
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        for (int i = 0; i < size; i++) {
            PhotoInfo photo = new PhotoInfo();
            PictureViewerFactory.toPhotoInfo(photo, pictureInfo.pictures.get(i));
            // Cut infos are matched by position. Example: with 3 pictures and 2 cut infos, the
            // third photo gets none. Null entries are skipped as well.
            if (cutInfos != null && cutInfos.size() > i && cutInfos.get(i) != null) {
                photo.cutInfo = cutInfos.get(i);
            }
            // Only photos whose isIndependentUgc is 0 take isOriginal from photoParam. Others keep
            // the value from their source.
            if (photo.isIndependentUgc == 0) {
                photo.isOriginal = photoParam.isOriginal;
            }
            if (photoParam.sourceMode != 4) {
                photo.likeNum = photoParam.likeNum;
                photo.commentNum = photoParam.commentNum;
                photo.uniKey = photoParam.uniKey;
            }
            photos.add(photo);
        }
        if (photoParam.sourceMode == 4) {
            photoParam.showFlag = photoParam.defaultShow;
        }
        photoParam.loginUin = LoginData.getInstance().getUin();
        photoParam.sid = LoginData.getInstance().getSid();
        Intent intent = new Intent();
        intent.setClass(activity, QzonePictureViewer.class);
        intent.putExtra("picturelist", photos);
        intent.putExtra("curindex", position);
        intent.putExtra("mode", 2);
        intent.putExtra("photo_param", photoParam);
        setPhotoViewConfig(intent);
        // A negative requestCode starts the viewer without expecting a result. Zero or more uses
        // startActivityForResult.
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Maps a picture index to a slot in cutInfos by subtracting firstIndex. Example: index 5 with
     * firstIndex 3 reads slot 2, and index 2 gives -1 and returns null. It also returns null for a
     * negative index or offset, a null list or a slot past the end.
     */
    private static PictureCutInfo getPictureCutInfo(int index, ArrayList<PictureCutInfo> cutInfos, int firstIndex) {
        PictureCutInfo info = null;
        if (index < 0 || cutInfos == null || firstIndex < 0)
            return info;

        int curIndex = index - firstIndex;
        if (curIndex < 0 || curIndex >= cutInfos.size())
            return info;

        info = cutInfos.get(curIndex);
        return info;
    }

    /**
     * Launches with mode 0 and sends no photo_param extra, so no login data is attached.
     */
    public static void showMultiPictureViewer(Activity activity, CellPictureInfo info, int curIndex, int requestCode, ArrayList<PictureCutInfo> cutInfos) {
        int size = info.pictures.size();
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        for (int i = 0; i < size; i++) {
            PhotoInfo photo = new PhotoInfo();
            PictureViewerFactory.toPhotoInfo(photo, info.pictures.get(i));
            if (cutInfos != null && cutInfos.size() > i && cutInfos.get(i) != null) {
                photo.cutInfo = cutInfos.get(i);
            }
            photos.add(photo);
        }
        Intent intent = new Intent();
        intent.setClass(activity, QzonePictureViewer.class);
        intent.putExtra("picturelist", photos);
        intent.putExtra("curindex", curIndex);
        intent.putExtra("mode", 0);
        setPhotoViewConfig(intent);
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * info must hold at least one item, because picUrlKey is taken from the first entry, and an
     * empty list makes get(0) throw. Launches with mode 1.
     */
    public static void showRecentAlbumPictureViewer(Activity activity, ArrayList<PictureItem> info, int curIndex, PhotoParam photoParam, int requestCode, ArrayList<PictureCutInfo> cutInfos) {
        int size = info.size();
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        for (int i = 0; i < size; i++) {
            PhotoInfo photo = new PhotoInfo();
            PictureViewerFactory.toPhotoInfo(photo, info.get(i));
            if (cutInfos != null && cutInfos.size() > i && cutInfos.get(i) != null) {
                photo.cutInfo = cutInfos.get(i);
            }
            photos.add(photo);
        }
        photoParam.showFlag = photoParam.defaultShow;
        photoParam.picUrlKey = info.get(0).picUrlKey;
        photoParam.loginUin = LoginData.getInstance().getUin();
        photoParam.sid = LoginData.getInstance().getSid();
        Intent intent = new Intent();
        intent.setClass(activity, QzonePictureViewer.class);
        intent.putExtra("picturelist", photos);
        intent.putExtra("curindex", curIndex);
        intent.putExtra("mode", 1);
        intent.putExtra("photo_param", photoParam);
        setPhotoViewConfig(intent);
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Launches with mode 3. Cut infos are matched by plain position here, while cutInfoOffset is
     * only forwarded as the "offset" extra.
     */
    public static void showPhotoListPictureViewer(Activity activity, ArrayList<PhotoCacheData> info, int curIndex, PhotoParam photoParam, int requestCode, ArrayList<PictureCutInfo> cutInfos, int cutInfoOffset) {
        int size = info.size();
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        for (int i = 0; i < size; i++) {
            PhotoInfo photo = new PhotoInfo();
            PictureViewerFactory.toPhotoInfo(photo, info.get(i));
            if (cutInfos != null && cutInfos.size() > i && cutInfos.get(i) != null) {
                photo.cutInfo = cutInfos.get(i);
            }
            photos.add(photo);
        }
        photoParam.showFlag = photoParam.defaultShow;
        // A null albumId is replaced with an empty string, so the receiving side gets a non-null
        // value.
        if (photoParam.albumId == null) {
            photoParam.albumId = "";
        }
        photoParam.loginUin = LoginData.getInstance().getUin();
        photoParam.sid = LoginData.getInstance().getSid();
        Intent intent = new Intent();
        intent.setClass(activity, QzonePictureViewer.class);
        intent.putExtra("picturelist", photos);
        intent.putExtra("curindex", curIndex);
        intent.putExtra("mode", 3);
        intent.putExtra("photo_param", photoParam);
        intent.putExtra("offset", cutInfoOffset);
        setPhotoViewConfig(intent);
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Launches with mode 4 and the "offset" extra.
     */
    public static void showQunAlbumPictureViewer(Activity activity, ArrayList<QunPhotoCacheData> info, int curIndex, PhotoParam photoParam, int requestCode, ArrayList<PictureCutInfo> cutInfos, int cutInfoOffset) {
        // A null or empty list returns without starting anything.
        if (info == null || info.size() == 0) {
            return;
        }

        int size = info.size();
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        for (int i = 0; i < size; i++) {
            PhotoInfo photo = new PhotoInfo();
            PictureViewerFactory.toPhotoInfo(photo, info.get(i));
            if (cutInfos != null && cutInfos.size() > i && cutInfos.get(i) != null) {
                photo.cutInfo = cutInfos.get(i);
            }
            photos.add(photo);
        }
        photoParam.showFlag = photoParam.defaultShow;
        photoParam.sid = LoginData.getInstance().getSid();
        photoParam.loginUin = LoginData.getInstance().getUin();

        Intent intent = new Intent();
        intent.setClass(activity, QzonePictureViewer.class);
        intent.putExtra("picturelist", photos);
        intent.putExtra("curindex", curIndex);
        intent.putExtra("mode", 4);
        intent.putExtra("photo_param", photoParam);
        intent.putExtra("offset", cutInfoOffset);
        setPhotoViewConfig(intent);
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Opens LocalPictureViewer on a single picture at index 0 with mode 0. No "type" extra and no
     * request code are set, so no result comes back.
     */
    public static void showSinglePictureViewer(Activity activity, PictureItem picture, PictureCutInfo cutInfo) {
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();

        PhotoInfo photo = new PhotoInfo();
        PictureViewerFactory.toPhotoInfo(photo, picture);
        if (cutInfo != null) {
            photo.cutInfo = cutInfo;
        }
        photos.add(photo);

        Intent intent = new Intent();
        intent.setClass(activity, LocalPictureViewer.class);
        intent.putExtra("picturelist", photos);
        intent.putExtra("curindex", 0);
        intent.putExtra("mode", 0);
        setPhotoViewConfig(intent);
        activity.startActivity(intent);
    }

    /**
     * Unlike the other launchers, cut infos are looked up through getPictureCutInfo using
     * cutInfoOffset. The intent carries the viewer type, show_menu false and the selected picture
     * count.
     */
    public static void showLocalPictureViewer(Activity activity, CellPictureInfo pictures, int curIndex, int requestCode, ArrayList<PictureCutInfo> cutInfos, int viewType, int cutInfoOffset, int selectPictureNum) {
        int size = pictures.pictures.size();
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        for (int i = 0; i < size; i++) {
            PhotoInfo photo = new PhotoInfo();
            PictureViewerFactory.toPhotoInfo(photo, pictures.pictures.get(i));
            PictureCutInfo cutInfo = getPictureCutInfo(i, cutInfos, cutInfoOffset);
            if (cutInfo != null) {
                photo.cutInfo = cutInfo;
            }
            photos.add(photo);
        }
        Intent intent = new Intent();
        intent.setClass(activity, LocalPictureViewer.class);
        intent.putExtra("picturelist", photos);
        intent.putExtra("curindex", curIndex);
        intent.putExtra("mode", 0);
        intent.putExtra("type", viewType);
        intent.putExtra("show_menu", false);
        intent.putExtra("select_picture_num", selectPictureNum);
        setPhotoViewConfig(intent);
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    //预加载相关配置
    @SuppressWarnings("deprecation")
    private static void setPhotoViewConfig(Intent intent) {
        // A null intent is ignored.
        if (intent == null)
            return;
        // Outside the configured time window no preload_flag extra is added.
        if (DateUtil.isInTimeNow(QZoneConfigHelper.getPhotoRestrictBeginTime(), QZoneConfigHelper.getPhotoRestrictEndTime())) {
            intent.putExtra("preload_flag", QZoneConfigHelper.getPhotoRestrictFlag());
        }
    }

    /**
     * Scans the running processes for one named after this package with ":picture" appended. A
     * null process list counts as not running.
     */
    @SuppressWarnings("deprecation")
    private static boolean isStartPictureProcess(Context context) {
        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runnningProcesses = activityManager.getRunningAppProcesses();
        if (runnningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo runningInfo : runnningProcesses) {
                if (runningInfo.processName.equals(packageName + ":picture")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends the start broadcast only when that process is not already running, so repeated calls
     * while it runs do nothing.
     */
    public static void startPictureProcess(Context context) {
        if (isStartPictureProcess(context)) {
            return;
        }

        //通知启动
        Intent intent = new Intent(PictureBootReceiver.ACTION);
        context.sendBroadcast(intent);
    }

    /**
     * A null info leaves photo unchanged. For the url, a type 2 photo with a non-empty url uses
     * that url; otherwise bigurl is used, or an empty string when bigurl is empty. Example: type 2
     * with an empty url and bigurl "b" gives "b".
     */
    public static void toPhotoInfo(PhotoInfo photo, Photo info) {
        if (info != null) {
            if (info.type == 2 && !TextUtils.isEmpty(info.url)) {
                photo.url = info.url;
            } else {
                if (!TextUtils.isEmpty(info.bigurl)) {
                    photo.url = info.bigurl;
                } else {
                    photo.url = "";
                }
            }
            photo.smallUrl = info.smallurl;
            photo.photoType = (int) info.type;
            photo.likeNum = info.likenum;
            photo.commentNum = info.cmtnum;
            // Only a mylike value of exactly 1 counts as liked.
            photo.isLiked = info.mylike == 1;
            photo.uniKey = info.unikey;
            photo.curKey = info.curkey;
            photo.lloc = info.lloc;
            photo.sloc = info.sloc;
            photo.desc = info.desc;
            // extraInfo is overwritten only when the source has one, so an existing value on photo
            // survives.
            if (info.busi_param != null) {
                photo.extraInfo = info.busi_param;
            }
            photo.opsynFlag = info.opsynflag;
            photo.isIndependentUgc = info.isIndependentUgc;
        }
    }

    /**
     * Needs both info and its pictureItem, or photo is left unchanged. For the url, uploadState 2
     * with a non-empty small url uses the small url; otherwise the middle url is used, or an empty
     * string.
     */
    public static void toPhotoInfo(PhotoInfo photo, PhotoCacheData info) {
        if (info != null && info.pictureItem != null) {
            if (info.pictureItem.uploadState == 2 && info.pictureItem.smallUrl != null && !TextUtils.isEmpty(info.pictureItem.smallUrl.url)) {
                photo.url = info.pictureItem.smallUrl.url;
            } else {
                if (info.pictureItem.middleUrl != null && !TextUtils.isEmpty(info.pictureItem.middleUrl.url)) {
                    photo.url = info.pictureItem.middleUrl.url;
                } else {
                    photo.url = "";
                }
            }
            photo.smallUrl = info.pictureItem.originUrl.url;
            photo.photoType = (int) info.pictureItem.uploadState;
            photo.likeNum = info.pictureItem.picWidth;
            photo.commentNum = info.pictureItem.picHeight;
            photo.isOriginal = info.pictureItem.isOriginal;
            photo.uniKey = info.origLikeKey;
            photo.curKey = info.curLikeKey;
            photo.lloc = info.location;
            photo.sloc = info.pictureItem.picPath;
            photo.desc = info.description;


            photo.opsynFlag = info.pictureItem.picStatus;
            photo.isIndependentUgc = info.pictureItem.picFlag;

            if (info.pictureItem != null && info.pictureItem.extraInfo != null) {
                photo.extraInfo = info.pictureItem.extraInfo;
            }
        }
    }

    /**
     * Does the same conversion as the PhotoCacheData version and also sets photoKey from the
     * item's remark.
     */
    private static void toPhotoInfo(PhotoInfo photo, QunPhotoCacheData info) {
        if (info != null && info.pictureItem != null) {
            if (info.pictureItem.uploadState == 2 && info.pictureItem.smallUrl != null && !TextUtils.isEmpty(info.pictureItem.smallUrl.url)) {
                photo.url = info.pictureItem.smallUrl.url;
            } else {
                if (info.pictureItem.middleUrl != null && !TextUtils.isEmpty(info.pictureItem.middleUrl.url)) {
                    photo.url = info.pictureItem.middleUrl.url;
                } else {
                    photo.url = "";
                }
            }

            photo.photoKey = info.pictureItem.remark;
            photo.smallUrl = info.pictureItem.originUrl.url;
            photo.photoType = (int) info.pictureItem.uploadState;
            photo.likeNum = info.pictureItem.picWidth;
            photo.commentNum = info.pictureItem.picHeight;
            photo.isOriginal = info.pictureItem.isOriginal;
            photo.uniKey = info.origLikeKey;
            photo.curKey = info.curLikeKey;
            photo.lloc = info.location;
            photo.sloc = info.pictureItem.picPath;
            photo.desc = info.description;


            photo.opsynFlag = info.pictureItem.picStatus;
            photo.isIndependentUgc = info.pictureItem.picFlag;

            if (info.pictureItem != null && info.pictureItem.extraInfo != null) {
                photo.extraInfo = info.pictureItem.extraInfo;
            }
        }
    }

    /**
     * photoKey is set first because it is the url fallback when neither the small nor the middle
     * url applies.
     */
    private static void toPhotoInfo(PhotoInfo photo, PictureItem info) {
        if (info != null) {
            photo.photoKey = info.remark;
            if (info.uploadState == 2 && info.smallUrl != null && !TextUtils.isEmpty(info.smallUrl.url)) {
                photo.url = info.smallUrl.url;
            } else if (info.middleUrl != null && !TextUtils.isEmpty(info.middleUrl.url)) {
                photo.url = info.middleUrl.url;
            } else {
                photo.url = photo.photoKey;

            }
            photo.smallUrl = info.originUrl.url;
            photo.bigUrl = info.bigUrl.url;
            photo.lloc = info.picUrlKey;
            photo.sloc = info.picPath;
            photo.isOriginal = info.isOriginal;
            photo.likeNum = info.picWidth;
            photo.commentNum = info.picHeight;
            photo.picId = info.picId;
            photo.sourceType = info.sourceType;

            photo.opsynFlag = info.picStatus;
            photo.isIndependentUgc = info.picFlag;

            // Example: uploadState 3 gives photoType 3, while uploadState 0 takes the type of
            // smallUrl instead.
            if (info.uploadState != 0) {
                photo.photoType = info.uploadState;
            } else {
                photo.photoType = info.smallUrl.type;
            }

            if (info.extraInfo != null) {
                photo.extraInfo = info.extraInfo;
            }

            // Copies the selection state that LocalPictureViewer reads for its select toggle.
            photo.selected = info.isSelected;
        }
    }

    /**
     * Returns null, not an empty list, when the input is null or empty. Every other element
     * produces one Photo in the same order.
     */
    @SuppressWarnings("deprecation")
    public static ArrayList<Photo> convertPhotoInfo(ArrayList<s_picdata> pictureList) {
        if(pictureList == null || pictureList .size()  == 0) return null;
        ArrayList<Photo> photoList = new ArrayList<Photo>();
        for (int i = 0, len = pictureList.size(); i < len; i++) {
            s_picdata pdata = pictureList.get(i);

             Photo photo = new Photo();
             photo.lloc = pdata.lloc;
             photo.sloc = pdata.sloc;

             photo.name = pdata.picname;
             photo.uploadtime = (int)pdata.uUploadTime;
             photo.cmtnum = pdata.commentcount;
             photo.likenum = pdata.likecount;
             photo.curkey = pdata.curlikekey;
             photo.unikey = pdata.orglikekey;
             // Stores the boolean as 1 or 0, and toPhotoInfo turns 1 back into isLiked.
             photo.mylike = (byte) (pdata.ismylike ? 1 : 0);
             photo.type = pdata.type;
             photo.desc = pdata.desc;

             photo.opsynflag = pdata.opsynflag;
             photo.isIndependentUgc = pdata.isIndependentUgc;

             Map<Integer, s_picurl> photourl = pdata.photourl;
             if (photourl != null) {
                 // Entries with a null or empty url are skipped. Keys 0 and 1 both set width and
                 // height, so when both are present the size comes from whichever key the map
                 // yields last. Keys other than 0, 1, 3 and 4 are ignored.
                 for (Integer key : photourl.keySet()) {
                     s_picurl s_picurl = photourl.get(key);
                     if (s_picurl.url != null && s_picurl.url.length() != 0) {
                         switch (key) {
                         case 0x0:
                             photo.url = s_picurl.url;
                             photo.width = s_picurl.width;
                             photo.height = s_picurl.height;
                             break;
                         case 0x1:
                             photo.bigurl = s_picurl.url;
                             photo.width = s_picurl.width;
                             photo.height = s_picurl.height;
                             break;
                         case 0x3:
                             photo.smallurl = s_picurl.url;
                             break;
                         case 0x4:
                             photo.thumburl = s_picurl.url;
                             break;
                         default:
                             break;
                         }
                     }
                 }
             }
             photoList.add(photo);
        }
        return photoList;
    }

    /**
     * Returns true only for a non-null info whose lloc and picId are both non-empty.
     */
    public static boolean canWritePhoto(PhotoInfo info) {
        if (info != null && !TextUtils.isEmpty(info.lloc) && !TextUtils.isEmpty(info.picId)) {
            return true;
        }

        return false;

    }
}
