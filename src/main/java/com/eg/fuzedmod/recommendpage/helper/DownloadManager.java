package com.eg.fuzedmod.recommendpage.helper;

import android.os.Handler;
import android.os.Looper;

import com.eg.fuzedmod.XApp;
import com.eg.fuzedmod.recommendpage.bean.RecommendAppDetail;
import com.eg.fuzedmod.recommendpage.bean.RecommendAppInfo;
import com.eg.fuzedmod.recommendpage.download.bean.DownloadStatus;
import com.eg.fuzedmod.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Fetches a recommended app's description from the recommended-apps server and downloads its apk
 * to the app's target path (resuming a partial file). Listeners hear the answers and each change
 * of an app's download status, on the main thread.
 */
public class DownloadManager {

    /** What a screen hears; it overrides the answers it needs. */
    public abstract static class DownloadListener {
        public void onDetailLoaded(RecommendAppDetail detail) {
        }

        public void onNoNetwork() {
        }

        public void onLoadError() {
        }

        public void onInfoRefreshed(RecommendAppInfo info) {
        }

        public void onInfoLoaded(RecommendAppInfo info) {
        }
    }

    private static final DownloadManager INSTANCE = new DownloadManager();
    private final List<DownloadListener> listeners = new ArrayList<>();
    private final Set<String> paused = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /** Asks the server for the app of this package; listeners hear onInfoLoaded, or why it failed. */
    public void requestDetail(final String packageName) {
        request(() -> {
            RecommendAppInfo info = RecommendServer.requestInfo(packageName);
            post(listener -> listener.onInfoLoaded(info));
        });
    }

    /** Asks the server for the app's description and screenshots; listeners hear onDetailLoaded, or why it failed. */
    public void fetchAppInfo(final String appId) {
        request(() -> {
            RecommendAppDetail detail = RecommendServer.requestDetail(appId);
            post(listener -> listener.onDetailLoaded(detail));
        });
    }

    /** The app's info came anew: its statuses are read again and listeners hear of it. */
    public void updateInfo(RecommendAppInfo info) {
        refreshStatus(info);
        post(listener -> listener.onInfoRefreshed(info));
    }

    /** Reads whether the app is installed and how much of its apk is on disk. */
    public void refreshStatus(RecommendAppInfo info) {
        info.install_status.status = XApp.getContext().getPackageManager().getLaunchIntentForPackage(info.app_id) != null
                ? 2001 : 2002;
        if (info.download_status.status == DownloadStatus.STATUS_PROGRESS
                || info.download_status.status == DownloadStatus.STATUS_WAITING) {
            return;
        }
        File file = info.target_path == null ? null : new File(info.target_path);
        if (file == null || !file.exists()) {
            info.download_status.status = DownloadStatus.STATUS_NONE;
        } else if (info.download_status.totalBytes > 0 && file.length() >= info.download_status.totalBytes) {
            info.download_status.status = DownloadStatus.STATUS_COMPLETED;
        } else {
            info.download_status.progressBytes = file.length();
            info.download_status.status = DownloadStatus.STATUS_PAUSED;
        }
    }

    /** A tap on the progress bar: the app's statuses are read again before the tap is acted on. */
    public void onProgressClick(RecommendAppInfo info) {
        refreshStatus(info);
    }

    public void pauseDownload(RecommendAppInfo info) {
        synchronized (paused) {
            paused.add(info.app_id);
        }
        info.download_status.status = DownloadStatus.STATUS_PAUSED;
        post(listener -> listener.onInfoRefreshed(info));
    }

    /** Downloads the apk to its target path, continuing from what is already there. */
    public void startDownload(final RecommendAppInfo info) {
        synchronized (paused) {
            paused.remove(info.app_id);
        }
        info.download_status.status = DownloadStatus.STATUS_WAITING;
        post(listener -> listener.onInfoRefreshed(info));
        new Thread(() -> {
            DownloadStatus status = info.download_status;
            File file = new File(info.target_path);
            try {
                URLConnection connection = new URL(info.download_url).openConnection();
                long done = file.exists() ? file.length() : 0;
                connection.setRequestProperty("Range", "bytes=" + done + "-");
                status.totalBytes = done + connection.getContentLengthLong();
                status.status = DownloadStatus.STATUS_PROGRESS;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, true)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        synchronized (paused) {
                            if (paused.contains(info.app_id)) {
                                status.status = DownloadStatus.STATUS_PAUSED;
                                post(listener -> listener.onInfoRefreshed(info));
                                return;
                            }
                        }
                        out.write(buffer, 0, count);
                        done += count;
                        status.progressBytes = done;
                        post(listener -> listener.onInfoRefreshed(info));
                    }
                } finally {
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }
                status.status = DownloadStatus.STATUS_COMPLETED;
            } catch (IOException e) {
                status.status = DownloadStatus.STATUS_ERROR;
            }
            post(listener -> listener.onInfoRefreshed(info));
        }).start();
    }

    private interface Request {
        void run() throws IOException;
    }

    private interface Call {
        void on(DownloadListener listener);
    }

    private void request(final Request request) {
        if (!NetworkUtils.isNetworkAvailable(XApp.getContext())) {
            post(DownloadListener::onNoNetwork);
            return;
        }
        new Thread(() -> {
            try {
                request.run();
            } catch (IOException e) {
                post(DownloadListener::onLoadError);
            }
        }).start();
    }

    private void post(final Call call) {
        mainHandler.post(() -> {
            List<DownloadListener> current;
            synchronized (DownloadManager.this) {
                current = new ArrayList<>(listeners);
            }
            for (DownloadListener listener : current) {
                call.on(listener);
            }
        });
    }
}
