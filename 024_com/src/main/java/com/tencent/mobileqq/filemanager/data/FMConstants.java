/*
 * Holds the shared int and String codes for the file manager, grouped by prefix. The groups cover
 * forward and request codes, cloud, peer and file types, file statuses, operation and error codes,
 * message types, size limits and key strings. Values repeat across groups: 3 is CLOUD_TYPE_LOCAL,
 * PEER_TYPE_TEMP, FILE_TYPE_DOC and FILE_MANAGER_REFRESH_LIST. So a bare number means something
 * only within its group. All are static final constants except TRANS_MAX_PKG_SIZE and
 * TRANS_FIRST_PKG_SIZE, and Java inlines constants into callers, so changing one needs those
 * callers recompiled.
 */
package com.tencent.mobileqq.filemanager.data;

public class FMConstants
{
  /**
   * Forward codes run 10000 to 10004, apart from the 100-range request codes and the 200-range
   * from-types.
   */
  public static final int FORWARD_LOCALFILE = 10000;
  public static final int FORWARD_RECENTFILE = 10001;
  public static final int FORWARD_OFFLINEFILE = 10002;
  public static final int FORWARD_WEIYUNFILE = 10003;
  public static final int FORWARD_AIOFILE = 10004;
  
  /**
   * Values 5 to 8; no AIRTO constant here uses 0 to 4.
   */
  public static final int AIRTO_TYPE_SEND_OFFLINE = 5;
  public static final int AIRTO_TYPE_SEND_OF2OF = 6;
  public static final int AIRTO_TYPE_SEND_OF2WY = 7;
  public static final int AIRTO_TYPE_SEND_WY2OF = 8;
  
  /**
   * Runs from -1 for unknown up to 3 for local.
   */
  public static final int CLOUD_TYPE_LOCAL = 3;
  public static final int CLOUD_TYPE_VELNELIA = 2;
  public static final int CLOUD_TYPE_OFFLINE = 1;
  public static final int CLOUD_TYPE_ONLINE = 0;
  public static final int CLOUD_TYPE_UNKNOW = -1;
  
  /**
   * Not contiguous: PEER_TYPE_DISC is 3000, so code that handles these can't assume a 0..3 range.
   */
  public static final int PEER_TYPE_BUDDY = 0;
  public static final int PEER_TYPE_GROUP = 1;
  public static final int PEER_TYPE_TEMP = 3;
  public static final int PEER_TYPE_DISC = 3000;
  public static final int PEER_TYPE_UNKNOW = -1;
  public static final long INVALID_SESSIONID = -1L;
  
  /**
   * Same numbers as the case labels in BaseFileAdapter.loadFileIcon; -1 reaches its default branch
   * there.
   */
  public static final int FILE_TYPE_IMAGE = 0;
  public static final int FILE_TYPE_MUSIC = 1;
  public static final int FILE_TYPE_VIDEO = 2;
  public static final int FILE_TYPE_DOC = 3;
  public static final int FILE_TYPE_ZIP = 4;
  public static final int FILE_TYPE_APK = 5;
  public static final int FILE_TYPE_XLS = 6;
  public static final int FILE_TYPE_PPT = 7;
  public static final int FILE_TYPE_HTML = 8;
  public static final int FILE_TYPE_PDF = 9;
  public static final int FILE_TYPE_TEXT = 10;
  public static final int FILE_TYPE_UNKONW = -1;
  
  /**
   * Values 0 to 3 are general transfer states, 4 to 15 are the OLFILE states, and -1 is unknown.
   */
  public static final int FILE_STATUS_SUCCESS = 1;
  public static final int FILE_STATUS_FAIL = 0;
  public static final int FILE_STATUS_PROCESS = 2;
  public static final int FILE_STATUS_PAUSE = 3;
  
  public static final int FILE_STATUS_OLFILE_REQUEST = 4;
  public static final int FILE_STATUS_OLFILE_PC_ACCEPT = 5;
  
  public static final int FILE_STATUS_OLFILE_PC_REFUSE = 6;
  
  public static final int FILE_STATUS_OLFILE_PC_SAVE_TO_VELNELIA = 7;
  public static final int FILE_STATUS_OLFILE_SENDER_CANCEL_SEND = 8;
  public static final int FILE_STATUS_OLFILE_SENDER_CANCEL_UPLOAD = 9;
  public static final int FILE_STATUS_OLFILE_CHANGETO_OFFLINE_FAILED = 10;
  public static final int FILE_STATUS_OLFILE_UPLOAD_LOCAL_FAILED = 11;
  public static final int FILE_STATUS_OLFILE_INVALID = 12;
  public static final int FILE_STATUS_OLFILE_CHANGETO_OFFLINE_UPLOAD_DONE = 13;
  public static final int FILE_STATUS_OLFILE_UPLOAD_PROCESS = 14;
  public static final int FILE_STATUS_OLFILE_WAITING_RECV_RESULT = 15;
  
  public static final int FILE_STATUS_UNKNOW = -1;
  /**
   * Request codes run 100 to 104, and from-types are 200 and 201.
   */
  public static final int REQUEST_LOCAL = 100;
  public static final int REQUEST_CLOUD = 101;
  public static final int REQUEST_FILEVIEWER = 102;
  public static final int REQUEST_FORWARD = 103;
  public static final int REQUEST_SAVETO_VELNELIA = 104;
  public static final int FROM_TYPE_SENDFILE = 200;
  public static final int FROM_TYPE_SAVETO_VELNELIA = 201;
  public static final String CMD_RECV_ONLINE_FILE_MSG = "";
  /**
   * 41 to 43 continue on from the VELNELIA event codes 30 to 40.
   */
  public static final int ONLINEFILE_DIRECT_PROGRESS_DONE = 41;
  public static final int ONLINEFILE_QUERY_UPLOAD_PROGRESS_TIMEOUT = 43;
  public static final int ONLINEFILE_RECV_BUT_WAIT_SENDER_REPLAY_TIMEOUT = 42;
  /**
   * Error codes run from ERROR_CODE_NONE (0) to 15 without gaps.
   */
  public static final int ERROR_CODE_LOCAL_FILE_NOT_EXIST = 1;
  public static final int ERROR_CODE_NET_ERROR = 2;
  public static final int ERROR_CODE_WEIYUNFILE_DELETED = 3;
  public static final int ERROR_CODE_OFFLINE_FILE_DELETED = 4;
  public static final int ERROR_CODE_SEND_FAILD = 5;
  public static final int ERROR_CODE_NONE = 0;
  public static final int ERROR_CODE_RECV_FAILD = 6;
  public static final int ERROR_CODE_OF_2_OF_FAILD = 7;
  public static final int ERROR_CODE_WY_2_OF_FAILD = 8;
  public static final int ERROR_CODE_OF_2_WY_FAILD = 9;
  public static final int ERROR_CODE_GET_SIG_ERROR_FAILD = 10;
  public static final int ERROR_CODE_WEIYUNSYSTEM = 11;
  public static final int ERROR_CODE_LOCAL_SPACE_EXCEED = 12;
  public static final int ERROR_CODE_UNKNOW_ERROR = 13;
  public static final int ERROR_CODE_NONE_VIS_CANCEL = 14;
  public static final int ERROR_CODE_RECV_ONLINEFILE_FAILD = 15;
  public static final int FV_FROM_LOCAL = 1000;
  public static final int FV_FROM_OTHER = 1001;
  /**
   * Message types span 0 to 20 plus 90, 91 and 190; TYPE_FILE_MD5_ERROR (2) sits apart from the 10
   * to 20 run of the other TYPE_FILE codes.
   */
  public static final int TYPE_FILE_CLOULDFILE_DELETE = 20;
  public static final int TYPE_FILE_MD5_ERROR = 2;
  public static final int TYPE_FILE_OFFLINE_COMING = 17;
  public static final int TYPE_FILE_OFFLINE_FORWARD = 19;
  public static final int TYPE_FILE_OFFLINE_PREVIEW = 18;
  public static final int TYPE_FILE_OFFLINE_QUERYFILEINFO = 190;
  public static final int TYPE_FILE_PROGRESS = 16;
  public static final int TYPE_FILE_RECVFILE_ERROR = 12;
  public static final int TYPE_FILE_RECVFILE_START = 10;
  public static final int TYPE_FILE_RECVFILE_SUCCESS = 11;
  public static final int TYPE_FILE_SENDFILE_ERROR = 15;
  public static final int TYPE_FILE_SENDFILE_START = 13;
  public static final int TYPE_FILE_SENDFILE_SUCCESS = 14;
  public static final int TYPE_GET_SIG_ERROR = 91;
  public static final int TYPE_SOME_THING_HAPPEND = 0;
  public static final int TYPE_GET_C2C_SIG = 90;
  public static final int TYPE_NET_ERROR = 1;
  public static final int PULL_RECV_OFFLINE = 0;
  /**
   * 16384 bytes is 16 KiB, against MAX_PKG_SIZE's 1048576 bytes (1024 x 1024, 1 MiB).
   */
  public static final int GPRS_TRANS_MAX_PKG_SIZE = 16384;
  
  /**
   * Key strings; whoever writes a value and whoever reads it must use the same constant.
   */
  public static final String STRING_CATEGORYID = "categoryid";
  public static final String STRING_CATEGORY = "category";
  public static final String STRING_FROM = "from";
  public static final String STRING_BUNDLE = "bundle";
  public static final String STRING_FILEPATH = "localfilepath";
  public static final String STRING_MSGUNISEQ = "uniseq";
  public static final String STRING_HOLDER = "holder";
  public static final String STRING_FORWARD_FILEINFO = "fileinfo";
  public static final String STRING_ISNEW = "isnew";
  public static final String STRING_SESSIONID = "sessionid";
  public static final String ID_DOCUMENT = "document";
  public static final String ID_PICTURE = "picture";
  public static final String ID_MUSIC = "music";
  public static final String ID_VIDEO = "video";
  public static final String ID_OTHER = "other";
  public static final String ID_OFFLINE = "offline";
  public static final String ID_RECENT = "recent";
  /**
   * The PULL values 0, 1 and 2 match OFFLINE_FILE_TYPE_RECEIVE, SEND and ALL.
   */
  public static final int PULL_ALL_OFFLINE = 2;
  public static final int PULL_SEND_OFFLINE = 1;
  public static final int MAX_PKG_SIZE = 1048576;
  public static final int OFFLINE_FILE_TYPE_RECEIVE = 0;
  public static final int OFFLINE_FILE_TYPE_SEND = 1;
  public static final int OFFLINE_FILE_TYPE_ALL = 2;
  /**
   * No operation type uses 2; 9 to 13 cover online-file handling.
   */
  public static final int OPERATION_TYPE_SEND = 0;
  public static final int OPERATION_TYPE_RECV = 1;
  public static final int OPERATION_TYPE_WY2OF = 3;
  public static final int OPERATION_TYPE_OF2WY = 4;
  public static final int OPERATION_TYPE_DOWNLOAD_VELNELIA = 5;
  public static final int OPERATION_TYPE_UPLOAD_VELNELIA = 6;
  public static final int OPERATION_TYPE_OF2OF = 7;
  public static final int OPERATION_TYPE_DOWNLOAD_OFFLINEFILE = 8;
  public static final int OPERATION_TYPE_UNKNOW = -1;
  public static final int OPERATION_TYPE_OLFILE_GOTO_UPLOAD = 9;
  public static final int OPERATION_TYPE_OLFILE_STOP_UPLOAD = 10;
  public static final int OPERATION_TYPE_OLFILE_BE_PC_HANDLED = 11;
  public static final int OPERATION_TYPE_OLFILE_BE_PC_HANDLED_IS_SENDER_2OFF = 12;
  public static final int OPERATION_TYPE_OLFILE_BE_PC_HANDLED_ON_RECV2OFF_FAILED = 13;
  /**
   * 7 x 24 x 3600 x 1000 = 604800000 ms, which fits an int (max 2147483647); a 25-day span
   * (2160000000 ms) would not.
   */
  public static final int SEVEN_DAY_MILLS = 604800000;
  /**
   * 5 x 1024 x 1024 = 5242880 bytes.
   */
  public static final int FIVE_MB = 5242880;
  public static final long TRANS_PKG_SIZE_10M = 10002432L;
  /**
   * Not final: any code can change these at run time, every reader then sees the new value, and
   * callers read the field instead of an inlined copy.
   */
  public static int TRANS_MAX_PKG_SIZE = 20480;
  public static int TRANS_FIRST_PKG_SIZE = 1024;
  
  /**
   * RESULT_CODE_FORWARD shares the value 4 with FILEVIEW_TOAST_EVENT, so the two are told apart
   * only by where they are used.
   */
  public static final int FILE_MANAGER_REFRESH_LIST = 3;
  public static final int FILEVIEW_TOAST_EVENT = 4;
  public static final int RESULT_CODE_FORWARD = 4;
  
  /**
   * Event codes 30 to 40.
   */
  public static final int VELNELIA_CLASSIFICATIONTYPE = 30;
  public static final int VELNELIA_ONE_CLASSIFICATION_INFO = 31;
  public static final int VELNELIA_OFFLINE_LIST = 32;
  public static final int VELNELIA_VELNELIA_TO_OFFLINEFILE = 33;
  public static final int VELNELIA_OFFLINEFILE_TO_VELNELIA = 34;
  public static final int VELNELIA_DOWNLOAD_FILE_SUCCESS = 35;
  public static final int VELNELIA_DOWNLOAD_FILE_ERROR = 36;
  public static final int VELNELIA_UPLOAD_FILE_SUCCESS = 37;
  public static final int VELNELIA_UPLOAD_FILE_ERROR = 38;
  public static final int VELNELIA_THUMB_DOWNLOAD = 39;
  public static final int VELNELIA_GET_PRIVIEW_URL = 40;
  
  /**
   * Seven thumbnail sizes, from 0 for micro up to 6 for screen.
   */
  public static final int VELNELIA_THUMBNAIL_TYPE_MICRO = 0;
  public static final int VELNELIA_THUMBNAIL_TYPE_MINI = 1;
  public static final int VELNELIA_THUMBNAIL_TYPE_SMALL = 2;
  public static final int VELNELIA_THUMBNAIL_TYPE_MIDDLE = 3;
  public static final int VELNELIA_THUMBNAIL_TYPE_LARGE = 4;
  public static final int VELNELIA_THUMBNAIL_TYPE_XLARGE = 5;
  public static final int VELNELIA_THUMBNAIL_TYPE_SCREEN = 6;
}
