/*
 * Builds the settings page. onCreateView inflates the layout, and initViews wires each row to an
 * activity, an update check, the rating page, feedback or app exit. The page registers itself with
 * ActivationManager and adds two BillingManager listeners; onDestroyView removes all of them and
 * releases billing. Purchase and restore callbacks store the ad-removed flag, copy it into
 * AdConfig and send local broadcasts so other screens can react. Builds from the private_beta
 * channel show extra rows for copying or requesting keymap configs and for a control-file switch.
 * Changing that switch exits the app through exitApp, which finishes the activity and, after 300
 * ms, shuts the process down on TaskChain.
 */
package com.eg.fuzedmod.mepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.melsavio.superme.client.SupermeCore;
import com.eg.fuzedmod.R;
import com.eg.fuzedmod.WebViewActivity;
import com.eg.fuzedmod.XApp;
import com.eg.fuzedmod.convert.ConvertLogger;
import com.eg.fuzedmod.czkeymap.AppConfig;
import com.eg.fuzedmod.czkeymap.utils.AdConfig;
import com.eg.fuzedmod.czkeymap.utils.AdType;
import com.eg.fuzedmod.handlecorrecte.CorrecteActivity;
import com.eg.fuzedmod.homepage.data.AppRepository;
import com.eg.fuzedmod.homepage.model.AppInfo;
import com.eg.fuzedmod.mepage.activation.ActivationManager;
import com.eg.fuzedmod.mepage.widget.SimpleInfoLayout;
import com.eg.fuzedmod.sync.UserCenterActivity;
import com.eg.fuzedmod.utils.BillingManager;
import com.eg.fuzedmod.utils.DeviceTypeUtils;
import com.eg.fuzedmod.utils.EventTracker;
import com.eg.fuzedmod.utils.FullscreenHelper;
import com.eg.fuzedmod.utils.RemoveAdPreferences;
import com.eg.fuzedmod.utils.TaskChain;
import com.eg.fuzedmod.utils.UpdateChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ActivationListener so onActivationChanged can refresh the advanced-mode subtitle
 * while the view is registered.
 */
public class MeFragment extends Fragment implements ActivationManager.ActivationListener {
    private RelativeLayout userWrapper;
    private SimpleInfoLayout manageGameLayout, advanceModeLayout, handleCorrecteLayout,
            aboutLayout, feedbackLayout, evaluateLayout, updateLayout, removeAdLayout;
    private TextView exitButton;
    /**
     * Guards exitApp so repeated taps or toggles schedule the shutdown only once; initViews resets
     * it each time the view is created.
     */
    private boolean exiting;

    private View.OnClickListener menuClickListener = v -> UserCenterActivity.start(getActivity());

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        userWrapper = (RelativeLayout) view.findViewById(R.id.user_wrapper);
        manageGameLayout = (SimpleInfoLayout) view.findViewById(R.id.layout_manage_game);
        advanceModeLayout = (SimpleInfoLayout) view.findViewById(R.id.layout_advance_mode);
        // Below API 21 the row is hidden but still assigned, so refreshAdvanceModeTitle keeps
        // updating its subtitle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            advanceModeLayout.setVisibility(View.GONE);
        }
        handleCorrecteLayout = (SimpleInfoLayout) view.findViewById(R.id.layout_handle_correcte);
        aboutLayout = (SimpleInfoLayout) view.findViewById(R.id.layout_about);
        feedbackLayout = (SimpleInfoLayout) view.findViewById(R.id.layout_feedback);

        evaluateLayout = (SimpleInfoLayout) view.findViewById(R.id.layout_evaluate);
        updateLayout = (SimpleInfoLayout) view.findViewById(R.id.layout_update);
        removeAdLayout = (SimpleInfoLayout) view.findViewById(R.id.layout_remove_ad);
        updateLayout.setOnClickListener(v -> {
            new UpdateChecker().check(getActivity(), true);
            EventTracker.reportCheckUpdateClick();
        });
        exitButton = (TextView) view.findViewById(R.id.layout_exit);
        // Cleared on every view creation, so a recreated view can call exitApp again.
        exiting = false;
        exitButton.setOnClickListener(v -> {
            exitApp();
        });

        evaluateLayout.setOnClickListener(v -> {
            FullscreenHelper.openRatingPage(getActivity());
        });
        manageGameLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), GameManageActivity.class);
            startActivity(intent);
        });

        advanceModeLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AdvanceModeActivity.class);
            startActivity(intent);
        });
        handleCorrecteLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CorrecteActivity.class);
            startActivity(intent);
        });
        aboutLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AboutActivity.class);
            startActivity(intent);
        });
        evaluateLayout.setOnClickListener(v -> {
            EventTracker.reportRateClick();
            Intent it = new Intent(Intent.ACTION_VIEW);
            // Builds a market URI for this app's own package; if nothing handles that scheme,
            // startActivity throws, the exception is ignored, and the tap does nothing.
            it.setData(Uri.parse("market://details?id=" + XApp.getInstance().getPackageName()));
            try{
                startActivity(it);
            }catch (Exception e){
            }
        });
        feedbackLayout.setOnClickListener(v -> {
            WebViewActivity.startFeedback(getActivity());
        });

        // initViews runs from onCreateView while the fragment is attached, so getActivity is
        // expected to be non-null here.
        String noAdTitle = getActivity().getResources().getString(R.string.remove_ad_version);
        removeAdLayout.setMainTitle(noAdTitle);
        removeAdLayout.setOnClickListener(v -> {
            // NoAdActivity opens only once billing reports ready; until then a long toast is shown
            // instead. Billing is initialised only by initBilling, below.
            if (!BillingManager.getInstance().isReady()) {
                Toast.makeText(getActivity(), getResources().getString(R.string.purchase_init), Toast.LENGTH_LONG).show();
            } else {
                getActivity().startActivity(new Intent(getActivity(), NoAdActivity.class));
            }
        });

        // Added once per view creation and removed in onDestroyView, which keeps registrations
        // balanced when the view is recreated.
        ActivationManager.getInstance().addListener(this);
        // Sets the subtitle now instead of waiting for the first activation change.
        refreshAdvanceModeTitle();
        initPrivateBetaSection(view);


        // The remove-ads row appears only when AdConfig enables the NOADS_BUTTON type; otherwise
        // billing is not initialised here and the row is hidden.
        if (AdConfig.getInstance().isAdEnabled(AdType.NOADS_BUTTON.number())) {
            initBilling();
        } else {
            removeAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the listeners right after init; onDestroyView removes both listeners and releases the
     * manager.
     */
    private void initBilling() {
        BillingManager.getInstance().init(getActivity(), null);
        BillingManager.getInstance().addPurchaseListener(billingListener);
        BillingManager.getInstance().addUpdateListener(billingUpdateListener);
    }

    /**
     * On success the flag is saved before updateRemoveAdState reads it back, so that order
     * matters. Failed and canceled purchases leave all state unchanged.
     */
    private BillingManager.BillingListener billingListener = new BillingManager.BillingListener() {
        @Override
        public void onPurchaseSuccess(List<Purchase> purchases) {
            // The tracking call runs only while the activity is live; the flag below is saved even
            // when the fragment is detached.
            if (getActivity() != null && !getActivity().isFinishing()) {
                com.melsavio.ad.d.a(getActivity(), "pay_removed_ad_success");
            }
            RemoveAdPreferences.setAdRemoved(true);
            updateRemoveAdState();
        }

        @Override
        public void onPurchaseFailed(int response) {

        }

        @Override
        public void onPurchaseCanceled() {

        }
    };

    /**
     * A restore is handled like a new purchase. onNoPurchases does the reverse: it clears the flag
     * and AdConfig's no-ads setting and broadcasts ACTION_SHOW_AD_BUTTON.
     */
    private BillingManager.BillingUpdateListener billingUpdateListener = new BillingManager.BillingUpdateListener() {
        @Override
        public void onPurchasesRestored(List<Purchase> purchases) {
            RemoveAdPreferences.setAdRemoved(true);
            updateRemoveAdState();
        }

        @Override
        public void onNoPurchases() {
            RemoveAdPreferences.setAdRemoved(false);
            AdConfig.getInstance().setNoAds(false);
            LocalBroadcastManager.getInstance(MeFragment.this.getActivity()).sendBroadcast(new Intent("ACTION_SHOW_AD_BUTTON"));
        }
    };

    /**
     * Does nothing unless the stored flag is true and the activity is live; the false case is
     * handled in onNoPurchases. When it runs, it relabels the row, hides its right image, shows
     * the removed text, turns AdConfig's no-ads setting on and broadcasts action_removed_ad.
     */
    private void updateRemoveAdState() {
        boolean noAd = RemoveAdPreferences.isAdRemoved();
        if (noAd && getActivity() != null && !getActivity().isFinishing()) {
            if (removeAdLayout != null) {
                String noAdTitle = getActivity().getResources().getString(R.string.remove_ad_version);
                removeAdLayout.setMainTitle(noAdTitle);
                removeAdLayout.setRightImageVisibility(View.GONE);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    removeAdLayout.setRightText(getActivity().getResources().getString(R.string.has_removed_ad));
                }
            }
            Log.d("GoogleBillingUtils", "updateRemoveAdState");
            // noAd is always true at this point, so this always turns no-ads on.
            AdConfig.getInstance().setNoAds(noAd);
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
            Intent intent = new Intent();
            intent.setAction("action_removed_ad");
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Undoes what initViews registered; release is called even when initBilling was skipped
     * because the ad type was disabled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ActivationManager.getInstance().removeListener(this);
        BillingManager.getInstance().removePurchaseListener(billingListener);
        BillingManager.getInstance().removeUpdateListener(billingUpdateListener);
        BillingManager.getInstance().release();
    }

    /**
     * This can be called before onCreateView, which is why the layout is null-checked. On TV
     * devices the first row gets focus when the page becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (manageGameLayout != null  && DeviceTypeUtils.isTvDevice(XApp.getInstance()) && isVisibleToUser){
            manageGameLayout.requestFocus();
        }
        refreshAdvanceModeTitle();
    }

    /**
     * Example: when activated, the subtitle uses R.string.actived, otherwise R.string.notactive.
     * It reads from application resources, so it needs no attached activity.
     */
    private void refreshAdvanceModeTitle() {
        if (advanceModeLayout != null){
            boolean isActived = ActivationManager.getInstance().isActivated();
            String title = XApp.getInstance().getResources().getString(isActived ? R.string.actived : R.string.notactive);
            advanceModeLayout.setSecondTitleText(title);
        }
    }

    /**
     * Called from click and switch listeners on the main thread, where new Handler() binds to that
     * looper. The activity finishes first, and the process is killed 300 ms later from TaskChain's
     * task.
     */
    final void exitApp(){
        if (!exiting) {
            Activity activity = getActivity();
            if (activity != null){
                activity.finish();
            }
            exiting = true;
            new Handler().postDelayed(()->{
                // Stop the virtual environment and kill this process off the main thread
                TaskChain.getInstance().when(() -> {
                    try {
                        SupermeCore.a().z();
                        if (SupermeCore.a().p()) {
                            com.melsavio.superme.client.e.d.b();
                        }
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }, 300);
        }
    }

    /**
     * The section is made visible and wired only when the channel string resource equals
     * private_beta; other builds leave these rows untouched here.
     */
    private void initPrivateBetaSection(View view) {
        String channel = getString(R.string.umeng_channel);
        if (channel.equals("private_beta")){
            view.findViewById(R.id.layout_hide).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_copy_keymap).setOnClickListener(v -> {
                copyKeymapToSdcard();
            });
            view.findViewById(R.id.layout_request_keymap).setOnClickListener(v -> {
                requestKeymapConfigs();
            });

            Switch sw = (Switch) view.findViewById(R.id.switch_control);
            // The switch starts checked only when controlFile exists as a regular file.
            boolean enabled = XApp.getInstance().controlFile.isFile() && XApp.getInstance().controlFile.exists();
            sw.setChecked(enabled);
            // Attached after setChecked, so setting the initial state does not trigger
            // setControlFileEnabled and exit the app.
            sw.setOnCheckedChangeListener((button, checked) -> {
                setControlFileEnabled(checked);
            });
        }
    }

    /**
     * Creates or deletes the file to match the switch, ignoring the boolean results. Any exception
     * is printed, and exitApp runs whether or not the change succeeded.
     */
    private void setControlFileEnabled(boolean enabled){
        try{
            File file = XApp.getInstance().controlFile;
            if (enabled){
                if (!file.exists()){
                    file.createNewFile();
                }
            }else{
                if (file.exists()){
                    file.delete();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        exitApp();
    }
    final void copyKeymapToSdcard() {
        // Created on the main thread so the posted toast runs there. An InternalError from start
        // is logged instead of propagating.
        Handler handler = new Handler();
        File file = new File(Environment.getExternalStorageDirectory(), "keymap_local_config_json");
        Thread thread = new KeymapCopyThread(this, file, handler);
        try {
            thread.start();
        } catch (InternalError e) {
            ConvertLogger.logException("MeFragment", "thread start error", e);
        }
    }

    /**
     * Collects the non-empty package names from the repository, logs each one and requests their
     * configs. Example: names [a, "", b] give [a, b]. If every name is empty, nothing is requested
     * or logged; a null or empty list logs the size-zero message.
     */
    final void requestKeymapConfigs() {
        List<AppInfo> apps = AppRepository.getInstance().getApps();
        if (apps != null && apps.size() > 0) {
            List<String> pkgs = new ArrayList<>();
            for (AppInfo info : apps) {
                if (!TextUtils.isEmpty(info.packageName)) {
                    pkgs.add(info.packageName);
                }
            }
            if (pkgs.size() > 0) {
                for (String pkg : pkgs) {
                    ConvertLogger.e("ConfigManager", "TEST: request http keymap config pkg = " + pkg);
                }
                String[] pkgArray = new String[pkgs.size()];
                pkgs.toArray(pkgArray);
                AppConfig.getInstance().requestKeymapConfigs(pkgArray, true, true);
            }
        } else {
            ConvertLogger.e("ConfigManager", "initKeymapService pkg size == 0");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * ActivationManager calls this between initViews and onDestroyView, which is the span of the
     * registration.
     */
    @Override
    public void onActivationChanged() {
        refreshAdvanceModeTitle();
    }

}
