/*
 * Downloads a zip of emoticon resources into the app cache, unpacks it, and loads two JSON files
 * into in-memory maps: one maps a keyword to file keys, the other maps a file key to an image URL.
 * startDownLoad runs on a thread pool and names the local zip after the URL's last path segment.
 * The shared listener then unzips the file, reloads both maps, and saves the URL in shared
 * preferences only when both JSON files load. A single lazily created instance shares these maps
 * across threads, and getKeywordUrls reads them, returning nothing while the enable flag is off.
 */
package com.jalnovik.module.pet.business;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.jalnovik.module.pet.utils.ZipUtils;
import com.tencent.component.network.DownloaderFactory;
import com.tencent.component.network.downloader.DownloadResult;
import com.tencent.component.network.downloader.Downloader;
import com.tencent.component.network.utils.thread.PriorityThreadPool;
import com.tencent.component.network.utils.thread.ThreadPool;
import com.tencent.component.utils.preference.PreferenceManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PetCommentEmotionResManager {
    private static final int CODE_MEAN_CLOSE_FUNCTION = -6005;
    private static final String FILE_FILEURL_JSON_NAME = "emoticon_img_res.json";
    private static final String FILE_KEYFILE_JSON_NAME = "emoticon_keyword_img.json";
    private static final String KEY_ENABLE = "KeyEnable";
    private static final String KEY_URL = "keyUrl";
    private static final String LOCAL_CONFIG_NAME = "PetCommentEmotionRes";
    private static final String PET_COMMENT_EMOTION_DIR = "PetCommentEmotion";
    private static final String PET_COMMENT_EMOTION_UNZIP_DIR = "PetCommentEmotionUnzip";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile PetCommentEmotionResManager instance;
    private final String TAG = "CalbeVelCommentEmotionResManager";
    /**
     * Keyword to ordered file keys, filled by loadKeyFileJson from emoticon_keyword_img.json; the
     * inner lists are plain ArrayLists.
     */
    private ConcurrentHashMap<String, ArrayList<String>> mKeyFileMap = new ConcurrentHashMap();
    /**
     * File key to image URL, filled by loadFileUrlJson from emoticon_img_res.json; getKeywordUrls
     * joins the two maps through the file key.
     */
    private ConcurrentHashMap<String, String> mFileUrlMap = new ConcurrentHashMap();
    /**
     * Cleared by clean together with the other two maps.
     */
    private ConcurrentHashMap<String, String> mFileHash = new ConcurrentHashMap();
    private Downloader mDownloader = null;
    /**
     * The initial true is replaced in the constructor by the stored preference, which defaults to
     * false when nothing was saved.
     */
    private boolean mEnable = true;
    /**
     * One listener serves every download started by startDownLoad, so it recomputes the zip path
     * from the URL rather than holding per-download state.
     */
    protected Downloader.DownloadListener mDownloadListener = new Downloader.DownloadListener() {
        public void onDownloadProgress(String url, long alreadyReadSize, float percent) {
        }

        // The unzip step empties the unzip folder before extracting. The URL is recorded only
        // after both JSON files load, so a failed load leaves the saved URL unequal to this one,
        // and checkNeedDownload will then report that a download is needed.
        public void onDownloadSucceed(String url, DownloadResult result) {
            QZLog.d("CalbeVelCommentEmotionResManager", "download succsess:" + url);
            String path = PetCommentEmotionResManager.this.getZipPathByUrl(url);
            try {
                boolean flag = PetCommentEmotionResManager.this.unzipFile(path);
                if (flag) {
                    boolean bc = PetCommentEmotionResManager.this.loadConfigs();
                    if (bc) {
                        PetCommentEmotionResManager.this.saveLocalUrl(url);
                    }
                } else {
                    QZLog.e("CalbeVelCommentEmotionResManager", "unzip failed:" + path);
                }
            } catch (Exception ex) {
                QZLog.e("CalbeVelCommentEmotionResManager", "unzip exception：" + QZLog.getStackTraceString(ex));
            }
        }

        // Falls back to whatever an earlier download left unzipped. If either JSON file fails to
        // load, the maps are emptied and the unzip folder's files are deleted, so no half-loaded
        // data remains.
        public void onDownloadFailed(String url, DownloadResult result) {
            QZLog.e("CalbeVelCommentEmotionResManager", "petcomment emotion download failed:" + url);
            try {
                boolean rc = PetCommentEmotionResManager.this.loadConfigs();
                if (!rc) {
                    PetCommentEmotionResManager.this.clean();
                    PetCommentEmotionResManager.this.createAndClearFile(new File(PetCommentEmotionResManager.this.getUnzipDir()));
                    return;
                }
                return;
            } catch (Exception ex) {
                QZLog.e("CalbeVelCommentEmotionResManager", QZLog.getStackTraceString(ex));
                return;
            }
        }

        public void onDownloadCanceled(String url) {
        }
    };

    /**
     * Only the enable flag is read here; the maps stay empty until loadConfigs runs.
     */
    private PetCommentEmotionResManager() {
        loadDefaultEnable();
    }

    /**
     * Synchronized so that concurrent jobs create the downloader only once. If the factory throws,
     * the field stays null and a later call tries again.
     */
    private synchronized Downloader getDownloader() {
        if (this.mDownloader == null) {
            try {
                this.mDownloader = DownloaderFactory.getInstance(WAEnvPolicy.g().getContext()).getCommonDownloader();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return this.mDownloader;
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static PetCommentEmotionResManager getInstance() {
        if (instance == null) {
            synchronized (PetCommentEmotionResManager.class) {
                if (instance == null) {
                    instance = new PetCommentEmotionResManager();
                }
            }
        }
        return instance;
    }

    protected boolean checkFileValid(String path) {
        return true;
    }

    /**
     * Returns at once; the work runs on the default PriorityThreadPool at HIGH priority. A
     * download starts only for an http or https URL whose last segment yields a non-empty path;
     * any other input is only logged.
     */
    protected void startDownLoad(final String url) {
        PriorityThreadPool priorityThreadPool = PriorityThreadPool.getDefault();
        priorityThreadPool.submit(new ThreadPool.Job<Object>() {
            @Override // com.tencent.component.network.utils.thread.ThreadPool.Job
            public Object run(ThreadPool.JobContext jc) {
                String path = PetCommentEmotionResManager.this.getZipPathByUrl(url);
                if (URLUtil.isNetworkUrl(url) && !TextUtils.isEmpty(path)) {
                    PetCommentEmotionResManager.this.getDownloader().download(url, path, true, PetCommentEmotionResManager.this.mDownloadListener);
                    return null;
                } else if (!TextUtils.isEmpty(url)) {
                    QZLog.e("CalbeVelCommentEmotionResManager", "url not correct or path is null:" + url);
                    return null;
                } else {
                    QZLog.e("CalbeVelCommentEmotionResManager", "url not correct or path is null");
                    return null;
                }
            }
        }, PriorityThreadPool.Priority.HIGH);
    }

    private String getZipPathByUrl(String url) {
        int lastIndexOfName;
        if (!TextUtils.isEmpty(url) && (lastIndexOfName = url.lastIndexOf(47)) > -1 && lastIndexOfName < url.length() - 1) {
            return getStoreRootDir() + url.substring(lastIndexOfName + 1);
        }
        return null;
    }

    /**
     * Creates cacheDir/PetCommentEmotion if it is missing, and always returns the path with a
     * trailing separator so that callers can append a file name directly.
     */
    protected static String getStoreRootDir() {
        String storeRootDir = WAEnvPolicy.g().getContext().getCacheDir().getAbsolutePath();
        File dir = new File(storeRootDir + File.separator + "PetCommentEmotion");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String absolutePath = dir.getAbsolutePath();
        if (!absolutePath.endsWith(File.separator)) {
            absolutePath = absolutePath + File.separator;
        }
        return absolutePath;
    }

    /**
     * Old files are cleared first so that files from an earlier zip do not mix with the new ones;
     * subdirectories are not removed.
     */
    protected boolean unzipFile(String ZipPath) {
        File file = new File(getUnzipDir());
        createAndClearFile(file);
        return ZipUtils.unZipFolder(ZipPath, getUnzipDir());
    }

    /**
     * Lies inside the store root, for example cache/PetCommentEmotion/PetCommentEmotionUnzip/,
     * with a trailing separator.
     */
    protected String getUnzipDir() {
        return getStoreRootDir() + "PetCommentEmotionUnzip" + File.separator;
    }

    private String getKeyFilePath() {
        return getUnzipDir() + "emoticon_keyword_img.json";
    }

    private String getFileUrlPath() {
        return getUnzipDir() + "emoticon_img_res.json";
    }

    /**
     * Returns the whole file as text in the platform default charset, or null when the path is
     * empty, the file is missing, or reading throws.
     */
    private String readJson(String filePath) {
        String result = null;
        if (!TextUtils.isEmpty(filePath)) {
            FileInputStream inputStream = null;
            InputStream inBuffer = null;
            ByteArrayOutputStream byteBuffer = null;
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    inputStream = new FileInputStream(file);
                    inBuffer = new BufferedInputStream(inputStream);
                    byteBuffer = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int readCount = inBuffer.read(buffer, 0, buffer.length);
                        if (-1 == readCount) {
                            break;
                        }
                        byteBuffer.write(buffer, 0, readCount);
                    }
                }
                // byteBuffer is still null when the file does not exist, so a missing file yields
                // null rather than an empty string.
                if (byteBuffer != null) {
                    result = byteBuffer.toString();
                }
            } catch (Exception e) {
                // a failed read yields null even if some bytes were read
                QZLog.e("CalbeVelCommentEmotionResManager", "read failed:" + QZLog.getStackTraceString(e));
            } finally {
                // Closing the buffered stream also closes the file stream beneath it; the second
                // close is a further step, and its errors are only logged.
                try {
                    if (inBuffer != null) {
                        inBuffer.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception ex) {
                    QZLog.e("CalbeVelCommentEmotionResManager", QZLog.getStackTraceString(ex));
                }
            }
        }
        return result;
    }

    /**
     * A missing path is made with mkdir, so its parent must already exist, which getStoreRootDir
     * ensures. An existing directory has only its plain files deleted, and nested folders and
     * their contents stay.
     */
    protected void createAndClearFile(File rootPath) {
        if (!rootPath.exists()) {
            rootPath.mkdir();
        } else if (rootPath.isDirectory()) {
            File[] tmp = rootPath.listFiles();
            if (tmp != null) {
                for (File subPath : tmp) {
                    if (!subPath.isDirectory()) {
                        subPath.delete();
                    }
                }
            }
        } else {
            rootPath.mkdir();
        }
    }

    /**
     * Expects an object whose values are objects with a "url" string, for example
     * {"a":{"url":"u1"}} puts a to u1. An empty object returns false. A malformed entry throws
     * midway and returns false, leaving earlier entries in the map.
     */
    private boolean loadFileUrlJson() {
        boolean bResult = false;
        String filePath = getFileUrlPath();
        String jsonContent = readJson(filePath);
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonContent);
                if (jsonObject.length() < 1) {
                    QZLog.e("CalbeVelCommentEmotionResManager", "key file json is empty");
                } else {
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String fileKey = keys.next();
                        JSONObject value = jsonObject.getJSONObject(fileKey);
                        String url = value.getString("url");
                        this.mFileUrlMap.put(fileKey, url);
                    }
                    bResult = true;
                }
            } catch (Exception ex) {
                QZLog.e("CalbeVelCommentEmotionResManager", QZLog.getStackTraceString(ex));
            }
        }
        return bResult;
    }

    /**
     * Expects each key to map to an array of file keys, for example {"smile":["a","","b"]} stores
     * smile to [a, b]. Empty items are skipped, duplicates are kept, and array order is kept. An
     * empty object or a parse error returns false.
     */
    private boolean loadKeyFileJson() {
        boolean bResult = false;
        String filePath = getKeyFilePath();
        String jsonContent = readJson(filePath);
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonContent);
                if (jsonObject.length() < 1) {
                    QZLog.e("CalbeVelCommentEmotionResManager", "file url json is empty");
                } else {
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONArray array = jsonObject.getJSONArray(key);
                        for (int i = 0; i < array.length(); i++) {
                            String item = array.getString(i);
                            if (!TextUtils.isEmpty(item)) {
                                ArrayList<String> list = this.mKeyFileMap.get(key);
                                if (list == null) {
                                    list = new ArrayList<>();
                                    this.mKeyFileMap.put(key, list);
                                }
                                list.add(item);
                            }
                        }
                    }
                    bResult = true;
                }
            } catch (Exception ex) {
                QZLog.e("CalbeVelCommentEmotionResManager", QZLog.getStackTraceString(ex));
            }
        }
        return bResult;
    }

    /**
     * Returns "" when no download has been recorded yet, so any non-empty URL compares as new in
     * checkNeedDownload.
     */
    private String getLocalUrl() {
        SharedPreferences preferences = PreferenceManager.getGlobalPreference(WAEnvPolicy.g().getContext(), LOCAL_CONFIG_NAME);
        String url = preferences.getString(KEY_URL, "");
        return url;
    }

    private void saveLocalUrl(String url) {
        SharedPreferences preferences = PreferenceManager.getGlobalPreference(WAEnvPolicy.g().getContext(), LOCAL_CONFIG_NAME);
        // commit writes synchronously, so the URL is stored by the time the listener returns.
        preferences.edit().putString(KEY_URL, url).commit();
    }

    /**
     * Persists the flag that the constructor reads; mEnable itself is not updated here.
     */
    private void saveDefaultEnable(boolean enable) {
        SharedPreferences preferences = PreferenceManager.getGlobalPreference(WAEnvPolicy.g().getContext(), LOCAL_CONFIG_NAME);
        preferences.edit().putBoolean(KEY_ENABLE, enable).commit();
        QZLog.d("CalbeVelCommentEmotionResManager", "save default enable:" + this.mEnable);
    }

    private void loadDefaultEnable() {
        SharedPreferences preferences = PreferenceManager.getGlobalPreference(WAEnvPolicy.g().getContext(), LOCAL_CONFIG_NAME);
        this.mEnable = preferences.getBoolean(KEY_ENABLE, false);
        QZLog.d("CalbeVelCommentEmotionResManager", "load default enable:" + this.mEnable);
    }

    /**
     * An empty URL gives false. A URL other than the saved one gives true. For the saved URL, true
     * comes only if either unzipped JSON file is missing.
     */
    private boolean checkNeedDownload(String url) {
        if (!TextUtils.isEmpty(url)) {
            String localUrl = getLocalUrl();
            if (url.equals(localUrl)) {
                File keyFile = new File(getKeyFilePath());
                if (!keyFile.exists()) {
                    return true;
                }
                File fileUrlFile = new File(getFileUrlPath());
                if (!fileUrlFile.exists()) {
                    return true;
                }
                return false;
            }
            QZLog.d("CalbeVelCommentEmotionResManager", "we need download pet comment res");
            return true;
        }
        return false;
    }

    public boolean isEnable() {
        return this.mEnable;
    }

    /**
     * Both loaders run even when the first one fails, and the result is true only if both succeed.
     * Because clean runs first, readers on other threads can see empty or partly filled maps while
     * a reload is in progress.
     */
    public boolean loadConfigs() {
        boolean bResult = true;
        clean();
        if (!loadFileUrlJson()) {
            bResult = false;
        }
        if (!loadKeyFileJson()) {
            bResult = false;
        }
        return bResult;
    }

    /**
     * Empties all three maps.
     */
    private void clean() {
        this.mKeyFileMap.clear();
        this.mFileUrlMap.clear();
        this.mFileHash.clear();
    }

    /**
     * Always returns a new, non-null list, which is empty when the keyword is empty, the feature
     * is disabled, or the keyword is unknown. For example, with smile to [a, b] and only a mapped
     * to u1, "smile" gives [u1]; file keys with no URL are skipped.
     */
    public ArrayList<String> getKeywordUrls(String keyword) {
        ArrayList<String> lstUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword) && isEnable()) {
            ArrayList<String> lstFiles = this.mKeyFileMap.get(keyword);
            if (lstFiles != null) {
                for (int index = 0; index < lstFiles.size(); index++) {
                    String fileKey = lstFiles.get(index);
                    if (!TextUtils.isEmpty(fileKey)) {
                        String url = this.mFileUrlMap.get(fileKey);
                        if (!TextUtils.isEmpty(url)) {
                            lstUrls.add(url);
                        }
                    }
                }
            }
        }
        return lstUrls;
    }
}
