/*
 * Runs the home screen, which shows a grid of games the user has added and launches them.
 * initViews builds the header, the help menu and the guide panel, and registers this fragment with
 * the device, activation, keymap and game-box singletons through holders that keep only a weak
 * reference to it; onDestroyView removes every one of those registrations. The stored app list is
 * loaded in the background and shown through refreshAppList. A tap goes from launchApp through its
 * install and overlay checks to launchWithAd, which either starts the app at once or parks it in
 * pendingApp while an ad is on screen; resumePendingLaunch and startApp finish the launch. The
 * launching flag, the dialog field and the handler are shared by those steps, so that only one
 * launch runs at a time and one startup dialog is shown.
 */
package com.eg.fuzedmod.homepage;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.app.AlertDialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsavio.ad.AdLoader;
import com.melsavio.ad.listener.InterstitialListener;
import com.melsavio.superme.client.config.GameLists;
import com.melsavio.superme.core.env.OverlayEnv;
import com.eg.fuzedmod.R;
import com.eg.fuzedmod.WebViewActivity;
import com.eg.fuzedmod.XActivity;
import com.eg.fuzedmod.XApp;
import com.eg.fuzedmod.czkeymap.AppConfig;
import com.eg.fuzedmod.czkeymap.DeviceInfo;
import com.eg.fuzedmod.czkeymap.DialogFactoryLib;
import com.eg.fuzedmod.czkeymap.KeymapStub;
import com.eg.fuzedmod.czkeymap.utils.AdConfig;
import com.eg.fuzedmod.czkeymap.utils.AdType;
import com.eg.fuzedmod.czkeymap.utils.PermissionUtils;
import com.eg.fuzedmod.gamebox.IReadyCallback;
import com.eg.fuzedmod.gamebox.GameBoxManager;
import com.eg.fuzedmod.homepage.manager.AppLauncher;
import com.eg.fuzedmod.homepage.data.AppRepository;
import com.eg.fuzedmod.homepage.data.HomePrefs;
import com.eg.fuzedmod.homepage.device.ConnectedDeviceManager;
import com.eg.fuzedmod.homepage.device.DeviceStatusListener;
import com.eg.fuzedmod.homepage.model.AddAppItem;
import com.eg.fuzedmod.homepage.model.AppInfo;
import com.eg.fuzedmod.homepage.widget.DeviceIndicatorView;
import com.eg.fuzedmod.homepage.widget.GameLauncherLayout;
import com.eg.fuzedmod.homepage.widget.HelpMenu;
import com.eg.fuzedmod.homepage.widget.SuggestNoADDialog;
import com.eg.fuzedmod.mepage.activation.ActivationManager;
import com.eg.fuzedmod.mepage.DialogFactory;
import com.eg.fuzedmod.mepage.NoAdActivity;
import com.eg.fuzedmod.utils.ChannelUtils;
import com.eg.fuzedmod.utils.DeviceTypeUtils;
import com.eg.fuzedmod.utils.EventTracker;
import com.eg.fuzedmod.utils.GooglePlayUtils;
import com.eg.fuzedmod.utils.InstallUtils;
import com.eg.fuzedmod.utils.TaskChain;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Also listens for input-device changes and activation changes; both end in onStateChanged.
 */
public class HomeFragment extends Fragment implements DeviceInfo.InputDeviceListener, ActivationManager.ActivationListener {

    private static final String TAG = "HomeFragment";
    private GameLauncherLayout gameLauncher;
    private ImageView moreButton;
    private ImageView headerIcon;
    private TextView titleView;
    private View rootView;
    private ViewGroup rootLayout;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    /**
     * Built by setupHelpMenu during initViews. The more button's click handler reads this field
     * only when clicked, so the menu exists by then.
     */
    HelpMenu moreMenu;
    private DeviceIndicatorView deviceIndicator;
    private ViewGroup guideRoot;

    /**
     * Chosen once per fragment instance from the channel flag. Each help URL is opened by one
     * guide entry in setupGuide through WebViewActivity.
     */
    public String helpUsageVideoUrl = XApp.getInstance().isPrimaryChannel()
            ? "http://www.studio-a.example/octopus/help_useage_video" : "http://www.studio-b.example/octopus/help_useage_video";

    public String helpUnlockUrl = XApp.getInstance().isPrimaryChannel() ?
            "http://www.studio-a.example/octopus/help_unlock" : "http://www.studio-b.example/octopus/help_unlock";
    public String helpPxnUrl = XApp.getInstance().isPrimaryChannel() ?
            "http://www.studio-a.example/octopus/help_pxn" : "http://www.studio-b.example/octopus/help_pxn";
    public String helpGooglePlayUrl = XApp.getInstance().isPrimaryChannel() ?
            "http://www.test.studio-a.example/octopus/help_google_play" : "http://www.studio-b.example/octopus/help_google_play";
    public String helpBackgroundUrl = XApp.getInstance().isPrimaryChannel() ?
            "http://www.test.studio-a.example/octopus/help_background" : "http://www.studio-b.example/octopus/help_background";

    /**
     * One list is reused for the grid. refreshAppList clears and refills it on every call rather
     * than allocating a new one.
     */
    private List<AppInfo> appList = new ArrayList<>();
    public static final String NES_GAMES_PACKAGE = "com.panda.nesgames";
    /**
     * Registered in initViews. onDestroyView unregisters it and sets it to null, so a second
     * destroy does not try to unregister it again.
     */
    private PackageRemovedReceiver packageReceiver;
    private static final String SHOW_GUIDE_KEY = "KEY_SHOW_GUIDE";
    /**
     * The last orientation handled. onConfigurationChanged compares against it so that
     * configuration changes which keep the orientation cause no refresh.
     */
    private int orientation;

    /**
     * The launch-related dialog currently shown, if any. Several LaunchCallback methods open a
     * dialog only while this is null, which keeps them from stacking. The onRetry timer or
     * refreshRunnable clears it.
     */
    Dialog dialog = null;
    /**
     * Set by startApp and cleared only by the delayed task in onRetry. While it is true, startApp
     * returns at once, so a second tap cannot start a parallel launch.
     */
    boolean launching = false;
    /**
     * Bound to the thread that creates the fragment. The posted refresh, retry and indicator tasks
     * all run on it.
     */
    Handler handler = new Handler();
    private AppEventListener overlayListener = new AppEventListener();
    private GameBoxRefreshCallback gameBoxCallback = new GameBoxRefreshCallback();
    private KeymapRefreshCallback keymapCallback;
    private SuggestDialogCallback suggestCallback = new SuggestDialogCallback();
    /**
     * Makes the explanatory overlay dialog in launchApp appear once per fragment instance. It
     * becomes false before the dialog is shown, so later taps skip that dialog.
     */
    private boolean needsOverlayPrompt = true;
    /**
     * Set by the rewarded-video callbacks and read when the video closes. Both flags are reset to
     * false just before an interstitial is shown.
     */
    private boolean rewardedVideoOpened;
    private boolean rewardEarned;
    /**
     * The app waiting for an ad to close, together with its start flag. resumePendingLaunch
     * consumes it once and then clears it.
     */
    private AppInfo pendingApp;
    private boolean pendingStartFlag;
    ActivityManager activityManager;
    /**
     * Saved when AppLauncher asks for a permission, and handed back to AppLauncher in
     * onRequestPermissionsResult.
     */
    AppLauncher.LaunchInfo pendingLaunchInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Undoes each registration made in initViews. Without these calls the singletons would
        // keep calling a fragment whose views are gone. The indicator container is set to null so
        // the device manager drops the destroyed infobar.
        super.onDestroyView();
        if (packageReceiver != null) {
            getActivity().unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        DeviceInfo.getInstance(getActivity()).removeListener(this);
        ActivationManager.getInstance().removeListener(this);
        AppConfig.getInstance().removeListener(keymapCallback);
        ConnectedDeviceManager.getInstance().setIndicatorContainer((FrameLayout) null);
        ConnectedDeviceManager.getInstance().removeListener(overlayListener);
        GameBoxManager.getInstance().removeReadyCallback(this.getClass().getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // gameLauncher is null before onCreateView, so the check is needed when the hint arrives
        // early. Focus moves to the grid only on tablets, and only when the page becomes visible.
        if (gameLauncher != null && DeviceTypeUtils.isTablet(XApp.getInstance()) && isVisibleToUser) {
            gameLauncher.requestFocus();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a real orientation change updates the device manager's orientation, refreshes its
        // devices and changes the grid's column count.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            ConnectedDeviceManager.getInstance().setOrientation(orientation);
            ConnectedDeviceManager.getInstance().refreshDevices();
            updateColumnCount();
        }
    }

    /**
     * Portrait uses 4 columns. Any other value, including landscape or an undefined orientation,
     * uses 6.
     */
    private void updateColumnCount() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            gameLauncher.setColumnCount(4);
        } else {
            gameLauncher.setColumnCount(6);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews(View contentView) {
        moreButton = (ImageView) contentView.findViewById(R.id.image_more);
        // The menu drops down below the menu_pos_mark view, not below the button that was tapped.
        moreButton.setOnClickListener(v -> moreMenu.showAsDropDown(contentView.findViewById(R.id.menu_pos_mark)));
        setupHelpMenu();
        // The mask view ends edit mode when the user taps outside the grid; see
        // TouchOutsideListener.
        contentView.findViewById(R.id.view_mask_1).setOnTouchListener(new TouchOutsideListener());

        headerLayout = (LinearLayout) contentView.findViewById(R.id.layout_header);
        footerLayout = (LinearLayout) contentView.findViewById(R.id.layout_footer);
        deviceIndicator = new DeviceIndicatorView(getActivity());
        deviceIndicator.setOnClickListener(v -> openConnectStatus());
        // Both rows are inflated without a parent, so they receive layout params from headerLayout
        // when added. They are added in the order: indicator, infobar, add-game header.
        View infobar = LayoutInflater.from(getActivity()).inflate(R.layout.item_infobar, null);
        View headerAdd = LayoutInflater.from(getActivity()).inflate(R.layout.item_add_game_header, null);
        headerLayout.addView(deviceIndicator);
        headerLayout.addView(infobar);
        headerLayout.addView(headerAdd);

        gameLauncher = (GameLauncherLayout) contentView.findViewById(R.id.layout_game_launcher);
        gameLauncher.setOnItemActionListener(new GameLauncherLayout.OnItemActionListener() {
            @Override
            public void onItemClick(View view, AppInfo info) {
                HomeFragment.this.launchApp(info);
            }

            @Override
            public void onItemLongClick(View item, AppInfo info) {
                // The add tile never enters edit mode. A long press on any other tile is tracked
                // and switches the grid into editing.
                if (!(info instanceof AddAppItem)) {
                    EventTracker.trackEditMode(info.packageName);
                    gameLauncher.setEditing(true);
                }
            }

            @Override
            public void onItemRemove(View item, AppInfo info) {
                // The removal is persisted first and the grid is then rebuilt from the repository,
                // so the tile disappears only if the repository dropped the package.
                AppRepository.getInstance().removePackage(info.packageName);
                refreshAppList();
            }
        });
        setupGuide(contentView);
        // Read before updateColumnCount and before it is passed to the device manager, because
        // both use this field.
        orientation = getResources().getConfiguration().orientation;
        updateColumnCount();
        updateDeviceIndicator();
        HomePrefs.getInstance().syncState();
        HomePrefs.getInstance().applyDefaults();
        packageReceiver = new PackageRemovedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package-removed broadcasts carry a package: data URI. A filter without this scheme would
        // match none of them.
        filter.addDataScheme("package");
        getActivity().registerReceiver(packageReceiver, filter);
        // The device manager draws into the infobar's frame from here on, until onDestroyView sets
        // the container back to null.
        ConnectedDeviceManager.getInstance().setIndicatorContainer((FrameLayout) infobar.findViewById(R.id.layout_infobar));

        // Tablets only move focus to the first tile here. Other devices hand the current
        // orientation to the device manager and refresh its devices.
        if (DeviceTypeUtils.isTablet(XApp.getInstance())) {
            gameLauncher.requestFocusOnFirst();
        } else {
            ConnectedDeviceManager.getInstance().setOrientation(orientation);
            ConnectedDeviceManager.getInstance().refreshDevices();
        }

        overlayListener.setFragment(this);
        // Removing before adding keeps one registration when the view is created again for the
        // same fragment. The game-box callback below is keyed by class name, so a newer instance
        // replaces an older one.
        ConnectedDeviceManager.getInstance().removeListener(overlayListener);
        ConnectedDeviceManager.getInstance().addListener(overlayListener);

        gameBoxCallback.setFragment(this);
        GameBoxManager.getInstance().removeReadyCallback(this.getClass().getName());
        GameBoxManager.getInstance().addReadyCallback(this.getClass().getName(), gameBoxCallback);

        DeviceInfo.getInstance(getActivity()).addListener(this);
        ActivationManager.getInstance().addListener(this);

        // A new keymap callback is made for each view. The previous one was removed from AppConfig
        // in onDestroyView.
        keymapCallback = new KeymapRefreshCallback();
        keymapCallback.setFragment(this);
        AppConfig.getInstance().addListener(keymapCallback);
        // Load the stored apps in the background, then show them
        TaskChain.getInstance().when(() -> {
            // The three load steps run in this order inside the when block. The done block then
            // fills the grid and calls finishLoading only after all three have returned.
            AppRepository.getInstance().prepare();
            AppRepository.getInstance().loadPackages();
            AppRepository.getInstance().loadAppInfos();
        }).done(result -> {
            refreshAppList();
            AppRepository.getInstance().finishLoading();
        });

        suggestCallback.setFragment(this);
        // The suggestion dialog's listener is static. The callback holds the fragment only weakly,
        // and its action resumes the parked launch.
        SuggestNoADDialog.setOnActionListener(suggestCallback);

        rootView.findViewById(R.id.image_no_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), NoAdActivity.class));
            }
        });
        activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);

        // A one-time flag in its own preferences file. On the first setup the installed package
        // names are reported through AppPackageLoader. The flag is written with commit right after
        // the task is started, without waiting for the task to finish.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.eg.fuzedmod_SP_APP_STATISTICS", Context.MODE_PRIVATE);
        boolean appOnPhone = sharedPreferences.getBoolean("statistics_app_on_phone", false);
        if (!appOnPhone) {
            new AppPackageLoader().execute();
            sharedPreferences.edit().putBoolean("statistics_app_on_phone", true).commit();
        }
    }

    public void showNoAdButton() {
        // rootView is null only before the first onCreateView, so calls that arrive earlier do
        // nothing.
        if (rootView != null) {
            rootView.findViewById(R.id.image_no_ad).setVisibility(View.VISIBLE);
        }
    }

    public void hideNoAdButton() {
        if (rootView != null) {
            rootView.findViewById(R.id.image_no_ad).setVisibility(View.GONE);
        }
    }

    private void setupGuide(View contentView) {
        guideRoot = (ViewGroup) contentView.findViewById(R.id.layout_guide_root);
        // Closing the guide stores false under SHOW_GUIDE_KEY, so the panel stays hidden on later
        // launches. apply writes the preference asynchronously.
        guideRoot.findViewById(R.id.image_guide_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = XApp.getPrefs();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(SHOW_GUIDE_KEY, false);
                editor.apply();
                guideRoot.setVisibility(View.GONE);
            }
        });
        SharedPreferences prefs = XApp.getPrefs();
        // Defaults to true, so the guide shows until the user closes it once.
        boolean show = prefs.getBoolean(SHOW_GUIDE_KEY, true);
        guideRoot.setVisibility(show ? View.VISIBLE : View.GONE);

        // Guide entries 1 to 5 open, in this order: the usage video, unlock help, the device help
        // page, the store help page and the background help page.
        guideRoot.findViewById(R.id.layout_guide_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.openUrl(getActivity(), helpUsageVideoUrl);
            }
        });

        guideRoot.findViewById(R.id.layout_guide_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.openUrl(getActivity(), helpUnlockUrl);
            }
        });

        guideRoot.findViewById(R.id.layout_guide_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.openUrl(getActivity(), helpPxnUrl);
            }
        });

        guideRoot.findViewById(R.id.layout_guide_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.openUrl(getActivity(), helpGooglePlayUrl);
            }
        });


        guideRoot.findViewById(R.id.layout_guide_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.openUrl(getActivity(), helpBackgroundUrl);
            }
        });


    }

    private void setupHelpMenu() {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.help));
        items.add(getString(R.string.feedback));
        items.add(getString(R.string.forum));
        moreMenu = new HelpMenu(getActivity());
        moreMenu.setItems(items);
        // The indexes follow the order in which items were added above: 0 is help, 1 feedback, 2
        // forum. Reordering the items means changing these checks too.
        moreMenu.setOnItemSelectedListener(new HelpMenu.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 0) {
                    WebViewActivity.openHelp(getActivity());
                }
                if (index == 1) {
                    WebViewActivity.openFeedback(getActivity());
                }
                if (index == 2) {
                    WebViewActivity.openForum(getActivity());
                }
            }
        });
    }

    final void openConnectStatus() {
        // The tap is tracked before the connection status screen opens.
        EventTracker.trackConnectClick();
        Intent intent = new Intent(getActivity(), ConnectStatusActivity.class);
        startActivity(intent);
    }

    public void launchApp(final AppInfo app) {
        // Returns without doing anything if the fragment is detached, or if the grid is in edit
        // mode, so taps made while editing never launch.
        if (getActivity() == null) {
            return;
        }
        if (gameLauncher.isEditing()) {
            return;
        }
        if (app instanceof AddAppItem) {
            Intent intent = new Intent(getActivity(), ListAppActivity.class);
            startActivity(intent);
        } else {
            // On a 64-bit channel, an app that InstallUtils does not report as installed shows the
            // 32-bit prompt and stops. On other channels, an app that InstallUtils does report as
            // installed shows the 64-bit prompt instead.
            if (ChannelUtils.is64bitChannel()) {
                if (!InstallUtils.isInstalled(app.packageName)) {
                    show32bitPrompt(app);
                    return;
                }
            } else {
                if (InstallUtils.isInstalled(app.packageName)) {
                    show64bitPrompt(app);
                    return;
                }
            }
            if (app.installed) {
                // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is needed. If
                // the package has no launch intent, the Google channel opens its store page and
                // other channels open a fixed external page. A failure to start that page is only
                // printed.
                Intent runIntent = XApp.getInstance().getPackageManager().getLaunchIntentForPackage(app.packageName);
                if (runIntent != null) {
                    runIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    XApp.getInstance().startActivity(runIntent);
                } else {
                    if (ChannelUtils.isGoogleChannel()) {
                        GooglePlayUtils.openInGooglePlay(app.packageName);
                    } else {
                        try {
                            Uri uri = Uri.parse("https://t.me/example_channel/");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            XApp.getInstance().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // On one channel, one specific package is never launched from here. A fixed
                // message with a single dismiss button is shown instead.
                if (ChannelUtils.mocuteChannel() && TextUtils.equals(app.packageName, "com.tencent.tmgp.pubgmhd")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                            .setMessage("使用魔卡特MOCUTE手柄玩刺激战场，请直接在桌面启动游戏，从游戏中直接连接手柄玩。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    alertDialog.show();
                    return;
                }
                // On API 25 and up, when OverlayEnv asks for a prompt, the first attempt shows the
                // explanatory dialog and returns; later attempts go on without checking the
                // permission. Otherwise a missing draw-over-apps permission opens its settings
                // screen and ends this launch.
                if (OverlayEnv.getInstance().requiresOverlayPrompt() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    if (needsOverlayPrompt) {
                        needsOverlayPrompt = false;
                        showOverlayPrompt(app);
                        return;
                    }
                } else {
                    if (!PermissionUtils.canDrawOverlays(getActivity())) {
                        DrawOverlayActivity.startOverlayPermission(getActivity());
                        return;
                    }
                }
                launchWithAd(app);
            }
        }
    }

    public void launchWithAd(final AppInfo appInfo) {
        // Overlay modes 1 and 2 both need usage-stats access, but only mode 1 sets the start flag.
        // For example, mode 2 gives permFlag true and startFlag false, and mode 0 gives false for
        // both, with no permission check.
        int overlayMode = AppConfig.getInstance().getOverlayMode();
        boolean permFlag1 = overlayMode == 1;
        boolean permFlag2 = overlayMode == 2;
        boolean permFlag = permFlag1 || permFlag2;
        boolean startFlag = permFlag1;
        // When access is missing, only the permission screen opens. The app is not launched and no
        // launch-end event is tracked.
        if (permFlag && !PermissionUtils.hasUsageStatsPermission(getActivity())) {
            DrawOverlayActivity.startUsageStatsPermission(getActivity());
        } else {
            // The ad gate is keyed by the ad type number and the package, so it can allow an ad
            // for one game and deny it for another.
            if (AdConfig.getInstance().isAdAllowed(AdType.LAUNCHAPP_INTERSTITIAL.number(), appInfo.packageName)) { //广告
                // Either format being loaded counts as ready. The app is parked in pendingApp and
                // started by a close callback or the suggestion action, not here.
                boolean ready = AdLoader.getInstance().isRewardedReady() || AdLoader.getInstance().isInterstitialReady();
                if (ready) {
                    pendingApp = appInfo;
                    pendingStartFlag = startFlag;
                    // Replaces any earlier rewarded listener. Its callbacks capture this call's
                    // appInfo for the warning check, while the launch itself uses pendingApp.
                    AdLoader.getInstance().setRewardedListener(new RewardedVideoAdListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {
                        }

                        @Override
                        public void onRewardedVideoAdOpened() {
                            rewardedVideoOpened = true;
                        }

                        @Override
                        public void onRewardedVideoStarted() {
                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            // On the Google channel, the launch resumes only if the video opened
                            // and a reward or completion was reported. Otherwise the no-ad
                            // suggestion dialog appears, and its action resumes the launch. Other
                            // channels resume whatever happened.
                            if (ChannelUtils.isGoogleChannel()) {
                                if (rewardedVideoOpened && rewardEarned) {
                                    // Packages on the warning list show a warning dialog first,
                                    // and the launch resumes only when that dialog is clicked.
                                    if (GameLists.WARNING_PACKAGES.contains(appInfo.packageName)) {
                                        DialogFactory.showPubgWarningDialog(getActivity(), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                resumePendingLaunch();
                                            }
                                        });
                                    } else {
                                        resumePendingLaunch();
                                    }
                                } else {
                                    SuggestNoADDialog.showSuggestion(getActivity());
                                }
                            } else {
                                resumePendingLaunch();
                            }
                        }

                        @Override
                        public void onRewarded(RewardItem rewardItem) {
                            rewardEarned = true;
                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {
                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int errorCode) {
                        }

                        @Override
                        public void onRewardedVideoCompleted() {
                            rewardEarned = true;
                        }
                    });

                    AdLoader.getInstance().setInterstitialListener(new InterstitialListener() {
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdFailed() {

                        }

                        @Override
                        public void onAdShown() {
                            // Records the impression under the same type and package used by the
                            // ad gate above.
                            AdConfig.getInstance().markAdShown(AdType.LAUNCHAPP_INTERSTITIAL.number(), appInfo.packageName);
                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdClosed() {
                            if (GameLists.WARNING_PACKAGES.contains(appInfo.packageName)) {
                                DialogFactory.showPubgWarningDialog(getActivity(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        resumePendingLaunch();
                                    }
                                });
                            } else {
                                resumePendingLaunch();
                            }
                        }
                    });

                    if (AdLoader.getInstance().isInterstitialReady()) {
                        // The reward flags are cleared before the interstitial, so values from an
                        // earlier rewarded session cannot affect the next close.
                        rewardedVideoOpened = false;
                        rewardEarned = false;
                        AdLoader.getInstance().showInterstitial();
                    } else {
                        // When only a rewarded ad is ready, no ad is shown by this call: an
                        // interstitial load is started and the app stays parked in pendingApp.
                        AdLoader.getInstance().loadInterstitial(XApp.getInstance());
                    }
                    // Scans every recent task, including excluded ones. The first task whose base
                    // activity is the Mobile Ads AdActivity class is moved to the front, and the
                    // loop stops there.
                    List<ActivityManager.RecentTaskInfo> recentTaskInfos = activityManager.getRecentTasks(Integer.MAX_VALUE,
                            ActivityManager.RECENT_WITH_EXCLUDED | ActivityManager.RECENT_IGNORE_UNAVAILABLE);
                    List<ActivityManager.RecentTaskInfo> tasks = new ArrayList<>(recentTaskInfos);
                    // Bring an already open ad screen back to the front
                    for (ActivityManager.RecentTaskInfo taskInfo : tasks) {
                        // baseIntent and its component can each be null for some tasks, so they
                        // are checked before the class name is compared.
                        if (taskInfo.baseIntent != null) {
                            if (taskInfo.baseIntent.getComponent() != null) {
                                if (taskInfo.baseIntent.getComponent().getClassName() != null && taskInfo.baseIntent.getComponent().getClassName().equals("com.google.android.gms.ads.AdActivity")) {
                                    activityManager.moveTaskToFront(taskInfo.id, 0);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // No ad is ready, so any older parked app is dropped; a stray close callback
                    // then cannot relaunch it. A rewarded ad is requested for a later launch and
                    // this app starts directly.
                    pendingApp = null;
                    AdLoader.getInstance().loadRewarded(XApp.getInstance());
                    if (GameLists.WARNING_PACKAGES.contains(appInfo.packageName)) {
                        boolean finalStartFlag = startFlag;
                        DialogFactory.showPubgWarningDialog(getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startApp(appInfo, finalStartFlag);
                            }
                        });
                    } else {
                        startApp(appInfo, startFlag);
                    }
                }
            } else {
                // When the gate refuses an ad, the app starts directly, after the warning dialog
                // for packages on the warning list.
                if (GameLists.WARNING_PACKAGES.contains(appInfo.packageName)) {
                    boolean finalStartFlag = startFlag;
                    DialogFactory.showPubgWarningDialog(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startApp(appInfo, finalStartFlag);
                        }
                    });
                } else {
                    startApp(appInfo, startFlag);
                }
            }
            // Reached on every path past the permission check, including when the app was only
            // parked for an ad. It is tracked only for overlay modes 1 and 2.
            if (permFlag1 || permFlag2) {
                EventTracker.trackLaunchEnd(appInfo.packageName);
            }
        }
    }

    /**
     * pendingApp is cleared even if startApp returns early because a launch is already running.
     * Each parked app is therefore tried at most once, and a second close callback does nothing.
     */
    public void resumePendingLaunch() {
        if (pendingApp != null) {
            startApp(pendingApp, pendingStartFlag);
            pendingApp = null;
        }
    }

    private void show64bitPrompt(AppInfo app) {
        // The message and the right-hand button depend on whether the companion package has a
        // launch intent. If it has one, the button opens it; if not, the button opens the store
        // page or a fixed external page, depending on the channel.
        Intent runIntent = XApp.getInstance().getPackageManager().getLaunchIntentForPackage("com.panda.keymapper.bit64");
        final DialogFactoryLib.LaunchAppPromptDialog dialog = DialogFactoryLib.showLaunchAppPrompt(getActivity());
        dialog.setMessage(runIntent != null ? R.string.launch_app_64bit_prompt2 : R.string.launch_app_64bit_prompt1);
        dialog.setLeftButtonText(R.string.cancel);
        dialog.setRightButton(runIntent != null ? R.string.launch_64bit_octopus : R.string.downloading, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (runIntent != null) {
                    runIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    XApp.getInstance().startActivity(runIntent);
                } else {
                    if (ChannelUtils.isGoogleChannel()) {
                        GooglePlayUtils.openInGooglePlay("com.panda.keymapper.bit64");
                    } else {
                        Uri uri = Uri.parse("https://t.me/example_channel/");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Started from the fragment's activity, so no new-task flag is added here,
                        // unlike the application-context starts above.
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void show32bitPrompt(AppInfo app) {
        // Works the same way as show64bitPrompt, but for this app's own package and with the
        // 32-bit strings.
        Intent runIntent = XApp.getInstance().getPackageManager().getLaunchIntentForPackage("com.eg.fuzedmod");
        final DialogFactoryLib.LaunchAppPromptDialog dialog = DialogFactoryLib.showLaunchAppPrompt(getActivity());
        dialog.setMessage(runIntent != null ? R.string.launch_app_32bit_prompt2 : R.string.launch_app_32bit_prompt1);
        dialog.setLeftButtonText(R.string.cancel);
        dialog.setRightButton(runIntent != null ? R.string.launch_32bit_octopus : R.string.downloading, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (runIntent != null) {
                    runIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    XApp.getInstance().startActivity(runIntent);
                } else {
                    if (ChannelUtils.isGoogleChannel()) {
                        GooglePlayUtils.openInGooglePlay("com.eg.fuzedmod");
                    } else {
                        Uri uri = Uri.parse("https://t.me/example_channel/");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void showOverlayPrompt(final AppInfo app) {
        final DialogFactoryLib.LaunchAppPromptDialog dialog = DialogFactoryLib.showLaunchAppPrompt(getActivity());
        dialog.setTitle(R.string.config_key_map);
        dialog.setMessage(R.string.overlay_permission_request);
        // The left button trusts the user and goes on to launchWithAd without checking the
        // permission again. The right button opens the permission request and abandons this
        // attempt; since needsOverlayPrompt is already false, the next tap skips this dialog.
        dialog.setLeftButton(R.string.has_enable_overlay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                launchWithAd(app);
            }
        });
        dialog.setRightButton(R.string.enable_overlay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PermissionUtils.requestOverlayPermission(getActivity());
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 20 is handled. The launch info saved in onPermissionRequest is passed
        // back to AppLauncher.
        if (requestCode == 20) {
            AppLauncher.getInstance().handlePermissionResult(pendingLaunchInfo);
        }
    }

    private void startApp(AppInfo appInfo, boolean startFlag) {
        // A launch already running, or a detached fragment, ends the call with nothing recorded.
        // This guard is what makes duplicate taps and duplicate ad callbacks harmless.
        if (launching || getActivity() == null) {
            return;
        }
        EventTracker.trackLaunchStart(appInfo.packageName);
        ((XActivity) getActivity()).recordAppLaunch(appInfo.packageName);
        // The tracker is given a condition that holds once AppConfig reports this package as the
        // last launched one.
        EventTracker.registerCondition(appInfo.packageName, new ForegroundAppCheck(appInfo.packageName));
        // Clearing the dialog first lets this launch's callbacks open their own dialog.
        dialog = null;
        launching = true;
        AppLauncher.getInstance().launch(getActivity(), appInfo, startFlag, new AppLauncher.LaunchCallback() {
            @Override
            public void onLaunchStart(AppInfo appInfo) {

            }

            @Override
            public void onStartupDialog(AppInfo appInfo, boolean start) {
                // Each callback checks isAdded because it can arrive after the fragment has left
                // its activity. This callback and onUpdateRequired replace dialog without checking
                // it; the later ones open a dialog only when none is shown.
                if (isAdded()) {
                    if (start) {
                        dialog = DialogFactory.showStartupByTencentDialog(getActivity(), appInfo.packageName);
                    } else {
                        dialog = DialogFactory.showStartupDialog(getActivity(), appInfo.packageName);
                    }
                }
            }

            @Override
            public void onUpdateRequired(AppInfo appInfo) {
                if (isAdded()) {
                    dialog = DialogFactory.showUpdateDialog(getActivity(), appInfo.packageName);
                }
            }

            @Override
            public void onTencentPrompt(AppInfo appInfo) {
                if (isAdded() && dialog == null) {
                    dialog = DialogFactory.showStartupByTencentDialog(getActivity(), appInfo.packageName);
                }
            }

            @Override
            public void onPermissionRequest(AppLauncher.LaunchInfo launchInfo) {
                pendingLaunchInfo = launchInfo;
                if (isAdded() && dialog == null) {
                    dialog = DialogFactory.showRequestPermissionDialog(getActivity(), launchInfo.appInfo.packageName);
                }
            }

            @Override
            public void onLoadingDialog(AppInfo appInfo) {
                if (isAdded() && dialog == null) {
                    dialog = DialogFactory.showStartupLoadingDialog(getActivity(), appInfo.packageName);
                }
            }

            @Override
            public void onRetry(final AppInfo appInfo, int retryCount) {
                // The delayed task runs 500 ms after a retry. A loading dialog stays open and is
                // closed by refreshRunnable 2500 ms later, about 3 s after the retry. Any other
                // dialog is dismissed and the grid refreshed. launching is cleared in every case,
                // including when no dialog is shown.
                HomeFragment.this.handler.postDelayed(() -> {
                    if (dialog != null) {
                        // A loading dialog is closed later by refreshRunnable
                        if (dialog instanceof DialogFactory.StartupLoadingDialog) {
                            handler.postDelayed(refreshRunnable, 2500);
                        } else {
                            if (isAdded()) {
                                dialog.dismiss();
                            }
                            dialog = null;
                            refreshAppList();
                        }
                    }
                    launching = false;
                }, 500);
            }
        });
    }

    private void updateDeviceIndicator() {
        DeviceInfo info = DeviceInfo.getInstance(getActivity());
        if (deviceIndicator != null) {
            // Rebuilt from the current input device list on each call. The null check covers calls
            // that come before initViews creates the indicator.
            deviceIndicator.updateDevices(info.getInputDevices());
        }
    }

    public void refreshAppList() {
        if (gameLauncher != null) {
            // The grid is rebuilt in this order: the extra entry from addNesGameIfNeeded, when one
            // is added, comes first, and the stored apps follow.
            List<AppInfo> packagedAppList = AppRepository.getInstance().getAppInfos();
            appList.clear();
            addNesGameIfNeeded(appList);
            appList.addAll(packagedAppList);
            gameLauncher.setNewAppList(appList);
        }
    }

    public void addNesGameIfNeeded(List<AppInfo> appList) {
        // Not used on 64-bit channels. Otherwise, when NES_GAMES_PACKAGE has no launch intent, a
        // synthetic entry marked installed is added with a fixed name and icon. Tapping it reaches
        // launchApp's installed branch, finds no launch intent, and opens the store or the
        // external page.
        if (ChannelUtils.is64bitChannel()) {
            return;
        }
        PackageManager packageManager = XApp.getInstance().getPackageManager();
        Intent runIntent = packageManager.getLaunchIntentForPackage(NES_GAMES_PACKAGE);
        if (runIntent == null) {
            AppInfo infoNes = new AppInfo();
            infoNes.installed = true;
            infoNes.appName = "@EXAMPLECHANNEL";
            infoNes.icon = getResources().getDrawable(R.drawable.nes_icon);
            infoNes.packageName = NES_GAMES_PACKAGE;
            appList.add(infoNes);
        }
    }

    public void addAppPackage(String packageName) {
        // Empty names and packages already stored are ignored, so repeated adds never create
        // duplicate tiles.
        if (TextUtils.isEmpty(packageName) || AppRepository.getInstance().containsPackage(packageName)) {
            return;
        }
        // Persisted in the repository, registered with AppConfig, and then shown by a grid
        // refresh.
        AppRepository.getInstance().addPackage(packageName);
        AppConfig.getInstance().addPackages(new String[]{packageName}, true, true);
        refreshAppList();
    }

    public void addAppPackages(List<String> packageNames) {
        if (packageNames == null || packageNames.isEmpty()) {
            return;
        }
        List<String> addedPackageNames = new ArrayList<>();
        // Only packages not yet stored are added. For example, with a already stored, the input a
        // and b stores only b, then calls AppConfig once with b and refreshes once. If every
        // package is already stored, nothing happens.
        for (String packageName : packageNames) {
            if (!AppRepository.getInstance().containsPackage(packageName)) {
                AppRepository.getInstance().addPackage(packageName);
                addedPackageNames.add(packageName);
            }
        }
        if (!addedPackageNames.isEmpty()) {
            String[] packageArray = new String[addedPackageNames.size()];
            addedPackageNames.toArray(packageArray);
            AppConfig.getInstance().addPackages(packageArray, true, true);
            refreshAppList();
        }
    }

    private void stopEditing() {
        if (gameLauncher != null) {
            gameLauncher.setEditing(false);
        }
    }

    // The activation and the device listeners both land in onStateChanged.
    @Override
    public void onActivationChanged() {
        onStateChanged();
    }

    @Override
    public void onConnectionChanged() {
        onStateChanged();
    }

    public void onStateChanged() {
        // The indicator is updated only while attached, but HomePrefs is synced on every change.
        if (isAdded()) {
            updateDeviceIndicator();
        }
        HomePrefs.getInstance().syncState();
    }

    // Checks the permissions the current overlay mode needs
    public void scheduleRefresh() {
        // Posted so the checks and any screens they open run on the handler's thread. Both checks
        // can fire in one run, opening the usage-stats screen and then the overlay screen.
        handler.post(() -> {
            int overlayMode = AppConfig.getInstance().getOverlayMode();
            if ((overlayMode == 1 || overlayMode == 2) && !PermissionUtils.hasUsageStatsPermission(getActivity())) {
                DrawOverlayActivity.startUsageStatsPermission(getActivity());
            }
            if (!PermissionUtils.canDrawOverlays(getActivity())) {
                DrawOverlayActivity.startOverlayPermission(getActivity());
            }
        });
    }

    public void onPackageEvent(String packageName, String event) {
        // The package name and the event are not used; any package event just refreshes the device
        // indicator while the fragment is attached.
        if (isAdded()) {
            updateDeviceIndicator();
        }
    }

    /**
     * Keeps the fragment only weakly, so the game-box singleton does not keep a destroyed fragment
     * alive. setFragment must be called before onReady, or fragmentRef is null.
     */
    private static class GameBoxRefreshCallback extends IReadyCallback.ReadyCallback {
        private WeakReference<HomeFragment> fragmentRef;

        public void setFragment(HomeFragment f) {
            fragmentRef = new WeakReference<>(f);
        }

        @Override
        public void onReady() throws RemoteException {
            // Does nothing once the fragment has been collected. Otherwise it asks the fragment to
            // post an indicator update.
            if (fragmentRef.get() != null) {
                fragmentRef.get().postIndicatorUpdate();
            }
        }
    }

    /**
     * onStatusChanged is empty; only package events are passed on to the fragment.
     */
    private static class AppEventListener implements DeviceStatusListener {

        private WeakReference<HomeFragment> fragmentRef;

        public void setFragment(HomeFragment f) {
            fragmentRef = new WeakReference<>(f);
        }

        @Override
        public void onStatusChanged() {
        }

        @Override
        public void onPackageEvent(String packageName, String event) {
            if (fragmentRef.get() != null) {
                fragmentRef.get().onPackageEvent(packageName, event);
            }
        }
    }

    public void postIndicatorUpdate() {
        // The update is posted only while the fragment is attached, and it runs later on the
        // handler's thread.
        if (isAdded()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateDeviceIndicator();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels a pending close that onRetry scheduled and runs it now, so coming back to the
        // screen closes a leftover loading dialog without waiting for the timer.
        handler.removeCallbacks(refreshRunnable);
        refreshRunnable.run();
    }

    // Closes a startup loading dialog that is still shown
    Runnable refreshRunnable = () -> {
        // Only a startup loading dialog is closed; other dialog kinds are left alone. dialog is
        // set to null even when the fragment is detached and the dismiss is skipped.
        if (dialog != null && dialog instanceof DialogFactory.StartupLoadingDialog) {
            if (isAdded()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    };

    /**
     * Loads the installed package names off the main thread, then reports each one to the tracker
     * in onPostExecute. A null or empty result reports nothing.
     */
    class AppPackageLoader extends AsyncTask<Void, Void, List<String>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<String> doInBackground(Void... params) {
            return AppRepository.getInstance().loadPackageNames();
        }

        @Override
        protected void onPostExecute(List<String> appPackageInfos) {
            super.onPostExecute(appPackageInfos);
            if (appPackageInfos != null && appPackageInfos.size() > 0) {
                for (String packageName : appPackageInfos) {

                    EventTracker.trackInstalledPackage(packageName);
                }
            }
        }
    }

    private class PackageRemovedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
                String packageName = intent.getData().getSchemeSpecificPart();
                // EXTRA_REPLACING is true when the removal is part of an update. Those broadcasts
                // are ignored so an updated game keeps its tile.
                boolean isReplace = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (!isReplace) {
                    AppRepository.getInstance().removePackage(packageName);
                    refreshAppList();
                }
            }
        }
    }

    private class TouchOutsideListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touches inside the grid's on-screen rectangle are not consumed, so the grid handles
            // them itself.
            if (isInside(event, gameLauncher)) {
                return false;
            }
            switch (event.getAction()) {
                // Consuming ACTION_DOWN in edit mode is what lets this view receive the matching
                // ACTION_UP. Outside edit mode the down is not consumed.
                case MotionEvent.ACTION_DOWN:
                    if (gameLauncher.isEditing()) {
                        return true;
                    } else {
                        return false;
                    }
                case MotionEvent.ACTION_UP:
                    // A release outside the grid ends edit mode and is consumed. Outside edit mode
                    // it is reported as a click and not consumed.
                    if (gameLauncher.isEditing()) {
                        gameLauncher.setEditing(false);
                        return true;
                    } else {
                        v.performClick();
                    }
                    break;
            }
            return false;
        }

        private boolean isInside(MotionEvent event, View v) {
            // Compares the raw event coordinates with the view's global visible rectangle.
            Rect r = new Rect();
            v.getGlobalVisibleRect(r);
            return r.contains((int) event.getRawX(), (int) event.getRawY());
        }
    }

    /**
     * Keymap changes lead to scheduleRefresh, which rechecks the permissions the overlay mode
     * needs. The fragment is held only weakly.
     */
    private static class KeymapRefreshCallback extends KeymapStub.Callback {
        private WeakReference<HomeFragment> fragmentRef;

        public void setFragment(HomeFragment fragment) {
            fragmentRef = new WeakReference<HomeFragment>(fragment);
        }


        @Override
        public void onKeymapChanged() throws RemoteException {
            if (fragmentRef.get() != null) {
                fragmentRef.get().scheduleRefresh();
            }
        }
    }

    private static class ForegroundAppCheck implements EventTracker.Condition {

        private String packageName;

        public ForegroundAppCheck(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public boolean isSatisfied() {
            // Any exception while reading the last launched package counts the same as an empty
            // value: the condition is not met.
            String foregroundPackage = null;
            try {
                foregroundPackage = AppConfig.getInstance().getLastLaunchedPackage();
            } catch (Exception ex) {

            }
            if (TextUtils.isEmpty(foregroundPackage)) {
                return false;
            } else {
                // Met only when AppConfig's last launched package is exactly this package.
                return foregroundPackage.equals(packageName);
            }
        }
    }

    /**
     * The no-ad suggestion dialog's action resumes the parked launch, if the fragment still
     * exists.
     */
    private static class SuggestDialogCallback implements SuggestNoADDialog.OnActionListener {

        WeakReference<HomeFragment> fragmentRef;

        public void setFragment(HomeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onAction() {
            if (fragmentRef.get() != null) {
                fragmentRef.get().resumePendingLaunch();
            }
        }
    }
}
