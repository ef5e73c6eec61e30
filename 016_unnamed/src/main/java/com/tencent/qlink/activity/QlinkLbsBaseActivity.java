/*
 * Base class for the location-based qlink pages. It gates work behind a GPS check, builds the
 * shared two-button dialogs, loads avatars and formats status text. runWithLocation passes a
 * Runnable to checkGpsEnabled, which runs it at once when the GPS provider is on and otherwise
 * shows a reused alert whose dismiss listener receives it. Every dialog comes from createDialog on
 * the qlink_lbs_dialog layout and is kept in a field that the static getters expose to listener
 * classes. onDestroy dismisses any dialog that is showing and removes the avatar receiver
 * registered by loadAvatar.
 */
package com.tencent.qlink.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.QLog;

import java.lang.reflect.Field;
import java.util.ArrayList;

import unnamed.SecondDialogDismissClickListener;
import unnamed.SettingsTipsClickListener;
import unnamed.LocationDialogConfirmListener;
import unnamed.AlertPositiveListener;
import unnamed.AlertNegativeListener;
import unnamed.RunnableDismissListener;
import unnamed.NoLocationPositiveListener;
import unnamed.NoLocationNegativeListener;
import unnamed.AvatarLoadCallback;

public class QlinkLbsBaseActivity extends QlinkBaseActivity {
    static final int STATE_FIRST = 1;
    static final int STATE_SECOND = 2;
    /**
     * Request code for the GPS settings screen. A subclass must handle results with this code
     * itself, because the base onActivityResult throws on it.
     */
    protected static final int REQUEST_GPS = 10;
    private Dialog gpsAlertDialog;
    private Dialog noLocationDialog;
    private Dialog locationDialog;
    private BroadcastReceiver avatarReceiver = null;

    /**
     * Listener classes reach the private dialogs through these getters; each returns null until
     * its dialog has first been built.
     */
    public static Dialog getLocationDialog(QlinkLbsBaseActivity activity) {
        return activity.locationDialog;
    }

    public static Dialog getGpsAlertDialog(QlinkLbsBaseActivity activity) {
        return activity.gpsAlertDialog;
    }

    public static Dialog getNoLocationDialog(QlinkLbsBaseActivity activity) {
        return activity.noLocationDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Dialogs that are showing are dismissed before super.onDestroy, so none stays attached to
        // a window that is going away.
        if (gpsAlertDialog != null && gpsAlertDialog.isShowing()) {
            gpsAlertDialog.dismiss();
        }
        if (noLocationDialog != null && noLocationDialog.isShowing()) {
            noLocationDialog.dismiss();
        }
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }
        // Set only when loadAvatar had to wait for a download; unregistering it here frees the
        // receiver along with the page.
        if (avatarReceiver != null) {
            unregisterReceiver(avatarReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected boolean checkAvailable() {
        return super.checkAvailable();
    }

    protected void runWithLocation(final Runnable r) {
        if (isLocationSupported()) {
            // r runs here only when GPS is already on; otherwise it is handed to the alert's
            // dismiss listener.
            checkGpsEnabled(r);
        }
        else {
            showLocationDialog(r);
        }
    }

    public void showToast(int toastId, int resId) {
        // Nothing is shown while the page is paused; the toast is placed using the title bar
        // height.
        if (!isPaused(this)) {
            String text = getResources().getString(resId);
            QQToast toast = QQToast.makeText(this, toastId, text, 0);
            toast.show(getTitleBarHeight());
        }
    }

    protected void showToast(int toastId, String text) {
        if (!isPaused(this)) {
            QQToast toast = QQToast.makeText(this, toastId, text, 0);
            toast.show(getTitleBarHeight());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A REQUEST_GPS result must be consumed by a subclass override that does not call super,
        // because reaching this line with it throws.
        if (requestCode == REQUEST_GPS) {
            throw new RuntimeException("REQUEST_GPS should be handle!");
        }

    }

    protected void showGpsSettingsDialog(final Runnable r) {
        // Each call builds a new dialog and replaces the stored one, so onDestroy dismisses only
        // the latest.
        locationDialog = createDialog(R.string.qlink_lbs_location_title, R.string.qlink_lbs_location_content, R.string.qlink_lbs_location_confirm, R.string.qlink_lbs_location_cancel,
                new SecondDialogDismissClickListener(this),
                new LocationDialogConfirmListener(this));
        locationDialog.show();
    }

    private void checkGpsEnabled(final Runnable r) {
        // "location" is the value of Context.LOCATION_SERVICE.
        final LocationManager locationManager = (LocationManager) appInterface
                .getApp().getSystemService("location");

        boolean isGpsOpen = false;
        // Any failure of the query is swallowed and counts as GPS off, which leads to the alert.
        try {
            isGpsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Throwable t) {

        }
        if (QLog.isColorLevel()) {
            QLog.i("LBS", 2, "GPS Open " + isGpsOpen);
        }
        if (!isGpsOpen) {
            showGpsAlert(r);
        } else
            r.run();
    }

    private boolean isLocationSupported() {
        return true;
    }

    private void showGpsAlert(final Runnable r) {
        // The alert is built only once and reused afterwards. Its dismiss listener is set on
        // every call, so it runs the r of the latest call.
        if (gpsAlertDialog == null) {
            gpsAlertDialog = createDialog(android.R.string.dialog_alert_title, R.string.qlink_lbs_gps_alert_content, R.string.qlink_lbs_gps_alert_confirm, R.string.qlink_lbs_cancel,
                    new AlertPositiveListener(this),
                    new AlertNegativeListener(this));
        }
        gpsAlertDialog.setOnDismissListener(new RunnableDismissListener(this, r));
        gpsAlertDialog.show();
    }

    private void showLocationDialog(Runnable r) {
        // Unlike the GPS alert, this dialog is built anew on each call and replaces the stored
        // one.
        RunnableDismissListener listener = new RunnableDismissListener(this, r);

        noLocationDialog = createDialog(R.string.qlink_lbs_no_location_title, R.string.qlink_lbs_no_location_content, R.string.qlink_lbs_no_location_confirm, R.string.qlink_lbs_cancel,
                new NoLocationPositiveListener(this),
                new NoLocationNegativeListener(this));
        noLocationDialog.setOnDismissListener(listener);

        noLocationDialog.show();

    }

    /**
     * Builds the dialog but does not show it. The confirm text and listener go to the bottom-left
     * button and the cancel ones to the bottom-right; a view missing from the layout is simply
     * skipped.
     */
    protected Dialog createDialog(int titleId, int contentId, int confirmId,  int cancelId, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        String title = getResources().getString(titleId);
        String content = getResources().getString(contentId);
        String positive = getResources().getString(confirmId);
        String negative = getResources().getString(cancelId);

        Dialog progressDialog = new Dialog(this, R.style.qlinkLbsDialog);
        progressDialog.setContentView(R.layout.qlink_lbs_dialog);

        TextView titleView = (TextView) progressDialog
                .findViewById(R.id.dialogTitle);
        if (titleView != null) {
            titleView.setText(title);
        }

        TextView contentView = (TextView) progressDialog.findViewById(R.id.dialogContent);
        if (contentView != null) {
            contentView.setText(content);
        }

        TextView positiveView = (TextView) progressDialog
                .findViewById(R.id.dialogBottomLeftBtn);
        if (positiveView != null) {
            positiveView.setText(positive);
            positiveView.setOnClickListener(confirmListener);
        }

        TextView cancelView = (TextView) progressDialog
                .findViewById(R.id.dialogBottomRightBtn);
        if (cancelView != null) {
            cancelView.setText(negative);
            cancelView.setOnClickListener(cancelListener);
        }

        return progressDialog;
    }

    protected int getTitleBarBottom() {
        int titleBarBottom = 0;
        try {
            // Reads the internal id of the title container by reflection. If the class, the field
            // or the view is missing, the exception is caught and 0 is returned.
            final Class idClass = Class.forName("com.android.internal.R$id");
            final Field f = idClass.getField("title_container");
            final int titleContainer = (Integer) f.get(null /* static */);

            ViewGroup titleViewParent = (ViewGroup) (getWindow()
                    .findViewById(titleContainer));
            titleBarBottom = titleViewParent.getBottom();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return titleBarBottom;
    }

    void loadAvatar(String myUin, final AsyncImageView avatarView) {
        // With the avatar file on disk, the image loads straight from that path over the default
        // picture. With no file, a broadcast receiver is registered with an AvatarLoadCallback
        // holding avatarView, and the avatar is requested.
        String path = QQAppInterface.getAvatarPath(myUin);
        if (FileUtil.fileExists(path)) {
            avatarView.setDefaultImage(R.drawable.qlink_default_avatar);
            avatarView.setAsyncImage(path, true);
        } else {
            // Only the first miss registers a receiver and sends a request; later misses while the
            // receiver is registered do nothing here.
            if (avatarReceiver == null) {
                avatarReceiver = QlinkUtil.registerAvatarReceiver(this, new AvatarLoadCallback(this, avatarView));

                ArrayList uins = new ArrayList();
                uins.add(myUin);
                QlinkUtil.requestAvatars(appInterface, uins);
            }
        }
    }

    public void setText(TextView view, int id, int type) {
        String text = getString(id);
        setText(view, text, type);
    }

    public void setText(TextView view, String text, int type) {
        view.setVisibility(View.VISIBLE);
        // Type 1 puts the tip icon, an ImageSpan over one space, in front of the text; any other
        // type, such as 2, sets the plain text.
        if (type == 1) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            ImageSpan span = new ImageSpan(this,
                    R.drawable.qlink_lbs_tip_icon);
            SpannableString str = new SpannableString(" ");
            str.setSpan(span, str.length() - 1, str.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(str);
            builder.append(text);
            view.setText(builder);
        } else {
            view.setText(text);
        }
    }

    public void showLinkText (TextView textView){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ImageSpan span = new ImageSpan(this,
                R.drawable.qlink_lbs_tip_icon);
        SpannableString str = new SpannableString(" ");
        str.setSpan(span, str.length() - 1, str.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString link = FileManagerUtil.createLinkText(getString(R.string.qlink_lbs_link_text),
                getString(R.string.qlink_lbs_link), new SettingsTipsClickListener(this));
        builder.append(str);
        builder.append(link);
        textView.setVisibility(View.VISIBLE);
        textView.setText(builder);
        // LinkMovementMethod lets the span built with SettingsTipsClickListener receive taps, and
        // the transparent highlight keeps a pressed link from being tinted.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

}
