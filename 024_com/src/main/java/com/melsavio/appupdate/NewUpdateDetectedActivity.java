/*
 * Shows a prompt for an available app update, built from intent extras: version, download size,
 * HTML description, and whether the update is forced. The buttons set resultCode, and the
 * overridden finish reports it back through UpdateResultNotifier along with the already-downloaded
 * and delta flags from the launching intent. When the Google Play path is taken, or a forced
 * update is declined, the report is skipped: the first calls super.finish directly and the second
 * exits the process.
 */
package com.melsavio.appupdate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavio.common.util.FileSizeFormatter;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NewUpdateDetectedActivity extends Activity implements View.OnClickListener{
    public static final boolean ENABLE_UPDATE_DIALOG = true;

    /**
     * These keys are read from the launching intent in setupViews and finish.
     */
    public static final String EXTRA_VERSION_NAME =
            "app_update_version_name";

    public static final String EXTRA_DOWNLOAD_SIZE =
            "app_update_download_size";

    public static final String EXTRA_FILE_ALREADY_DOWNLOADED =
            "app_update_file_already_downloaded";

    public static final String EXTRA_UPDATE_DESCRIPTION =
            "app_update_update_description";

    public static final String EXTRA_IS_DELTA_UPDATE =
            "app_update_is_delta_update";

    public static final String EXTRA_FORCE_UPDATE =
            "app_update_force_user_update_to_new_version";

    public static final String EXTRA_GOOGLE_PLAY_URL =
            "app_update_google_play_url";

    private static final String DOWNLOADS_PROVIDER_PACKAGE = "com.android.providers.downloads";

    // 1: start download, 2: ignore the update
    private int resultCode = 2;

    private boolean forceUpdate;

    private String googlePlayUrl;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_update_detected_activity);
        setupViews();
    }

    @Override
    public void finish() {
        // Send back the result.
        final Intent intent = getIntent();
        final Bundle result = new Bundle();
        result.putBoolean(EXTRA_FILE_ALREADY_DOWNLOADED,
                intent.getBooleanExtra(EXTRA_FILE_ALREADY_DOWNLOADED, false));
        result.putBoolean(EXTRA_IS_DELTA_UPDATE,
                intent.getBooleanExtra(EXTRA_IS_DELTA_UPDATE, false));

        UpdateResultNotifier.getInstance(this).notifyResult(resultCode, result);

        super.finish();
    }

    /**
     * Finds out our launcher activity information and displays the app icon so that
     * the user can make the correct decisions.
     *
     */
    private void setupViews() {
        final ResolveInfo info = findLauncherInfo();

        // Setup Information
        if (info != null) {
            final ImageView appIcon = (ImageView) findViewById(R.id.app_update_dlg_app_icon);
            final Resources res = getResources();
            final boolean shouldShowDimIcon = res.getBoolean(R.bool.app_update_dlg_show_app_icon);
            // The icon is shown only when a launcher activity was found and the bool resource
            // allows it; otherwise its right margin is zeroed so the text is not pushed aside.
            if (shouldShowDimIcon) {
                appIcon.setImageResource(info.activityInfo.getIconResource());
            } else {
                ((RelativeLayout.LayoutParams) appIcon.getLayoutParams()).rightMargin = 0;
            }
        }

        // Setup the texts.
        final Intent intent = getIntent();
        final String versionName =
                intent.getStringExtra(NewUpdateDetectedActivity.EXTRA_VERSION_NAME);

        final long fileSize =
                intent.getLongExtra(NewUpdateDetectedActivity.EXTRA_DOWNLOAD_SIZE, 0);
        // A missing size becomes 0 before formatting; the already-downloaded tip is appended to
        // the same text.
        String fileSizeText = FileSizeFormatter.format(fileSize);

        final boolean isFileAlreadyDownloaded = intent.getBooleanExtra(
                NewUpdateDetectedActivity.EXTRA_FILE_ALREADY_DOWNLOADED, false);

        if (isFileAlreadyDownloaded) {
            fileSizeText += getString(R.string.app_update_dlg_tip_file_already_downloaded);
        }

        forceUpdate = intent.getBooleanExtra(EXTRA_FORCE_UPDATE, false);

        googlePlayUrl = intent.getStringExtra(EXTRA_GOOGLE_PLAY_URL);

        final String updateDescription =
                intent.getStringExtra(NewUpdateDetectedActivity.EXTRA_UPDATE_DESCRIPTION);

        final String versionString = getString(R.string.app_update_dlg_version_and_size,
                versionName, fileSizeText);
        final TextView versionText = (TextView) findViewById(R.id.app_update_dlg_version_name_and_data_size);
        versionText.setText(versionString);

        // The description is parsed as HTML before going into the formatted string, and the
        // message view scrolls for long text.
        final String updatesString = getString(R.string.app_update_dlg_update_description,
                Html.fromHtml(updateDescription));
        final TextView updatesText = (TextView) findViewById(R.id.app_update_dlg_update_msg);
        updatesText.setText(updatesString);

        final TextView view = ((TextView) findViewById(R.id.app_update_dlg_update_msg));
        view.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Setup the buttons.
        final Button cancelButton =
                (Button) findViewById(R.id.app_update_dlg_btn_do_not_update);
        final Button okButton =  (Button) findViewById(R.id.app_update_dlg_btn_update_now);

        // On the Google Play path, only OK's label changes; the cancel label changes only when the
        // update is forced.
        if (GooglePlayChecker.shouldUseGooglePlay(this)) {
            okButton.setText(R.string.google_play_update);
        }
        if (forceUpdate) {
            cancelButton.setText(R.string.dont_update_and_exit);
        }

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        okButton.requestFocus();
    }

    @Override
    public void onClick(final View v) {
        // Judge which button is clicked.
        if (v.getId() == R.id.app_update_dlg_btn_update_now) {
            // Opens the store URL; a device with nothing to handle it is ignored. super.finish
            // skips the override, so no result is reported.
            if (GooglePlayChecker.shouldUseGooglePlay(this)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayUrl)));
                } catch (ActivityNotFoundException ignore) {
                    // Ignore
                }
                super.finish();
                return;
            } else if (!InstallPermissionChecker.checkPermission(this)) {
                return;
            }
            // User clicks "Update Now", inform the activity to start download.
            resultCode = 1;
        } else {
            if (forceUpdate) {
                // Declining a forced update ends the process, so finish and the result report
                // never run.
                System.exit(0);
            }
            // User doesn't update, inform the activity to finish update.
            resultCode = 2;
        }

        // Inform the activity
        finish();
    }

    /**
     * Finds out our launcher activity information.
     *
     * @return {@code resolveInfo}
     */
    private ResolveInfo findLauncherInfo() {
        // Resolves this package's own MAIN/LAUNCHER activity to get its icon; a null result means
        // no icon is set.
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(getPackageName());
        return getPackageManager().resolveActivity(mainIntent, 0);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its custom fonts to this
        // screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
