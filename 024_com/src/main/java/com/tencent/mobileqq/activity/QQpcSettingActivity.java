package com.tencent.mobileqq.activity;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQApplication;
import com.tencent.mobileqq.app.ScreenShotDisableListener;
import com.tencent.mobileqq.skin.SkinEngine;
import com.tencent.mobileqq.skin.SkinStateListDrawable;

import unnamed.PcSettingClickListener;

public class QQpcSettingActivity extends PreferenceActivity
        implements android.preference.Preference.OnPreferenceChangeListener, ScreenShotDisableListener
{

    boolean featureRequested;
    private QQApplication app;

    public QQpcSettingActivity()
    {
        uin = "";
        featureRequested = false;
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        addPreferencesFromResource(2131034114);
        app = (QQApplication)getApplication();
        if(getIntent().hasExtra("cur_uin"))
            uin = getIntent().getStringExtra("cur_uin");
        if(app.getCurrentAccount() != null && app.getCurrentAccount().getUin() != null)
            uin = app.getCurrentAccount().getUin();
        // Make the preference keys per account by appending the uin
        findPreference(getString(2131362317)).setKey((new StringBuilder()).append(getString(2131362317)).append(uin).toString());
        findPreference(getString(2131362322)).setKey((new StringBuilder()).append(getString(2131362322)).append(uin).toString());
        findPreference(getString(2131362321)).setKey((new StringBuilder()).append(getString(2131362321)).append(uin).toString());
        findPreference(getString(2131362324)).setKey((new StringBuilder()).append(getString(2131362324)).append(uin).toString());
        findPreference(getString(2131362323)).setKey((new StringBuilder()).append(getString(2131362323)).append(uin).toString());
        loadPreferenceStates();
        sensorManager = (SensorManager)getSystemService("sensor");
        findPreference(getString(2131362319));
        findPreference(getString(2131362325));
        findPreference((new StringBuilder()).append(getString(2131362317)).append(uin).toString()).setOnPreferenceChangeListener(this);
        titleButton = (LinearLayout)findViewById(2131558612);
        titleButton.setOnClickListener(new PcSettingClickListener(this));
        secondButton = (LinearLayout)findViewById(2131558615);
    }

    private void applySkin()
    {
        String s = (String)SkinEngine.getSkinData("contact_list_pic", "background");
        if(s != null && s.length() != 0)
        {
            BitmapDrawable bitmapdrawable = new BitmapDrawable((new StringBuilder(String.valueOf(getBaseContext().getFilesDir().toString()))).append("/Skin/").append(s).toString());
            Bitmap bitmap = bitmapdrawable.getBitmap();
            int i = (int)(46F * getResources().getDisplayMetrics().density);
            if(getResources().getDisplayMetrics().density < 1.0F)
                i = 46;
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), i);
            bitmapdrawable = new BitmapDrawable(bitmap);
            ((TextView)findViewById(2131558614)).setText(2131361913);
            findViewById(2131558611).setBackgroundDrawable(bitmapdrawable);
        }
        Integer integer = (Integer)SkinEngine.getSkinData("header_name", "textColor");
        if(integer != null)
        {
            int j = integer.intValue();
            ((TextView)findViewById(2131558614)).setTextColor(j);
        }
        String s1 = (String)SkinEngine.getSkinData("title_btn", "background");
        StateListDrawable statelistdrawable = (StateListDrawable)getResources().getDrawable(2130838466);
        SkinStateListDrawable skinstatelistdrawable = new SkinStateListDrawable(statelistdrawable, s1, 5, 0);
        titleButton.setBackgroundDrawable(skinstatelistdrawable);
        statelistdrawable = (StateListDrawable)getResources().getDrawable(2130838470);
        skinstatelistdrawable = new SkinStateListDrawable(statelistdrawable, s1, 5, 0);
        secondButton.setBackgroundDrawable(skinstatelistdrawable);
    }

    public void setContentView(int i)
    {
        if(!featureRequested)
            requestWindowFeature(7);
        super.setContentView(i);
        if(!featureRequested)
            getWindow().setFeatureInt(7, 2130903073);
        featureRequested = true;
    }

    protected void onUserLeaveHint()
    {
        super.onUserLeaveHint();
        if(app.getCurrentAccount() != null)
            app.handleUserLeaveHint(this);
    }

    protected void onResume()
    {
        super.onResume();
        app.activeActivityCount++;
        if(BaseActivity.sensorEventListener != null)
            BaseActivity.sensorEventListener.screenShotDisableListener = this;
        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(2131361931), true))
            setRequestedOrientation(2);
        else
            setRequestedOrientation(1);
        loadPreferenceStates();
        app.onActivityResumed();
        getSharedPreferences("skin", 0).getString("skin", "qq_skin_blue");
        String s = (String)SkinEngine.getSkinData("contact_list_pic", "background");
        if(s != null && s.length() != 0)
        {
            BitmapDrawable bitmapdrawable = new BitmapDrawable((new StringBuilder(String.valueOf(getBaseContext().getFilesDir().toString()))).append("/Skin/").append(s).toString());
            Bitmap bitmap = bitmapdrawable.getBitmap();
            int i = (int)(46F * getResources().getDisplayMetrics().density);
            if(getResources().getDisplayMetrics().density < 1.0F)
                i = 46;
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), i);
            bitmapdrawable = new BitmapDrawable(bitmap);
            ((TextView)findViewById(2131558614)).setText(2131361913);
            findViewById(2131558611).setBackgroundDrawable(bitmapdrawable);
        }
        Integer integer = (Integer)SkinEngine.getSkinData("header_name", "textColor");
        if(integer != null)
        {
            int j = integer.intValue();
            ((TextView)findViewById(2131558614)).setTextColor(j);
        }
        String s1 = (String)SkinEngine.getSkinData("title_btn", "background");
        StateListDrawable statelistdrawable = (StateListDrawable)getResources().getDrawable(2130838466);
        SkinStateListDrawable skinstatelistdrawable = new SkinStateListDrawable(statelistdrawable, s1, 5, 0);
        titleButton.setBackgroundDrawable(skinstatelistdrawable);
        statelistdrawable = (StateListDrawable)getResources().getDrawable(2130838470);
        skinstatelistdrawable = new SkinStateListDrawable(statelistdrawable, s1, 5, 0);
        secondButton.setBackgroundDrawable(skinstatelistdrawable);
    }

    public void startActivityForResult(Intent intent, int i)
    {
        if(!BaseActivity.isMoveTaskToBack(this, intent))
            intent.addFlags(0x40000);
        Uri uri = intent.getData();
        if(uri != null && app.getCurrentAccount() != null)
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
            if(packageinfo != null)
                intent.setData(Uri.parse((new StringBuilder(String.valueOf(uri.toString()))).append("&sid=").append(app.getCurrentAccount().getSid()).append("&adtag=").append(packageinfo.versionName).toString()));
            else
                intent.setData(Uri.parse((new StringBuilder(String.valueOf(uri.toString()))).append("&sid=").append(app.getCurrentAccount().getSid()).toString()));
        }
        super.startActivityForResult(intent, i);
    }

    @Override
    public final void clearPcOnlineCheck()
    {
        pcOnlinePreference.setChecked(false);
    }

    public void onPause()
    {
        super.onPause();
        app.activeActivityCount--;
        Intent intent = new Intent("tencent.notify.activity.pcsetting");
        app.sendBroadcast(intent, "com.tencent.msg.permission.pushnotify");
    }

    public boolean onPreferenceChange(Preference preference, Object obj)
    {
        boolean flag = ((Boolean)obj).booleanValue();
        if(flag)
        {
            findPreference((new StringBuilder()).append(getString(2131362322)).append(uin).toString()).setEnabled(true);
            findPreference((new StringBuilder()).append(getString(2131362321)).append(uin).toString()).setEnabled(true);
        } else
        {
            findPreference((new StringBuilder()).append(getString(2131362322)).append(uin).toString()).setEnabled(false);
            findPreference((new StringBuilder()).append(getString(2131362321)).append(uin).toString()).setEnabled(false);
        }
        return true;
    }

    private void loadPreferenceStates()
    {
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(app);
        CheckBoxPreference checkboxpreference = (CheckBoxPreference)findPreference((new StringBuilder()).append(getString(2131362317)).append(uin).toString());
        boolean flag = sharedpreferences.getBoolean((new StringBuilder()).append(app.getString(2131362317)).append(uin).toString(), true);
        checkboxpreference.setChecked(flag);
        findPreference((new StringBuilder()).append(getString(2131362322)).append(uin).toString()).setEnabled(flag);
        findPreference((new StringBuilder()).append(getString(2131362321)).append(uin).toString()).setEnabled(flag);
        CheckBoxPreference checkboxpreference1 = (CheckBoxPreference)findPreference((new StringBuilder()).append(getString(2131362322)).append(uin).toString());
        flag = sharedpreferences.getBoolean((new StringBuilder()).append(app.getString(2131362322)).append(uin).toString(), true);
        checkboxpreference1.setChecked(flag);
        CheckBoxPreference checkboxpreference2 = (CheckBoxPreference)findPreference((new StringBuilder()).append(getString(2131362321)).append(uin).toString());
        flag = sharedpreferences.getBoolean((new StringBuilder()).append(app.getString(2131362321)).append(uin).toString(), false);
        checkboxpreference2.setChecked(flag);
        CheckBoxPreference checkboxpreference3 = (CheckBoxPreference)findPreference((new StringBuilder()).append(getString(2131362324)).append(uin).toString());
        flag = sharedpreferences.getBoolean((new StringBuilder()).append(app.getString(2131362324)).append(uin).toString(), false);
        checkboxpreference3.setChecked(flag);
        CheckBoxPreference checkboxpreference4 = (CheckBoxPreference)findPreference((new StringBuilder()).append(getString(2131362323)).append(uin).toString());
        flag = sharedpreferences.getBoolean((new StringBuilder()).append(app.getString(2131362323)).append(uin).toString(), false);
        checkboxpreference4.setChecked(flag);
    }

    private SensorManager sensorManager;
    private CheckBoxPreference pcOnlinePreference;
    private String uin;
    private LinearLayout titleButton;
    private LinearLayout secondButton;
}
