/*
 * Base activity for the plugin's pages. onCreate runs initData, and the pause, resume, result,
 * focus and destroy callbacks each call the framework method first, then an empty hook that
 * subclasses override. setContentView picks one of three ways to lay out the page from the
 * showTitleBar extra and immersiveEnabled, and sets up the title bar only when it is shown.
 * initData stores the plugin runtime as appInterface, through which addObserver and removeObserver
 * reach the runtime's observer list.
 */
package com.tencent.mobileqq.troop.homework.plugin.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.troop.homework.R;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.plugin.PluginIphoneTitleBarActivity;

public class TroopHomeworkBaseActivity extends PluginIphoneTitleBarActivity {

    public SystemBarCompact systemBar;

    private RelativeLayout rootLayout;
    public TroopHomeworkAppInterface appInterface;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The boolean that initData returns is ignored here.
        initData(bundle);
    }

    @Override
    public void setContentView(int layoutResID) {

        // A missing intent or a missing extra both mean the title bar is shown.
        boolean withTitleBar = true;
        Intent intent = this.getIntent();
        if (intent != null) {
            withTitleBar = intent.getBooleanExtra("showTitleBar", true);
        }

        if (!immersiveEnabled) {
            if (withTitleBar) {
                // A window feature has to be requested before content is set, hence this order
                // around super.setContentView.
                requestWindowFeature(7);
            }
            super.setContentView(layoutResID);
            if (withTitleBar) {
                getWindow().setFeatureInt(7, 2130903207);
            }

        } else if (withTitleBar) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View actionbarView = layoutInflater.inflate(2130903208, null);
            View subView;
            try {
                // The page is inflated with the wrapper as parent but not attached, so it gets the
                // wrapper's layout params type before being added below.
                subView = layoutInflater.inflate(layoutResID, (ViewGroup) actionbarView, false);
            } catch (InflateException e) {
                // If the page cannot be inflated into the wrapper, the layout is set directly with
                // the title feature instead.
                super.setContentViewOriginal(layoutResID);
                getWindow().setFeatureInt(7, 2130903207);
                return;
            }
            this.rootLayout = (RelativeLayout) actionbarView.findViewById(2131297513);
            if (ImmersiveUtils.isSupporImmersive() == 1) {
                this.rootLayout.setFitsSystemWindows(true);
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams.addRule(3, 2131297121);
            this.rootLayout.addView(subView, layoutParams);
            super.setContentViewOriginal(this.rootLayout);
        } else {
            super.setContentViewOriginal(layoutResID);
        }

        // density is refreshed on every path except the InflateException fallback, which returns
        // early.
        density = this.getResources().getDisplayMetrics().density;

        if (withTitleBar) {
            initTitleBar(getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.onCleanup();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.onPauseHook();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The system bar is built once, on the first resume where immersive mode is both enabled
        // and supported.
        if (systemBar == null && immersiveEnabled && ImmersiveUtils.isSupporImmersive() == 1) {
            getWindow().addFlags(67108864);
            int color = getResources().getColor(R.color.qb_troop_homework_status_bar);
            systemBar = new SystemBarCompact(this, true, color);
            systemBar.init();
        }
        this.onResumeHook();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.onResultData(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.onFocusChanged(hasFocus);
    }

    public boolean initData(Bundle bundle) {
        // The cast throws ClassCastException if the runtime is of another type, and a null runtime
        // leaves appInterface unchanged. The method always returns false, and
        // TroopHWPicPreviewActivity returns that value from its own initData.
        TroopHomeworkAppInterface appRuntime = (TroopHomeworkAppInterface) this.getAppRuntime();
        if (appRuntime != null) {
            this.appInterface = appRuntime;
        }
        return false;
    }

    public void onCleanup() {
    }

    public void onPauseHook() {
    }

    public void onResumeHook() {
    }

    public void onResultData(int requestCode, int resultCode, Intent data) {
    }

    public void onFocusChanged(boolean hasFocus) {
    }

    protected void  addObserver(BusinessObserver businessObserver) {
        // Observers are silently not added or removed when initData set no runtime.
        if (null != this.appInterface) {
            this.appInterface.addObserver(businessObserver);
        }
    }


    protected void removeObserver(BusinessObserver businessObserver) {
        if (null != this.appInterface) {
            this.appInterface.removeObserver(businessObserver);
        }
    }
}
