/*
 * Uploads an image file for AR cloud recognition through the app's highway engine and keeps the
 * transactions it submits so they can be cancelled together. requestUpload checks its arguments,
 * caches the session signature taken from SessionInfo and hashes the file with computeFileMd5. It
 * then registers and submits a Transaction whose results go to a RecogUploadCallback built with
 * this instance. The pending list is guarded by lock, which cancelAllTransactions also takes,
 * while preConnect2 and cancelAllTransactions reset the uploading flag. reportFlow forwards
 * traffic amounts to the app's flow counters.
 */
package com.tencent.mobileqq.ar.arcloud;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.ar.NodeRecord;
import com.tencent.mobileqq.highway.config.HwServlet;
import com.tencent.mobileqq.highway.openup.SessionInfo;
import com.tencent.mobileqq.highway.transaction.Transaction;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqprotect.singleupdate.MD5FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.RecogUploadCallback;

public class ARCloudImageUpload {

    /**
     * Fixed app id passed into every Transaction this class creates.
     */
    private static int appId = 28;
    /**
     * Session signature copied from SessionInfo the first time it is needed and reused by later
     * uploads; while it is null or empty, requestUpload refuses to submit.
     */
    private byte[] sigSession;
    protected AppInterface app;
    private Object lock = new Object();
    private ArrayList pendingTransactions;
    private boolean uploading;

    /**
     * These static accessors expose the private lock, pending list and uploading flag to other
     * classes holding an instance; setUploading returns the value it stored.
     */
    public static Object getLock(ARCloudImageUpload upload) {
        return upload.lock;
    }

    public static ArrayList getPendingTransactions(ARCloudImageUpload upload) {
        return upload.pendingTransactions;
    }

    public static boolean isUploading(ARCloudImageUpload upload) {
        return upload.uploading;
    }

    public static boolean setUploading(ARCloudImageUpload upload, boolean uploading) {
        upload.uploading = uploading;
        return uploading;
    }

    public ARCloudImageUpload(AppInterface app) {
        this.app = app;
        pendingTransactions = new ArrayList();
    }

    /**
     * Clears the uploading flag and asks the highway engine to connect ahead of the first upload;
     * when app is null only the flag changes.
     */
    public void preConnect2() {
        uploading = false;
        if (app != null) {
            app.getHwEngine().preConnect();
        }
    }

    /**
     * Cancels every pending transaction under lock, logs each one's file name, empties the list
     * and returns how many there were, counted before clearing.
     */
    public int cancelAllTransactions() {
        int size = 0;
        synchronized (lock) {
            if (pendingTransactions != null) {
                int count = pendingTransactions.size();
                size = count;
                for (int i = 0; ; i++) {
                    if (i >= pendingTransactions.size()) {
                        pendingTransactions.clear();
                        size = count;
                        break;
                    }
                    // The logged name is the part after the last separator: "/sdcard/ar/img.jpg"
                    // logs "img.jpg"; a path with no separator gives lastIndexOf -1 and logs the
                    // whole path.
                    QLog.i("ARCloudEngine_Upload", 1, "cancelTransactionTask. fileName = " + ((Transaction) pendingTransactions.get(i)).filePath.substring(1 + ((Transaction) pendingTransactions.get(i)).filePath.lastIndexOf(File.separator)));
                    app.getHwEngine().cancelTransactionTask((Transaction) pendingTransactions.get(i));
                }
            }
        }
        uploading = false;
        return size;
    }

    /**
     * Returns true only when the highway engine accepts the transaction with code 0; each earlier
     * check that fails logs and returns false without submitting.
     */
    public boolean requestUpload(String filePath, ARCloudImageUpload$ARCloudRecogCallback callback) {
        if ((callback == null) || (StringUtil.isEmpty(filePath))) {
            QLog.i("ARCloudEngine_Upload", 1, "callBack == null || StringUtil.isEmpty(filePath)");
            return false;
        } else {
            String fileName = "";
            long length = 0L;
            long timeNow = System.currentTimeMillis();
            File file = new File(filePath);
            if (file != null) {
                // File.length returns 0 for a missing file, so the callback is still built with
                // length 0 and the request fails later at hashing.
                length = file.length();
                fileName = file.getName();
            }
            // The counter grows before the session and hash checks, so attempts that fail them are
            // counted too.
            ARReportUtil.uploadRequestCount += 1L;
            RecogUploadCallback recogCallback = new RecogUploadCallback(this, fileName, length, timeNow, filePath, callback);
            String currentUin = app.getCurrentAccountUin();
            // The signature is copied only once, under the SessionInfo class lock; after that the
            // cached copy is used even if SessionInfo later holds a different one.
            if ((sigSession == null) || (sigSession.length == 0)) {
                synchronized (SessionInfo.class) {
                    if (SessionInfo.getInstance(currentUin).getHttpconn_sig_session() != null) {
                        sigSession = new byte[SessionInfo.getInstance(currentUin).getHttpconn_sig_session().length];
                        System.arraycopy(SessionInfo.getInstance(currentUin).getHttpconn_sig_session(), 0, sigSession, 0, sigSession.length);
                    }
                }
            }
            if ((sigSession == null) || (sigSession.length == 0)) {
                // Requests the highway configuration so a session signature can be available to a
                // later call; this call still returns false.
                HwServlet.getConfig(app, currentUin);
                QLog.i("ARCloudEngine_Upload", 1, "requestToUpload failed. mSigSession == null || mSigSession.length == 0.");
                return false;
            }
            byte[] fileMd5 = computeFileMd5(filePath);
            if ((fileMd5 == null) || (fileMd5.length == 0)) {
                QLog.i("ARCloudEngine_Upload", 1, "requestToUpload failed. fileMd5 == null || fileMd5.length == 0.");
                return false;
            }
            NodeRecord.getInstance().recordNode(50);
            Transaction transaction = new Transaction(currentUin, appId, filePath, 0, sigSession, fileMd5, recogCallback, null);
            // Adding to the list and submitting happen under one lock, so cancelAllTransactions
            // cannot run between them and miss a submitted transaction.
            synchronized (lock) {
                pendingTransactions.add(transaction);
                int result = app.getHwEngine().submitTransactionTask(transaction);
                QLog.i("ARCloudEngine_Upload", 1, "submitTransactionTask. fileName = " + fileName + ". retCode = " + result + ", fileMd5 = " + HexUtil.bytesToHex(fileMd5));
                return result == 0;
            }
        }
    }

    /**
     * Returns the file's MD5 bytes, or null when the file cannot be opened or hashed; the stream
     * is closed in finally on every path.
     */
    private byte[] computeFileMd5(String filePath) {
        byte[] fileMd5 = null;
        FileInputStream fileInputStream = null;
        try {
            File file = new File(filePath);
            fileInputStream = new FileInputStream(file);
            try {
                fileMd5 = MD5.toMD5Byte(fileInputStream, file.length());
            } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                // native MD5 is not available, fall back to reading the file in Java
                File fallbackFile = new File(filePath);
                if (fallbackFile.exists()) {
                    try {
                        String md5 = MD5FileUtil.getFileMd5(fallbackFile);
                        // The hex string from the Java hash is turned back into bytes; an
                        // IOException here leaves fileMd5 null.
                        fileMd5 = HexUtil.hexToBytes(md5 == null ? "" : md5);
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (Exception exception) {
            // Any other exception, such as the file not being found, is only printed, so the
            // method returns null.
            exception.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                }
                catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
        }
        return fileMd5;
    }

    /**
     * Each non-zero amount goes to app.countFlow with true for upload and false for download, and
     * 1 as the second argument for the wifi amounts, 0 for the mobile ones; zero amounts are
     * skipped.
     */
    public void reportFlow(long wifiUpFlow, long wifiDownFlow, long mobileUpFlow, long mobileDownFlow) {
        if (wifiUpFlow != 0L) {
            this.app.countFlow(true, 1, 24, 0, wifiUpFlow);
        }
        if (wifiDownFlow != 0L) {
            this.app.countFlow(false, 1, 24, 0, wifiDownFlow);
        }
        if (mobileUpFlow != 0L) {
            this.app.countFlow(true, 0, 24, 0, mobileUpFlow);
        }
        if (mobileDownFlow != 0L) {
            this.app.countFlow(false, 0, 24, 0, mobileDownFlow);
        }
    }
}
