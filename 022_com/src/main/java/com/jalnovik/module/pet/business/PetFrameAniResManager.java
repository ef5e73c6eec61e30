/*
 * Downloads zipped frame-animation resources by URL into a cache subdirectory, unpacks them, and
 * builds one-shot AnimationDrawables from the numbered PNG frames. preDownLoad merges concurrent
 * requests for the same trimmed URL into one callback list in taskRecord, then runs a pooled job
 * that either reports success from already unpacked files or starts a download. The shared
 * mPreDownloadListener unzips the finished archive, deletes the zip, and fans the result out to
 * every registered callback through the notify methods, which then drop the URL's entry. A caller
 * normally calls preDownLoad or checkHasLocalRes first and createFrameAniInstance only once the
 * unpacked folder exists.
 */
package com.jalnovik.module.pet.business;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.wacomponent.env.PetEnvPolicy;
import com.jalnovik.module.pet.utils.ZipUtils;
import com.tencent.component.network.DownloaderFactory;
import com.tencent.component.network.downloader.DownloadResult;
import com.tencent.component.network.downloader.Downloader;
import com.tencent.component.network.utils.thread.PriorityThreadPool;
import com.tencent.component.network.utils.thread.ThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class PetFrameAniResManager {
    private final String TAG = "PetFrameAniResManager";

    /**
     * Subfolder of the app cache directory that holds both the downloaded zips and their unpacked
     * folders.
     */
    private static final String PET_FRAME_ANI_RES_DIR = "PetFrameAni";

    /**
     * Per-frame display time; 40 ms per frame gives 25 frames per second.
     */
    private static final int QZONE_PET_FRAME_ANI_DEALY_MS = 40;

    private static volatile PetFrameAniResManager instance = null;
    private Downloader mDownloader;

    /**
     * Lazy singleton with double-checked locking; the volatile field keeps a half-built instance
     * from being seen by another thread.
     */
    public static PetFrameAniResManager getInstance() {
        if (instance == null)
        {
            synchronized (PetFrameAniResManager.class)
            {
                if (instance == null)
                {
                    instance = new PetFrameAniResManager();
                }
            }
        }
        return instance;
    }

    private PetFrameAniResManager() {

        mDownloader = null;

    }

    /**
     * Builds the shared downloader on first use; if the factory throws, the field stays null so
     * the next call tries again and callers must handle null.
     */
    private synchronized Downloader getDownloader() {
        if (mDownloader != null) {
            return mDownloader;
        }

        try {
            mDownloader = DownloaderFactory.getInstance(PetEnvPolicy.g().getContext()).getCommonDownloader();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return mDownloader;
    }

    /**
     * Removes only the downloaded archive, using the same name mapping as the download target;
     * errors are logged, not thrown.
     */
    private void deleteZipFile(String url) {
        try {
            String path = getZipPathByUrl(url);
            if (!TextUtils.isEmpty(path)) {
                File f = new File(path);
                if (f != null && f.exists() && f.isFile()) {
                    f.delete();
                    QZLog.d(TAG, "delete zip file : " + getZipPathByUrl(url));
                }
            }
        } catch (Exception e) {
            QZLog.e(TAG, QZLog.getStackTraceString(e));
        }
    }

    /**
     * Maps a URL to a file in the store root named after its last path segment, e.g. a URL ending
     * in /wave.zip gives root + "wave.zip"; returns null for an empty URL or one ending in '/'.
     */
    private String getZipPathByUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            int dot = url.lastIndexOf('/');
            if (dot > -1 && (dot < (url.length() - 1))) {
                return getStoreRootDir() + url.substring(dot + 1);
            }
        }

        return null;
    }

    /**
     * Strips every ".zip" occurrence and keeps the last segment, so a URL ending in /wave.zip maps
     * to the folder root + "wave"; URLs without ".zip" give null.
     */
    private String getUnZipFileDirPath(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(".zip")) {
            url = url.replace(".zip", "");
            int dot = url.lastIndexOf('/');
            if (dot > -1 && (dot < (url.length() - 1))) {
                return getStoreRootDir() + url.substring(dot + 1);
            }
        }

        return null;
    }

    /**
     * Creates the cache subfolder when absent and always returns it with a trailing separator, so
     * callers can append a file name directly.
     */
    protected static String getStoreRootDir() {
        String rootPath = PetEnvPolicy.g().getContext().getCacheDir().getAbsolutePath();

        File file = new File(rootPath + File.separator + PET_FRAME_ANI_RES_DIR);

        if (!file.exists()) {
            file.mkdirs();
        }

        String absolutePath = file.getAbsolutePath();
        if (!absolutePath.endsWith(File.separator)) {
            absolutePath = absolutePath + File.separator;
        }

        return absolutePath;
    }

    /**
     * Also works when given the local zip path instead of the URL, since both name mappings only
     * look at the last segment; the target folder is emptied of old files before unpacking.
     */
    protected boolean unzipFile(String url) {
        String unZipDirPath = getUnZipFileDirPath(url);
        String zipFilePath = getZipPathByUrl(url);

        if (TextUtils.isEmpty(unZipDirPath) || TextUtils.isEmpty(zipFilePath)) {
            return false;
        }

        File unZipDir = new File(unZipDirPath);
        createAndClearFile(unZipDir);


        return ZipUtils.unZipFolder(zipFilePath, unZipDirPath);
    }

    /**
     * Uses mkdir, not mkdirs, relying on getStoreRootDir having created the parent; only plain
     * files are deleted, so subdirectories from an earlier unpack stay.
     */
    protected void createAndClearFile(File file) {
        if (!file.exists()) {
            file.mkdir();
        } else {
            if (file.isDirectory()) {
                File[] tmp = file.listFiles();
                if (tmp != null) {
                    for (File f : tmp) {
                        if (f != null && f.isFile()) {
                            f.delete();
                        }
                    }
                }
            } else {
                QZLog.e(TAG, "target file is not directory !");
            }
        }
    }

    /**
     * True only for an existing directory with at least one entry of any kind; the else branch
     * re-checks each condition to log which one failed.
     */
    private boolean isDirExistAndHasFile(String dirPath) {
        boolean ret = true;
        File resDir = new File(dirPath);
        if (resDir != null
                && resDir.exists()
                && resDir.isDirectory()
                && resDir.list() != null
                && resDir.list().length > 0) {}
        else {
            ret = false;
            if (resDir == null) {
                QZLog.e(TAG, "resDir = null " + dirPath);
            } else if (!resDir.exists()) {
                QZLog.e(TAG, "resDir.exists() false " + dirPath);
            } else if (!resDir.isDirectory()) {
                QZLog.e(TAG, "resDir.isDirectory() false " + dirPath);
            } else if (resDir.list() == null) {
                QZLog.e(TAG, "resDir.list() = null" + dirPath);
            } else if (resDir.list().length == 0) {
                QZLog.e(TAG, "resDir.list().length == 0" + dirPath);
            }
        }

        return ret;
    }

    /**
     * Treats a non-empty unpacked folder as a complete local copy, so preDownLoad skips the
     * network in that case.
     */
    public boolean checkHasLocalRes(String url) {
        if (!TextUtils.isEmpty(url)) {
            String urlTarResDirPath = getUnZipFileDirPath(url);
            if (!TextUtils.isEmpty(urlTarResDirPath) && isDirExistAndHasFile(urlTarResDirPath)) {
                QZLog.d(TAG, "url local res at : " + urlTarResDirPath);
                return true;
            }
        }

        return false;
    }

    /**
     * Deletes the frame files but leaves the folder itself and any subfolders in place.
     */
    public void deleteLocalFrameAniRes(String url) {
        String path = getUnZipFileDirPath(url);
        if (!TextUtils.isEmpty(path)) {
            File dir = new File(path);
            if (dir.exists() && dir.isDirectory()) {
                File[] tmp = dir.listFiles();
                if (tmp != null) {
                    for (File f : tmp) {
                        if (f != null && f.exists() && f.isFile()) {
                            f.delete();
                            QZLog.d(TAG, "delete file : " + f.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }

    /**
     * The unpacked folder must hold frames named 0.png, 1.png, ... without gaps; the entry count
     * is only the upper bound.
     */
    public AnimationDrawable createFrameAniInstance(String url) {
        File imageFolder = new File(getUnZipFileDirPath(url));
        if (imageFolder != null && imageFolder.isDirectory()) {

            String[] imageFileNames = imageFolder.list();
            if (imageFileNames != null && imageFileNames.length > 0) {

                int delayMs = QZONE_PET_FRAME_ANI_DEALY_MS;

                AnimationDrawable drawable = new AnimationDrawable();
                // Plays once and stops on the last frame.
                drawable.setOneShot(true);

                // Example: a folder with 0.png, 1.png and 3.png has three entries, so the loop
                // tries 0 to 2, stops at the missing 1.png, and the result has just one 40 ms
                // frame.
                int maxIndex = imageFileNames.length;
                for (int i = 0; i < maxIndex; i++) {
                    String fileName = String.valueOf(i) + ".png";
                    File imageFile = new File(imageFolder, fileName);

                    if (imageFile != null && imageFile.exists() && imageFile.isFile()) {

                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = false;
                        Bitmap bitmap = null;

                        try {
                            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), opts);
                            if (bitmap != null) {
                                drawable.addFrame(new BitmapDrawable(BitmapFactory.decodeFile(imageFile.getAbsolutePath())), delayMs);
                            } else {
                                // A frame that fails to decode ends the sequence, keeping the
                                // frames before it.
                                break;
                            }

                        } catch (OutOfMemoryError e) {
                            QZLog.e(TAG, "decode failed for OutOfMemoryError.");
                            break;
                        }

                    } else {
                        // A gap in the numbering also ends the sequence instead of skipping ahead.
                        QZLog.e(TAG, "create frame ani exception : maxindex : " + maxIndex + " not find file name : " + fileName);
                        break;
                    }
                }

                // Null is returned when not even frame 0 could be loaded.
                if (drawable.getNumberOfFrames() > 0) {
                    return drawable;
                }
            }
        }
        return null;
    }

    /**
     * Pending downloads keyed by trimmed URL; each list holds every caller waiting on that URL and
     * is removed once its result is delivered.
     */
    private ConcurrentHashMap<String, ArrayList<OutSideDownLoadCallback>> taskRecord = new ConcurrentHashMap<String, ArrayList<OutSideDownLoadCallback>>();

    /**
     * Exactly one of these methods is called for each registered callback per download attempt.
     */
    public interface OutSideDownLoadCallback {
        void downloadSucceed(String url, String unZipDirPath);

        void downloadFailed(String url);

        void downloadCanceled(String url);
    }

    /**
     * urlStr must not be null, since it is trimmed before any check.
     */
    public void preDownLoad(String urlStr, final OutSideDownLoadCallback callback) {
        synchronized (taskRecord) {
            final String url = urlStr.trim();
            QZLog.d(TAG, "preDownLoad url : " + url + " callback " + callback);

            ArrayList<OutSideDownLoadCallback> callbackList = taskRecord.get(url);
            // A task for this URL is already running, so the caller only joins its list; the same
            // callback object is not added twice.
            if (callbackList != null) {
                // 已经有同样的任务在下载了,可以返回了
                if (!callbackList.contains(callback)) {
                    callbackList.add(callback);
                }
            } else {
                // 没有还未下载的任务
                callbackList = new ArrayList<OutSideDownLoadCallback>();
                if (callback != null) {
                    callbackList.add(callback);
                }
                // The entry is stored before the job is submitted, so a second call arriving
                // meanwhile joins this task instead of starting another.
                taskRecord.put(url, callbackList);

                PriorityThreadPool.getDefault().submit(new ThreadPool.Job<Object>() {
                    public Object run(ThreadPool.JobContext jc) {
                        // Runs on the default pool at high priority; finding unpacked files
                        // already present reports success at once.
                        if (checkHasLocalRes(url)) {
                            notifyCallbackListSucceed(url);
                        } else {
                            String zipTemppath = getZipPathByUrl(url);

                            if (URLUtil.isNetworkUrl(url) && !TextUtils.isEmpty(zipTemppath)) {
                                Downloader downloader = getDownloader();
                                if (downloader != null) {
                                    downloader.download(url, zipTemppath, true, mPreDownloadListener);
                                } else {
                                    // With no downloader, the failure path of the shared listener
                                    // is used so the zip cleanup and callback notification stay in
                                    // one place.
                                    mPreDownloadListener.onDownloadFailed(url, new DownloadResult(url));
                                }
                            } else {
                                if (!TextUtils.isEmpty(url)) {
                                    QZLog.e(TAG, "url not correct or path is null:" + url);
                                } else {
                                    QZLog.e(TAG, "url not correct or path is null");
                                }

                                mPreDownloadListener.onDownloadFailed(url, new DownloadResult(url));
                            }

                        }

                        return null;
                    }
                }, PriorityThreadPool.Priority.HIGH);

            }
        }
    }

    /**
     * Calls the callbacks while holding the taskRecord lock, so no new caller can join a list that
     * is being delivered; removing the entry afterwards lets a later preDownLoad start a fresh
     * task.
     */
    private void notifyCallbackListSucceed(String url) {
        synchronized (taskRecord) {

            ArrayList<OutSideDownLoadCallback> callbackList = taskRecord.get(url);

            if (callbackList != null && callbackList.size() != 0) {
                for (OutSideDownLoadCallback outsideCallback : callbackList) {
                    if (outsideCallback != null) {
                        outsideCallback.downloadSucceed(url, getUnZipFileDirPath(url));
                    }
                }
            } else {
                QZLog.e(TAG, "callbacks is empty for url : " + url);
            }

            // Removed even when the list was empty, which happens when the first request passed a
            // null callback.
            taskRecord.remove(url);
        }
    }

    private void notifyCallbackListFailed(String url) {
        synchronized (taskRecord) {
            ArrayList<OutSideDownLoadCallback> callbackList = taskRecord.get(url);

            if (callbackList != null && callbackList.size() != 0) {
                for (OutSideDownLoadCallback outsideCallback : callbackList) {
                    if (outsideCallback != null) {
                        outsideCallback.downloadFailed(url);
                    }
                }
            } else {
                QZLog.e(TAG, "callbacks is empty for url : " + url);
            }

            taskRecord.remove(url);
        }
    }

    private void notifyCallbackListCanceled(String url) {
        synchronized (taskRecord) {
            ArrayList<OutSideDownLoadCallback> callbackList = taskRecord.get(url);

            if (callbackList != null && callbackList.size() != 0) {
                for (OutSideDownLoadCallback outsideCallback : callbackList) {
                    if (outsideCallback != null) {
                        outsideCallback.downloadCanceled(url);
                    }
                }
            } else {
                QZLog.e(TAG, "callbacks is empty for url : " + url);
            }
            taskRecord.remove(url);
        }
    }

    /**
     * One listener serves every URL; each event is routed to its waiters by the URL it carries.
     */
    protected Downloader.DownloadListener mPreDownloadListener = new Downloader.DownloadListener() {

        @Override
        public void onDownloadSucceed(String url, DownloadResult result) {
            QZLog.d(TAG, "download succsess:" + url);

            String zipPath = getZipPathByUrl(url);

            try {
                // zipPath maps back to the same zip file and unpack folder as the URL, so passing
                // it here is equivalent; the archive is deleted whether unpacking worked or not.
                boolean ret = unzipFile(zipPath);
                deleteZipFile(url);

                if (ret) {
                    QZLog.d(TAG, "url zip file unzip to :" + getUnZipFileDirPath(url));
                    notifyCallbackListSucceed(url);
                } else {
                    QZLog.e(TAG, "unzip failed:" + zipPath);
                    notifyCallbackListFailed(url);
                }

            } catch (Exception e) {
                // An exception while unpacking is reported as a failure after the zip is removed.
                deleteZipFile(url);
                notifyCallbackListFailed(url);
                QZLog.e(TAG, "unzip exception：" + QZLog.getStackTraceString(e));
            }
        }

        @Override
        public void onDownloadFailed(String url, DownloadResult result) {
            QZLog.e(TAG, "petcomment emotion download failed:" + url);
            deleteZipFile(url);
            notifyCallbackListFailed(url);
        }

        @Override
        public void onDownloadProgress(String url, long totalSize, float progress) {
        }

        // A cancel leaves any partly written zip in place and only notifies and clears the
        // waiters.
        @Override
        public void onDownloadCanceled(String url) {
            notifyCallbackListCanceled(url);
        }
    };
}
