/*
 * Shows an account-specific settings screen for the desktop client. It loads the preference XML
 * and then adds the current uin to the end of each checkbox key, so every account stores its own
 * values in the default SharedPreferences. loadPreferenceStates copies the stored values into the
 * checkboxes in onCreate and again in each onResume. The receive-messages checkbox turns the sound
 * and vibrate checkboxes on or off. The activity also applies skin drawables to its custom title
 * bar, counts itself in the application's active-activity count and adds a session id to outgoing
 * URIs.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ScreenShotDisableListener;
import com.tencent.mobileqq.skin.SkinEngine;
import com.tencent.mobileqq.skin.SkinStateListDrawable;

import unnamed.PcSettingClickListener;

/**
 * Acts as the change listener for the receive-messages checkbox and as the screenshot-disable
 * callback, which it registers on BaseActivity's shared sensor listener in onResume.
 */
public class QQpcSettingActivity extends PreferenceActivity
        implements android.preference.Preference.OnPreferenceChangeListener, ScreenShotDisableListener
{

    /**
     * Set after the first setContentView call so that the custom title is requested and installed
     * once only.
     */
    boolean featureRequested;
    private BaseApplicationImpl app;

    /**
     * uin starts empty, so if neither the intent extra nor a runtime account supplies one, every
     * key stays equal to its base resource string.
     */
    public QQpcSettingActivity()
    {
        uin = "";
        featureRequested = false;
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.qq_pc_setting);
        app = (BaseApplicationImpl)getApplication();
        // The account from the runtime overrides the cur_uin extra whenever it is non-null, so the
        // extra only counts when no account is signed in.
        if(getIntent().hasExtra("cur_uin"))
            uin = getIntent().getStringExtra("cur_uin");
        if(app.getRuntime().getAccount() != null)
            uin = app.getRuntime().getAccount();
        // Make the preference keys per account by appending the uin
        findPreference(getString(R.string.pc_setting_receive_msg_key)).setKey((new StringBuilder()).append(getString(R.string.pc_setting_receive_msg_key)).append(uin).toString());
        // Every rekeyed preference uses the pattern base key + uin; for a base key K and uin 12345
        // the key becomes K12345. All later lookups must build the same string.
        findPreference(getString(R.string.pc_setting_msg_sound_key)).setKey((new StringBuilder()).append(getString(R.string.pc_setting_msg_sound_key)).append(uin).toString());
        findPreference(getString(R.string.pc_setting_msg_vibrate_key)).setKey((new StringBuilder()).append(getString(R.string.pc_setting_msg_vibrate_key)).append(uin).toString());
        findPreference(getString(R.string.pc_setting_show_pc_status_key)).setKey((new StringBuilder()).append(getString(R.string.pc_setting_show_pc_status_key)).append(uin).toString());
        findPreference(getString(R.string.pc_setting_auto_receive_file_key)).setKey((new StringBuilder()).append(getString(R.string.pc_setting_auto_receive_file_key)).append(uin).toString());
        // Must run after the setKey calls, because it looks preferences up by their suffixed keys;
        // run earlier, findPreference would return null.
        loadPreferenceStates();
        pcOnlinePreference = (CheckBoxPreference)findPreference((new StringBuilder()).append(getString(R.string.pc_setting_show_pc_status_key)).append(uin).toString());
        sensorManager = (SensorManager)getSystemService("sensor");
        findPreference(getString(R.string.pc_setting_msg_category_key));
        findPreference(getString(R.string.pc_setting_other_category_key));
        // Only the receive-messages checkbox gets this listener, since it is the one that controls
        // whether other items are enabled.
        findPreference((new StringBuilder()).append(getString(R.string.pc_setting_receive_msg_key)).append(uin).toString()).setOnPreferenceChangeListener(this);
        titleButton = (LinearLayout)findViewById(R.id.pc_setting_title_btn);
        titleButton.setOnClickListener(new PcSettingClickListener(this));
        secondButton = (LinearLayout)findViewById(R.id.pc_setting_second_btn);
    }

    private void applySkin()
    {
        String s = (String)SkinEngine.getSkinData("contact_list_pic", "background");
        if(s != null && s.length() != 0)
        {
            BitmapDrawable bitmapdrawable = new BitmapDrawable((new StringBuilder(String.valueOf(getBaseContext().getFilesDir().toString()))).append("/Skin/").append(s).toString());
            Bitmap bitmap = bitmapdrawable.getBitmap();
            // Title height in pixels is 46dp scaled by density, so a density of 2.0 gives 92.
            // Below density 1.0 the value is held at 46 so the strip is never shorter than 46
            // pixels.
            int i = (int)(46F * getResources().getDisplayMetrics().density);
            if(getResources().getDisplayMetrics().density < 1.0F)
                i = 46;
            if(bitmap != null)
            {
                // Crops the top i rows of the skin image across its full width;
                // Bitmap.createBitmap throws if the image is shorter than i pixels.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), i);
                bitmapdrawable = new BitmapDrawable(bitmap);
                ((TextView)findViewById(R.id.pc_setting_title_text)).setText(R.string.pc_setting_title);
                findViewById(R.id.pc_setting_title_bar).setBackgroundDrawable(bitmapdrawable);
            }
        }
        Integer integer = (Integer)SkinEngine.getSkinData("header_name", "textColor");
        if(integer != null)
        {
            int j = integer.intValue();
            ((TextView)findViewById(R.id.pc_setting_title_text)).setTextColor(j);
        }
        // One skin value, the title_btn background, is shared by both buttons, each wrapped around
        // its own StateListDrawable.
        String s1 = (String)SkinEngine.getSkinData("title_btn", "background");
        StateListDrawable statelistdrawable = (StateListDrawable)getResources().getDrawable(R.drawable.pc_setting_title_btn);
        SkinStateListDrawable skinstatelistdrawable = new SkinStateListDrawable(statelistdrawable, s1, 5, 0);
        titleButton.setBackgroundDrawable(skinstatelistdrawable);
        statelistdrawable = (StateListDrawable)getResources().getDrawable(R.drawable.pc_setting_second_btn);
        skinstatelistdrawable = new SkinStateListDrawable(statelistdrawable, s1, 5, 0);
        secondButton.setBackgroundDrawable(skinstatelistdrawable);
    }

    public void setContentView(int i)
    {
        // requestWindowFeature has to run before the content view is set, and the custom title
        // layout can only be installed after it.
        if(!featureRequested)
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.setContentView(i);
        if(!featureRequested)
            getWindow().setFeatureInt(7, R.layout.qq_pc_setting_title);
        featureRequested = true;
    }

    protected void onUserLeaveHint()
    {
        super.onUserLeaveHint();
        // Only an active account tells the runtime that the task moved to the background; without
        // one the runtime is not cast to QQAppInterface.
        if(app.getRuntime().getAccount() != null)
            ((QQAppInterface)app.getRuntime()).onTaskMovedToBack(this);
    }

    protected void onResume()
    {
        super.onResume();
        // Paired with the decrement in onPause, so the application's count includes this activity
        // while it is resumed.
        app.activeActivityCount++;
        if(BaseActivity.sensorEventListener != null)
            BaseActivity.sensorEventListener.screenShotDisableListener = this;
        // Orientation 2 is SCREEN_ORIENTATION_USER and 1 is SCREEN_ORIENTATION_PORTRAIT.
        // Auto-rotate is on when the global key has not been stored yet.
        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.pc_setting_auto_rotate_key), true))
            setRequestedOrientation(2);
        else
            setRequestedOrientation(1);
        // Reloading here makes the checkboxes show any values written elsewhere while this screen
        // was in the background.
        loadPreferenceStates();
        app.getRuntime().setBackground(false);
        getSharedPreferences("skin", Context.MODE_PRIVATE).getString("skin", "qq_skin_blue");
        // Applies the same skin steps as applySkin, inline, so the title bar follows a skin
        // changed while the activity was paused.
        String s = (String)SkinEngine.getSkinData("contact_list_pic", "background");
        if(s != null && s.length() != 0)
        {
            BitmapDrawable bitmapdrawable = new BitmapDrawable((new StringBuilder(String.valueOf(getBaseContext().getFilesDir().toString()))).append("/Skin/").append(s).toString());
            Bitmap bitmap = bitmapdrawable.getBitmap();
            int i = (int)(46F * getResources().getDisplayMetrics().density);
            if(getResources().getDisplayMetrics().density < 1.0F)
                i = 46;
            if(bitmap != null)
            {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), i);
                bitmapdrawable = new BitmapDrawable(bitmap);
                ((TextView)findViewById(R.id.pc_setting_title_text)).setText(R.string.pc_setting_title);
                findViewById(R.id.pc_setting_title_bar).setBackgroundDrawable(bitmapdrawable);
            }
        }
        Integer integer = (Integer)SkinEngine.getSkinData("header_name", "textColor");
        if(integer != null)
        {
            int j = integer.intValue();
            ((TextView)findViewById(R.id.pc_setting_title_text)).setTextColor(j);
        }
        String s1 = (String)SkinEngine.getSkinData("title_btn", "background");
        StateListDrawable statelistdrawable = (StateListDrawable)getResources().getDrawable(R.drawable.pc_setting_title_btn);
        SkinStateListDrawable skinstatelistdrawable = new SkinStateListDrawable(statelistdrawable, s1, 5, 0);
        titleButton.setBackgroundDrawable(skinstatelistdrawable);
        statelistdrawable = (StateListDrawable)getResources().getDrawable(R.drawable.pc_setting_second_btn);
        skinstatelistdrawable = new SkinStateListDrawable(statelistdrawable, s1, 5, 0);
        secondButton.setBackgroundDrawable(skinstatelistdrawable);
    }

    public void startActivityForResult(Intent intent, int i)
    {
        // Unless the launch counts as moving the task to the back, FLAG_ACTIVITY_NO_USER_ACTION
        // keeps the launch from causing onUserLeaveHint here.
        if(!BaseActivity.isMoveTaskToBack(this, intent))
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        Uri uri = intent.getData();
        // URIs are rewritten only when there is data and a signed-in account. The parameters are
        // added with "&", so the URI must already have a query part: "...?a=1" becomes
        // "...?a=1&sid=S&adtag=V".
        if(uri != null && app.getRuntime().getAccount() != null)
        {
            PackageManager packagemanager = null;
            packagemanager = getPackageManager();
            PackageInfo packageinfo = null;
            try
            {
                packageinfo = packagemanager.getPackageInfo(getPackageName(), 0);
            }
            catch(android.content.pm.PackageManager.NameNotFoundException namenotfoundexception)
            {
                namenotfoundexception.printStackTrace();
            }
            // If the package lookup failed, the version tag is left out and only the session id is
            // added.
            if(packageinfo != null)
                intent.setData(Uri.parse((new StringBuilder(String.valueOf(uri.toString()))).append("&sid=").append(((QQAppInterface)app.getRuntime()).getSid()).append("&adtag=").append(packageinfo.versionName).toString()));
            else
                intent.setData(Uri.parse((new StringBuilder(String.valueOf(uri.toString()))).append("&sid=").append(((QQAppInterface)app.getRuntime()).getSid()).toString()));
        }
        super.startActivityForResult(intent, i);
    }

    /**
     * Called through ScreenShotDisableListener; it unchecks the show-PC-status box, and
     * CheckBoxPreference.setChecked also saves that false value under the suffixed key.
     */
    @Override
    public final void clearPcOnlineCheck()
    {
        pcOnlinePreference.setChecked(false);
    }

    public void onPause()
    {
        super.onPause();
        // Undoes the increment from onResume.
        app.activeActivityCount--;
        Intent intent = new Intent("tencent.notify.activity.pcsetting");
        // The broadcast goes only to receivers that hold the pushnotify permission, telling them
        // that the PC settings screen has left the foreground.
        app.sendBroadcast(intent, "com.tencent.msg.permission.pushnotify");
    }

    /**
     * obj is the new Boolean value of the receive-messages checkbox; sound and vibrate are enabled
     * exactly when it is true.
     */
    public boolean onPreferenceChange(Preference preference, Object obj)
    {
        boolean flag = ((Boolean)obj).booleanValue();
        if(flag)
        {
            findPreference((new StringBuilder()).append(getString(R.string.pc_setting_msg_sound_key)).append(uin).toString()).setEnabled(true);
            findPreference((new StringBuilder()).append(getString(R.string.pc_setting_msg_vibrate_key)).append(uin).toString()).setEnabled(true);
        } else
        {
            findPreference((new StringBuilder()).append(getString(R.string.pc_setting_msg_sound_key)).append(uin).toString()).setEnabled(false);
            findPreference((new StringBuilder()).append(getString(R.string.pc_setting_msg_vibrate_key)).append(uin).toString()).setEnabled(false);
        }
        // Returning true accepts the change, so the framework saves the new value under the
        // checkbox's suffixed key.
        return true;
    }

    private void loadPreferenceStates()
    {
        // Reads the default SharedPreferences of the application, the same store the preference
        // screen writes to.
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(app);
        CheckBoxPreference checkboxpreference = (CheckBoxPreference)findPreference((new StringBuilder()).append(getString(R.string.pc_setting_receive_msg_key)).append(uin).toString());
        // Stored values are read with the application's copy of the key string, which matches the
        // activity's; a missing receive-messages value defaults to true.
        boolean flag = sharedpreferences.getBoolean((new StringBuilder()).append(app.getString(R.string.pc_setting_receive_msg_key)).append(uin).toString(), true);
        checkboxpreference.setChecked(flag);
        // Sound and vibrate are enabled from the stored receive-messages value here as well as in
        // onPreferenceChange, so the two stay in step after a reload.
        findPreference((new StringBuilder()).append(getString(R.string.pc_setting_msg_sound_key)).append(uin).toString()).setEnabled(flag);
        findPreference((new StringBuilder()).append(getString(R.string.pc_setting_msg_vibrate_key)).append(uin).toString()).setEnabled(flag);
        CheckBoxPreference checkboxpreference1 = (CheckBoxPreference)findPreference((new StringBuilder()).append(getString(R.string.pc_setting_msg_sound_key)).append(uin).toString());
        // Defaults when nothing is stored: sound true, vibrate false, show PC status false,
        // auto-receive files false.
        flag = sharedpreferences.getBoolean((new StringBuilder()).append(app.getString(R.string.pc_setting_msg_sound_key)).append(uin).toString(), true);
        checkboxpreference1.setChecked(flag);
        CheckBoxPreference checkboxpreference2 = (CheckBoxPreference)findPreference((new StringBuilder()).append(getString(R.string.pc_setting_msg_vibrate_key)).append(uin).toString());
        flag = sharedpreferences.getBoolean((new StringBuilder()).append(app.getString(R.string.pc_setting_msg_vibrate_key)).append(uin).toString(), false);
        checkboxpreference2.setChecked(flag);
        CheckBoxPreference checkboxpreference3 = (CheckBoxPreference)findPreference((new StringBuilder()).append(getString(R.string.pc_setting_show_pc_status_key)).append(uin).toString());
        flag = sharedpreferences.getBoolean((new StringBuilder()).append(app.getString(R.string.pc_setting_show_pc_status_key)).append(uin).toString(), false);
        checkboxpreference3.setChecked(flag);
        CheckBoxPreference checkboxpreference4 = (CheckBoxPreference)findPreference((new StringBuilder()).append(getString(R.string.pc_setting_auto_receive_file_key)).append(uin).toString());
        flag = sharedpreferences.getBoolean((new StringBuilder()).append(app.getString(R.string.pc_setting_auto_receive_file_key)).append(uin).toString(), false);
        checkboxpreference4.setChecked(flag);
    }

    private SensorManager sensorManager;
    /**
     * Kept so clearPcOnlineCheck can uncheck the show-PC-status box without a new key lookup.
     */
    private CheckBoxPreference pcOnlinePreference;
    /**
     * Account suffix for every per-account preference key; it is fixed in onCreate and must not
     * change afterwards, or lookups will miss the rekeyed preferences.
     */
    private String uin;
    private LinearLayout titleButton;
    private LinearLayout secondButton;
}
