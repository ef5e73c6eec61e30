/*
 * Downloads a resource archive through the environment policy, extracts it into an app-specific
 * external folder, and reports progress, success or failure to one registered listener. The single
 * process-wide instance caches that folder in mExternalFilesPath the first time downloadResource,
 * onDownloadResource, isResourceDownloadComnpleted or getResourcePath runs. All four of those
 * methods resolve relative paths against the cached folder. onDownloadResource moves the work onto
 * a background pool and calls downloadResource, whose callback extracts the finished temp file
 * with unzip and then deletes it. The remaining query methods only check whether a path under the
 * cached folder exists.
 */
package com.syteria.commoncode.module.livevideo.service;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.env.DownloadListener;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.network.downloader.Downloader;
import com.tencent.component.network.downloader.Downloader$DownloadListener;
import com.tencent.component.thread.SmartThreadPool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 美颜资源的下载服务功能类
 */
public class BeautifyResourceDownloadService
{
    private final static String TAG = BeautifyResourceDownloadService.class.getSimpleName();
    
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile BeautifyResourceDownloadService sInstance = null;
    
    /**
     * One listener is shared by all downloads; it is set by setOnDownloadListener, cleared by
     * onDestory, and checked for null before every callback.
     */
    private OnDownloadServiceListener mOnDownloadServiceListener;

    private Downloader$DownloadListener mDownloadListener = null;

    /**
     * Root folder for both downloads and extraction, resolved lazily from getExternalFilesPath and
     * then kept for the life of the instance.
     */
    private String mExternalFilesPath;

    private BeautifyResourceDownloadService()
    {
        
    }
    
    public static BeautifyResourceDownloadService getInstance()
    {
        // The unlocked first check skips locking once the instance exists; the second check inside
        // the lock stops two racing threads from each creating one.
        if (sInstance == null)
        {
            synchronized (BeautifyResourceDownloadService.class)
            {
                if (sInstance == null)
                {
                    sInstance = new BeautifyResourceDownloadService();
                }
            }
        }
        return sInstance;
    }
    
    /**
     * 设置下载的监听器，回调下载信息
     * @param listener 监听器
     */
    public void setOnDownloadListener(OnDownloadServiceListener listener)
    {
        // Replaces any earlier listener, so every download, including ones already running,
        // reports to this one.
        mOnDownloadServiceListener = listener;
    }

    private static File getExternalFilesDir() {
        Context context = LiveVideoEnvPolicy.g().getContext();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir(null) returns null when shared storage is unavailable, so the same
        // location is built by hand instead.
        if (dir == null) {
            // 取不到时按默认的外部存储应用目录自行拼接
            String dataDir = "/Android/data/" + context.getPackageName() + "/files/";
            dir = new File(Environment.getExternalStorageDirectory().getPath() + dataDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir;
    }

    public static String getExternalFilesPath() {
        File filesDir = getExternalFilesDir();
        // The resource root is the app files folder plus olm/camera with no trailing slash, so
        // callers join it with File.separator.
        return filesDir != null ? (filesDir.getAbsolutePath() + "/olm/camera") : "";
    }

    public static String getBeautifyFilterFolderPath() {
        File filesDir = getExternalFilesDir();
        // Unlike the camera root, this path ends in a slash, so names can be appended directly.
        return filesDir != null ? (filesDir.getAbsolutePath() + "/olm/beautifyfilter/") : "";
    }

    /**
     * 下载资源
     * @param archiveUrl 资源包网络地址
     * @param savePath 资源保存的本地路径(带下载的资源包名称)
     */
    public void downloadResource(String archiveUrl, String savePath)
    {
        String fileUrl = archiveUrl;
        
        // Resolved only once; later calls reuse the cached value even if the storage location
        // changes.
        if (mExternalFilesPath == null) {
            mExternalFilesPath = getExternalFilesPath();
        }
        
        DownloadListener mDownLoadListener = new DownloadListener() {

            @Override
            public void onDownloadCanceled(String url) {
                // A cancellation is only logged; the service listener is not told.
                FLog.d(TAG, "onDownloadCanceled - url:" + url);
            }

            @Override
            public void onDownloadFailed(String url, int httpStatus,
                    int result) {
                if (mOnDownloadServiceListener != null)
                {
                    mOnDownloadServiceListener.onFailedListener(url);
                }
                FLog.d(TAG, "onDownloadFailed - url:" + url + " result:"
                        + result + " httpStatus:" + httpStatus);
            }

            @Override
            public void onDownloadSucceed(String url, String result,
                    int httpStatus, String tempPath) {
                FLog.v(TAG, "onDownloadSucceed !");
                // A null url or result ends the callback without any listener call, so the caller
                // then gets neither success nor failure.
                if (url == null || result == null) {
                    return;
                }
                FLog.d(TAG, "onDownloadSucceed - url:" + url + " result:" + result);
                File tempFile = null;
                if (tempPath != null) {
                    tempFile = new File(tempPath);
                }
                // Extraction needs an existing regular temp file and a non-empty root; otherwise
                // the download is reported as failed.
                if (tempFile != null && tempFile.exists() && tempFile.isFile()
                        && !TextUtils.isEmpty(mExternalFilesPath)) {
                    // The archive is extracted into the root itself, not into savePath, so the
                    // entry names inside the zip decide where the files land.
                    File dstFile = new File(mExternalFilesPath);
                    // An unzip failure is logged and reported to the listener as a failure.
                    if (unzip(tempFile, dstFile))
                    {
                        if (mOnDownloadServiceListener != null)
                        {
                            mOnDownloadServiceListener.onSucceedListener(url);
                        }
                        FLog.d(TAG, "unzip file success");
                    }
                    else
                    {
                        if (mOnDownloadServiceListener != null)
                        {
                            mOnDownloadServiceListener.onFailedListener(url);
                        }
                        FLog.d(TAG, "unzip file error");
                    }
                    // The temp archive is deleted whether extraction succeeded or not.
                    tempFile.delete();
                } else {
                    if (mOnDownloadServiceListener != null)
                    {
                        mOnDownloadServiceListener.onFailedListener(url);
                    }
                    FLog.e("QzResources", "download zip not exists in path");
                }
            }

            @Override
            public void onDownloadProgress(String url, long totalSize,
                    float percent) {
                if (mOnDownloadServiceListener != null)
                {
                    // The fraction is scaled and truncated to a whole percent, so 0.456 becomes
                    // 45.
                    int progress = (int) (percent * 100);
                    mOnDownloadServiceListener.onProgressListener(url, progress);
                }
            }};
        // The downloader stores the archive at savePath; the callbacks above run later, when it
        // finishes, fails or reports progress.
        LiveVideoEnvPolicy.g().download(fileUrl, savePath, mDownLoadListener);
    }
    
    /**
     * 在后台线程中下载资源包，保存到外部存储目录下的指定子路径
     * @param archiveUrl 资源包网络地址
     * @param savePath 资源包保存的相对路径
     */
    public void onDownloadResource(final String archiveUrl, final String savePath)
    {
        if (mExternalFilesPath == null) {
            mExternalFilesPath = getExternalFilesPath();
        }
        // Nothing is scheduled, and no listener call is made, if the url, the relative path or the
        // root is empty.
        if (!TextUtils.isEmpty(archiveUrl) && !TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(mExternalFilesPath)) {
            SmartThreadPool.getHeavyThreadPool().submit(new Runnable() {
                
                @Override
                public void run() {
                    // The suffix is appended with no separator, so savePath "beauty" gives
                    // <root>/beautyzipFile as the download target.
                    String path = mExternalFilesPath + File.separator + savePath;
                    downloadResource(archiveUrl, path + "zipFile");
                }
            });
        }
    }
    
    /**
     * 判断资源是否已经下载完成
     * @param savePath 下载资源后保存的目录名
     * @return true 资源目录已存在，false 资源目录不存在
     */
    public boolean isResourceDownloadComnpleted(String savePath)
    {
        boolean result = false;
        String tempSubPath = savePath;
        String tempFullPath = null;
        
        if (mExternalFilesPath == null) {
            mExternalFilesPath = getExternalFilesPath();
        }
        // Returns false when either the root or savePath is empty; otherwise returns true exactly
        // when <root>/savePath exists, whether as a file or a folder.
        if (!TextUtils.isEmpty(mExternalFilesPath) && !TextUtils.isEmpty(tempSubPath)) {
            tempFullPath = mExternalFilesPath + File.separator + tempSubPath;
        } else {
            return result;
        }
        if (TextUtils.isEmpty(tempFullPath))
        {
            return result;
        }
        File resourcePath = new File(tempFullPath);
        if (resourcePath != null)
        {
            result = resourcePath.exists();
        }
        return result;
    }
    
    /**
     * 获取资源保存的绝对路径
     * @param savePath 资源部分相对路径
     * @return 资源的绝对路径，资源不存在时返回空串
     */
    public String getResourcePath(String savePath) {
        if (mExternalFilesPath == null) {
            mExternalFilesPath = getExternalFilesPath();
        }
        // The result is this full path when something exists there, and an empty string otherwise.
        String tempFullPath = mExternalFilesPath + File.separator + savePath;
        if (TextUtils.isEmpty(tempFullPath))
        {
            return "";
        }
        File resourcePath = new File(tempFullPath);
        if(resourcePath != null) {
            if (resourcePath.exists() == false) {
                tempFullPath = "";
            }
        }
        return tempFullPath;
    }
    
    /**
     * Extracts every entry of srcZipFile under destFolder and returns true only when all entries
     * were written; a null, empty or unreadable source returns false before destFolder is touched.
     */
    public static boolean unzip(File srcZipFile, File destFolder) {
        ZipFile zip = null;
        boolean ret = false;
        if (srcZipFile == null || srcZipFile.length() <= 0 || !srcZipFile.canRead()) {
            return ret;
        }
        // A plain file standing where the target folder should be is removed so that the folder
        // can be created.
        if (destFolder.isFile()) destFolder.delete();
        if (!destFolder.exists()) destFolder.mkdirs();
        try {
            zip = new ZipFile(srcZipFile);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            // One 8 KB buffer is reused for every entry.
            byte[] buffer = new byte[8192];
            while(entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String zipFileName = entry.getName();
                // The first entry whose name is empty or contains ../ aborts the whole extraction
                // with false; files already written stay, and the finally block still closes the
                // zip.
                if (!checkEternalFilePath(zipFileName)) {
                    Log.e("unZipFast", "name is empty or contains ../");
                    return false;
                }
                // An entry named a/b.png becomes destFolder/a/b.png.
                File targetFile = new File(destFolder, zipFileName);
                if(entry.isDirectory()) {
                    targetFile.mkdirs();
                    continue;
                }
                File parentFolder = targetFile.getParentFile();
                if (parentFolder != null && !parentFolder.exists()) parentFolder.mkdirs();
                OutputStream os = null;
                InputStream is = null;
                // Parent folders of a file entry are created above, so the archive need not list
                // directory entries before the files in them.
                try {
                    // A file already at the target path is overwritten, because FileOutputStream
                    // truncates it.
                    os = new BufferedOutputStream(new FileOutputStream(targetFile));
                    is = new BufferedInputStream(zip.getInputStream(entry));
                    int readLen = 0;
                    while((readLen = is.read(buffer, 0, buffer.length)) != -1) {
                        os.write(buffer, 0, readLen);
                    }
                    os.flush();
                } finally {
                    // Streams are closed on both the normal path and when copying throws.
                    closeDataObject(is);
                    closeDataObject(os);
                }
            }
            // Reached only when every entry was copied without an IOException.
            ret = true;
        } catch (IOException e) {
            // Any IOException while opening, reading or writing ends extraction with false after
            // logging; files already written stay on disk.
            FLog.e(TAG, "", e);
        } finally {
            if (zip != null) {
                try {
                    // A failure while closing is ignored and does not change the result.
                    zip.close();
                } catch (IOException e) {
                }
            }
        }
        return ret;
    }
    
    private static boolean checkEternalFilePath(String zipFileName) {
        // Rejects empty names and any name containing ../, such as ../x or a/../../x.
        return !TextUtils.isEmpty(zipFileName) && !zipFileName.contains("../");
    }

    /**
     * Closes a stream, reader, writer or RandomAccessFile and returns true only when the close
     * succeeded; null, any other type, or an IOException from close gives false.
     */
    public static boolean closeDataObject(Object obj) {
        if (obj == null) return false;
        try {
            if (obj instanceof InputStream) {
                ((InputStream) obj).close();
            } else if (obj instanceof OutputStream) {
                ((OutputStream) obj).close();
            } else if (obj instanceof Reader) {
                ((Reader) obj).close();
            } else if (obj instanceof Writer) {
                ((Writer) obj).close();
            } else if (obj instanceof RandomAccessFile) {
                ((RandomAccessFile) obj).close();
            } else {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Filled in by the download callbacks above; progress arrives as a whole percent from 0
     * upward.
     */
    public interface OnDownloadServiceListener 
    {
        public void onFailedListener(String resUrl);
        public void onSucceedListener(String resUrl);
        public void onProgressListener(String resUrl, int progress);
    }
    
    public void onDestory()
    {
        // After this, callbacks still pending for earlier downloads find no listener and report
        // nothing.
        if (mOnDownloadServiceListener != null)
        {
            mOnDownloadServiceListener = null;
        }
    }
}
