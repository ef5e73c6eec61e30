/*
 * Manages updatable native modules through a single CheckFile instance: it initializes a module,
 * checks whether its files need updating, finds the local directory or file path for a module, and
 * loads its shared libraries. InitTSystemLoad does nothing until SetUpdateable has enabled
 * updating. Path lookups ask CheckFile first and, when it returns nothing, fall back to a "lib"
 * folder beside the app's cache directory. LoadLibrary tries up to three loading routes in turn:
 * the CheckFile path, System.loadLibrary on a stripped name, and a file in SoDirManager's
 * directory. Many failures are reported through ReportInfoFactory with a numeric result code.
 */
package com.tencent.moduleupdate;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.sdkupdate.SoDirManager;
import com.tencent.qqlive.mediaplayer.sdkupdate.SdkUpdateUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TSystemLoad {
    /**
     * Held only around CheckFile.InitUpdateModule, so that threads sharing this instance run
     * initialization one at a time; the other CheckFile calls are made without it.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Created once per instance and never reassigned here; all module version, path and update
     * state is read from it.
     */
    private CheckFile mCheckFile = new CheckFile();
    private static final String FILENAME = "TSystemLoad.java";
    /**
     * This field and the two version fields below are passed into the report calls, but no method
     * here assigns them after construction.
     */
    private String moduleName = "";
    private String proxyVerionBefore = "";
    private String proxyVersionAfter = "";
    /**
     * Starts false, so InitTSystemLoad returns false until SetUpdateable enables at least one of
     * the two module kinds.
     */
    private boolean m_ModuleUpdate = false;

    public CheckFile getCheckFile() {
        return mCheckFile;
    }

    /**
     * 本地配置
     *
     * @param mTVKTvodLocalModuleUpdate
     * @param mTVKLiveLocalModuleUpdate
     */
    public void SetUpdateable(boolean mTVKTvodLocalModuleUpdate , boolean mTVKLiveLocalModuleUpdate) {
        // Either flag is enough: (false, true) enables updating, and only (false, false) disables
        // it.
        this.m_ModuleUpdate = mTVKTvodLocalModuleUpdate || mTVKLiveLocalModuleUpdate;
    }

    /**
     * 初始化模块更新。
     *
     * @param moduleNameString     模块名
     * @param fileVersionString    模块版本
     * @param productID            业务平台ID
     * @param UserName             用户身份
     * @param moduleDirPathString  模块比对文件存储路径
     * @param context
     * @return 是否初始化成功
     */
    public boolean InitTSystemLoad(String moduleNameString, String fileVersionString,
            int productID, String UserName, String moduleDirPathString, Context context) {
        // A disabled instance returns false without logging or reporting, unlike the
        // invalid-parameter path below.
        if ( !m_ModuleUpdate ) {
            return false;
        }
        // Every string must be non-empty, the context non-null and productID positive; for
        // example, productID 0 is rejected and reported with code 259.
        if (TextUtils.isEmpty(moduleNameString) || TextUtils.isEmpty(fileVersionString)
                || productID <= 0 || TextUtils.isEmpty(moduleDirPathString) || context == null) {
            Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                    "InitTSystemLoad():some params invalid");
            ReportInfoFactory.getReportInfo().Report(
                    259,
                    2,
                    1, 0,
                    proxyVerionBefore, proxyVersionAfter, moduleName, 0);
            return false;
        } else {
            int lInitUpdateResult = 0;
            // The lock and unlock calls bracket only the CheckFile call; result handling and
            // reporting run outside the lock.
            lock.lock();
            lInitUpdateResult = mCheckFile.InitUpdateModule(moduleNameString,
                    fileVersionString, productID, UserName, moduleDirPathString,
                    context);
            lock.unlock();
            // Results 0 and 280 both count as success. Any other code is reported with the code
            // itself as the report's first argument.
            if (lInitUpdateResult == 0
                    || lInitUpdateResult == 280) {
                Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                        "module init success");
                return true;
            } else {
                ReportInfoFactory.getReportInfo().Report(lInitUpdateResult,
                        2,
                        1, 0,
                        proxyVerionBefore, proxyVersionAfter,
                        moduleName, 0);
                return false;
            }

        }

    }

    public String GetLocalModuleVersion(String moduleName) {
        // Returns an empty string when there is no CheckFile, and otherwise returns whatever
        // CheckFile reports for the given name.
        if (mCheckFile == null) {
            return "";
        } else {
            return mCheckFile.GetLocalModuleVersion(moduleName);
        }

    }

    /**
     * Returns a directory, not a file path: CheckFile's module directory if it has one, otherwise
     * the app lib directory, but only when every listed file exists there.
     */
    public String GetLocalModulePath(Context context, String moduleName,
            List<String> fileNameList) {
        String SOLibDir = "";
        if (context == null) {
            return "";
        }
        // Needs a non-empty module name and at least one file name; an empty list is reported as
        // invalid with code 259.
        if (!TextUtils.isEmpty(moduleName) && fileNameList != null && fileNameList.size() > 0) {
            SOLibDir = mCheckFile.GetLocalModulePath(moduleName, fileNameList);
            if (TextUtils.isEmpty(SOLibDir)) {
                File file = context.getCacheDir();
                String tmp = file.getPath();
                // The parent of the cache directory plus "lib". For example, a cache path
                // "/data/data/app/cache" is cut at its last separator to "/data/data/app", giving
                // "/data/data/app/lib".
                SOLibDir = tmp.substring(0, tmp.lastIndexOf(File.separator)) + File.separator + "lib";
                // Every listed file must exist as a regular file; the first missing one makes the
                // method return "" without checking the rest.
                for (int i = 0; i < fileNameList.size(); i++) {
                    // Adds the trailing separator on the first pass only, so each file name is
                    // joined directly to the directory.
                    if (!SOLibDir.endsWith(File.separator)) {
                        SOLibDir += File.separator;
                    }
                    String tmpPathString = SOLibDir + fileNameList.get(i);
                    File tmpFile = new File(tmpPathString);
                    if (!(tmpFile.exists() && tmpFile.isFile())) {
                        Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                                "module file not found :" + moduleName);
                        return "";
                    }
                }
                Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                        "module file in lib :" + moduleName);
                return SOLibDir;
            }
            Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                    "module file in moduleDir :" + moduleName);
            // CheckFile supplied the directory. Its files are not checked for existence here,
            // unlike the lib fallback.
            return SOLibDir;
        } else {
            Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                    "GetLocalModulePath()some params invalid :" + moduleName);
            ReportInfoFactory.getReportInfo().Report(
                    259,
                    2,
                    1, 0,
                    proxyVerionBefore, proxyVersionAfter, moduleName, 0);
            return "";
        }
    }


    /**
     * @param module ： 模块名
     * @param filename ： 文件名
     * @return ： filePath 文件路径
     */
    public String GetLocalFilePath(String module, String filename) {
        // Returns the full path of one file, first from CheckFile and then from the app lib
        // directory. The path is returned only if it names an existing regular file; otherwise the
        // result is "".
        String filePath = "";
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(filename)) {

            Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                    "some params invalid. moduleName =" + module + ", fileName =" + filename);

            // This report passes the file name in the slot where the other calls pass the
            // earlier-version field.
            ReportInfoFactory.getReportInfo().Report(
                    259,
                    2,
                    1, 0,
                    filename, proxyVersionAfter, module, 0);
            return "";
        }

        filePath = mCheckFile.GetLocalFilePath(module, filename);
        if (TextUtils.isEmpty(filePath)) {

            // Unlike GetLocalModulePath, no context is passed in, so it comes from TencentVideo.
            // Any exception is printed and treated as having no context.
            Context context = null;
            try {
                context = TencentVideo.getApplicationContext();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (context == null) {
                return "";
            }
            File file = context.getCacheDir();
            String tmp = file.getPath();
            // Same derivation as in GetLocalModulePath, with the file name added, e.g.
            // "/data/data/app/lib/libfoo.so".
            filePath = tmp.substring(0, tmp.lastIndexOf(File.separator))
                    + File.separator + "lib" + File.separator + filename;

            File f = new File(filePath);
            // The empty branch keeps the path. Only a missing file or a non-file clears it.
            if (f.exists() && f.isFile()) {
            } else {
                Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                        "file name not exists. moduleName =" + module + ", fileName =" + filename);
                filePath = "";
            }
        } else {
            // A path from CheckFile gets the same existence check, so a stale record gives ""
            // rather than a dead path.
            File f = new File(filePath);
            if (f.exists() && f.isFile()) {
            } else {
                Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                        "file name not exists. moduleName =" + module + ", fileName =" + filename);
                filePath = "";
            }
        }
        return filePath;

    }

    /**
     * Loads by library name through System.loadLibrary, which looks in the app's standard native
     * library locations instead of taking an explicit path.
     */
    public boolean NativeLoadLibrary(String filename) {
        boolean isSuccess = true;

        // libxxx.so
        if (filename.indexOf("lib") != -1
                && filename.lastIndexOf(".so") != -1) {
            // Takes the text between the first "lib" and the last ".so". For "libfoo.so",
            // indexOf("lib") is 0 and lastIndexOf(".so") is 6, so substring(3, 6) gives "foo".
            String fileNameWithoutLib = filename.substring(
                    filename.indexOf("lib") + 3, filename.lastIndexOf(".so"));
            // A name such as "lib.so" strips to an empty string, which fails here without any load
            // attempt.
            if (!TextUtils.isEmpty(fileNameWithoutLib)) {
                try {
                    // Catching Throwable also covers UnsatisfiedLinkError, which is raised when
                    // the library cannot be found or linked.
                    System.loadLibrary(fileNameWithoutLib);
                    Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                            "[NativeLoadLibrary] lib目录下的原始文件加载成功" + ". fileName =" + filename);
                } catch (Throwable e) {
                    isSuccess = false;
                    Logger.log(FILENAME, 0, 10, "MediaPlayerMgr.ModuleUpdate",
                            "[NativeLoadLibrary] 加载lib目录下的原始文件失败" + ". fileName =" + filename + e.toString() + "，error:" + e.getMessage());
                }
            } else {
                isSuccess = false;
                Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                        "[NativeLoadLibrary] 所需load文件名异常：" + ", fileName =" + filename);
            }
        } else {
            isSuccess = false;
            Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                    "[NativeLoadLibrary] 所需load文件名异常：" + ", fileName =" + filename);
        }
        return isSuccess;
    }

    /**
     * @param moduleName
     * @param fileName
     * @return 加载是否成功
     */
    public boolean LoadLibrary(String moduleName, String fileName) {
        // Tries three routes in order and stops at the first success: System.load on CheckFile's
        // path, NativeLoadLibrary, then System.load from the SoDirManager directory. Each failed
        // route is logged, and most are also reported.
        boolean isSuccess = false;
        String filePath = mCheckFile.GetLocalFilePath(moduleName, fileName);
        Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                "[LoadLibrary] filePath =" + filePath + ", moduleName:" + moduleName + ",fileName:" + fileName);
        if (!TextUtils.isEmpty(filePath)) {
            // The file's parent directory is kept so that it can be removed if the file exists but
            // fails to load.
            String dirPath = filePath.substring(0,
                    filePath.lastIndexOf(File.separator));
            File f = new File(filePath);
            if (f.exists() && f.isFile()) {
                try {
                    // System.load needs an absolute path, which CheckFile's stored path provides.
                    System.load(filePath);
                    isSuccess = true;

                    Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                            "[LoadLibrary] 加载成功. moduleName =" + moduleName + ", fileName ="
                                    + fileName + "文件路径：" + filePath);

                } catch (Throwable e) {

                    isSuccess = false;
                    Logger.log(FILENAME, 0, 10, "MediaPlayerMgr.ModuleUpdate",
                            "[LoadLibrary] 加载失败：文件存在，加载异常. moduleName =" + moduleName + ", fileName ="
                                    + fileName + "文件路径：" + filePath + "，error:" + e.getMessage());

                    // The module's record and its whole directory are removed before reporting
                    // code 295.
                    mCheckFile.DeleteModuleInfo(moduleName);
                    FileOperat.deleteDirectory(dirPath);
                    ReportInfoFactory.getReportInfo().Report(
                            295,
                            2, 3, 0,
                            proxyVerionBefore, proxyVersionAfter, moduleName, 0);
                }
            } else {
                isSuccess = false;

                Logger.log(FILENAME, 0, 10, "MediaPlayerMgr.ModuleUpdate",
                        "[LoadLibrary] 加载失败：文件不存在. moduleName =" + moduleName + ", fileName ="
                                + fileName + "文件路径：" + filePath);

                // Code 297 means CheckFile had a path but no regular file exists there. Nothing is
                // deleted in this case.
                ReportInfoFactory.getReportInfo().Report(
                        297,
                        2, 3, 0,
                        proxyVerionBefore, proxyVersionAfter, moduleName, 0);
            }

        } else {
            // When CheckFile knows no path, the method goes straight to the fallbacks without a
            // report for this stage.
            isSuccess = false;
        }

        if (!isSuccess) {
            // try loadLibrary
            isSuccess = NativeLoadLibrary(fileName);

            // Code 292 is reported once both the stored path and the name-based load have failed,
            // before the last route is tried.
            if (!isSuccess) {
                // 直接load lib目录下的原始文件也加载失败
                ReportInfoFactory.getReportInfo().Report(
                        292,
                        2, 3,
                        0, proxyVerionBefore, proxyVersionAfter, moduleName, 0);

                Logger.log(FILENAME, 0, 10, "MediaPlayerMgr.ModuleUpdate",
                        "[LoadLibrary] NativeLoadLibrary加载失败：try loadByPath. moduleName =" + moduleName + ", fileName ="
                                + fileName + "文件路径：" + filePath);

                // try loadByPath
                String soDirPath = SoDirManager.getInstance(TVK_SDKMgr.getAppContext()).getSoDirPath();   //存放so的地方
                // An empty directory path from SoDirManager skips the last route, and the method
                // returns false.
                if (!TextUtils.isEmpty(soDirPath)) {
                    try {
                        // Only a diagnostic listing. It is wrapped so that a failure while listing
                        // cannot stop the load attempt below.
                        SdkUpdateUtils.printDirContent(new File(soDirPath), 5, true);
                    } catch (Throwable e) {
                        SdkUpdateUtils.log(5, "TSystemLoad.java", "MediaPlayerMgr.ModuleUpdate",
                                "[LoadLibrary], loadByPath重试 print so dir content error, " + e.toString());
                    }
                    // The raw file name, e.g. "libfoo.so", is appended unchanged, not the stripped
                    // name that loadLibrary used.
                    String soFilePath = soDirPath + File.separator + fileName;
                    File file = new File(soFilePath);
                    if (file != null && file.isFile() && file.exists()) {
                        try {
                            System.load(soFilePath);
                            isSuccess = true;

                            Logger.log(FILENAME, 0, 10, "MediaPlayerMgr.ModuleUpdate",
                                    "[LoadLibrary] loadByPath重试成功！moduleName =" + moduleName + ", fileName ="
                                            + fileName + " soFilePath：" + soFilePath);

                        } catch (Throwable e) {
                            isSuccess = false;

                            Logger.log(FILENAME, 0, 10, "MediaPlayerMgr.ModuleUpdate",
                                    "[LoadLibrary] loadByPath重试失败. moduleName =" + moduleName + ", fileName ="
                                            + fileName + " soFilePath：" + soFilePath + "，error:" + e.getMessage());

                        }
                    } else {
                        Logger.log(FILENAME, 0, 10, "MediaPlayerMgr.ModuleUpdate",
                                "[LoadLibrary] loadByPath重试失败, so file not exists! moduleName =" + moduleName + ", fileName ="
                                        + fileName + " soFilePath：" + soFilePath);

                        // so文件不存在时，重新触发更新
                        Logger.log(FILENAME, 0, 10, "MediaPlayerMgr.ModuleUpdate",
                                "[LoadLibrary] TVK_SDKMgr.startUpdate in case of some so not existing");
                        // A missing file triggers a new update run, but this call still returns
                        // false. A later call may succeed once the update has placed the file.
                        TVK_SDKMgr.startUpdate(false);
                    }
                } else {

                    Logger.log(FILENAME, 0, 10, "MediaPlayerMgr.ModuleUpdate",
                            "[LoadLibrary] loadByPath重试失败, soDirPath not exists! moduleName =" + moduleName + ", fileName ="
                                    + fileName + " soDirPath：" + soDirPath);

                }
            }
        }
        // True if any of the three routes loaded the library.
        return isSuccess;
    }


    /**
     * 检查模块的文件是否需要更新
     *
     * @param moduleNameString
     * @param fileVersionString
     * @param CheckModFileList
     * @return
     */
    public boolean CheckModuleIsUpdate(String moduleNameString, String fileVersionString,
            String[] CheckModFileList) {
        // Codes 0, 281 and 283 from CheckFile count as success. Any other code is reported with
        // the checked module's own name and version, not the instance fields.
        int lCheckModuleResult = 0;

        // Empty names, empty versions or an empty file list are rejected with code 259. The third
        // report argument is 4 here, where initialization uses 1 and loading uses 3.
        if (TextUtils.isEmpty(moduleNameString) || TextUtils.isEmpty(fileVersionString)
                || (CheckModFileList.length < 1)) {
            ReportInfoFactory.getReportInfo().Report(
                    259,
                    2,
                    4, 0,
                    proxyVerionBefore, proxyVersionAfter, moduleName, 0);
            return false;
        } else {
            lCheckModuleResult = mCheckFile.CheckModuleIsUpdate(moduleNameString,
                    fileVersionString, CheckModFileList);

            if (lCheckModuleResult == 0
                    || lCheckModuleResult == 283
                    || 281 == lCheckModuleResult) {

                Logger.log(FILENAME, 0, 40, "MediaPlayerMgr.ModuleUpdate",
                        "check Module: moduleNameString =" + moduleNameString
                                + ", fileVersionString =" + fileVersionString);

                return true;
            } else {
                ReportInfoFactory.getReportInfo().Report(lCheckModuleResult,
                        2, 4,
                        0, fileVersionString, proxyVersionAfter, moduleNameString, 0);
                return false;
            }
        }
    }

    public boolean SetUseNetWork(int isUseNetWork) {
        // Negative values are rejected. Zero and every positive value are passed to CheckFile
        // unchanged.
        if (isUseNetWork < 0) {
            return false;
        }
        mCheckFile.SetUseNetWork(isUseNetWork);
        return true;
    }

    public void CloseUpdateModule() {
        // Delegates to CheckFile; this class keeps no state of its own for the update session.
        mCheckFile.CloseUpdateModule();
    }

    public void reLoadConfig()
    {
        // Delegates to CheckFile's reLocalConfig to reload its local configuration;
        // SetUpdateable's flag is not affected.
        mCheckFile.reLocalConfig();
    }

}
