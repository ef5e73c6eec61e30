/*
 * Holds constants for photo preview and sending screens: Intent extra keys, activity request
 * codes, secret-photo time choices, image size limits and transfer state codes. Only
 * SCREEN_HEIGHT, SCREEN_WIDTH, AIO_THUMBNAIL_MIN and AIO_THUMBNAIL_MAX are non-final; every other
 * field is a constant.
 */
package com.tencent.mobileqq.activity.photopreview;

public class PhotoPreviewConstant {
    public static final String PARAM_CURTYPE = "curType";//本地，网络
    public static final String PARAM_TIME_LIMIT = "timeLimit";
    public static final String PARAM_SNAP_FILEKEY = "fileKey";
    public static final String PARAM_PORTRAIT_FROM = "portrait_from";//头像设置入口
    public static final String PARAM_FRIENDUIN = "friendUin";
    public static final String PARAM_GROUPUIN = "groupUin";
    public static final int PORTRAIT_FROM_DETAILPROFILEACTIVITY = 0;//从DetailProfileActivity设置头像
    public static final int PORTRAIT_FROM_FRIENDPROFILECARDACTIVITY = 1;//从FriendProfileCardActivity设置头像
    public static final String PARAM_REQUESTTYPE = "requestType";//入口，单张还是多张
    public static final String PARAM_ENCRYPT_KEY = "encryptKey";
    public static final String PARAM_IMAGEINFO = "imageInfo";
    public static final String PARAM_IMAGEINFO_LIST = "imageInfos";
    public static final String PARAM_FRIENDUINS = "friendUins";
    public static final String PARAM_SECRETFILE_LOOKONCE = "look_once";
    public static final String PARAM_SECRETFILE_VALID_TIME = "valid_time";
    public static final String PARAM_SECRET_UIN_LIST = "uinlist";
    public static final String TAG_SECRET_MULTI = "secret_file_multi";
    public static final String TAG_SECRET_DEBUG = "secret_file_debug";
    public static final String PARAM_IMAGEURI = "imageUri";
    public static final String PARAM_ID = "_id";
    /**
     * Parallel to TIME_SHOW by index: 5, 60, 360 and 1440 pair with the labels for 5 minutes, 1
     * hour, 6 hours and 24 hours. Both arrays must keep the same length and order whenever a
     * choice is added or removed.
     */
    public static final int[] TIME_LIMIT = new int[]{5, 60, 6 * 60, 24 * 60};//拍照可选择的秘密消息时长
    public static final String[] TIME_SHOW = {"5分钟", "1小时", "6小时", "24小时"};
    public static final int TIMEOUT_INT = 5000;
    public static final int TIMEOUT = 0;
    public static final int TIMEOUT_UPLOAD_INPROGRESS = 65536 * 2 + 1;// 131073
    public static final int ALBUM_DEFAULT_COMPRESS_EDGE = 960;//从相册中选择压缩图像的边长
    public static final int ALBUM_DEFAULT_COMPRESS_QUALITY = 70;//从相册中选择压缩图像的质量

    /**
     * Request codes 0 to 4 in this group share numbers with the REQUESTCODE_ group below, which
     * runs from 0 to 11. A result handler that receives both groups cannot tell them apart by
     * number alone.
     */
    public static final int ENTER_HISTORY_REQUEST = 0;
    public static final int UPLOAD_SHOTPHOTO_REQUEST = 1;
    public static final int UPLOAD_LOCALPHOTO_REQUEST = 2;
    public static final int UPLOAD_PREVIEWPHOTO_REQUEST = 4;
    public static final int CUSTOM_CHAT_BACKGROUND = 200;
    public static final int SELECT_CHAT_BACKGROUND_REQUEST = 16;
    public static final int SNAPSHOT_CHAT_BACKGROUND_REQUEST = 17;
    public static final int UPLOAD_QZONE_LOACALPHOTO_REQUEST = 13;
    public static final int UPLOAD_QZONE_PHOTO_VIEW_REQUEST = 14;
    public static final int UPLOAD_QZONE_SHOTPHOTO_REQUEST = 15;
    public static final int DEFAULT_INDEX = 2;
    public static final int REQUESTCODE_AIO_GETPHOTO = 0;// AIO发送图片
    public static final int REQUESTCODE_AIO_SHOTPHOTO = 1;
    public static final int REQUESTCODE_PROFILE_GETPHOTO = 2;
    public static final int REQUESTCODE_PROFILE_SHOTPHOTO = 3;
    public static final int REQUESTCODE_PORTRAIT_GETPHOTO = 4;
    public static final int REQUESTCODE_PORTRAIT_SHOTPHOTO = 5;
    public static final int REQUESTCODE_DOODLE_GETPHOTO = 6;
    public static final int REQUESTCODE_DOODLE_SHOTPHOTO = 7;
    public static final int REQUESTCODE_SECRETFILE_GETPHOTO = 8;
    public static final int REQUESTCODE_SECRETFILE_SHOTPHOTO = 9;
    public static final int REQUESTCODE_SECRETFILE_SHOTPHOTO_FOR_MULTI = 10;
    public static final int REQUESTCODE_SCREENSHOT = 11;
    public static final int REQUEST_CODE_RETAKE = 12;// 重拍
    public static final int CARD_COVER_REQUEST = 18;//名片封面
    public static final int DOODLE_REQUEST = 102;
    /**
     * The values 10, 11 and 12 repeat those of REQUESTCODE_SECRETFILE_SHOTPHOTO_FOR_MULTI,
     * REQUESTCODE_SCREENSHOT and REQUEST_CODE_RETAKE.
     */
    public static final int ADD_CUSTOMEMOTION_REQUEST = 10;
    public static final int ADD_CUSTOMEMOTION_PREVIEW = 11;
    public static final int ADD_CUSTOMEMOTION_FFROM_DOWNlOAD = 12;
    /**
     * Non-final defaults that can be reassigned at runtime.
     */
    public static int SCREEN_HEIGHT = 200;
    public static int SCREEN_WIDTH = 200;
    /**
     * Computed once when the class loads: 200 / 3 gives 66 with integer division. A later change
     * to SCREEN_WIDTH does not update this value unless it is reassigned as well.
     */
    public static int AIO_THUMBNAIL_MIN = SCREEN_WIDTH / 3;
    public static int AIO_THUMBNAIL_MAX = 198;
    // 上传群图片的最大尺寸

    public static final int MAX_GROUPPIC_WIDTH = 600;
    /**
     * 600 * 4 / 3 evaluates to 800, so the limit is 600 wide by 800 high.
     */
    public static final int MAX_GROUPPIC_HEIGHT = 600 * 4 / 3;

    public static final int MAX_NEW_GROUPPIC_WIDTH = 1280;
    public static final int MAX_NEW_GROUPPIC_HEIGHT = 1280;


    public static final int MAX_THUMB_WIDTH = 160;
    public static final int MAX_THUMB_HEIGHT = 160;

    /**
     * Consecutive state codes 5 to 9: downloading, download finished, uploading, upload finished
     * and re-upload.
     */
    public static final int DOWNLOADING = 5;
    public static final int DOWNLOAD_FINISHED = 6;
    public static final int UPLOADING = 7;
    public static final int UPLOAD_FINISHED = 8;
    public static final int REUPLOAD = 9;

}
