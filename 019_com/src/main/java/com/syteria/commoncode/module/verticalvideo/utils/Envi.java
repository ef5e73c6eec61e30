/*
 * Holds one process-wide set of service implementations in static fields, so code in this module
 * can reach logging, app info, threads, process, network, common helpers, config and a Context
 * without passing them around. set() stores all of them in a single call, and each accessor
 * returns the stored reference. Each accessor returns null until set() has run, and the context
 * also until setContext() has run. The nested IEnvi interfaces only declare the contracts those
 * implementations must meet; no implementation is supplied here.
 */
package com.syteria.commoncode.module.verticalvideo.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import java.io.File;
import java.net.InetAddress;
import java.util.concurrent.Executor;

public class Envi {

    private static IEnvi.ILog log;
    private static IEnvi.IApp app;
    private static IEnvi.IThreadPool thread;
    private static IEnvi.IProcessUtil process;
    private static IEnvi.INetwork network;
    private static IEnvi.ICommon common;
    private static IEnvi.IConfig config;
    private static Context context;

    /**
     * Every argument is stored as given, nulls included. A later call replaces all eight values at
     * once.
     */
    public static void set(IEnvi.ILog log, IEnvi.IApp app, IEnvi.IThreadPool thread, IEnvi.IProcessUtil process, IEnvi.INetwork network, IEnvi.ICommon common, IEnvi.IConfig config, Context ctx) {
        Envi.log = log;
        Envi.app = app;
        Envi.thread = thread;
        Envi.process = process;
        Envi.network = network;
        Envi.common = common;
        Envi.config = config;
        Envi.context = ctx;
    }

    /**
     * This is whatever was last passed to set() or setContext(), whichever ran later.
     */
    public static Context context() {
        return context;
    }

    /**
     * Only the context is replaced; the seven service references keep their values from set().
     */
    public static void setContext(Context context) {
        Envi.context = context;
    }

    /**
     * These accessors return the stored reference itself and create nothing, so before set() they
     * return null.
     */
    public static IEnvi.ILog log() {
        return log;
    }

    public static IEnvi.IApp app() {
        return app;
    }

    public static IEnvi.IThreadPool thread() {
        return thread;
    }

    public static IEnvi.IProcessUtil process() {
        return process;
    }

    public static IEnvi.INetwork network() {
        return network;
    }

    public static IEnvi.ICommon common() {
        return common;
    }

    public static IEnvi.IConfig config() {
        return config;
    }

    /**
     * 接口。定义各种工具
     *
     */
    public interface IEnvi {

        /**
         * 提供各种系统不同的配置
         *
         */
        public interface IConfig {
            /**
             * Config lookups are keyed by an avatar identifier string.
             */
            String getAvatarPath(String avatarUin);

            boolean enableBitmapNativeAlloc();

            BitmapFactory.Options getOptions();

            /**
             * This pair of methods takes a URL and returns a URL string, with monitoring either
             * added or removed.
             */
            String removeSocketMonitorParam(String url);

            boolean enableSocketMonitor();

            String getSocketMonitorUrl(String url, Object obj);

            boolean needCheckAvatar();

            /**
             * The caller passes whether the Android version counts as low, so an implementation
             * can return a different thread count in each case.
             */
            int getDecodeThreadNum(boolean isLowAndroidVersion);

            boolean getCurrentLoadingImgStatus();

            String getPicPathFromContentURI(Uri picUri);

            /**
             * The caller says whether external storage is available, and the implementation picks
             * a cache directory to suit.
             */
            String getImageCacheDir(boolean isExternalStorageAvailable);

            /**
             * The boolean result reports whether the implementation handled the text-size change
             * for the given view.
             */
            boolean fontInterceptorOnInterceptSetTextSize(View tv, float original);

            int getConfigDuration();

            int getConfigInterval();

            int getConfigRate();

            String readOperator();
        }

        /**
         * 提供手机编码需要的各种操作
         *
         */
        public interface ICommon {
            public void uploadLogFile(File logFile);

            /**
             * The return value reports whether zipping the source files into zipFile succeeded.
             */
            public boolean zipLogFile(File[] srcFiles, File zipFile);

            public int getScreenWidth();

            public int getScreenHeight();

            public int getCPUCores();

            public long getTotalMemory();

            public long getFreeMemory();

            public void reportToMM(String detail, int ret, String msg);

            /**
             * This overload is told apart from the one above by its parameter list: it takes a
             * type, a cost time, a tag and a success flag instead of a detail string, return code
             * and message.
             */
            public void reportToMM(String type, int costTime, String tag, boolean success);

            public void reportImageManagerException(Throwable tr);

            /**
             * Preferences are selected by both a uin and a mode name, so each user can get
             * separate storage.
             */
            public SharedPreferences getPreference(long uin, String modeName);

            public void handleDownloadError(Throwable tr);

            /**
             * This takes a scene, an app id and the original throwable, and returns a Throwable to
             * be used instead.
             */
            public Throwable enterSafeModeThrowable(int safeScene, int AppId, Throwable t);

            public void notify(String id, int hashCode, Object vo);

            public void showToast(int type, final Context ctx, final CharSequence content, int duration);

            public SharedPreferences getDefaultGlobalPreference();

            public boolean loadLibrary(String libName);

            public boolean isSafeMode();

            public boolean copyFiles(File src, File dest);

            /**
             * Each button gets its own label and listener; the implementation builds and shows the
             * dialog.
             */
            public void showAlertDialog(Context context, String title, String message, String positiveButtonText, DialogInterface.OnClickListener positiveBtnListener, String negativeButtonText, DialogInterface.OnClickListener negativeBtnListen);
        }

        public interface IApp {
            String buildNumber();

            boolean isDebug();

            String channelId();

            String versionName();

            int versionCode();

            String packageName();

            String devInfo();

            String qua();

            long curUin();

        }

        public interface IProcessUtil {
            String processName();

            boolean isMainProcess();

            boolean isWnsProcess();

            boolean isLiveVideoProcess();

            boolean isBrowserProcess();

            boolean isLocalPhotoProcess();

            boolean isOtherProcess();
        }

        public interface IThreadPool {
            /**
             * Downloads, image work and general background jobs each get their own executor,
             * handler or submit entry point.
             */
            public Executor getDownloaderExecutor();

            public Executor getImageManagerExecutor();

            public Handler backGroundHandler();

            public void submit(Runnable r);
        }

        /**
         * 日志工具
         *
         */
        public interface ILog {
            void v(String tag, String message);

            void v(String tag, String message, Throwable e);

            void i(String tag, String message);

            void i(String tag, String message, Throwable e);

            void d(String tag, String message);

            void d(String tag, String message, Throwable e);

            void w(String tag, String message);

            void w(String tag, String message, Throwable e);

            void e(String tag, String message);

            void e(String tag, String message, Throwable e);

            void flush();

            /**
             * The log file location depends on the Context passed in.
             */
            File getLogFile(Context ctx);

            /**
             * Current and previous log directories are packed for the given uin; the boolean
             * result reports whether packing succeeded.
             */
            boolean packLogs(long uin, File currentLogDirectory, File lastLogDirectory);

        }

        public interface INetwork {
            boolean isAvailable();

            boolean isWap();

            boolean isMobile();

            boolean isEthernet();

            boolean isWifi();

            boolean is2G();

            boolean is3G();

            String getNetworkType();

            /**
             * The caller bounds host resolution with a timeout and gets back an array of
             * addresses.
             */
            InetAddress[] getBetterHostByName(String host, long timeOut);
        }
    }
}
