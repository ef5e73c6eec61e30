/*
 * An activity whose lifecycle methods only call through to BaseActivity; it sets no layout, and
 * its three fields are never assigned here.
 */
package com.tencent.mobileqq.adp;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;

public class AuthorizeTipsActivity extends BaseActivity implements AppConstants{
    Context context ;
    LinearLayout tipsLayout ;
    String tipsText;

    protected void onResume(){ super.onResume(); }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
