/*
 * Holds one downloadable resource description, parcelable via its @NeedParcel fields, and prepares
 * a local copy of it. Instances are built from another instance, from an AiWidgetFile plus a uin,
 * or from a URL with size; checkIsUpdated compares metadata and checkHaveLocalRes reports whether
 * preparation is still needed. updateLocalPath starts an asynchronous download, a zip path for
 * file type 20 and a single-file path otherwise, and the callbacks later write localPath and clear
 * isPrepareRes from another thread. A failed zip copy or check sets localPath to "null" and may
 * ask WADataManager to reload resources for the same uin.
 */
package com.jalnovik.module.pet.model;

import SYLATIX.AiWidgetFile;

import android.text.TextUtils;

import com.syteria.component.util.QZLog;
import com.syteria.commoncode.module.calbevel.WAFileUtil;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.jalnovik.module.pet.service.WADataManager;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import cooperation.qzone.webviewplugin.QzoneOfflineCacheHelperCallBack;
import cooperation.qzone.webviewplugin.QzoneZipCacheHelperCallBack;
import cooperation.qzone.widgetai.QzoneWidgetAIInterface;

import java.io.File;
import java.util.Properties;

public class CellWAFile
implements SmartParcelable {
    private static final String TAG = "CalbeVelFile";
    @NeedParcel
    public int iFileId = 0;
    @NeedParcel
    public String strName = "";
    @NeedParcel
    public String strUrl = "";
    @NeedParcel
    public String localPath = "";
    @NeedParcel
    public String strMd5 = "";
    @NeedParcel
    public int iSize = 0;
    @NeedParcel
    public int iFileType = 0;
    @NeedParcel
    public int iWidth = 0;
    @NeedParcel
    public int iHeight = 0;
    /**
     * Counts consecutive zip reloads; volatile because the download callback changes it off the
     * calling thread.
     */
    private volatile int tryCount = 0;
    /**
     * Set before a download starts and cleared only in its callback, so a second updateLocalPath
     * call meanwhile returns at once instead of starting another download.
     */
    public volatile boolean isPrepareRes = false;
    /**
     * Empty arrays used only as monitors, one per callback kind, so zip and single-file callbacks
     * never block each other.
     */
    private final byte[] CALLBACK_LOCK_ZIP = new byte[0];
    private final byte[] CALLBACK_LOCK_FILE = new byte[0];
    @NeedParcel
    public String strUin;

    /**
     * Copies metadata and uin but not localPath, tryCount or isPrepareRes, so a copy starts with
     * an empty path and must prepare its resource again; a null argument leaves all defaults.
     */
    public CellWAFile(CellWAFile cellWAFile) {
        if (cellWAFile == null) return;
        this.iFileId = cellWAFile.iFileId;
        this.strName = cellWAFile.strName;
        this.strUrl = cellWAFile.strUrl;
        this.strMd5 = cellWAFile.strMd5;
        this.iSize = cellWAFile.iSize;
        this.iFileType = cellWAFile.iFileType;
        this.iWidth = cellWAFile.iWidth;
        this.iHeight = cellWAFile.iHeight;
        this.strUin = cellWAFile.strUin;
    }

    public CellWAFile() {
    }

    /**
     * A null source only logs and leaves every field at its default, with strUin still null.
     */
    public CellWAFile(AiWidgetFile aiWidgetFile, String uin) {
        if (aiWidgetFile == null) {
            QZLog.d("CalbeVelFile", "stModelFile  is  empty");
            return;
        }
        this.iFileId = aiWidgetFile.iFileId;
        this.strName = aiWidgetFile.strName;
        this.strUrl = aiWidgetFile.strUrl;
        this.strMd5 = aiWidgetFile.strMd5;
        this.iSize = aiWidgetFile.iSize;
        this.iFileType = aiWidgetFile.iFileType;
        this.iWidth = aiWidgetFile.iWidth;
        this.iHeight = aiWidgetFile.iHeight;
        this.strUin = uin;
    }

    public CellWAFile(String url, int width, int height) {
        this.strUrl = url;
        this.iWidth = width;
        this.iHeight = height;
    }

    /**
     * Returns true on the first differing field, ints first and then name, URL and md5 through
     * WADataManager.checkStrUpdated; localPath and strUin are never compared, and a null argument
     * counts as not updated.
     */
    public boolean checkIsUpdated(CellWAFile cellWAFile) {
        if (cellWAFile == null) return false;
        if (this.iFileId != cellWAFile.iFileId) {
            return true;
        }
        if (this.iSize != cellWAFile.iSize) {
            return true;
        }
        if (this.iFileType != cellWAFile.iFileType) {
            return true;
        }
        if (this.iWidth != cellWAFile.iWidth) {
            return true;
        }
        if (this.iHeight != cellWAFile.iHeight) {
            return true;
        }
        if (WADataManager.checkStrUpdated(this.strName, cellWAFile.strName)) {
            return true;
        }
        if (WADataManager.checkStrUpdated(this.strUrl, cellWAFile.strUrl)) {
            return true;
        }
        if (WADataManager.checkStrUpdated(this.strMd5, cellWAFile.strMd5)) return true;
        return false;
    }

    public boolean checkHaveLocalRes() {
        // A missing or empty URL means there is nothing to fetch, so the resource counts as
        // present.
        if (this.strUrl == null) return true;
        if (this.strUrl.isEmpty()) return true;
        if (this.localPath == null) return false;
        // Any path longer than three characters counts as present, except the "null"
        // marker written after a failed copy.
        if (this.localPath.length() > 3 && !"null".equals(this.localPath)) return true;
        return false;
    }

    public void updateLocalPath() {
        this.updateLocalPath(true);
    }

    /**
     * With force false, an existing usable path (non-empty and not "null") is kept; with force
     * true, a fresh download starts whenever no download is running.
     */
    public void updateLocalPath(boolean force) {
        if (this.strUrl == null) return;
        if (this.strUrl.isEmpty()) return;
        if (this.isPrepareRes) return;
        if (!force && !TextUtils.isEmpty(this.localPath) && !"null".equals(this.localPath)) return;
        // Clearing first makes checkHaveLocalRes report false while the download runs, and leaves
        // the path empty if it fails.
        this.localPath = "";
        if (this.iFileType == 20) {
            if (QZLog.isColorLevel()) {
                QZLog.d("CalbeVelFile", "handlePreDownloadZip: strUrl = " + this.strUrl);
            }
            this.isPrepareRes = true;
            // The cache name is the file name with ".zip" removed, so "pet.zip" becomes "pet";
            // strName must be non-null here or replace throws before any download starts.
            QzoneWidgetAIInterface.handlePreDownloadZip(this.strUrl, this.strName.replace(".zip", ""), new QzoneZipCacheHelperCallBack(){

                public void onResult(boolean result) {
                }

                public void onResultOfNativeRequest(boolean result, String path, String url) {
                    synchronized (CellWAFile.this.CALLBACK_LOCK_ZIP) {
                        boolean success = true;
                        boolean isUnzipSuc = false;
                        try {
                            File folder = new File(path);
                            // listFiles may return null, but any exception here is caught below
                            // and the unzip is reported as failed.
                            if (folder.exists() && folder.isDirectory() && folder.listFiles().length > 0) {
                                isUnzipSuc = true;
                            }
                        }
                        catch (Throwable e) {
                            QZLog.e("CalbeVelFile", QZLog.getStackTraceString(e));
                        }
                        // Unzip and download outcomes are reported separately on every callback,
                        // before any copying.
                        Properties propertiesUnzip = new Properties();
                        propertiesUnzip.put("ret", isUnzipSuc ? "suc" : "fail");
                        WAEnvPolicy.g().reportMTA("CalbeVel.UnzipRes", propertiesUnzip);
                        Properties propertiesDown = new Properties();
                        propertiesDown.put("ret", result ? "suc" : "fail");
                        WAEnvPolicy.g().reportMTA("CalbeVel.DownloadRes", propertiesDown);
                        try {
                            QZLog.d("CalbeVelFile", "onResultOfNativeRequest: handlePreDownloadZip, path = " + path + ", result=" + result);
                            // When result is false nothing is copied and success stays true, so
                            // the finally block starts no reload in that case.
                            if (result) {
                                // each uin gets its own copy of the unzipped resources
                                CellWAFile.this.localPath = path + "_" + CellWAFile.this.strUin;
                                File originDir = new File(path);
                                File desDir = new File(CellWAFile.this.localPath);
                                // An existing destination is not copied again; success stays true
                                // and the directory is still validated by checkPetResRealy below.
                                if (!desDir.exists()) {
                                    if (!desDir.mkdir()) {
                                        QZLog.e("CalbeVelFile", "copy pet resource, mkdir failed, delete ");
                                        WAFileUtil.deleteDirectory(CellWAFile.this.localPath);
                                        // The literal "null" marks a failed copy; checkHaveLocalRes
                                        // treats it as missing and updateLocalPath retries.
                                        CellWAFile.this.localPath = "null";
                                        success = false;
                                        WAEnvPolicy.g().reportMTA("QzonePet.write_sdcard_failed", null);
                                        // Returning inside the try still runs the finally block,
                                        // so this mkdir failure also counts toward a reload.
                                        return;
                                    }
                                    success = WAFileUtil.copyFolder(originDir.getAbsolutePath(), desDir.getAbsolutePath());
                                }
                                // Even a successful copy is rejected if the resource check fails;
                                // then both the copy and the unzipped source are deleted so the
                                // next attempt starts clean.
                                if (success && WAFileUtil.checkPetResRealy(CellWAFile.this.localPath, false)) {
                                    QZLog.d("CalbeVelFile", "copy CalbeVel resource success");
                                    QzoneWidgetAIInterface.updateLruFileInNewThread(CellWAFile.this.strUrl, CellWAFile.this.localPath);
                                } else {
                                    QZLog.e("CalbeVelFile", "copy CalbeVel resource failed, delete, success = " + success);
                                    WAFileUtil.deleteDirectory(CellWAFile.this.localPath);
                                    WAFileUtil.deleteDirectory(path);
                                    CellWAFile.this.localPath = "null";
                                    success = false;
                                }
                            }
                        }
                        catch (Exception e) {
                            QZLog.e("CalbeVelFile", "copy failed, e=" + e.toString());
                        }
                        finally {
                            CellWAFile.this.isPrepareRes = false;
                            // on failure reload the resources, at most 3 times in a row
                            if (!success) {
                                // Tracing consecutive failures: the first three raise tryCount
                                // from 0 to 3 and reload each time, and the fourth finds 3, resets
                                // it to 0 and does not reload.
                                if (CellWAFile.this.tryCount < 3) {
                                    CellWAFile.this.tryCount++;
                                    WADataManager.getInstance().reloadCalbeVelRes(CellWAFile.this.strUin);
                                } else {
                                    CellWAFile.this.tryCount = 0;
                                }
                            }
                        }
                    }
                }

            });
            return;
        }
        QZLog.d("CalbeVelFile", "handlePreDownloadSingleFile: strUrl = " + this.strUrl);
        this.isPrepareRes = true;
        // Unlike the zip branch, a failed single-file download only logs, leaves localPath empty
        // and starts no reload.
        QzoneWidgetAIInterface.handlePreDownloadSingleFile(this.strUrl, new QzoneOfflineCacheHelperCallBack(){

            public void onResultOfNativeRequest(boolean success, String path) {
                synchronized (CellWAFile.this.CALLBACK_LOCK_FILE) {
                    if (success) {
                        CellWAFile.this.localPath = path;
                        QZLog.d(TAG, "handlePreDownloadSingleFile success, path = " + path);
                    } else {
                        QZLog.e(TAG, "handlePreDownloadSingleFile failed:" + CellWAFile.this.strUrl);
                    }
                    CellWAFile.this.isPrepareRes = false;
                    return;
                }
            }
        });
    }

}
