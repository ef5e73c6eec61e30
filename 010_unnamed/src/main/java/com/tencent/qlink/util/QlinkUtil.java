/*
 * Static helpers for qlink file transfer and device state: path building and unique naming under
 * the file manager's roots, thumbnails and MediaStore entries for images and videos, size
 * formatting, head-image requests to the host app over permission-guarded broadcasts, a launcher
 * shortcut, reversible id encoding, and ringer and volume checks. Thumbnails and media entries use
 * the same file-type codes, 0 for images and 2 for videos. Head images are asked for by a
 * getheadreq broadcast from requestAvatars; getheadresp broadcasts are what the receiver from
 * registerAvatarReceiver listens for. The class has no fields; the only stored value it writes
 * itself is setNewFlag's preference.
 */
package com.tencent.qlink.util;

import com.tencent.mobileqq.R;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.welveno.util.file.MediaStoreUtil;
import com.tencent.mobileqq.activity.JumpActivity;
import com.tencent.mobileqq.filemanager.settings.FMSettings;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;
import com.tencent.mobileqq.transfile.filebrowser.MimeTypesTools;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.utils.ShortcutUtils;
import com.tencent.mobileqq.utils.kapalaiadapter.KapalaiAdapterUtil;
import com.tencent.mobileqq.utils.kapalaiadapter.MobileIssueSettings;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import unnamed.AvatarBroadcastReceiver;
import unnamed.ToastResDurationRunnable;

public class QlinkUtil
{

    public static boolean isGpsEnabled(Activity context)
    {

        // "location" is Context.LOCATION_SERVICE; a null manager throws inside the try below and
        // so also ends as false.
        LocationManager locationManager = ((LocationManager)context.getSystemService("location"));
        boolean gpsEnabled = false;

        try
        {
            // Any Throwable from the lookup leaves the answer false; true only when the gps
            // provider reports enabled.
            gpsEnabled = locationManager.isProviderEnabled("gps");
        }
        catch (Throwable localThrowable2)
        {

        }

        return gpsEnabled;
    }

    public static String getRecvRootPath()
    {
        // Both roots are read from the FMSettings singleton on each call, not cached here.
        return FMSettings.getInstance().getRecvRootPath();
    }

    public static String getCacheRootPath()
    {
        return FMSettings.getInstance().getCacheRootPath();
    }

    public static String prependCacheRootPath(String path)
    {
        if (path == null)
        {
            return null;
        }
        // Plain concatenation with no separator inserted between root and path; a null path gives
        // null.
        return getCacheRootPath() + path;
    }

    public static String prependRecvRootPath(String path)
    {
        if (path == null)
        {
            return null;
        }
        return getRecvRootPath() + path;
    }

    public static String getFileNameFromPath(String filePath)
    {
        return FileManagerUtil.getFileName(filePath);
    }

    public static String makeUniquePath(String path)
    {

        int lastIndex = path.lastIndexOf(File.separator);
        int lastDot = path.lastIndexOf(".");
        String name = "";
        String ext = "";
        String parent = "";
        if (lastIndex > 0)
        {
            // A dot before the last separator belongs to a folder, so the whole last segment
            // becomes the name and ext stays empty.
            if ((lastDot > 0) && (lastDot > lastIndex))
            {
                // name keeps the leading separator because the substring starts at lastIndex: for
                // "/sdcard/a/b.txt", parent is "/sdcard/a", name "/b" and ext ".txt".
                name = path.substring(lastIndex, lastDot);
                ext = path.substring(lastDot);
            }
            else
            {
                name = path.substring(lastIndex);
            }
            parent = path.substring(0, lastIndex);
        }
        int i = 1;
        File tmpFile = new File(path);
        // Counts up from 1 until no file exists: "/sdcard/a/b(1).txt", then "b(2).txt" and so on;
        // a free path is returned unchanged.
        while (tmpFile.exists())
        {
            path = parent + name + "(" + i + ")" + ext;
            tmpFile = new File(path);
            i += 1;
        }
        return path;
    }

    public static String getThumbnailPath(Context context, String url)
    {
        // The thumbnails folder is made on demand; a thumbnail is named after the source's file
        // name plus ".JPG", so two sources with the same file name share one path.
        File appRootPath = new File(Utils.getAppRootPath(context) + "thumbnails/");
        if (!appRootPath.exists()) {
            appRootPath.mkdirs();
        }
        return appRootPath.getAbsolutePath() + File.separator + FileManagerUtil.getFileName(url) + ".JPG";
    }

    public static String createThumbnail(Context context, String url)
    {
        Bitmap bm = null;
        String path = null;


        // Only file types 0 and 2 get a 150x150 thumbnail; any other type, or a failed decode,
        // returns null before anything is written.
        if (FileManagerUtil.getFileType(url) == 0)
        {
            bm = MediaStoreUtil.createImageThumbnail(url, 150, 150);
        }
        else if (FileManagerUtil.getFileType(url) == 2)
        {
            bm = MediaStoreUtil.createVideoThumbnail(url, 150, 150);
        }

        if (bm == null)
        {
            return null;
        }

        try
        {
            path = getThumbnailPath(context, url);
            if (!FileUtil.saveBitmap(bm, path)) {
                throw new IOException("saveBitmap failed");
            }
            // The bitmap is recycled only once saved; then the source's orientation value is
            // copied onto the thumbnail file.
            bm.recycle();
            int type = MediaStoreUtil.getOrientation(url);
            MediaStoreUtil.setOrientation(path, type);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            QlinkAppUtil.Log.error("QlinkUtil", QlinkAppUtil.Log.DEFAULT_LEVEL, "createThumbnail FileNotFoundException:" + e.getMessage());
            path = null;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            QlinkAppUtil.Log.error("QlinkUtil", QlinkAppUtil.Log.DEFAULT_LEVEL, "createThumbnail IOException:" + e.getMessage());
            path = null;
        }
        catch (OutOfMemoryError e)
        {

            e.printStackTrace();
            QlinkAppUtil.Log.error("QlinkUtil", QlinkAppUtil.Log.DEFAULT_LEVEL, "createThumbnail OutOfMemoryError:" + e.getMessage());
            // Any failure clears path, so a missing or partial file is never returned.
            path = null;
        }

        return path;
    }

    public static int randomNonNegativeInt()
    {
        // Clearing the sign bit keeps every result non-negative.
        return new Random().nextInt() & Integer.MAX_VALUE;
    }

    public static String bytesToHex(byte[] bytes)
    {
        StringBuffer md5str = new StringBuffer();
        int digital = 0;
        for (int i = 0; i < bytes.length; i++)
        {
            digital = bytes[i];
            if (digital < 0)
            {
                // Java bytes are signed, so -1 turns into 255 here; values under 16 get a leading
                // 0, e.g. 10 gives "0a" and 255 gives "ff", two lowercase digits per byte, and an
                // empty array gives "".
                digital += 256;
            }
            if (digital < 16)
            {
                md5str.append("0" + Integer.toHexString(digital));
            }
            else
            {
                md5str.append(Integer.toHexString(digital));
            }
        }
        return md5str.toString();
    }

    public static BroadcastReceiver registerAvatarReceiver(Context context, final QlinkUtil.QlinkAvatarCallBack callback)
    {
        BroadcastReceiver avatarReceiver = new AvatarBroadcastReceiver(callback);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.tencent.qqhead.getheadresp");
        // Only getheadresp broadcasts from senders holding the getheadresp permission reach the
        // receiver; the receiver is returned so the caller can unregister it on the same context.
        context.registerReceiver(avatarReceiver, localIntentFilter, "com.tencent.qqhead.permission.getheadresp", null);
        return avatarReceiver;
    }

    public static void requestAvatars(QlinkAppInterface app, ArrayList<String> uins)
    {
        Bundle localBundle = new Bundle();
        localBundle.putStringArrayList("uinList", uins);
        // The uin list travels in the "uinList" extra, and only receivers holding the getheadresp
        // permission get this request.
        sendActionBroadcast(app, "com.tencent.qqhead.getheadreq", "com.tencent.qqhead.permission.getheadresp", localBundle);
    }

    static void sendActionBroadcast(QlinkAppInterface app, String action, String permission, Bundle extras)
    {
        // A null or empty action sends nothing; null extras send a bare intent.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        app.getApp().sendBroadcast(intent, permission);
    }

    static void showToastIfForeground(QlinkAppInterface app, final int resId, int type)
    {
        // Nothing is shown while the app is in the background.
        if (GesturePWDUtils.isAppOnForeground(BaseApplication.getContext()))
        {
            // Same offset as QlinkUIUtil's toastYOffset, title bar height minus 5dp, but computed
            // on each call from the app's resources.
            int yOffset = app.getApp().getResources().getDimensionPixelSize(com.tencent.mobileqq.R.dimen.title_bar_height) - (int)DisplayUtils.dpToPx(BaseApplication.getContext(), 5.0F);
            Looper l = Looper.getMainLooper();
            if (Thread.currentThread() != l.getThread())
            {
                new Handler(l).post(new ToastResDurationRunnable(resId, yOffset));
                return;
            }
            QQToast.makeText(BaseApplication.getContext(), 2, resId, 0).show(yOffset);
        }
    }

    public static void showSuccessToast(QlinkAppInterface app, int resId)
    {
        showToastIfForeground(app, resId, 2);
    }

    public static void showErrorToast(QlinkAppInterface app, int resId)
    {
        showToastIfForeground(app, resId, 1);
    }

    public static String formatSize(long b)
    {
        String v = "";
        DecimalFormat df = new DecimalFormat("##0.0");
        double k = 1024.0D;
        double m = 1024.0D * k;
        double g = k * m;
        // Thresholds are 1024, 1048576 and 1073741824 bytes, with one decimal always shown: 500
        // gives "500.0B", 1536 gives "1.5K" and 3221225472 gives "3.0G"; a negative size falls
        // into the B case.
        if (b < k) {
            v = df.format((double) b) + "B";
        } else if (b < m) {
            v = df.format(b / k) + "K";
        } else if (b < g) {
            v = df.format(b / m) + "M";
        } else {
            v = df.format(b / g) + "G";
        }
        return v;
    }

    public static String getSizeUnit(long b)
    {
        String v = "";
        double k = 1024.0D;
        double m = k * k;
        double g = m * k;
        // Pairs with formatSizeInUnit, both splitting at 1 GiB: 524288 gives "0.5" with "MB",
        // 3221225472 gives "3.0" with "GB".
        if (b < g) {
            v = "MB";
        } else {
            v = "GB";
        }
        return v;
    }

    public static String formatSizeInUnit(long b)
    {
        String v = "";
        DecimalFormat df = new DecimalFormat("##0.0");
        double k = 1024.0D;
        double m = k * k;
        double g = k * m;
        // Below 1 GiB even a few bytes count in MB, so 100 gives "0.0".
        if (b < g) {
            v = df.format(b / m);
        } else {
            v = df.format(b / g);
        }
        return v;
    }

    public static boolean insertMediaStore(Context context, String path, int type)
    {
        boolean success = false;
        try
        {
            // Returns true only for an existing file of type 0 or 2 whose insert ran without
            // throwing; a null context, missing file, other type, or any Exception or
            // OutOfMemoryError, including one from a null path, gives false.
            if (context == null)  {
                return false;
            }
            File file = new File(path);
            if (file.exists())
            {
                if (type == 0)
                {
                    String fileName = FileManagerUtil.getFileName(path);
                    String mimeType = MimeTypesTools.getMimeType(context, fileName);
                    Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // Images carry their orientation value; videos get a duration instead.
                    int rotation = MediaStoreUtil.getOrientation(path);
                    ContentValues values = new ContentValues(7);
                    values.put("title", fileName);
                    values.put("_display_name", file.getName());
                    // MediaStore keeps date_modified in seconds, hence the millisecond time
                    // divided by 1000.
                    values.put("date_modified", Long.valueOf(file.lastModified() / 1000L));
                    values.put("mime_type", mimeType);
                    values.put("orientation", Integer.valueOf(rotation));
                    values.put("_data", path);
                    values.put("_size", Long.valueOf(file.length()));
                    context.getContentResolver().insert(imageUri, values);
                    success = true;
                }
                else if (2 == type)
                {
                    String fileName = FileManagerUtil.getFileName(path);
                    String mimeType = MimeTypesTools.getMimeType(context, fileName);
                    Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    ContentValues values = new ContentValues(7);
                    values.put("title", fileName);
                    values.put("_display_name", file.getName());
                    values.put("date_modified", Long.valueOf(file.lastModified() / 1000L));
                    values.put("mime_type", mimeType);
                    values.put("_data", path);
                    values.put("_size", Long.valueOf(file.length()));
                    long duration = getMediaDuration(path);
                    // 0 means the duration could not be read, so the column is left out.
                    if (0L != duration)
                    {
                        values.put("duration", Long.valueOf(duration));
                    }
                    context.getContentResolver().insert(videoUri, values);
                    success = true;
                }
            }
        }
        catch (Exception | OutOfMemoryError e)
        {

        }
        return success;
    }

    @TargetApi(10)
    static long getMediaDuration(String path)
    {
        long duration = 0L;
        // Needs an existing file and API 10 or later; otherwise 0 comes back.
        if ((FileManagerUtil.fileExists(path)) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1))
        {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try
            {
                retriever.setDataSource(path);
                // Key 9 is METADATA_KEY_DURATION, a millisecond count as text; a null or
                // non-numeric value throws, is caught and leaves 0.
                duration = ((Long.valueOf(retriever.extractMetadata(9)))).longValue();
            }
            catch (Exception e)
            {
            }
            finally
            {
                try
                {
                    // Runs in finally, so the retriever is released on every path.
                    retriever.release();
                }
                catch (Exception localException3) {}
            }
        }
        return duration;
    }

    public static void createShortcut(Context context)
    {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // Marks a JumpActivity start as coming from this shortcut.
        intent.putExtra("_is_from_qlink_shortcut", true);
        intent.setClassName(context, JumpActivity.class.getName());
        Intent shortcutIntent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
        shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", context.getString(R.string.qlink_shortcut_name));

        BitmapFactory.Options o = new BitmapFactory.Options();
        // This first decode only fills in o's bounds and allocates no bitmap; the second, with
        // inSampleSize 1, decodes at full size.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.qlink_shortcut_icon, o);
        o.inSampleSize = 1;
        o.inJustDecodeBounds = false;

        Bitmap icon = null;
        try
        {
            icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.qlink_shortcut_icon, o);
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        }

        // An OutOfMemoryError above leaves icon null, and the shortcut is still sent, only without
        // an icon.
        if (icon != null)
        {
            int reqDimen = DisplayUtils.getIconSize(context);
            // Scaled only when the width differs from the launcher icon size; MobileIssueSettings
            // chooses between createScaledBitmap and KapalaiAdapterUtil's scaleIcon.
            if (icon.getWidth() != reqDimen)
            {
                if (!MobileIssueSettings.scaleShortcutIconDirectly) {
                    icon = KapalaiAdapterUtil.getInstance().scaleIcon(icon, reqDimen);
                } else {
                    icon = Bitmap.createScaledBitmap(icon, reqDimen, reqDimen, false);
                }
            }
            shortcutIntent.putExtra("android.intent.extra.shortcut.ICON", icon);
        }

        // Asks the launcher not to add a second copy of the same shortcut.
        shortcutIntent.putExtra("duplicate", false);

        shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

        // Sent as an ordered broadcast with no permission required of receivers.
        context.sendOrderedBroadcast(shortcutIntent, null);
    }

    public static boolean checkShortcut(Context context, String[] authStr)
    {
        return ShortcutUtils.hasShortcut(context, authStr);
    }

    public static String encodeId(long id)
    {
        // XORs id with one fixed key built from two constants; decodeId applies the same two XORs,
        // and since XOR undoes itself, decodeId(encodeId(id)) returns id.
        long key = 0x160b996aL;
        key ^= 0x557889cL;
        return String.valueOf(id ^ key);
    }

    public static long decodeId(String encodeId)
    {
        long longId = 0L;
        try
        {
            if (encodeId != null)
            {
                // A null or non-numeric string leaves longId at 0.
                longId = (Long.valueOf(encodeId).longValue() ^ 0x557889cL) ^ 0x160b996aL;
            }
        }
        catch (Exception e) {}
        return longId;
    }

    public static boolean isRingerNormal(Context ctx)
    {
        boolean normaled = false;
        AudioManager audioManager = (AudioManager)ctx.getSystemService("audio");
        // Returns true only when the ringer mode is normal.
        if ((audioManager != null) && (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)) {
            normaled = true;
        }
        return normaled;
    }

    public static boolean isVolumeMuted(Context ctx)
    {
        boolean muted = false;
        AudioManager audioManager = (AudioManager)ctx.getSystemService("audio");
        // Stream 2 is STREAM_RING; a null manager reads as not muted.
        if ((audioManager != null) && (audioManager.getStreamVolume(2) == 0)) {
            muted = true;
        }
        return muted;
    }

    public static boolean isRingerSilent(Context ctx)
    {
        boolean silent = false;
        AudioManager audioManager = (AudioManager)ctx.getSystemService("audio");

        // Starts at 2, RINGER_MODE_NORMAL, so a null manager or a caught exception counts as not
        // silent; 0 is RINGER_MODE_SILENT.
        int mode = 2;
        try
        {
            if (audioManager != null) {
                mode = audioManager.getRingerMode();
            }
        }
        catch (NullPointerException e) {}
        if (mode == 0) {
            silent = true;
        }
        return silent;
    }

    /** Told of each head image that the host app delivers for a uin. */
    /** Whether the ringer is silent. */
    public static boolean isSilentMode(Context context)
    {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Same test as isRingerSilent through the named constant; a null manager gives false.
        return am != null && am.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }

    /** Whether the ringer only vibrates. */
    public static boolean isVibrateMode(Context context)
    {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate mode is neither normal nor silent, so this is false whenever isRingerNormal or
        // isSilentMode is true.
        return am != null && am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }

    /** Whether sounds are off: the music stream is at volume 0. */
    public static boolean isSoundDisabled(Context context)
    {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Unlike the ringer checks above, a null manager counts here as sound disabled.
        return am == null || am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }

    /**
     * 设置新消息是否展示的标志 (016's QlinkUtil, for the discover and adjudication screens)
     */
    public static void setNewFlag(String uin, boolean value) {
        // Stored per uin under "qlink_new_flag_" plus the uin in the "mobileQQ" preferences;
        // commit writes synchronously before returning.
        com.tencent.qphone.base.util.BaseApplication.getContext().getSharedPreferences("mobileQQ", Context.MODE_PRIVATE).edit()
            .putBoolean("qlink_new_flag_" + uin, value).commit();
    }

    /**
     * registerAvatarReceiver hands this callback to the AvatarBroadcastReceiver it creates.
     */
    public interface QlinkAvatarCallBack
    {
        void onAvatarCome(String uin, String path);
    }
}
