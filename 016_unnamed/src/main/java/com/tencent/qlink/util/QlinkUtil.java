/*
 * Gathers static helpers used across the feature: per-account counters and flags in shared
 * preferences, server error-code mapping, path building, file deletion, thumbnail creation, hex
 * conversion, random task ids, avatar broadcasts, usage reports and toasts. The class keeps no
 * state of its own; persistent values live in preferences and on disk. Avatar work spans three
 * calls: registerAvatarReceiver listens for the response action, requestAvatars broadcasts the
 * request, and unregisterSafely removes the listener afterwards. The report methods hand their
 * data to the proxy singleton as command 11 with a numbered sub-type.
 */
package com.tencent.qlink.util;

import static com.tencent.qlink.util.QlinkAppUtil.Log.LOG_TAG;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welveno.util.file.FileUtil;
import com.welveno.util.file.MediaStoreUtil;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import cooperation.qlink.QLAndQQStructDef;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import unnamed.QlinkAvatarReceiver;
import unnamed.ShowToastRunnable;

/**
 * 轻应用中共用的工具类
 */
public class QlinkUtil {
    private static final String TAG = "QlinkUtil";

    /**
     * 新消息显示条数
     */
    public static int getNewCount(String uin) {
        // Keys are built by appending the account uin, so each account keeps its own count. For
        // uin "123" the key is qlink_new_count_123, and an absent key reads as 0.
        return BaseApplication.getContext().getSharedPreferences("mobileQQ", 0)
            .getInt("qlink_new_count_" + uin, 0);
    }

    /**
     * 设置新消息显示条数
     */
    public static void setNewCount(String uin, int count) {
        // commit() writes synchronously and blocks the calling thread until the value is stored.
        BaseApplication.getContext().getSharedPreferences("mobileQQ", 0).edit()
            .putInt("qlink_new_count_" + uin, count).commit();
    }

    /**
     * 新消息显示标志
     */
    public static boolean getNewFlag(String uin) {
        // Defaults to true, so an account with no stored flag shows new messages until setNewFlag
        // stores false.
        return BaseApplication.getContext().getSharedPreferences("mobileQQ", 0)
            .getBoolean("qlink_new_flag_" + uin, true);
    }

    /**
     * 设置新消息是否展示的标志
     */
    public static void setNewFlag(String uin, boolean value) {
        BaseApplication.getContext().getSharedPreferences("mobileQQ", 0).edit()
            .putBoolean("qlink_new_flag_" + uin, value).commit();
    }

    public static boolean getPrefixedFlag(String uin) {
        // The key prefix comes from a string resource rather than a literal, so changing that
        // resource changes every key; a missing key reads as false.
        boolean flag = BaseApplication.getContext().getSharedPreferences("mobileQQ", 0)
            .getBoolean(BaseApplication.getContext().getString(R.string.qlink_flag_pre) + uin, false);
        return flag;
    }

    public static void setPrefixedFlag(String uin, boolean value) {
        BaseApplication.getContext().getSharedPreferences("mobileQQ", 0).edit()
            .putBoolean(BaseApplication.getContext().getString(R.string.qlink_flag_pre) + uin, value).commit();
    }

    public static boolean isGpsEnabled(Activity activity) {
        LocationManager locationManager = ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        boolean enabled = false;
        try {
            // Any Throwable from this query is swallowed and reported as false; a null
            // LocationManager also ends here.
            enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Throwable exception) {
        }
        return enabled;
    }

    /**
     * 将服务器传来的code,转换为对应的手机端code
     *
     * @param errCode
     * @return
     */
    public static int normalizeCode(int errCode) {
        //服务器错误码不规范,需要转换一下
        switch (errCode) {
            // Codes already in the client range pass through unchanged.
            case -1:
            case 0:
            case 1:
            case 2:
            case 3:
            case 16:
            case 17:
            case 18:
                //正常
                break;
            // Server codes are remapped case by case: for example, 102 becomes 16, and 105, 107
            // and 124 all become 18.
            case 100:
                errCode = -1;
                break;
            case 102:
                errCode = 16;
                break;
            case 103:
                errCode = 1;
                break;
            case 104:
                errCode = 18;
                break;
            case 105:
            case 107:
            case 124:
                errCode = 18;
                break;
            case 108:
                errCode = 20;
                break;
            case 111:
            case 112:
                errCode = 2;
                break;
            case 116:
                errCode = 3;
                break;
            case 117:
                errCode = 17;
                break;
            case 122:
                errCode = 0;
                break;
            case 123:
                errCode = 19;
                break;
            // Any code not listed, such as 999, becomes -1, the same result as 100.
            default:
                errCode = -1;
                break;
        }
        return errCode;
    }

    public static String getFileDirPath() {
        return AppConstants.FILE_DIR_PATH;
    }

    public static String getTempDirPath() {
        return AppConstants.TEMP_DIR_PATH;
    }

    public static String getCacheDirPath() {
        return AppConstants.CACHE_DIR_PATH;
    }

    /**
     * 为文件名补充文件夹路径前缀
     *
     * @param fileName
     * @return
     */
    public static String prefixWithCacheDir(String fileName) {
        // No separator is inserted, so the name is appended to the directory string exactly as the
        // constant gives it; null stays null.
        return fileName == null ? null : getCacheDirPath() + fileName;
    }

    /**
     * 为文件名补充文件夹路径前缀
     *
     * @param fileName
     * @return
     */
    public static String prefixWithFileDir(String fileName) {
        return fileName == null ? null : getFileDirPath() + fileName;
    }

    /**
     * 从文件路径中，拿到文件名
     *
     * @param filePath
     * @return String
     */
    public static String getFileName(String filePath) {
        if (filePath == null) {
            Log.w(TAG, LOG_TAG, "getFileName path = null");
            // Null returns an empty string rather than null, so callers can use the result
            // directly.
            return "";
        }

        int filePathLen = filePath.length();
        int prefixLen = filePath.lastIndexOf("/");
        // A path without a slash gives lastIndexOf -1 and a start of 0, so the whole string is
        // returned. For "a/b.txt" the slash is at 1 and the result is "b.txt".
        int startId = prefixLen + 1;
        if (startId < 0) {
            Log.w(TAG, LOG_TAG, "filepath without / ?");
        }

        return filePath.substring(startId, filePathLen);
    }

    public static boolean copyFile(File sourcefile, File dstFile) {
        return FileUtils.copyFile(sourcefile, dstFile);
    }

    /**
     * 如果文件存在，自动在文件名上加上递增的序号；如果文件不存在，直接返回原文件路径 <br/>
     * E.g. /mnt/sdcard/one.txt -> /mnt/sdcard/one(1).txt -> /mnt/sdcard/one(2).txt<br/>
     * /mnt/sdcard/one -> /mnt/sdcard/one(1) -> /mnt/sdcard/one(2)
     *
     * @param filepath
     * @return
     */
    public static String generateUniqueFilePath(String filepath) {
        // 先找到后缀名的index
        String prefix = "";
        String midfix = "";
        String postfix = "";
        // Splits the path into directory, base name and extension. For "/mnt/sdcard/one.txt" the
        // separator is at 11 and the dot at 15, giving prefix "/mnt/sdcard", midfix "/one" and
        // postfix ".txt".
        int sepIndex = filepath.lastIndexOf(File.separator);
        int dotIndex = filepath.lastIndexOf(".");
        if (sepIndex > 0) {
            // A dot before the last separator belongs to a directory name, so it is not treated as
            // an extension and the whole tail becomes midfix.
            if (dotIndex > 0 && dotIndex > sepIndex) {
                midfix = filepath.substring(sepIndex, dotIndex);
                postfix = filepath.substring(dotIndex);
            } else {
                midfix = filepath.substring(sepIndex);
            }
            prefix = filepath.substring(0, sepIndex);
        }

        File destFile = new File(filepath);
        int count = 1;
        // 是否已经存在同名文件
        while (destFile.exists()) {
            filepath = prefix + midfix + "(" + count + ")" + postfix;
            destFile = new File(filepath);
            count++;
        }

        return filepath;
    }

    /**
     * 通过递归形式，删除文件，文件夹，子文件子文件夹
     *
     * @param file 删除范围
     */
    public static boolean deleteRecursively(File file) {
        // Children are removed first because File.delete fails on a non-empty directory. Their
        // individual results are ignored; only the final delete of this file decides the return
        // value.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
        }
        return file.delete();
    }

    /**
     * 删除指定文件。
     *
     * @param filePath
     * @return true 如果文件删除成功
     */
    public static boolean deleteFile(String filePath) {
        boolean result = false;
        // Null or empty paths return false without touching the file system. Exceptions thrown
        // during deletion are logged and also give false.
        if (filePath != null && filePath.length() > 0) {
            try {
                File file = new File(filePath);
                result = deleteRecursively(file);
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.d("Tools.delete", 2, "" + e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * @return 缩略图的文件路径
     */
    public static String getThumbnailPath(Context context, String srcPath) {
        // The thumbnails directory is created on demand under the storage path for this context.
        File pathFile = new File(Utils.getStoragePath(context) + "thumbnails/");
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        String path = pathFile.getAbsolutePath() + File.separator + FileManagerUtil.getFileName(srcPath) + ".JPG";
        return path;
    }

    /**
     * Only type 0 (image) and type 2 (video) get a thumbnail. Any failure returns null.
     */
    public static String createThumbnail(Context context, String path) {
        Bitmap thumb = null;

        // 从原始图片获取缩略图
        if (FileManagerUtil.getFileType(path) == 0) {
            // Both branches request a 150 by 150 thumbnail. Other file types leave thumb null, so
            // the method returns null without creating the thumbnails directory.
            thumb = MediaStoreUtil.getImageThumbnail(path, 150, 150);
        } else if (FileManagerUtil.getFileType(path) == 2) {
            thumb = MediaStoreUtil.getVideoThumbnail(path, 150, 150);
        }

        String thumbPath = null;

        if (thumb != null) {
            try {
                // The path, and with it the thumbnails directory, is created only once a bitmap
                // exists.
                thumbPath = getThumbnailPath(context, path);

                // 写缩略图文件
                if (!FileUtil.saveBitmap(thumb, thumbPath)) {
                    // A failed save becomes an IOException so it shares the catch path that resets
                    // thumbPath to null.
                    throw new IOException("saveBitmap failed");
                }

                // Recycling after the save frees the pixel memory once the file holds the image.
                thumb.recycle();
                // The media id of the source file ties the new thumbnail to that entry in the
                // media store.
                int id = MediaStoreUtil.getMediaId(path);

                // 往媒体库写缩略图
                MediaStoreUtil.insertThumbnail(thumbPath, id);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.e(TAG, LOG_TAG, "createThumbnail FileNotFoundException:" + e.getMessage());
                thumbPath = null;

            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, LOG_TAG, "createThumbnail IOException:" + e.getMessage());
                thumbPath = null;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Log.e(TAG, LOG_TAG, "createThumbnail OutOfMemoryError:" + e.getMessage());
                thumbPath = null;
            }
        }
        return thumbPath;
    }


    public static long getAvailableSpace() {
        return FileManagerUtil.getAvailableSpace();
    }

    /**
     * 传输任务ID，随机生成
     *
     * @return
     */
    public static int nextRandomId() {
        // A new Random is created on every call, and Math.abs turns a negative draw such as -5
        // into 5.
        return Math.abs(new Random().nextInt());
    }


    public static String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF reads the byte as unsigned, so -1 becomes 255 and prints "ff".
            // Single-digit values are padded, so 10 gives "0a"; each byte yields exactly two
            // characters.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append("0" + hex);
            } else {
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String stuff) {
        // Expects an even-length hex string. Each pair is parsed in base 16, so "0aff" gives bytes
        // 10 and -1 after the narrowing cast.
        byte[] bytes = new byte[stuff.length() / 2];
        for (int i = 0, j = 0; j < stuff.length(); i++, j += 2) {
            bytes[i] = (byte) Integer.parseInt(stuff.substring(j, j + 2), 16);
        }
        return bytes;
    }


    /**
     * 注销广播接收者
     *
     * @param context
     * @param broadReceiver
     */
    public static void unregisterSafely(Context context, BroadcastReceiver broadReceiver) {
        // Only a null receiver is skipped. Android throws IllegalArgumentException if the receiver
        // is not currently registered with this context.
        if (broadReceiver != null) {
            context.unregisterReceiver(broadReceiver);
        }
    }

    //获取头像相关-------------------------------------
    /**
     * 获取头像广播
     */
    final static public String ACTION_HEAD_REQ = "com.tencent.qqhead.getheadreq";
    /**
     * 请求头像回包
     */
    final static public String ACTION_HEAD_RESP = "com.tencent.qqhead.getheadresp";

    final static public String KEY_UIN_LIST = "uinList";
    final static public String KEY_HEAD_PATH_LIST = "headPathList";

    /**
     * 监测调用相关的头像广播
     *
     * @param callBack
     */
    public static BroadcastReceiver registerAvatarReceiver(Context context, String localUin,
        QlinkAvatarCallBack callBack) {
        // The receiver is built with the local uin and the callback. The caller owns the returned
        // instance and should later pass it to unregisterSafely.
        BroadcastReceiver avatarReceiver = new QlinkAvatarReceiver(localUin, callBack);
        // 监听获取好友头像广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_HEAD_RESP);
        context.registerReceiver(avatarReceiver, intentFilter);
        return avatarReceiver;
    }

    /**
     * @param appInterface
     * @param uinList      申请label包含的好友头像
     */
    public static void requestAvatars(QlinkAppInterface appInterface, ArrayList uinList) {
        Bundle headData = new Bundle();
        headData.putStringArrayList(KEY_UIN_LIST, uinList);
        // The reply arrives as ACTION_HEAD_RESP, so registerAvatarReceiver must already be active
        // for the response to be caught.
        sendBroadcastAction(appInterface, ACTION_HEAD_REQ, null, headData);
    }


    /**
     * 发送一个Intent广播
     *
     * @param appInterface
     * @param action
     * @param permission
     * @param data
     */
    static void sendBroadcastAction(QlinkAppInterface appInterface, String action,
        String permission, Bundle data) {
        // A null or empty action sends nothing.
        if (!TextUtils.isEmpty(action)) {
            Intent i = new Intent();
            i.setAction(action);
            if (data != null) {
                i.putExtras(data);
            }
            // A null permission lets any registered receiver get the broadcast.
            appInterface.getApp().sendBroadcast(i, permission);
        }
    }
    //end 获取头像相关-------------------------------------

    /**
     * 检测是否是文件，并且文件有内容
     *
     * @param file
     * @return
     */
    public static boolean isNonEmptyFile(File file) {
        // Null, directories and zero-length files all give false.
        return file != null && file.isFile() && file.length() > 0;
    }

    public static void reportContactScan(QLAndQQStructDef.ReportNbFileContactScanInfo data) {
        if (data == null) {
            Log.w(TAG, LOG_TAG, "reportNbFileContactScan - > data=null");
            return;
        }
        Log.d(TAG, LOG_TAG, "[QL_REPORT][" + data._id + "] reportNbFileContactScan - >");
        // The first array element selects the report type (1 here, 2 to 5 in the methods below)
        // and the data follows it. Null data is logged and never sent.
        QlinkProxyForQQ.getInstance().sendCommand(11, new Object[]{1, data});
    }

    public static void reportContactArbitrate(QLAndQQStructDef.ReportNbFileContactArbitrateInfo data) {
        if (data == null) {
            Log.w(TAG, LOG_TAG, "reportNbFileContactArbitrate - > data=null");
            return;
        }
        Log.d(TAG, LOG_TAG, "[QL_REPORT][" + data._id + "] reportNbFileContactArbitrate - >");
        QlinkProxyForQQ.getInstance().sendCommand(11, new Object[]{2, data});
    }

    public static void reportFileSend(QLAndQQStructDef.ReportNbFileFileSendInfo data) {
        if (data == null) {
            Log.w(TAG, LOG_TAG, "reportNbFileFileSend - > data=null");
            return;
        }
        Log.d(TAG, LOG_TAG, "[QL_REPORT][" + data._id + "] reportNbFileFileSend - >");
        QlinkProxyForQQ.getInstance().sendCommand(11, new Object[]{3, data});
    }

    public static void reportFileRecv(QLAndQQStructDef.ReportNbFileFileRecvInfo data) {
        if (data == null) {
            Log.w(TAG, LOG_TAG, "reportNbFileFileRecv - > data=null");
            return;
        }
        Log.d(TAG, LOG_TAG, "[QL_REPORT][" + data._id + "] reportNbFileFileRecv - >");
        QlinkProxyForQQ.getInstance().sendCommand(11, new Object[]{4, data});
    }

    public static void reportChannelDetect(QLAndQQStructDef.ReportNbFileChannelDetect data) {
        if (data == null) {
            Log.w(TAG, LOG_TAG, "reportNbFileChannelDetect - > data=null");
            return;
        }
        Log.d(TAG, LOG_TAG, "[QL_REPORT][" + data._id + "] reportNbFileChannelDetect - >");
        QlinkProxyForQQ.getInstance().sendCommand(11, new Object[]{5, data});
    }

        static void showToast(final QlinkAppInterface qlinkAppInterface, final int stringRes, int position){
        // Nothing is shown while the app is in the background.
        if (GesturePWDUtils.isAppOnForeground(BaseApplication.getContext())) {
            int bottomTabBarHeight =
                    qlinkAppInterface.getApp().getResources().getDimensionPixelSize(R.dimen.aio_bottom_bar_height);
            // The vertical offset is the bottom bar height minus 5 dp. With a 150 px bar at
            // density 3 that is 150 - 15 = 135 px.
            int paddingBarHeightValue = -(int) DisplayUtils.dpToPx(BaseApplication.getContext(), 5);
            final int bottomTabBarOffet = bottomTabBarHeight + paddingBarHeightValue;
            Looper looper = Looper.getMainLooper();
            // Toasts must be shown on the main thread, so other threads post a ShowToastRunnable
            // carrying the resource and offset to the main looper.
            if (Thread.currentThread() != looper.getThread()) {
                Handler handler = new Handler(looper);
                ShowToastRunnable runnable = new ShowToastRunnable(stringRes, bottomTabBarOffet);
                handler.post(runnable);
            } else {
                QQToast.makeText(BaseApplication.getContext(), 2,
                        stringRes, 0).show(bottomTabBarOffet);
            }
        }
    }

    public static void showToastAtTop(final QlinkAppInterface qlinkAppInterface, final int stringRes){
        showToast(qlinkAppInterface,stringRes,2);
    }

    public static void showToastAtCenter(final QlinkAppInterface qlinkAppInterface, final int stringRes){
        showToast(qlinkAppInterface,stringRes,1);
    }

    public static void showToastAtBottom(final QlinkAppInterface qlinkAppInterface, final int stringRes){
        showToast(qlinkAppInterface,stringRes,0);
    }
}
