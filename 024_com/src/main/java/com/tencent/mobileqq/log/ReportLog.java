/*
 * Keeps a plain-text log file, uploads it to a server and, as the process crash handler, writes
 * each uncaught exception into that log before ending the process. All callers share the static
 * fields. setLogOn, setUserUin and setSig fill in the device, user and signature data that the log
 * header and upload read. isLogOn and isUploading gate the two-argument appendLog. progressDialog
 * and handler feed the main-thread handler that finishes and closes the upload dialog.
 */
package com.tencent.mobileqq.log;

import KQQ.HttpUploadReq;
import KQQ.UploadInfo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.activity.NotificationActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.httputils.HttpCommunicator;
import com.tencent.mobileqq.utils.httputils.HttpMsg;
import com.tencent.mobileqq.utils.httputils.IHttpCommunicatorListener;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.Cryptor;
import com.tencent.qphone.base.util.QLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;

import mqq.app.CrashHandler;
import mqq.app.MobileQQ;

public class ReportLog
        extends CrashHandler {
    public static final String LOG_FILE_NAME1 = "log1.txt";
    public static final String LOG_PATH_SDCARD = "/ExampleCorp/MobileQQ/log/";
    private static final String MEMORY_HPROF = "dump.hprof";
    /**
     * Message codes handled by the main-thread handler: finished shows the done state, close
     * dismisses the dialog.
     */
    static final int MSG_CLOSE = 10000002;
    static final int MSG_SEND_FIN = 10000001;
    private static final String TAG = "ReportLog";
    public static final String TAG_LBS = "LBS";
    public static final String TAG_NETWORK_CHANGED = "Network";
    public static final String TAG_VIDEO = "Video";
    private static boolean isLogOn = false;
    private static final byte[] encryptKey = "REPLACE_WITH_UPLOAD_KEY".getBytes();
    /**
     * While true, the two-argument appendLog writes nothing, so the file being read is not
     * extended during the upload.
     */
    public static boolean isUploading = false;
    private static Thread.UncaughtExceptionHandler defaultHandler = null;
    private static byte[] signature = null;
    /**
     * Must parse as a long in upload; otherwise the upload ends in its catch block and nothing is
     * sent.
     */
    private static String uin = "0";
    private static String verName = "";
    private static String model = "";
    private static String androidVer = "";
    public static String path = "/ExampleCorp/MobileQQ/log/";
    static ProgressDialog progressDialog;
    /**
     * Bound to the main looper, so the dialog changes it makes run on the UI thread whichever
     * thread posts to it.
     */
    static Handler handler = new ReportLog$1(Looper.getMainLooper());
    /**
     * Passed as the listener of every upload HTTP message.
     */
    private static IHttpCommunicatorListener iProcessor = new ReportLog$2();
    public static String URL_LOG_UPLOAD = "http://bugtrace.example/upload/1/0";

    /**
     * Only the first instance records the handler that was installed before it.
     */
    public ReportLog() {
        if (defaultHandler == null) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
    }

    /**
     * Work happens only when the state changes, so enabling twice resolves the path and device
     * data once. If the package lookup fails, model and Android release are skipped too and keep
     * their previous values.
     */
    public static void setLogOn(Context context, boolean enabled) {
        if (isLogOn != enabled) {
            isLogOn = enabled;
            if (isLogOn) {
                try {
                    path = getStorePath(context, "/ExampleCorp/MobileQQ/log/") + "/";
                    verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    model = Build.MODEL;
                    androidVer = Build.VERSION.RELEASE;
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
    }

    public static void setUserUin(String userUin) {
        uin = userUin;
    }

    public static void setSig(byte[] sig) {
        signature = sig;
    }

    /**
     * Returns silently with no communicator or no log file. Otherwise it reads the whole file into
     * memory, deletes it and posts it with an encrypted info block. Read errors are printed and
     * leave the file in place.
     */
    public static void upload(HttpCommunicator communicator, Context context, ProgressDialog dialog) {
        BufferedInputStream stream = null;

        QLog.doReportLogSelf(AppSetting.APP_ID, "CrashReport", "");
        if (communicator == null) {
            return;
        }
        progressDialog = dialog;
        path = getStorePath(context, "/ExampleCorp/MobileQQ/log/") + "/";
        File logFile = new File(path + "log1.txt");
        if (!logFile.exists()) {
            return;
        }
        // The three-argument form bypasses the isLogOn and isUploading gate, so this closing line
        // is always written before the file is read.
        appendLog(null, "End Log.Start Upload Log..", true);
        try {
            isUploading = true;
            long length = logFile.length();
            // The length is cast to int, so the buffer assumes the file fits in an array. A short
            // read throws and is handled by the catch below.
            byte[] data = new byte[(int) length];
            stream = new BufferedInputStream(new FileInputStream(logFile));
            int read = stream.read(data, 0, (int) length);
            if (read != length) {
                throw new Exception("read log file error");
            }
            stream.close();
            // The file is deleted before sending, so the next append starts a fresh file with a
            // new header line.
            logFile.delete();
            if (signature == null) {
                signature = "00".getBytes();
            }
            if (uin == null) {
                uin = "0";
            }
            UploadInfo info = new UploadInfo();
            info.lAppID = AppSetting.APP_ID;
            info.lFromMID = Long.parseLong(uin);
            info.lToMID = 0L;
            info.shType = 1;
            info.vSignature = signature;
            // The upload info travels encrypted, the log file itself as plain data
            byte[] encryptedInfo = new Cryptor().encrypt(info.toByteArray(), encryptKey);
            HttpUploadReq req = new HttpUploadReq();
            req.vEncryptUploadInfo = encryptedInfo;
            req.vFileData = data;
            // The serialized request becomes the POST body.
            HttpMsg msg = new HttpMsg(URL_LOG_UPLOAD, req.toByteArray(), iProcessor);
            msg.setRequestMethod("POST");
            communicator.sendMsg(msg);
            isUploading = false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Drops the message unless logging is on and no upload is in progress.
     */
    public static void appendLog(String tag, String message) {
        if ((isLogOn) && (!isUploading)) {
            appendLog(tag, message, true);
        }
    }

    /**
     * Appends one timestamped line, creating the directory if needed. For tag "LBS" and message
     * "fix" the line reads "[date time] <LBS> fix". With a null tag the angle-bracket part is left
     * out.
     */
    public static void appendLog(String tag, String message, boolean flag) {
        boolean isNewFile = false;
        FileWriter writer = null;
        try {
            File logDir = new File(AppConstants.LOG_PATH_SDCARD);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            File logFile = new File(AppConstants.LOG_PATH_SDCARD + "log1.txt");
            if (!logFile.exists()) {
                isNewFile = true;
            }
            writer = new FileWriter(logFile, true);
            // A new file first gets a header with version, model and Android release, plus a
            // "Start Log..." line. These values come from setLogOn or a crash, and are empty
            // strings before either runs.
            if (isNewFile) {
                writer.write("App Version:" + verName + ",Model:" + model + "," + "AndroidVer" + androidVer + ",SubVersion:" + "V 4.5.2.1605");
                writer.write("\r\n");
                Time startTime = new Time();
                startTime.setToNow();
                writer.write(startTime.format("[%Y-%m-%d %H:%M:%S]") + " ");
                writer.write("Start Log...");
                writer.write("\r\n");
            }
            Time time = new Time();
            time.setToNow();
            writer.write(time.format("[%Y-%m-%d %H:%M:%S]") + " ");
            if (tag != null) {
                writer.write("<" + tag + "> ");
            }
            writer.write(message);
            writer.write("\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Write errors are only printed and close errors only logged, so a failed append never
            // reaches the caller.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    QLog.e("ReportLog", 1, "Error Append fail" + e.getMessage());
                }
            }
        }
    }

    /**
     * Uses external storage only when it is mounted and writable, creating subPath under it.
     * Otherwise it falls back to the app's internal files directory and ignores subPath. The
     * result has no trailing slash, so callers append "/".
     */
    public static String getStorePath(Context context, String subPath) {
        if (("mounted".equals(Environment.getExternalStorageState())) && (Environment.getExternalStorageDirectory().canWrite())) {
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + subPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The parent handler runs first. The steps after it still record the crash in the log and
        // show a notice before the process ends.
        super.uncaughtException(thread, throwable);
        MobileQQ app = (MobileQQ) BaseApplication.getContext();
        try {
            // Device data is refreshed here because setLogOn may never have run, and any failure
            // is ignored so the report is still written.
            verName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            model = Build.MODEL;
            androidVer = Build.VERSION.RELEASE;
        } catch (Exception e) {
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        throwable.printStackTrace(new PrintStream(stream));
        StringBuilder builder = new StringBuilder(new String(stream.toByteArray()));
        // For out-of-memory errors, a collection is requested first so there is room to build the
        // extra memory and activity details appended to the trace.
        if ((throwable instanceof OutOfMemoryError)) {
            System.gc();
            builder.append("\n");
            builder.append(BitmapManager.showMemoryLog());
            builder.append("\n");
            builder.append("activitys:" + BaseActivity.getActivitys());
        }
        String report = builder.toString();
        if (QLog.isColorLevel()) {
            QLog.e("crash", 2, report);
        }
        // Written with the ungated form, so crashes are logged even when logging is off or an
        // upload is running.
        appendLog("crash", report, true);
        Context context = BaseActivity.sTopActivity;
        if (context == null) {
            context = app;
        }
        Intent intent = new Intent(context, NotificationActivity.class);
        // NEW_TASK lets the start succeed when the context is the application rather than an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 3);
        context.startActivity(intent);
        // The notice is started before the exit calls, so it is queued before the process goes
        // away.
        app.crashed();
        app.QQProcessExit();
    }
}
