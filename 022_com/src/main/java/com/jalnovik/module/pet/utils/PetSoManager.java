/*
 * Fetches a zipped native library on a background thread, unpacks it into the app cache and loads
 * it into the process, then tells one registered listener. startDownloadPetSo hands off to
 * downloadPetSO, which makes a request that is conditional whenever a last-modified value is
 * stored; the listener callbacks unzip the result, save the new last-modified value and call
 * loadPetSo. loadPetSo moves any freshly unpacked library over the cached copy and loads it. The
 * busy flag, the loaded flag and the stored preference together decide whether a later call
 * downloads, skips or loads.
 */
package com.jalnovik.module.pet.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.tencent.component.network.DownloaderFactory;
import com.tencent.component.network.downloader.DownloadRequest;
import com.tencent.component.network.downloader.DownloadResult;
import com.tencent.component.network.downloader.Downloader;
import com.tencent.component.thread.SmartThreadPool;
import com.tencent.component.utils.FileUtils;
import com.tencent.component.utils.preference.PreferenceManager;

import java.io.File;
import java.util.Properties;

public class PetSoManager {
    private static final String KEY_HTTP_HEADER_IF_MODIFIED_SINCE = "if-modified-since";
    private static final String KEY_HTTP_HEADER_LAST_MODIFIED_SINCE = "last_modified_since";
    private static final String TAG = "PetSoManager";
    private static PetSoManager instance;
    /**
     * Set true only when the request carries an if-modified-since value, and cleared by each of
     * the cancel, fail and success callbacks; the failure report is sent only while it is true.
     */
    private boolean firstDownload;
    private LoadListener mListener;
    private long startTime;
    /**
     * Once true, loadPetSo returns true at once without touching files, so the library is loaded
     * at most once per process through this class.
     */
    private boolean mIsSoLoaded = false;
    /**
     * Set on the caller's thread before the background task runs, so a second start during the
     * hand-off is rejected; cleared by the download callbacks.
     */
    private boolean mIsDownloading = false;
    /**
     * Built on the first download and reused afterwards, so all requests report to the same
     * callbacks.
     */
    private Downloader.DownloadListener mDownloadListener = null;

    private final String PET_SO_NAME;
    private final String PET_SO_URL = WAEnvPolicy.getInstance().getStrConfig("Pet", "Pet_SO_URL", "https://files.example/pet/android/libcocos2dlua_7.3_v1.so.zip");
    private final String PET_UNZIP_DIR;
    private final String PET_ZIP_DIR;

    /**
     * Named with the app version string, so each app version keeps its own last-modified value and
     * a new version starts with none.
     */
    private final String PET_PREFERENCE;
    private final String PET_ZIP_NAME;
    private final String QZONE_VERSION_CONFIG = WAEnvPolicy.getInstance().getQUA();

    /**
     * Lazily creates the single instance with a double null check around a class lock.
     */
    public static PetSoManager getInstance()
    {
        if (instance == null)
            synchronized (PetSoManager.class)
            {
                if (instance == null)
                    instance = new PetSoManager();
            }
        return instance;
    }

    /**
     * Resulting layout: the archive and the loadable library sit directly in the petlib cache
     * folder, and the archive is unpacked into its unzip subfolder.
     */
    private PetSoManager()
    {
        this.PET_SO_NAME = "libcocos2dlua.so";
        this.PET_ZIP_NAME = "libcocos2dlua.so.zip";
        this.PET_ZIP_DIR = (WAEnvPolicy.getInstance().getContext().getCacheDir() + File.separator + "petlib" + File.separator);
        this.PET_UNZIP_DIR = (this.PET_ZIP_DIR + "unzip" + File.separator);
        this.PET_PREFERENCE = ("pet_preference_" + this.QZONE_VERSION_CONFIG);
    }

    /**
     * Synchronized on the instance, the same lock the success callback takes, so starting and
     * finishing a download cannot interleave.
     */
    public synchronized void startDownloadPetSo(LoadListener listener)
    {
        if (listener == null) throw new NullPointerException("no listener");
        // Rejected starts only log; the new listener is not stored and is never called.
        if (this.mIsDownloading)
            QZLog.d("PetSoManager", "startDownloadPetSo fail! is downloading");
        else if (TextUtils.isEmpty(this.PET_SO_URL))
            QZLog.d("PetSoManager", "startDownloadPetSo fail! ttpic so http url is empty");
        else
        {
            this.mListener = listener;
            this.mIsDownloading = true;
            QZLog.d("PetSoManager", "startDownloadPetSo, listener=" + this);
            SmartThreadPool.getHeavyThreadPool().submit(new Runnable()
            {
                public void run() {
                    PetSoManager.this.downloadPetSO();
                }
            });
        }
    }

    /**
     * Runs on the heavy thread pool; the download call itself is non-blocking and the result
     * arrives through the shared callbacks.
     */
    private void downloadPetSO()
    {
        if (TextUtils.isEmpty(this.PET_SO_URL)) return;
        final String savefile = this.PET_ZIP_DIR + this.PET_ZIP_NAME;
        QZLog.d("PetSoManager", "downloadPetSO : " + savefile);
        // The anonymous callbacks capture savefile from this first call; the path is built from
        // final fields, so it is the same on every later call.
        if (this.mDownloadListener == null)
        {
            this.mDownloadListener = new Downloader.DownloadListener()
            {
                public void onDownloadCanceled(String url)
                {
                    QZLog.d("PetSoManager", "onDownloadCanceled - url:" + url);
                    PetSoManager.this.mIsDownloading = false;
                    PetSoManager.this.firstDownload = false;
                }

                public void onDownloadFailed(String url, DownloadResult result)
                {
                    QZLog.d("PetSoManager", "onDownloadFailed - url:" + url + " result:" + result.getStatus().getFailReason() + " httpStatus:" + result.getStatus().httpStatus + ", this=" + String.valueOf(PetSoManager.this.mDownloadListener));
                    PetSoManager.this.mIsDownloading = false;
                    if (PetSoManager.this.firstDownload) WAEnvPolicy.getInstance().reportMTA("QzonePet.pet_so_download_failed", null);
                    PetSoManager.this.firstDownload = false;
                    // Even after a failed download, a library cached earlier may still be loaded,
                    // so a failed update does not stop loading.
                    PetSoManager.this.loadPetSo();
                }

                public void onDownloadProgress(String url, long totalSize, float progress)
                {
                }

                public void onDownloadSucceed(String url, DownloadResult result)
                {
                    synchronized (PetSoManager.this)
                    {
                        QZLog.d("PetSoManager", "onDownloadSucceed - url:" + url + ", this = " + String.valueOf(PetSoManager.this.mDownloadListener));
                        // With a null url or result nothing is unpacked or loaded; only the busy
                        // flag is cleared.
                        if (url != null && result != null)
                        {
                            boolean success = false;
                            File zipFile = new File(savefile);
                            // Falls back to the path the downloader reports when the file is not
                            // at the requested save path.
                            if (!zipFile.exists())
                                zipFile = new File(result.getPath());
                            if (zipFile.exists() && zipFile.isFile())
                            {
                                File unzipDir = new File(PetSoManager.this.PET_UNZIP_DIR);
                                File[] files = null;
                                // Success needs both a good unzip and a folder holding exactly one
                                // entry; leftovers from an earlier unzip that was never moved
                                // would make the count two and fail.
                                if (FileUtils.unzip(zipFile, unzipDir))
                                    files = unzipDir.listFiles();
                                // the archive is expected to hold exactly the library file
                                if (files != null && files.length == 1)
                                {
                                    success = true;
                                    QZLog.d("PetSoManager", "unzip file success");
                                }
                                else
                                {
                                    QZLog.e("PetSoManager", "unzip file error");
                                }
                                // The archive is deleted whether unpacking worked or not, so the
                                // next attempt always downloads afresh.
                                zipFile.delete();
                            }
                            else
                            {
                                QZLog.e("PetSoManager", "download zip not exists in path");
                            }
                            PetSoManager.this.mIsDownloading = false;
                            PetSoManager.this.firstDownload = false;
                            if (success)
                            {
                                QZLog.d("PetSoManager", "download finish, lastModified : " + result.getContent().lastModified);
                                SharedPreferences preference = PreferenceManager.getGlobalPreference(WAEnvPolicy.getInstance().getContext(), PetSoManager.this.PET_PREFERENCE);
                                // Saved only after a good unpack; the next request sends it as
                                // if-modified-since so an unchanged file is not fetched again.
                                preference.edit().putString("last_modified_since", result.getContent().lastModified).commit();
                                long costTime = System.currentTimeMillis() - PetSoManager.this.startTime;
                                Properties properties = new Properties();
                                properties.put("pet_time_cost", String.valueOf(costTime));
                                // The elapsed time runs from the moment downloadPetSO sent the
                                // request, and is cast to int for the time report.
                                WAEnvPolicy.getInstance().reportMTATimeCost("QzonePet.pet_so_download_time_report", properties, (int) costTime);
                                WAEnvPolicy.getInstance().reportMTA("QzonePet.pet_so_download_success", null);
                            }
                            PetSoManager.this.loadPetSo();
                        }
                        else
                        {
                            // The loaded flag and preference stay untouched, so a later start
                            // simply retries.
                            PetSoManager.this.mIsDownloading = false;
                        }
                    }
                }
            };
        }

        String soPath = this.PET_ZIP_DIR + this.PET_SO_NAME;
        // If the loadable library is missing, for example deleted after a failed load, the stored
        // value is cleared so the next request is unconditional and the server sends the full
        // file.
        if (!(checkSoFileComplete(soPath)))
        {
            QZLog.d("PetSoManager", "downloadPetSO: File Not Exist and Reset preference");
            SharedPreferences preference = PreferenceManager.getGlobalPreference(WAEnvPolicy.getInstance().getContext(), this.PET_PREFERENCE);
            preference.edit().putString("last_modified_since", "").commit();
        }
        SharedPreferences preference = PreferenceManager.getGlobalPreference(WAEnvPolicy.getInstance().getContext(), this.PET_PREFERENCE);
        String lastModifiedSince = preference.getString("last_modified_since", "");
        QZLog.d("PetSoManager", "downloader: last_modified_since = " + lastModifiedSince + ",url=" + this.PET_SO_URL);
        DownloadRequest downloadRequest = new DownloadRequest(this.PET_SO_URL, new String[] { savefile }, false, this.mDownloadListener);
        downloadRequest.mode = Downloader.DownloadMode.FastMode;
        // With an empty stored value no conditional headers or cookie are added, giving a plain
        // full download.
        if (!(TextUtils.isEmpty(lastModifiedSince)))
        {
            this.firstDownload = true;
            downloadRequest.addParam("if-modified-since", lastModifiedSince);
            downloadRequest.addParam("cookie", "uin=o" + WAEnvPolicy.getInstance().getLoginUin());
        }
        this.startTime = System.currentTimeMillis();
        Downloader downloader = DownloaderFactory.getInstance(WAEnvPolicy.getInstance().getContext()).getCommonDownloader();
        downloader.download(downloadRequest, false);
        // Repeats the flag already set in startDownloadPetSo; both paths leave it true until a
        // callback clears it.
        this.mIsDownloading = true;
    }

    /**
     * True only for a non-empty path naming an existing regular file; a directory of that name
     * counts as missing.
     */
    private boolean checkSoFileComplete(String filePath) {
        boolean soComplete = false;

        if (!(TextUtils.isEmpty(filePath))) {
            File soFile = new File(filePath);
            if ((soFile.exists()) && (soFile.isFile()))
                soComplete = true;
        }
        return soComplete;
    }

    /**
     * Returns true if the library is loaded, now or earlier, and false otherwise; it is called
     * from the download callbacks, so it runs on the downloader's thread.
     */
    private boolean loadPetSo() {
        boolean isSuccess = false;
        if (!(this.mIsSoLoaded)) {
            String soPath = this.PET_ZIP_DIR + this.PET_SO_NAME;
            String newSoPath = this.PET_UNZIP_DIR + this.PET_SO_NAME;
            File soFile = new File(soPath);
            File newsoFile = new File(newSoPath);
            // A freshly unpacked library replaces the cached copy: the old file is deleted first,
            // then the new one is renamed into place, emptying the unzip folder for the next
            // unpack.
            if (newsoFile.exists()) {
                if (soFile.exists()) soFile.delete();
                boolean resName = newsoFile.renameTo(soFile);
                QZLog.d("PetSoManager", "loadPetSo, rename result = " + resName);
            }
            if (!(checkSoFileComplete(soPath))) {
                QZLog.e("PetSoManager", "load failed, no so file");
                WAEnvPolicy.getInstance().reportMTA("QzonePet.pet_so_load_failed", null);
            } else {
                String arch = System.getProperty("os.arch");
                // The first three letters of os.arch, upper-cased, decide the case: "x86_64" gives
                // "X86" and is skipped, while "aarch64" gives "AAR" and is loaded.
                String sArch = arch.substring(0, 3).toUpperCase();
                QZLog.i("PetSoManager", String.format("loadSo: os.arch is %s", new Object[] { arch }));
                // On this branch the method returns false without calling the listener or sending
                // a report, and the library file is kept.
                if (sArch.equals("X86"))
                    isSuccess = false;
                else {
                    try {
                        QZLog.i("PetSoManager", "load so begin");
                        System.load(soPath);
                        // The listener is told only after System.load returns without throwing; a
                        // failed load sends no callback.
                        if (this.mListener != null) {
                            this.mListener.onSoLoaded(true);
                        }

                        this.mIsSoLoaded = true;
                        WAEnvPolicy.getInstance().reportMTA("QzonePet.pet_so_load_success", null);
                        QZLog.i("PetSoManager", "load so success");

                        isSuccess = true;
                    } catch (Throwable e) {
                        QZLog.e("PetSoManager", String.format("load pet so failed. %s", new Object[] { e.getMessage() }));
                        // Deleting the file that failed to load makes the next downloadPetSO see
                        // it as missing, clear the stored value and fetch the full archive again.
                        if (soFile.exists()) {
                            soFile.delete();
                        }
                        WAEnvPolicy.getInstance().reportMTA("QzonePet.pet_so_load_failed", null);
                        isSuccess = false;
                    }
                }
            }
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Receives a single callback once the library has been loaded; onSoLoaded is always passed
     * true here.
     */
    public static abstract interface LoadListener
    {
        public abstract void onSoLoaded(boolean isNeedDelPet);
    }
}
