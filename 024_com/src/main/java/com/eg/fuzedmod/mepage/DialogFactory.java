/*
 * Builds and shows the app's modal dialogs: most static show methods construct one nested Dialog
 * subclass, call show() and often return it so the caller can close it later. Each dialog sets up
 * its window, layout and click handlers entirely in its constructor, and usually dismisses itself
 * before forwarding a button press to a listener supplied by the caller. Several startup-style
 * dialogs look up another installed package by name to display its icon and label.
 * UpdateFoundDialog reports the user's choice to UpdateResultNotifier. UpdateDeviceDialog is
 * driven by messages posted to its own Handler, which switch between prepare, progress, finish and
 * error panels.
 */
package com.eg.fuzedmod.mepage;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melsavio.appupdate.InstallPermissionChecker;
import com.melsavio.appupdate.UpdateInfo;
import com.melsavio.appupdate.UpdateResultNotifier;
import com.melsavio.common.util.FileSizeFormatter;
import com.eg.fuzedmod.R;
import com.eg.fuzedmod.XApp;
import com.eg.fuzedmod.czkeymap.utils.DisplayUtils;
import com.eg.fuzedmod.utils.ChannelUtils;
import com.tencent.mobileqq.util.DisplayUtil;
import com.eg.fuzedmod.utils.EventTracker;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state: all methods are static and all dialog classes are nested, so a caller only needs
 * a Context able to host a dialog window.
 */
public class DialogFactory {

    /**
     * The caller gets no handle to the dialog; the listener runs only for the OK button, after
     * dismiss() has been called, and receives the pressed View.
     */
    public static void showLogoutDialog(Context context, View.OnClickListener onClickListener) {
        LogoutDialog logoutDialog = new LogoutDialog(context, onClickListener);
        logoutDialog.show();
    }

    /**
     * Returns the shown dialog because it swallows the back key and ignores outside touches, so
     * the caller has to dismiss it through this handle.
     */
    public static Dialog showStartupDialog(Context context, String pkgName) {
        StartupDialog startupDialog = new StartupDialog(context, pkgName);
        startupDialog.show();
        return startupDialog;
    }

    /**
     * Same contract as showStartupDialog, using the dialog_startup_loading layout; the returned
     * handle is the only way to close it.
     */
    public static Dialog showStartupLoadingDialog(Context context, String pkgName) {
        StartupLoadingDialog StartupLoadingDialog = new StartupLoadingDialog(context, pkgName);
        StartupLoadingDialog.show();
        return StartupLoadingDialog;
    }


    /**
     * Same contract as showStartupDialog, using the dialog_startup_by_tencent layout; the caller
     * dismisses the returned dialog.
     */
    public static Dialog showStartupByTencentDialog(Context context, String pkgName) {
        StartupByTencentDialog startupDialog = new StartupByTencentDialog(context, pkgName);
        startupDialog.show();
        return startupDialog;
    }

    /**
     * Same non-cancellable contract as showStartupDialog, using the dialog_update layout, so the
     * returned handle must be kept to close it.
     */
    public static Dialog showUpdateDialog(Context context, String pkgName) {
        UpdateDialog updateDialog = new UpdateDialog(context, pkgName);
        updateDialog.show();
        return updateDialog;
    }


    /**
     * One listener serves both confirm buttons; since it receives the pressed View, it can tell
     * button_ok from button_ok2 by id.
     */
    public static void showLoginDialog(Context context, View.OnClickListener onClickListener) {
        LoginDialog loginDialog = new LoginDialog(context, onClickListener);
        loginDialog.show();
    }

    /**
     * Either listener may be null; whichever button is pressed dismisses the dialog first and then
     * calls the matching listener.
     */
    public static void showPraiseDialog(Context context, View.OnClickListener onClickListenerNo,
                                        View.OnClickListener onClickListenerYes) {
        PraiseDialog praiseDialog = new PraiseDialog(context, onClickListenerNo, onClickListenerYes);
        praiseDialog.show();
    }

    /**
     * Only text_continue reaches the listener; text_cancel just dismisses, so the listener never
     * learns about a cancel.
     */
    public static void showPubgWarningDialog(Context context, View.OnClickListener onClickListener) {
        PUBGWarningDialog pubgWarningDialog = new PUBGWarningDialog(context, onClickListener);
        pubgWarningDialog.show();
    }


    /**
     * Takes no callback: the dialog only offers copying a contact number to the clipboard and
     * closing itself.
     */
    public static void showActiveHelpDialog(Context context) {
        ActiveHelpDialog activeHelpDialog = new ActiveHelpDialog(context);
        activeHelpDialog.show();
    }


    /**
     * No buttons are wired in code and outside touches are ignored, so the returned handle is how
     * the caller closes it.
     */
    public static Dialog showCheckUpdateDialog(Context context) {
        Dialog dialog = new CheckUpdateDialog(context);
        dialog.show();
        return dialog;
    }


    /**
     * Nothing is returned: the user's choice reaches UpdateResultNotifier.notifyResult from inside
     * the dialog, or the process exits when a forced update is postponed.
     */
    public static void showUpdateFoundDialog(Context context, UpdateInfo updateInfo) {
        UpdateFoundDialog updateFoundDialog = new UpdateFoundDialog(context, updateInfo);
        updateFoundDialog.show();
    }

    /**
     * The single button dismisses and then calls the listener; with a null listener it only
     * dismisses.
     */
    public static void showRequestDrawOverlayDialog(Context context, View.OnClickListener onClickListener) {
        RequestDrawOverlayDialog requestDrawOverlayDialog = new RequestDrawOverlayDialog(context, onClickListener);
        requestDrawOverlayDialog.show();
    }

    /**
     * Reads KEY_MM_GUIDE_NOMORE, false when unset, and shows MMDialog only while it is false;
     * MMDialog stores true when the toggle is on and OK is pressed, which stops later calls here
     * from showing it.
     */
    public static void showMmDialogIfNeeded(Context context) {
        boolean noMore = XApp.getPreferences().getBoolean("KEY_MM_GUIDE_NOMORE", false);
        if (!noMore) {
            MMDialog mmDialog = new MMDialog(context);
            mmDialog.show();
        }
    }

    /**
     * On the channel where ChannelUtils.isGoogleChannel returns true the listener is never called,
     * because the dialog's OK handler skips it there.
     */
    public static Dialog showGotoShopDialog(Context context, String pkgName, View.OnClickListener onClickListener) {
        GotoShopDialog dialog = new GotoShopDialog(context, pkgName, onClickListener);
        dialog.show();
        return dialog;
    }


    /**
     * Returns the shown dialog; OK dismisses and then calls the listener, cancel only dismisses.
     */
    public static Dialog showActiveGuideDialog(Context context, String pkgName, View.OnClickListener onClickListener) {
        ActiveGuideDialog dialog = new ActiveGuideDialog(context, pkgName, onClickListener);
        dialog.show();
        return dialog;
    }


    /**
     * Unlike the other methods this does not call show(), so the caller must show the returned
     * dialog; its constructor has already queued MSG_START on the dialog's Handler.
     */
    public static UpdateDeviceDialog showUpdateDeviceDialog(Context context, View.OnClickListener onClickListenerNo,
                                                            View.OnClickListener onClickListenerYes) {
        UpdateDeviceDialog updateDialog = new UpdateDeviceDialog(context, onClickListenerNo, onClickListenerYes);
        return updateDialog;
    }


    /**
     * The dialog swallows back and ignores outside touches, so the caller closes it through the
     * returned handle.
     */
    public static Dialog showRequestPermissionDialog(Context context, String pkgName) {
        Dialog dialog = new RequestPermissionDialog(context, pkgName);
        dialog.show();
        return dialog;
    }

    /**
     * Swipeable image preview: one ImageView per entry in data is created up front, and Picasso
     * fills each one only when the pager instantiates that page. The caller passes the theme and
     * the index of the page to open on.
     */
    public static class PreViewDialog extends Dialog {

        private Context context;
        private ViewPager pager;
        /**
         * Image sources handed to Picasso, one per page; images holds the matching ImageView at
         * the same index, so both lists must stay the same size.
         */
        private List<String> data;
        private List<ImageView> images;


        public PreViewDialog(Context context, List<String> data, int currentIndex, int theme) {
            super(context, theme);

            this.context = context;
            setContentView(R.layout.dialog_preview);
            setTitle(R.string.preview);

            // When getWindow() returns null, pager, data and images stay unset and no adapter is
            // attached.
            Window window = getWindow();
            if (window != null) {
                pager = (ViewPager) window.getDecorView().findViewById(R.id.image_pager);
                this.data = data;
                images = new ArrayList<>();
                // An empty data list yields an adapter with zero pages. Each view is reused
                // whenever its page is instantiated again, so it must be detached in destroyItem
                // before it can be added back.
                for (int index = 0; index < this.data.size(); index++) {
                    ImageView iv = (ImageView) View.inflate(this.context, R.layout.priview_image, null);

                    iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                            .LayoutParams.WRAP_CONTENT));
                    images.add(iv);
                }
                pager.setAdapter(new PreviewPagerAdapter());
                // Comes after setAdapter so the pager already has pages to select from.
                pager.setCurrentItem(currentIndex);
            }
        }


        /**
         * Uses the ImageViews themselves as page objects, so isViewFromObject is an identity check
         * and destroyItem removes exactly the view that instantiateItem added.
         */
        class PreviewPagerAdapter extends PagerAdapter {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(images.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                // fit() sizes the image to the view's measured bounds and default_thumb shows
                // while loading and on failure; the load is issued again each time the page is
                // re-instantiated.
                Picasso.with(context).load(data.get(position)).fit()
                        .centerInside().placeholder(R.drawable.default_thumb).error(R.drawable.default_thumb).into
                        (images.get(position));
                container.addView(images.get(position), new ViewGroup.LayoutParams(ViewPager.LayoutParams.WRAP_CONTENT,
                        ViewPager.LayoutParams.WRAP_CONTENT));
                // Returning the view itself is what makes isViewFromObject's identity comparison
                // match.
                return images.get(position);
            }
        }
    }

    /**
     * Confirmation with two buttons and no outside-touch cancel; the back key still cancels
     * because cancelable is left at its default.
     */
    static class LogoutDialog extends Dialog {
        public LogoutDialog(@NonNull Context context, View.OnClickListener onClickListener) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_logout);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_new_bg);

            findViewById(R.id.button_cancel).setOnClickListener(v -> dismiss());
            // Dismisses before calling the listener, so the listener runs while the dialog is
            // already closing.
            findViewById(R.id.button_ok).setOnClickListener(v -> {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            });
        }
    }

    /**
     * Shows the icon and label of the installed package pkgName; back is swallowed and outside
     * touches ignored, so only the caller can close it.
     */
    static class StartupDialog extends Dialog {
        public StartupDialog(@NonNull Context context, String pkgName) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_startup);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg_startup);

            ImageView icon = (ImageView) findViewById(R.id.icon);
            TextView name = (TextView) findViewById(R.id.name);

            // A package that is not installed throws NameNotFoundException, which is only logged,
            // leaving the layout's default icon and name in place.
            try {
                ApplicationInfo applicationInfo = getContext().getPackageManager().getApplicationInfo(pkgName, 0);
                Drawable drawable = applicationInfo.loadIcon(getContext().getPackageManager());
                CharSequence charSequence = applicationInfo.loadLabel(getContext().getPackageManager());
                if (drawable != null) {
                    icon.setImageDrawable(drawable);
                }
                if (charSequence != null) {
                    name.setText(charSequence);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        /**
         * Empty override swallows the back key so the user cannot close the dialog.
         */
        @Override
        public void onBackPressed() {
        }
    }

    /**
     * Same package icon and label lookup as StartupDialog with the loading layout; the class is
     * public so callers can hold the concrete type.
     */
    public static class StartupLoadingDialog extends Dialog {
        public StartupLoadingDialog(@NonNull Context context, String pkgName) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_startup_loading);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg_startup);

            ImageView icon = (ImageView) findViewById(R.id.icon);
            TextView name = (TextView) findViewById(R.id.name);

            // A missing package is only logged, leaving the layout's defaults visible.
            try {
                ApplicationInfo applicationInfo = getContext().getPackageManager().getApplicationInfo(pkgName, 0);
                Drawable drawable = applicationInfo.loadIcon(getContext().getPackageManager());
                CharSequence charSequence = applicationInfo.loadLabel(getContext().getPackageManager());
                if (drawable != null) {
                    icon.setImageDrawable(drawable);
                }
                if (charSequence != null) {
                    name.setText(charSequence);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        /**
         * Swallows the back key; only the caller's dismiss closes this dialog.
         */
        @Override
        public void onBackPressed() {
        }
    }

    /**
     * Same package icon and label lookup and non-cancellable behaviour as StartupDialog, with its
     * own layout.
     */
    static class StartupByTencentDialog extends Dialog {
        public StartupByTencentDialog(@NonNull Context context, String pkgName) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_startup_by_tencent);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg_startup);

            ImageView icon = (ImageView) findViewById(R.id.icon);
            TextView name = (TextView) findViewById(R.id.name);

            // Unknown pkgName is only logged; the icon and name keep their layout defaults.
            try {
                ApplicationInfo applicationInfo = getContext().getPackageManager().getApplicationInfo(pkgName, 0);
                Drawable drawable = applicationInfo.loadIcon(getContext().getPackageManager());
                CharSequence charSequence = applicationInfo.loadLabel(getContext().getPackageManager());
                if (drawable != null) {
                    icon.setImageDrawable(drawable);
                }
                if (charSequence != null) {
                    name.setText(charSequence);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBackPressed() {
        }
    }


    /**
     * Same package icon and label lookup and non-cancellable behaviour as StartupDialog, with the
     * dialog_update layout.
     */
    static class UpdateDialog extends Dialog {
        public UpdateDialog(@NonNull Context context, String pkgName) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_update);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg_startup);

            ImageView icon = (ImageView) findViewById(R.id.icon);
            TextView name = (TextView) findViewById(R.id.name);

            // A missing package only logs the exception and leaves the layout defaults.
            try {
                ApplicationInfo applicationInfo = getContext().getPackageManager().getApplicationInfo(pkgName, 0);
                Drawable drawable = applicationInfo.loadIcon(getContext().getPackageManager());
                CharSequence charSequence = applicationInfo.loadLabel(getContext().getPackageManager());
                if (drawable != null) {
                    icon.setImageDrawable(drawable);
                }
                if (charSequence != null) {
                    name.setText(charSequence);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBackPressed() {
        }
    }


    /**
     * Cancel is tracked before dismissing; both confirm buttons dismiss first, record their own
     * tracking event and then call the same listener.
     */
    static class LoginDialog extends Dialog {
        public LoginDialog(@NonNull Context context,
                           View.OnClickListener onClickListener) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_login);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_new_bg);

            findViewById(R.id.button_cancel).setOnClickListener(v -> {
                EventTracker.trackLoginCancel();
                dismiss();
            });
            findViewById(R.id.button_ok).setOnClickListener(v -> {
                dismiss();
                EventTracker.trackLoginConfirm();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            });
            findViewById(R.id.button_ok2).setOnClickListener(v -> {
                dismiss();
                EventTracker.trackLoginAlternateConfirm();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            });

        }
    }

    /**
     * Uses the dialog_share layout on a fully transparent window, so only the layout's own
     * background shapes are visible around the buttons.
     */
    static class PraiseDialog extends Dialog {
        public PraiseDialog(@NonNull Context context,
                            View.OnClickListener onClickListenerNo, View.OnClickListener onClickListenerYes) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_share);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            findViewById(R.id.button_cancel).setOnClickListener(v -> {
                dismiss();
                if (onClickListenerNo != null) {
                    onClickListenerNo.onClick(v);
                }
            });
            findViewById(R.id.button_ok).setOnClickListener(v -> {
                dismiss();
                if (onClickListenerYes != null) {
                    onClickListenerYes.onClick(v);
                }
            });
        }
    }

    /**
     * Warning dialog where only text_continue forwards to the caller; text_cancel just dismisses.
     */
    static class PUBGWarningDialog extends Dialog {
        public PUBGWarningDialog(@NonNull Context context, View.OnClickListener onClickListener) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_pubg_warning);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_new_bg);

            findViewById(R.id.text_cancel).setOnClickListener(v -> dismiss());
            findViewById(R.id.text_continue).setOnClickListener(v -> {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            });
        }
    }

    /**
     * Help dialog that keeps the default cancel behaviour, so the back key closes it as well as
     * text_ok.
     */
    static class ActiveHelpDialog extends Dialog {
        public ActiveHelpDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_active_help);

            final TextView textViewNum = (TextView) findViewById(R.id.text_contact_num);
            TextView textViewCopy = (TextView) findViewById(R.id.text_copy);
            textViewCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies whatever text the contact number view currently shows, using the
                    // CharSequence form of ClipboardManager.setText, and confirms with a short
                    // toast.
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                    cm.setText(textViewNum.getText());
                    Toast.makeText(context, R.string.has_copy_clip, Toast.LENGTH_SHORT).show();
                }
            });

            TextView textViewOk = (TextView) findViewById(R.id.text_ok);
            textViewOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    /**
     * Title-less dialog with no click handlers set in code; outside touches are ignored, but back
     * still cancels it since cancelable keeps its default.
     */
    static class CheckUpdateDialog extends Dialog {
        public CheckUpdateDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_check_update);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
        }
    }

    /**
     * Shows version, package size and HTML release notes for an UpdateInfo and reports the button
     * choice to UpdateResultNotifier as an action code plus a bundle with the already-downloaded
     * and delta-update flags.
     */
    static class UpdateFoundDialog extends Dialog implements View.OnClickListener {

        /**
         * Action codes handed to UpdateResultNotifier.notifyResult as the first argument.
         */
        static final int ACTION_UPDATE_NOW = 1;
        static final int ACTION_LATER = 2;
        static final int ACTION_RETRY = 3;

        private TextView latestVersionText;
        private TextView packageSizeText;
        private TextView updateContentText;
        /**
         * Stays ACTION_LATER until a button handler overwrites it.
         */
        private int action = ACTION_LATER;
        /**
         * Both flags are computed in bindUpdateInfo during construction and copied into every
         * result bundle, so they are set before any click can be handled.
         */
        private boolean deltaUpdate = false;
        private boolean fileAlreadyDownloaded = false;

        public UpdateFoundDialog(@NonNull Context context,
                                 UpdateInfo updateInfo) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_update_found);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_new_bg);
            // initViews must run first because bindUpdateInfo writes into the TextViews it looks
            // up.
            initViews(updateInfo);
            bindUpdateInfo(context, updateInfo);
        }

        private void bindUpdateInfo(Context context, UpdateInfo updateInfo) {
            latestVersionText.setText(context.getString(R.string.latest_version, updateInfo.versionName));
            // When a delta update is possible the shown size is the delta package's, otherwise the
            // full package's; e.g. a full package of 20000000 bytes with a usable 3000000-byte
            // delta shows the 3000000 figure, formatted by FileSizeFormatter.
            deltaUpdate = UpdateResultNotifier.getInstance(context).canDeltaUpdate(
                    updateInfo);
            long fullUpdateSize = deltaUpdate ? updateInfo.deltaPackage.size : updateInfo
                    .fullPackage.size;
            UpdateResultNotifier.getInstance(context);
            // Resolves where the chosen package, delta or full, is stored, so needDownload can
            // check whether that file is already present.
            File packageFile = UpdateResultNotifier.getPackageFile(
                    context, updateInfo, deltaUpdate);
            String fileSize = FileSizeFormatter.format(fullUpdateSize);
            // Release notes arrive as HTML; the scrolling movement method lets long notes scroll
            // inside the TextView.
            updateContentText.setText(Html.fromHtml(updateInfo.updateContent));
            updateContentText.setMovementMethod(ScrollingMovementMethod.getInstance());
            // When no download is needed the size text gets the already-downloaded suffix and
            // fileAlreadyDownloaded becomes true, which is then reported in the result bundle.
            if (!UpdateResultNotifier.getInstance(context).needDownload(updateInfo,
                    deltaUpdate, packageFile)) {
                fileSize += context
                        .getString(R.string.app_update_dlg_tip_file_already_downloaded);
                packageSizeText.setText(context.getString(R.string.package_size,
                        fileSize));
                fileAlreadyDownloaded = true;
            } else {
                packageSizeText.setText(context.getString(R.string.package_size,
                        fileSize));
            }
        }

        private void initViews(UpdateInfo updateInfo) {
            // Only a value of exactly 1 counts as a forced update; any other value lets the user
            // postpone.
            boolean forceUpdate = updateInfo.forceUpdate == 1 ? true
                    : false;
            latestVersionText = (TextView) findViewById(R.id.latest_version);
            packageSizeText = (TextView) findViewById(R.id.package_size);
            updateContentText = (TextView) findViewById(R.id.update_content);
            TextView maybeNextTime = (TextView) findViewById(R.id.button_maybe_next_time);
            // Both buttons carry the UpdateInfo as their tag, and onClick reads it back from the
            // clicked view rather than from a field.
            maybeNextTime.setTag(updateInfo);
            TextView updateRightNow = (TextView) findViewById(R.id.update_right_now);
            updateRightNow.setTag(updateInfo);
            // For a forced update the postpone button reads as exit, matching onClick, which ends
            // the process for that button.
            if (forceUpdate) {
                maybeNextTime.setText(R.string.exit);
            }
            // On this channel the size line is hidden and the update button relabelled, because
            // onClick opens a store link instead of starting a download.
            if (ChannelUtils.isGoogleChannel()) {
                packageSizeText.setVisibility(View.GONE);
                updateRightNow.setText(R.string.google_play_update);
            }
            maybeNextTime.setOnClickListener(this);
            updateRightNow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // 暂时不更新
            if (v.getId() == R.id.button_maybe_next_time) {
                // A forced update offers no way to continue: postponing calls System.exit(0).
                // Otherwise ACTION_LATER is reported with both flags and the dialog closes.
                UpdateInfo updateInfo = (UpdateInfo) v.getTag();
                boolean force = updateInfo.forceUpdate == 1 ? true
                        : false;
                if (force) {
                    System.exit(0);
                } else {
                    action = ACTION_LATER;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("app_update_file_already_downloaded",
                            fileAlreadyDownloaded);
                    bundle.putBoolean("app_update_is_delta_update",
                            deltaUpdate);
                    UpdateResultNotifier.getInstance(getContext()).notifyResult(action, bundle);
                    dismiss();
                }
            } else if (v.getId() == R.id.update_right_now) {// 立即更新
                UpdateInfo updateInfo = (UpdateInfo) v.getTag();
                // Opens googlePlayUrl with a VIEW intent; if no activity can handle it the
                // exception is swallowed, and on this path no result is reported to
                // UpdateResultNotifier.
                if (ChannelUtils.isGoogleChannel()) {
                    try {
                        v.getContext().startActivity(
                                new Intent("android.intent.action.VIEW", Uri.parse(updateInfo
                                        .googlePlayUrl)));
                    } catch (ActivityNotFoundException e) {
                    }
                } else {
                    // Without install permission the dialog closes and returns before any result
                    // is reported.
                    if (!InstallPermissionChecker.checkInstallPermission(getContext())) {
                        dismiss();
                        return;
                    }
                    action = ACTION_UPDATE_NOW;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("app_update_file_already_downloaded",
                            fileAlreadyDownloaded);
                    bundle.putBoolean("app_update_is_delta_update",
                            deltaUpdate);
                    UpdateResultNotifier.getInstance(getContext()).notifyResult(action, bundle);
                }
                // Non-forced updates close the dialog after the choice is handled; forced ones
                // leave it on screen.
                boolean force = updateInfo.forceUpdate == 1 ? true
                        : false;
                if (!force) {
                    dismiss();
                }
            }
        }

        /**
         * Empty override keeps the back key from closing the update prompt.
         */
        @Override
        public void onBackPressed() {
            //back键也不能用于关闭对话框
        }
    }

    /**
     * Asks for the overlay permission; the single button is the only way out since outside touches
     * are ignored.
     */
    static class RequestDrawOverlayDialog extends Dialog {

        private TextView enableOverlayText;

        public RequestDrawOverlayDialog(@NonNull Context context,
                                        View.OnClickListener onClickListener) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_check_can_draw_overlay);
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_new_bg);
            setCanceledOnTouchOutside(false);

            enableOverlayText = (TextView) findViewById(R.id.button_enable_overlay);
            // Dismisses and then calls the listener when one was supplied.
            enableOverlayText.setOnClickListener(v -> {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            });
        }
    }

    /**
     * Guide dialog shown in a system-level window rather than an activity window, with a "don't
     * show again" toggle that is persisted when OK is pressed.
     */
    static class MMDialog extends Dialog {
        /**
         * Mirrors the toggle's activated state; read only by the OK handler.
         */
        boolean noMoreChecked = false;

        public MMDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_mm);

            setCanceledOnTouchOutside(false);
            // TYPE_APPLICATION_OVERLAY is used from API 26 on, where apps can no longer use
            // TYPE_SYSTEM_ALERT; both types need the draw-over-other-apps permission, and the type
            // must be set before show().
            getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager
                    .LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams
                    .TYPE_SYSTEM_ALERT);

            getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);

            DisplayUtils.applyImmersiveMode(getWindow().getDecorView());

            // The preference is written only if the toggle is activated when OK is pressed;
            // commit() writes synchronously before the dialog closes.
            findViewById(R.id.button_ok).setOnClickListener(v -> {
                if (noMoreChecked) {
                    XApp.getPreferences()
                            .edit()
                            .putBoolean("KEY_MM_GUIDE_NOMORE", true)
                            .commit();
                }
                dismiss();
            });

            View checkWrapper = findViewById(R.id.check_wrapper);
            // The wrapper's activated state acts as the checkbox: it starts false, and each tap
            // flips it and copies it into noMoreChecked.
            checkWrapper.setActivated(false);
            checkWrapper.setOnClickListener(v -> {
                checkWrapper.setActivated(!checkWrapper.isActivated());
                noMoreChecked = checkWrapper.isActivated();
            });
        }

        /**
         * Swallows the back key, so OK is the only way to close the guide.
         */
        @Override
        public void onBackPressed() {
        }
    }

    /**
     * Prompts to go to a shop for pkgName; on the Google channel it becomes a single
     * acknowledgement button that never calls the listener.
     */
    static class GotoShopDialog extends Dialog {
        public GotoShopDialog(@NonNull Context context, String pkgName,
                              View.OnClickListener onClickListener) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_goto_shop);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_new_bg);

            ImageView icon = (ImageView) findViewById(R.id.icon);
            TextView description = (TextView) findViewById(R.id.description);
            TextView btnOk = (TextView) findViewById(R.id.button_ok);
            TextView btnCancel = (TextView) findViewById(R.id.button_cancel);

            // A missing package is only logged; the icon and description then keep their layout
            // text.
            try {
                ApplicationInfo applicationInfo = getContext().getPackageManager().getApplicationInfo(pkgName, 0);
                Drawable drawable = applicationInfo.loadIcon(getContext().getPackageManager());
                CharSequence charSequence = applicationInfo.loadLabel(getContext().getPackageManager());
                if (drawable != null) {
                    icon.setImageDrawable(drawable);
                }
                if (charSequence != null) {
                    // The app label fills the format placeholder in dialog_goto_shop_description.
                    description.setText(String.format(context.getString(R.string.dialog_goto_shop_description), charSequence.toString()));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Read once and used both for the button setup below and inside the OK handler, so the
            // two always agree.
            boolean isGoogle = ChannelUtils.isGoogleChannel();

            if (isGoogle) {
                btnCancel.setVisibility(View.GONE);
                btnOk.setText(R.string.ok);
            } else {
                btnCancel.setVisibility(View.VISIBLE);
                btnOk.setText(R.string.dialog_goto_shop_btn_1);
            }

            // Always dismisses; the listener runs only off the Google channel and only when
            // non-null.
            btnOk.setOnClickListener(v -> {
                dismiss();
                if (!isGoogle && onClickListener != null) {
                    onClickListener.onClick(v);
                }
            });
            btnCancel.setOnClickListener(v -> dismiss());
        }
    }

    /**
     * Loads only the icon of pkgName; the description view is looked up but keeps the text the
     * layout gives it.
     */
    static class ActiveGuideDialog extends Dialog {
        public ActiveGuideDialog(@NonNull Context context, String pkgName,
                                 View.OnClickListener onClickListener) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_active_guide);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_new_bg);

            ImageView icon = (ImageView) findViewById(R.id.icon);
            TextView description = (TextView) findViewById(R.id.description);

            // A package that is not installed is only logged, leaving the layout's default icon.
            try {
                Drawable drawable = getContext().getPackageManager().getApplicationInfo(pkgName, 0)
                        .loadIcon(getContext().getPackageManager());
                if (drawable != null) {
                    icon.setImageDrawable(drawable);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // OK dismisses and then forwards to the listener; cancel only dismisses.
            findViewById(R.id.button_ok).setOnClickListener(v -> {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            });
            findViewById(R.id.button_cancel).setOnClickListener(v -> dismiss());

        }
    }

    /**
     * Same package icon and label lookup and non-cancellable behaviour as StartupDialog, with the
     * permission layout.
     */
    static class RequestPermissionDialog extends Dialog {
        public RequestPermissionDialog(@NonNull Context context, String pkgName) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_request_permission);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg_startup);

            ImageView icon = (ImageView) findViewById(R.id.icon);
            TextView name = (TextView) findViewById(R.id.name);

            // Unknown pkgName is only logged; the icon and name keep their layout defaults.
            try {
                ApplicationInfo applicationInfo = getContext().getPackageManager().getApplicationInfo(pkgName, 0);
                Drawable drawable = applicationInfo.loadIcon(getContext().getPackageManager());
                CharSequence charSequence = applicationInfo.loadLabel(getContext().getPackageManager());
                if (drawable != null) {
                    icon.setImageDrawable(drawable);
                }
                if (charSequence != null) {
                    name.setText(charSequence);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        /**
         * Swallows the back key; the caller closes this dialog through the handle it received.
         */
        @Override
        public void onBackPressed() {
        }
    }


    /**
     * Multi-step progress dialog driven through messageHandler: callers post MSG_* codes with
     * sendMessage or sendMessageWithArg, and each message records currentState, resizes the window
     * and swaps the visible panel among prepare, update, finish and error.
     */
    public static class UpdateDeviceDialog extends Dialog implements View.OnClickListener {

        /**
         * Message codes: MSG_PREPARE, MSG_FINISH and MSG_ERROR switch whole panels, and every
         * other code shows the update panel and adjusts its bottom area.
         */
        public static final int MSG_START = 1;
        public static final int MSG_PROGRESS = 2;
        public static final int MSG_VERIFY = 3;
        public static final int MSG_PREPARE = 4;
        public static final int MSG_REBOOT = 5;
        public static final int MSG_FINISH = 6;
        public static final int MSG_ERROR = 11;
        public static final int MSG_ERROR_TIP = 12;

        /**
         * Updates only the bottom area of the update panel, switching it to the no-network state.
         */
        public static final int MSG_STATUS = 13;//有网络、无网络切换状态

        /**
         * Called by the back texts just before dismiss.
         */
        private View.OnClickListener cancelListener;
        /**
         * Called by the prepare start and error retry buttons without dismissing, so later
         * messages can move the dialog on.
         */
        private View.OnClickListener confirmListener;
        /**
         * Static, so each constructor overwrites these pixel heights for all instances, using that
         * instance's context for the dp conversion.
         */
        private static int minHeight;
        private static int maxHeight;
        /**
         * Height last applied to the window, so adjustWindowHeight touches the window only when
         * the target height changes.
         */
        private int currentHeight = 0;
        private View contentViewRoot;
        private Context context;
        private Button finishButton;//升级完成，关闭按钮
        private TextView titleText;//升级/重启中
        private Button updateButton;//重试/打开蓝牙
        private LinearLayout statusLayout;//底部状态栏布局
        private ProgressBar progressBar;//进度条
        private TextView netErrorText;//无网络提示
        private TextView backText;//取消
        private TextView progressText;//进度
        private TextView rebootTitleText;//重启提示

        //升级成功
        private View finishLayout;

        //升级准备
        private View prepareLayout;
        private Button prepareStartButton;//开始升级
        private TextView prepareCancelText;//暂不更新


        //升级错误
        private TextView errorBackText;//关闭
        private Button errorButton;//重新升级
        private View errorLayout;

        private View updateLayout;//升级中

        /**
         * Copy of the last handled message code; adjustWindowHeight reads it to choose the height.
         */
        private int currentState;

        public UpdateDeviceDialog(@NonNull Context context, View.OnClickListener onClickListenerNo,
                                  View.OnClickListener onClickListenerYes) {
            super(context);
            this.context = context;
            this.cancelListener = onClickListenerNo;
            this.confirmListener = onClickListenerYes;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(context);
            contentViewRoot = inflater.inflate(R.layout.dialog_update_device, null);
            setContentView(contentViewRoot);
            getWindow().setBackgroundDrawableResource(R.drawable.bg_update_device);
            // Neither back nor outside touches close it; only the buttons handled in onClick
            // dismiss it.
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            // currentHeight starts equal to minHeight, so the first non-error message does not
            // resize the window; only MSG_ERROR switches to maxHeight.
            minHeight = currentHeight = DisplayUtil.dp2px(context, 330.0F);
            maxHeight = DisplayUtil.dp2px(context, 430.0F);

            // bindViews must run before MSG_START is handled because the handler touches every
            // bound view; the message is queued rather than handled inline.
            bindViews();
            sendMessage(MSG_START);

            backText.setOnClickListener(this);
            updateButton.setOnClickListener(this);
            finishButton.setOnClickListener(this);
            prepareStartButton.setOnClickListener(this);
            prepareCancelText.setOnClickListener(this);
            errorButton.setOnClickListener(this);
            errorBackText.setOnClickListener(this);
        }

        private void bindViews() {
            prepareLayout = findViewById(R.id.include_prepare);
            updateLayout = findViewById(R.id.include_update);
            finishLayout = findViewById(R.id.include_finish);
            errorLayout = findViewById(R.id.include_error);
            finishButton = (Button) findViewById(R.id.finish_btn_bottom);
            titleText = (TextView) findViewById(R.id.update_title_bottom);
            updateButton = (Button) findViewById(R.id.update_btn_bottom);
            statusLayout = (LinearLayout) findViewById(
                    R.id.update_ll_bottom_status);
            progressBar = (ProgressBar) findViewById(
                    R.id.update_progress_bottom_status);
            netErrorText = (TextView) findViewById(
                    R.id.update_net_error_bottom_status);
            backText = (TextView) findViewById(R.id.update_back_bottom);
            progressText = (TextView) findViewById(R.id.update_text_progress);
            rebootTitleText = (TextView) findViewById(R.id.reboot_title_bottom);
            prepareStartButton = (Button) findViewById(R.id.prepare_start_bottom);
            prepareCancelText = (TextView) findViewById(R.id.prepare_cancel_bottom);
            errorBackText = (TextView) findViewById(R.id.error_back_bottom);
            errorButton = (Button) findViewById(R.id.error_btn_bottom);
        }

        /**
         * data 为Integer
         *
         * @param message
         * @param data
         */
        public void sendMessageWithArg(int message, int data) {
            // msg.obj gets the boxed Integer that updateForStatus unboxes for MSG_PROGRESS; e.g.
            // sendMessageWithArg(MSG_PROGRESS, 42) displays "42%".
            Message msg = messageHandler.obtainMessage();
            msg.what = message;
            msg.obj = data;
            messageHandler.sendMessage(msg);
        }

        /**
         * 区分不同状态
         * MSG_START 第一次显示升级ui
         * MSG_STATUS 切换不同的状态（无网络提示、升级重试）
         */
        public void sendMessage(int message) {
            // Sends a code with no payload; for MSG_PROGRESS this shows 0% because obj stays null.
            Message msg = messageHandler.obtainMessage();
            msg.what = message;
            messageHandler.sendMessage(msg);
        }

        /**
         * As a field initializer it exists before the constructor body runs, which is why the
         * constructor can already post MSG_START. The no-argument Handler binds to the Looper of
         * the constructing thread, so all view updates run there.
         */
        private Handler messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // currentState must be stored before adjustWindowHeight, which reads it to pick
                // the height.
                currentState = msg.what;
                adjustWindowHeight();
                updateViewsForMessage(msg);
            }
        };

        /**
         * 更新Message状态UI
         *
         * @param msg
         */
        private synchronized void updateViewsForMessage(Message msg) {
            // MSG_PREPARE, MSG_FINISH and MSG_ERROR each show exactly one whole panel; every other
            // code, including unknown ones, goes to updateForStatus, which shows the update panel.
            switch (msg.what) {
                case MSG_PREPARE: {
                    prepareLayout.setVisibility(View.VISIBLE);
                    updateLayout.setVisibility(View.GONE);
                    finishLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                }
                break;
                case MSG_FINISH: {
                    prepareLayout.setVisibility(View.GONE);
                    updateLayout.setVisibility(View.GONE);
                    finishLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                }
                break;
                case MSG_ERROR: {
                    prepareLayout.setVisibility(View.GONE);
                    updateLayout.setVisibility(View.GONE);
                    finishLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
                break;
                default: {
                    updateForStatus(msg);
                }
                break;
            }
        }

        /**
         * 更新升级中状态UI
         *
         * @param msg 消息
         */
        private void updateForStatus(Message msg) {
            // Resets the shared widgets first so each status starts from the same baseline: update
            // panel and title visible, percentage and reboot note hidden.
            prepareLayout.setVisibility(View.GONE);
            updateLayout.setVisibility(View.VISIBLE);
            finishLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.GONE);
            rebootTitleText.setVisibility(View.GONE);
            int status = msg.what;
            switch (status) {
                case MSG_START: {
                    showProgressLayout();
                    titleText.setText(R.string.dialog_device_update_1);
                }
                break;
                case MSG_PROGRESS: {//更新进度
                    showProgressLayout();
                    // A null obj shows 0%; a non-null obj must be an Integer, as
                    // sendMessageWithArg ensures, or the cast throws.
                    int progress = 0;
                    if (msg.obj != null) {
                        progress = (int) msg.obj;
                    }
                    progressText.setText(progress + "%");
                    progressText.setVisibility(View.VISIBLE);
                    titleText.setText(R.string.dialog_device_update_2);
                }
                break;
                case MSG_PREPARE: {//准备升级-》准备成功
                    showRetryLayout();
                }
                break;
                case MSG_VERIFY: {
                    showProgressLayout();
                    titleText.setText(R.string.dialog_device_update_3);
                }
                break;
                // Hides the back text, retry button, status bar and network text, leaving only the
                // reboot title and note.
                case MSG_REBOOT: {
                    backText.setVisibility(View.GONE);
                    updateButton.setVisibility(View.GONE);
                    statusLayout.setVisibility(View.GONE);
                    netErrorText.setVisibility(View.GONE);
                    titleText.setText(R.string.dialog_device_reboot_title);
                    rebootTitleText.setVisibility(View.VISIBLE);
                }
                break;
                // Shows the retry layout with the error-tip texts; the retry button then closes
                // the dialog and opens Bluetooth settings through onClick.
                case MSG_ERROR_TIP:
                    showRetryLayout();
                    updateButton.setText(R.string.dialog_device_error_tip_2);
                    titleText.setText(R.string.dialog_device_error_title_2);
                    break;
                // No-network state: the progress bar gives way to the network error text and the
                // back text reappears so the user can cancel.
                case MSG_STATUS: {//切换无网络、底部升级状态
                    updateButton.setVisibility(View.GONE);
                    statusLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    netErrorText.setVisibility(View.VISIBLE);
                    backText.setVisibility(View.VISIBLE);
                }
                break;
                default:
                    break;
            }
        }

        /**
         * 显示升级中进度条，隐藏“取消”按钮
         */
        private void showProgressLayout() {
            // Used for the start, progress and verify states, so the user cannot cancel while one
            // of them is shown.
            backText.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            netErrorText.setVisibility(View.GONE);
        }

        /**
         * 显示重试按钮，“关闭”按钮
         */
        private void showRetryLayout() {
            // Used for the prepare-from-status and error-tip states, offering retry and close
            // together.
            updateButton.setVisibility(View.VISIBLE);
            netErrorText.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            backText.setVisibility(View.VISIBLE);
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets the stored context start the settings screen even when it is
         * not an Activity; any launch failure is only logged.
         */
        private void openBluetoothSettings() {
            EventTracker.trackOpenBluetoothSettings();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        /**
         * 根据升级过程状态调整窗口高度
         */
        private synchronized void adjustWindowHeight() {
            // MSG_ERROR targets maxHeight and every other state minHeight; the window is touched
            // only on a change, e.g. START then ERROR grows it, ERROR again does nothing, and
            // ERROR then PROGRESS shrinks it.
            boolean heightChanged = false;
            if (currentState == MSG_ERROR) {
                heightChanged = currentHeight != maxHeight;
                currentHeight = maxHeight;
            } else if (currentHeight != minHeight) {
                currentHeight = minHeight;
                heightChanged = true;
            }
            if (heightChanged) {
                Window window = getWindow();
                if (window != null) {
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.height = currentHeight;
                    window.setAttributes(layoutParams);
                    // The inflated root's LayoutParams get the same height as the window, so the
                    // content fills the resized window; requestLayout applies the change.
                    ViewGroup.LayoutParams viewLayoutParams = contentViewRoot.getLayoutParams();
                    viewLayoutParams.height = currentHeight;
                    contentViewRoot.requestLayout();
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Back texts notify cancelListener and then dismiss; start and error retry notify
            // confirmListener but leave the dialog open for further messages; the retry button
            // dismisses and opens Bluetooth settings.
            int viewId = view.getId();
            switch (viewId) {
                case R.id.finish_btn_bottom:
                    //关闭，退出升级程序
                    dismiss();
                    break;
                //关闭
                case R.id.error_back_bottom:
                // Falls through from error_back_bottom, so both back texts share the cancel path.
                case R.id.update_back_bottom:
                    if (cancelListener != null) {
                        cancelListener.onClick(view);
                    }
                    dismiss();
                    break;
                case R.id.error_btn_bottom:
                    if (confirmListener != null) {
                        confirmListener.onClick(view);
                    }
                    break;
                // Dismisses before leaving for system settings, so the dialog is not left behind
                // under the settings screen.
                case R.id.update_btn_bottom:
                    dismiss();
                    openBluetoothSettings();
                    break;
                case R.id.prepare_start_bottom:
                    if (confirmListener != null) {
                        confirmListener.onClick(view);
                    }
                    break;
                case R.id.prepare_cancel_bottom:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }

}
