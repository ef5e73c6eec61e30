/*
 * Shows one recommended app: its icon, name, version and size, a screenshot and description
 * section, and a single action button chosen from the app's install and download status. The
 * activity opens from either a full serialized info object or only a package name, and in the
 * second case it asks DownloadManager for the detail. Results arrive through a DetailListener that
 * is registered in setUp and removed in onDestroy. That listener swaps the screen among loading,
 * no-network, error and content views, and it refreshes the buttons. Button clicks start, pause or
 * resume downloads, install the downloaded file, or open the installed app.
 */
package com.eg.fuzedmod.recommendpage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eg.fuzedmod.R;
import com.eg.fuzedmod.XActivity;
import com.eg.fuzedmod.XApp;
import com.eg.fuzedmod.mepage.DialogFactory;
import com.eg.fuzedmod.recommendpage.bean.RecommendAppDetail;
import com.eg.fuzedmod.recommendpage.bean.RecommendAppInfo;
import com.eg.fuzedmod.recommendpage.helper.DownloadManager;
import com.eg.fuzedmod.recommendpage.helper.RecommendAppRepository;
import com.eg.fuzedmod.recommendpage.widget.PProgressBar;
import com.eg.fuzedmod.utils.NetworkUtils;
import com.melsavio.common.util.FileSizeFormatter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AppDetailActivity extends AppCompatActivity implements View.OnClickListener{
    RecommendAppInfo appInfo;
    private ImageView appIcon;
    private TextView appNameView;
    private TextView versionView;
    private TextView sizeView;
    private DetailListener listener = new DetailListener();
    public static final String EXTRA_INFO = "APP::INFO";
    /**
     * The package-name key is derived from the info key, so both extras share one prefix.
     */
    public static final String EXTRA_PACKAGE_NAME = EXTRA_INFO + ":PKG";

    private static final int STATE_LOADING = 1;
    private static final int STATE_NO_NETWORK = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_CONTENT = 4;
    /**
     * Holds one of the STATE_ constants, and showState shows only the layout that matches it.
     */
    private int state;
    private TextView getButton;
    private TextView waitingButton;
    private TextView installButton;
    private TextView openButton;
    private PProgressBar progressBar;
    private LinearLayout contentContainer;
    private LinearLayout loadingLayout;
    private LinearLayout noNetworkLayout;
    private LinearLayout errorLayout;

    private String packageName;

    // true when the full app info came with the intent, false when only the package name did
    private boolean isInfoProvided = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_detail_container);
        appInfo = (RecommendAppInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        packageName = getIntent().getStringExtra(EXTRA_PACKAGE_NAME);

        // The activity cannot show anything without either extra, so it closes at once.
        if (appInfo == null && TextUtils.isEmpty(packageName)) {
            finish();
            return;
        }

        if (appInfo != null) {
            isInfoProvided = true;
        } else if (!TextUtils.isEmpty(packageName)){
            isInfoProvided = false;
        } else {
            finish();
            return;
        }

        // setUp runs only after packageName and isInfoProvided are settled, because it picks its
        // loading path from them.
        setUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered here, so DownloadManager stops calling back into the closed
        // activity.
        DownloadManager.getInstance().removeListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appInfo != null) {
            // The status refresh runs off the main thread, and updateButtons is posted back to the
            // UI thread because it touches views. It is skipped while the info is still being
            // loaded by package name.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DownloadManager.getInstance().refreshStatus(appInfo);
                    runOnUiThread(() -> updateButtons(appInfo));
                }
            }).start();
        }
    }

    private void setUp() {
        // Progress-area visibility is set before the other views are looked up.
        updateProgressContainer();

        findViewById(R.id.image_back).setOnClickListener(view -> finish());
        findViewById(R.id.text_title).setOnClickListener(view -> finish());

        this.appIcon = (ImageView) findViewById(R.id.app_icon);
        this.appNameView = (TextView)findViewById(R.id.app_name);
        this.versionView = (TextView) findViewById(R.id.version_text);
        this.sizeView = (TextView) findViewById(R.id.size_text);
        this.getButton = (TextView) findViewById(R.id.text_get);
        this.waitingButton = (TextView)findViewById(R.id.text_waiting);
        this.installButton = (TextView)findViewById(R.id.text_install);
        this.openButton = (TextView)findViewById(R.id.text_open);
        this.progressBar = (PProgressBar)findViewById(R.id.progress_bar);
        this.contentContainer = (LinearLayout)findViewById(R.id.app_detail_scrooll_container);
        this.loadingLayout = (LinearLayout)findViewById(R.id.layout_loading);
        this.noNetworkLayout = (LinearLayout)findViewById(R.id.layout_no_network);
        this.errorLayout = (LinearLayout)findViewById(R.id.layout_error);

        waitingButton.setOnClickListener(this);
        getButton.setOnClickListener(this);
        installButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        progressBar.setOnClickListener(this);
        // The listener is attached and registered before requestDetail below, so a detail result
        // cannot come back before anyone is listening.
        listener.attach(this);
        DownloadManager.getInstance().addListener(listener);

        // The screen starts in the loading state and stays there until showDetail, showErrorState
        // or showNoNetworkState changes it.
        state = STATE_LOADING;
        showState();

        if (isInfoProvided) {
            bindAppInfo();
        } else {
            DownloadManager.getInstance().requestDetail(packageName);
        }
    }

    private void bindAppInfo() {
        Picasso
            .with(this)
            .load(appInfo.logo_url)
            .placeholder(R.drawable.default_icon)
            .error(R.drawable.default_icon)
            .into(appIcon);
        appNameView.setText(appInfo.name);
        // The size arrives as a string. It is parsed as an int of bytes before formatting, and
        // parseInt throws if the string is not a whole number.
        sizeView.setText(FileSizeFormatter.format(Integer.parseInt(appInfo.size)));
        String version = XApp.getInstance().getResources().getString(R.string.version, appInfo.version_name);
        versionView.setText(version);
        // Asks DownloadManager for the app's current info, which comes back through onInfoLoaded.
        DownloadManager.getInstance().fetchAppInfo(appInfo.app_id);
        updateButtons(appInfo);
    }

    private void updateProgressContainer() {
        String channel = "official_site";
        // the download progress area is hidden on these channels
        String[] ignoreList = new String[] {
            "huawei", "lenovo", "anzhi", "oppo", "chinaunicom", "vivo", "xiaomi"
        };
        // With the channel fixed to "official_site", which is not in the list, the progress
        // container is always made visible.
        List<String> list = Arrays.asList(ignoreList);
        if (list.contains(channel)) {
            findViewById(R.id.progress_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
        }
    }

    private void hideAllStates() {
        contentContainer.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    private void showState() {
        // Clearing all four layouts first ensures that at most one is visible after each call.
        hideAllStates();
        if (state == STATE_LOADING) {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        if (state == STATE_ERROR) {
            errorLayout.setVisibility(View.VISIBLE);
        }

        if (state == STATE_NO_NETWORK) {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }

        if (state == STATE_CONTENT) {
            contentContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showDetail(final RecommendAppDetail detail) {
        View view = View.inflate(this, R.layout.app_detail_content, null);
        LinearLayout layoutImageContainer = (LinearLayout) view.findViewById(R.id.app_detail_image_container);
        TextView corpTextView = (TextView) view.findViewById(R.id.app_developer);
        TextView briefTextView = (TextView) view.findViewById(R.id.app_introduce);
        // One image view is inflated for each screenshot URL. An empty URL leaves the view without
        // a Picasso request, so it shows whatever the inflated layout holds.
        if (detail.thumb != null && detail.thumb.size() > 0) {
            for (int i = 0; i < detail.thumb.size(); i++) {
                final int index = i;//图片下标
                ImageView image = (ImageView) View.inflate(this, R.layout.app_detail_image, null);
                layoutImageContainer.addView(image);
                if (!TextUtils.isEmpty(detail.thumb.get(i))) {
                    Picasso.with(this)
                            .load(detail.thumb.get(i))
                            .placeholder(R.drawable.default_thumb)
                            .error(R.drawable.default_thumb)
                            .fit()
                            .into(image);
                }

                image.setOnClickListener(new View.OnClickListener() {//显示预览

                    @Override
                    public void onClick(View v) {
                        // The preview dialog gets the full list and the tapped index, so it can
                        // open on that screenshot.
                        Dialog dialog = new DialogFactory.PreViewDialog(AppDetailActivity.this, detail.thumb, index, R.style.CustomDialogStyle);
                        dialog.show();
                    }
                });
            }
        }

        // Every image except the last gets end padding as a gap. For example, with three
        // screenshots the children at 0 and 1 are padded and child 2 is not.
        for (int i = 0; i < layoutImageContainer.getChildCount() - 1; i++) {
            layoutImageContainer.getChildAt(i).setPadding(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.picture_padding), 0);
        }

        corpTextView.setText(detail.corp);
        briefTextView.setText(detail.brief);
        // Old content is removed first, so a repeated detail callback replaces the section instead
        // of stacking another copy.
        contentContainer.removeAllViews();
        contentContainer.addView(view);
        state = STATE_CONTENT;
        showState();
    }

    private void showErrorState() {
        // Once content is showing, a later failure is ignored so that the loaded detail stays on
        // screen.
        if (state == STATE_CONTENT) {
            return;
        }

        this.state = STATE_ERROR;
        showState();
    }

    private void showNoNetworkState() {
        if (state == STATE_CONTENT) {
            return;
        }

        this.state = STATE_NO_NETWORK;
        showState();
    }

    private void onInfoChanged(RecommendAppInfo u) {
        this.appInfo = u;
        // The new info is passed to DownloadManager before rebinding, so both hold the same
        // object.
        DownloadManager.getInstance().updateInfo(u);
        bindAppInfo();
    }

    private static class DetailListener extends DownloadManager.DownloadListener {
        private AppDetailActivity activity;

        public void attach(AppDetailActivity activity) {
            // Only the strong reference returned by get is stored, so the listener keeps the
            // activity itself until onDestroy unregisters it.
            this.activity = (AppDetailActivity)new WeakReference(activity).get();
        }

        @Override
        public void onDetailLoaded(RecommendAppDetail detail) {
            if (activity != null) {
                activity.showDetail(detail);
            }
        }

        @Override
        public void onNoNetwork() {
            if (activity != null) {
                activity.showNoNetworkState();
            }
        }

        @Override
        public void onLoadError() {
            if (activity != null) {
                activity.showErrorState();
            }
        }

        @Override
        public void onInfoRefreshed(RecommendAppInfo u) {
            // Refreshes are applied only when they match the app on screen, and they are dropped
            // while no info has been loaded yet. Only the buttons are redrawn, not the header.
            if (activity != null && activity.appInfo != null && u.app_id.equals(activity.appInfo.app_id)) {
                activity.appInfo = u;
                activity.updateButtons(activity.appInfo);
            }
        }

        @Override
        public void onInfoLoaded(RecommendAppInfo u) {
            if (activity != null) {
                // Unlike a refresh, a loaded info replaces the current one without an id check and
                // rebinds the whole header.
                activity.onInfoChanged(u);
            }
        }
    }

    // shows the one action matching the install and download status codes
    final void updateButtons(RecommendAppInfo u) {
        // Everything is hidden first, so a status pair that matches no branch leaves no action
        // showing.
        getButton.setVisibility(View.GONE);
        waitingButton.setVisibility(View.GONE);
        installButton.setVisibility(View.GONE);
        openButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (u.install_status.status == 2001) {
            openButton.setVisibility(View.VISIBLE);
        } else if (u.install_status.status == 2002){
            if (u.download_status.status == 1000) {
                getButton.setVisibility(View.VISIBLE);
            } else if (u.download_status.status == 1001) {
                waitingButton.setVisibility(View.VISIBLE);
            } else if (u.download_status.status == 1002) {
                waitingButton.setVisibility(View.VISIBLE);
            } else if (u.download_status.status == 1003) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setStatus(PProgressBar.Status.DOWNLOADING);
                // For both progress states, the byte counts are narrowed to int before they reach
                // the progress bar.
                progressBar.setMax((int) u.download_status.totalBytes);
                progressBar.setProgress((int) u.download_status.progressBytes);
            } else if (u.download_status.status == 1004) {
                installButton.setVisibility(View.VISIBLE);
            } else if (u.download_status.status == 1005) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax((int) u.download_status.totalBytes);
                progressBar.setProgress((int) u.download_status.progressBytes);
                progressBar.setStatus(PProgressBar.Status.CONTINUE);
            } else if (u.download_status.status == 1006) {
                waitingButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        RecommendAppInfo u = this.appInfo;
        // These are separate if checks and not an else chain, but a view has only one id, so at
        // most one branch runs for each click.
        if (view.getId() == R.id.text_get) {
            // Without a network, only a toast is shown, and no download is started or queued.
            if (!NetworkUtils.isNetworkAvailable(AppDetailActivity.this)) {
                showNetworkError();
                return;
            }
            DownloadManager.getInstance().startDownload(u);
            RecommendAppRepository.getInstance().enqueue(u);
        }

        if (view.getId() == R.id.text_install) {
            // installApk does nothing when the target file is missing, so tapping install before
            // the file exists has no effect.
            installApk(new File(u.target_path));
        }

        if (view.getId() == R.id.text_open) {
            XActivity.launchApp(this, u.app_id);
        }

        if (view.getId() == R.id.text_waiting) {
            if (!NetworkUtils.isNetworkAvailable(AppDetailActivity.this)) {
                showNetworkError();
                return;
            }

            DownloadManager.getInstance().startDownload(u);
            RecommendAppRepository.getInstance().enqueue(u);
        }

        if (view.getId() == R.id.progress_bar) {
            // The status below is read after onProgressClick returns. A status of 1005 restarts
            // the download after the network check, and a status of 1003 pauses it.
            DownloadManager.getInstance().onProgressClick(u);
            if (u.download_status.status == 1005) {
                if (!NetworkUtils.isNetworkAvailable(AppDetailActivity.this)) {
                    showNetworkError();
                    return;
                }
                DownloadManager.getInstance().startDownload(u);
                RecommendAppRepository.getInstance().enqueue(u);
            }

            if (u.download_status.status == 1003) {
                DownloadManager.getInstance().pauseDownload(u);
            }
        }
    }

    private void showNetworkError() {
        Toast.makeText(XApp.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    private void installApk(File apkFile) {
        // A null or missing file is ignored without any message.
        if (apkFile != null && apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The file URI is sent with the package-archive MIME type, so the system offers its
            // package installer for the downloaded file.
            intent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
