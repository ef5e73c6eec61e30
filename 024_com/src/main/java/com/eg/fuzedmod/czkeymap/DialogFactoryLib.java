/*
 * Static helpers that build and show this module's dialogs: a loading spinner, a retry prompt, a
 * one-button notice, a two-button launch prompt, and a package-picker activity for merging keymap
 * configs. Each helper creates its dialog and shows it at once. showLoading and
 * showLaunchAppPrompt return the instance so the caller can dismiss it or set its text and
 * buttons. Every dialog type overrides the back key with an empty body, so it closes only through
 * its own buttons or code. ConfigMergeDialog gets its package list from the "pkg" extra, shows one
 * row per package with every row selected, and on OK passes the selected names to
 * KeymapConfigManager.
 */
package com.eg.fuzedmod.czkeymap;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eg.fuzedmod.czkeymap.view.CircularView;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DialogFactoryLib {

    /**
     * Shows the dialog and starts its spinner through show2 before returning, so the caller must
     * keep the result and call dismiss on it.
     */
    public static LoadingDialog showLoading(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context,context.getString(R.string.loading));
        loadingDialog.show2();
        return loadingDialog;
    }

    public static void showRetryDialog(Context context, View.OnClickListener listener) {
        new RetryDialog(context, listener).show();
    }

    /**
     * The dialog is already visible when returned; the caller's later calls to setTitle,
     * setMessage and the button setters update its views in place.
     */
    public static LaunchAppPromptDialog showLaunchAppPrompt(Context context) {
        LaunchAppPromptDialog dialog = new LaunchAppPromptDialog(context);
        dialog.show();
        return dialog;
    }

    public static void showPrompt(Context context) {
        new PromptDialog(context).show();
    }

    /**
     * The activity is started rather than shown as a Dialog. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it.
     */
    public static void showConfigMerge(Context context, ArrayList<String> list) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, ConfigMergeDialog.class));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The key "pkg" must match the one read in ConfigMergeDialog.onCreate.
        intent.putStringArrayListExtra("pkg", list);
        context.startActivity(intent);
    }


    /**
     * Both buttons call the same listener after dismissing, so the caller tells retry from clear
     * by the clicked view's id.
     */
    static class RetryDialog extends Dialog {

        public RetryDialog(@NonNull Context context, final View.OnClickListener listener) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_retry);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_new_bg);

            TextView title = (TextView) findViewById(R.id.title);
            title.setText(R.string.version_update_title);
            TextView message = (TextView) findViewById(R.id.message);
            message.setText(R.string.version_update_time_out_tips);

            TextView leftButton = (TextView) findViewById(R.id.button_left);
            leftButton.setText(R.string.version_update_retry);
            TextView rightButton = (TextView) findViewById(R.id.button_right);
            rightButton.setText(R.string.version_update_clear);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling the listener, so a listener that opens another
                    // dialog does not stack it over this one.
                    dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }

        /**
         * Empty on purpose: with setCanceledOnTouchOutside(false) as well, the user must pick one
         * of the two buttons.
         */
        @Override
        public void onBackPressed() {

        }
    }

    /**
     * A one-button notice: the left button is hidden and the right one only dismisses.
     */
    static class PromptDialog extends Dialog {

        public PromptDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_retry_updatelog);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawableResource(R.drawable.keymap_dialog_bg);
            TextView message = (TextView) findViewById(R.id.message);
            message.setText(R.string.version_clear_data_prompt);

            TextView leftButton = (TextView) findViewById(R.id.button_left);
            leftButton.setVisibility(View.GONE);
            TextView rightButton = (TextView) findViewById(R.id.button_right);
            rightButton.setText(R.string.dialog_ok);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        public void onBackPressed() {

        }
    }


    /**
     * Wraps a Dialog instead of extending one, so the spinner and the dialog are started and
     * stopped together in show2 and dismiss.
     */
    public static class LoadingDialog {
        Dialog dialog;
        CircularView circularView;
        public LoadingDialog(Context context,String loadingText) {
            View view = LayoutInflater.from(context).inflate(R.layout.wait_dialog_view, null);
            LinearLayout dialogLayout = (LinearLayout) view.findViewById(R.id.dialog_view);
            circularView = (CircularView) view.findViewById(R.id.circularring);
            TextView loadingDialogtext = (TextView) view.findViewById(R.id.loading_text);
            loadingDialogtext.setText(loadingText);
            dialog = new Dialog(context, R.style.loading_app_dialog);
            // Blocks the back key and outside touches, so only dismiss closes it.
            dialog.setCancelable(false);
            dialog.setContentView(dialogLayout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }

        public void show2() {
            dialog.show();
            // The spinner restarts after the dialog is shown, so each show begins the animation
            // from its start.
            circularView.restart();
        }

        public void dismiss() {
            try {
                // The isShowing check makes a second call, or a call after the dialog closed, do
                // nothing. Any exception while dismissing is ignored.
                if (dialog != null && dialog.isShowing()) {
                    circularView.stop();
                    dialog.dismiss();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * The title starts hidden and both buttons only dismiss until the caller replaces them.
     */
    public static class LaunchAppPromptDialog extends Dialog {
        private TextView leftButton;
        private TextView rightButton;
        public LaunchAppPromptDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_retry);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_new_bg);

            findViewById(R.id.title).setVisibility(View.GONE);
            leftButton = (TextView) findViewById(R.id.button_left);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            rightButton = (TextView) findViewById(R.id.button_right);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * Overrides Dialog.setTitle to write into the layout's own title view, which the
         * constructor hid, and makes it visible again.
         */
        @Override
        public void setTitle(int titleId) {
            TextView title = (TextView) findViewById(R.id.title);
            title.setVisibility(View.VISIBLE);
            title.setText(titleId);
        }

        public void setMessage(int resId) {
            TextView message = (TextView) findViewById(R.id.message);
            message.setText(resId);
        }

        /**
         * Changes only the label; the default click handler that dismisses stays.
         */
        public void setLeftButtonText(int strId) {
            leftButton.setText(strId);
        }

        /**
         * Replaces the default handler, so the new listener must call dismiss itself if the dialog
         * should close.
         */
        public void setLeftButton(int strId, View.OnClickListener onClickListener) {
            leftButton.setText(strId);
            leftButton.setOnClickListener(onClickListener);
        }

        public void setRightButton(int strId, View.OnClickListener onClickListener) {
            rightButton.setText(strId);
            rightButton.setOnClickListener(onClickListener);
        }

        @Override
        public void onBackPressed() {

        }
    }

    /**
     * An activity shown as a dialog, so it can be started from a context that is not an Activity.
     */
    public static class ConfigMergeDialog extends AppCompatActivity {
        private ArrayList<String> packageNames;
        private LinearLayout container;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_config_merge);
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_merge_bg);
            packageNames = getIntent().getStringArrayListExtra("pkg");
            container = (LinearLayout) findViewById(R.id.container);
            populatePackageList();
            // Finishes first, then merges whatever selectedPackages holds at the moment of the
            // click; if no row is selected, an empty list is passed.
            findViewById(R.id.button_ok).setOnClickListener(view -> {
                finish();
                KeymapConfigManager.getInstance().mergeConfigs(selectedPackages);
            });
            // Together with the empty onBackPressed, OK is the only way to close this activity.
            setFinishOnTouchOutside(false);
        }

        /**
         * Set up when the instance is built, before onCreate runs, so createPackageRow can add to
         * it during populatePackageList.
         */
        final ArrayList<String> selectedPackages = new ArrayList<>();

        @Override
        public void onBackPressed() {

        }

        private void populatePackageList() {
            TextView textView = (TextView) findViewById(R.id.config_merge_tip);
            // The tip is two strings in one text view, each in its own color.
            String content1 = getResources().getString(R.string.config_merge_content1);
            String content2 = getResources().getString(R.string.config_merge_content2);
            SpannableStringBuilder builder = new SpannableStringBuilder(content1 + content2);
            // Colors characters 0 to content1.length() dark gray and the rest red; for lengths 10
            // and 5, gray covers 0–10 and red covers 10–15.
            builder.setSpan(new ForegroundColorSpan(0xFF333333),
                    0, content1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(0xFFFF2222),
                    content1.length(), content1.length() + content2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
            // The tip is set even when there are no packages; then no rows are added and the
            // selection stays empty.
            if (packageNames == null || packageNames.isEmpty() || container == null) {
                return;
            }

            for (int i = 0; i < packageNames.size(); i++) {
                View view = createPackageRow(packageNames.get(i));
                container.addView(view);
            }

        }

        private View createPackageRow(String pkgName) {
            // Passing container with attachToRoot false gives the row the parent's layout params
            // without adding it; populatePackageList adds it.
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_config_merge_item, container, false);
            ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
            TextView name = (TextView) itemView.findViewById(R.id.name);
            try {
                ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(pkgName, 0);
                Drawable iconDrawable = applicationInfo.loadIcon(getPackageManager());
                CharSequence applicationName = applicationInfo.loadLabel(getPackageManager());
                if (iconDrawable != null) {
                    icon.setImageDrawable(iconDrawable);
                }
                if (applicationName != null) {
                    name.setText(applicationName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            View checkWrapper = itemView.findViewById(R.id.check_wrapper);
            // Each row starts activated to match the unconditional add below, so every package is
            // selected by default.
            checkWrapper.setActivated(true);
            checkWrapper.setOnClickListener(view -> {
                // Flips the state, then syncs the list with it. The contains check stops a package
                // from being added twice when toggled back on.
                view.setActivated(!view.isActivated());
                if (view.isActivated()) {
                    if (!selectedPackages.contains(pkgName)) {
                        selectedPackages.add(pkgName);
                    }
                } else {
                    // Removes only the first matching name, which is enough because the toggle
                    // never adds a duplicate.
                    selectedPackages.remove(pkgName);
                }
            });

            selectedPackages.add(pkgName);
            return itemView;
        }

        @Override
        protected void attachBaseContext(Context newBase) {
            // Wraps the base context with Calligraphy so its font handling applies to the views
            // this activity inflates.
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        }
    }

}
