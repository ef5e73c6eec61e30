/*
 * Gives plug-in screens a title bar above whatever content layout they set, and optionally makes
 * the status bar translucent. onCreate requests the custom-title window feature and, when
 * immersive mode is on and supported, configures the status bar through SystemBarCompact. Each
 * setContentView overload then builds the layout in one of two ways. In the immersive case it
 * places the content inside an inflated title-bar layout, padded by the status-bar height.
 * Otherwise it installs the title layout through the window feature. Both overloads then call
 * setupTitleBar, which looks up the title views once and fills the left label from the launching
 * intent. hideTopBar records the bar so a later setContentView shows it again.
 */
package com.tencent.plugin.qappcenter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.util.SystemUtil;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.plugin.PluginBaseActivity;

public class IphoneTitleBarActivity extends PluginBaseActivity {
    /**
     * Created only in onCreate when immersiveEnabled is true and the device reports immersive
     * support, so it stays null otherwise.
     */
    public SystemBarCompact systemBar;
    /**
     * Read by onCreate and both setContentView overloads, so a subclass that turns it off must do
     * so before calling super.onCreate.
     */
    public boolean immersiveEnabled = true;
    public TextView titleText;
    protected TextView extraText;
    protected TextView leftText;
    protected TextView rightText;
    protected ImageView titleIcon;
    /**
     * Assigned only by hideTopBar, so setContentView re-shows the bar only after it has been
     * hidden once.
     */
    private View topBar;
    /**
     * Stays 0 until a setContentView overload runs.
     */
    protected float density;
    /**
     * Holds the title bar view found in setupTitleBar; fixLayerType dereferences it, so that
     * method needs content to have been set first.
     */
    protected ViewGroup contentContainer;
    private RelativeLayout rootLayout;
    /**
     * Read by initLeftText during setupTitleBar, so a replacement listener must be assigned before
     * setContentView to reach the left label.
     */
    protected View.OnClickListener leftClickListener = new TitleBarClickListener(this);

    @Override
    public void onCreate(Bundle icicle) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8lgkEexBc/Wh2F+EM7kfGycfkz/syCTUtPpgXUqWVol0lXOcXDX6PsoDXL4NBUBnHqo=");
        super.onCreate(icicle);
        // Window features must be requested before any content is set, so this has to run here
        // rather than in setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        if (this.immersiveEnabled && ImmersiveUtils.isSupporImmersive() == 1) {
            // translucent status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.systemBar = new SystemBarCompact(this, true, -1);
            this.systemBar.init();
            // Dark status icons are used where the system supports them; otherwise a fixed
            // status-bar colour is applied instead.
            if (SystemUtil.supportsDarkStatusBar() || SystemUtil.supportsDarkStatusIcons()) {
                this.systemBar.setStatusBarDarkMode(true);
            } else {
                this.systemBar.setStatusBarColor(-4210753);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        int topBarHeight;
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8lgkEexBc/Wh2F+EM7kfGycfkz/syCTUtPoEzBE3w4Zc2nHQMyxErj3KVohOVnhMDAc=");
        if (this.immersiveEnabled) {
            View decorView = LayoutInflater.from(this).inflate(R.layout.qappcenter_title_bar_immersive, null);
            // Passing decorView as the parent with attachToRoot false lets the layout's params
            // resolve without attaching it, because it is added to rootLayout below with its own
            // params.
            View rootView = LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) decorView, false);
            this.rootLayout = (RelativeLayout) decorView.findViewById(R.id.qappcenter_title_root);
            // The status bar was made translucent in onCreate, so the top padding equal to its
            // height keeps the title bar from drawing underneath it.
            if (ImmersiveUtils.isSupporImmersive() == 1) {
                topBarHeight = ImmersiveUtils.getStatusBarHeight(this);
                this.rootLayout.setFitsSystemWindows(true);
                this.rootLayout.setPadding(0, topBarHeight, 0, 0);
            }
            // place the content below the title bar
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlp.addRule(3, R.id.qappcenter_title_bar);
            this.rootLayout.addView(rootView, rlp);
            super.setContentView((View) this.rootLayout);
        } else {
            // Non-immersive path: the title layout goes into the custom-title slot requested in
            // onCreate.
            super.setContentView(layoutResID);
            getWindow().setFeatureInt(7, R.layout.qappcenter_title_bar);
        }
        // Undoes an earlier hideTopBar when content is replaced.
        if (this.topBar != null) {
            this.topBar.setVisibility(View.VISIBLE);
        }
        this.density = getResources().getDisplayMetrics().density;
        // Runs after the content is installed so the findViewById lookups in setupTitleBar can
        // locate the title views.
        setupTitleBar(getIntent());
    }

    @Override
    public void setContentView(View view) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8lgkEexBc/Wh2F+EM7kfGycfkz/syCTUtPoEzBE3w4Zc2nHQMyxErj3K7rn6crFQ/Gc=");
        // Unlike the layout-id overload, density is set before the layout is built, though nothing
        // below reads it.
        this.density = getResources().getDisplayMetrics().density;
        View decorView;
        if (this.immersiveEnabled) {
            decorView = LayoutInflater.from(this).inflate(R.layout.qappcenter_title_bar_immersive, null);
            this.rootLayout = (RelativeLayout) decorView.findViewById(R.id.qappcenter_title_root);
            if (ImmersiveUtils.isSupporImmersive() == 1) {
                this.rootLayout.setFitsSystemWindows(true);
                this.rootLayout.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
            }
            // place the content below the title bar
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlp.addRule(3, R.id.qappcenter_title_bar);
            this.rootLayout.addView(view, rlp);
            super.setContentView((View) this.rootLayout);
        } else {
            super.setContentView(view);
            getWindow().setFeatureInt(7, R.layout.qappcenter_title_bar);
        }
        if (this.topBar != null) {
            this.topBar.setVisibility(View.VISIBLE);
        }
        setupTitleBar(getIntent());
    }

    protected void setupTitleBar(Intent intent) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8lgkEexBc/Wh2F+EM7kfGycfkz/syCTUtPqyPrwEkQez/mlsGc741Srr");
        ((FrameLayout) findViewById(16908290)).setForeground(getResources().getDrawable(R.drawable.qappcenter_content_foreground));
        // leftText acts as the "already set up" flag, so a second setContentView keeps the view
        // references found the first time.
        if (this.leftText == null) {
            this.contentContainer = (ViewGroup) findViewById(R.id.qappcenter_title_bar);
            resetLayerType(this.contentContainer);
            initLeftText();
            initTitleText();
            initRightText();
            applyLeftViewText(intent);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8lgkEexBc/Wh2F+EM7kfGycfkz/syCTUtPqrOqscexkDmVz7c8qAp3vBdACQkTNMKQOeK8D8/jFUvQ==");
        // With no title view yet, the call is dropped entirely, so a title set before
        // setContentView does not reach super.setTitle either.
        if (this.titleText != null && (this.titleText instanceof TextView)) {
            this.titleText.setText(title);
            super.setTitle(title);
        }
    }

    @Override
    public void setTitle(int resId) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8lgkEexBc/Wh2F+EM7kfGycfkz/syCTUtPqrOqscexkDmUcQdYd4wpj2LsIarWCOlUc=");
        setTitle(getString(resId));
    }

    protected View initLeftText() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8lgkEexBc/Wh2F+EM7kfGycfkz/syCTUtPpgXUqWVol0lWKnyFWmITrgm43pUVg/CTQ=");
        this.leftText = (TextView) findViewById(R.id.qappcenter_title_left);
        // The click listener and the layer reset apply only when the layout actually contains the
        // left view.
        if (this.leftText != null && (this.leftText instanceof TextView)) {
            this.leftText.setOnClickListener(this.leftClickListener);
            resetLayerType(this.leftText);
        }
        return this.leftText;
    }

    public void applyLeftViewText(Intent intent) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8lgkEexBc/Wh2F+EM7kfGycfkz/syCTUtPoo+tGhqqXS6PBtwND4GTFMQAm+umXHbDR6GgNdoDbX3g==");
        // Without a left view or intent extras, the label keeps its layout text and extraText is
        // left as is.
        if (this.leftText != null && (this.leftText instanceof TextView) && intent != null && intent.getExtras() != null) {
            if (this.extraText != null) {
                this.extraText.setVisibility(View.GONE);
            }
            TextView tv = this.leftText;
            String text = intent.getExtras().getString("leftViewText");
            // For example, an intent whose extras lack "leftViewText" shows the qappcenter_back
            // string.
            if (text == null) {
                text = getString(R.string.qappcenter_back);
            }
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8lgkEexBc/Wh2F+EM7kfGycfkz/syCTUtPrIYCKsoRKjVW2ttbY2NfwhhsqpjRy/zwZ6GgNdoDbX3g==");
        // Back finishes the activity, and the event still goes on to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean exitActivity() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8lgkEexBc/Wh2F+EM7kfGycfkz/syCTUtPpevvB+BNdWv/cpKH1d1lE+LsIarWCOlUc=");
        // Returns false whatever happens; the result is not used by onKeyDown.
        finish();
        return false;
    }

    protected View initTitleText() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8lgkEexBc/Wh2F+EM7kfGycfkz/syCTUtPpgXUqWVol0lfDIt7pOhwc8uAQxhWN9V3U=");
        this.titleText = (TextView) findViewById(R.id.qappcenter_title);
        return this.titleText;
    }

    protected View initRightText() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8lgkEexBc/Wh2F+EM7kfGycfkz/syCTUtPpgXUqWVol0lSpnj8oaoqYBSH7G8npcHyI=");
        this.rightText = (TextView) findViewById(R.id.qappcenter_title_right);
        // The icon's layer type is reset only when the right text view exists.
        this.titleIcon = (ImageView) findViewById(R.id.qappcenter_title_icon);
        if (this.rightText != null) {
            resetLayerType(this.rightText);
            resetLayerType(this.titleIcon);
        }
        return this.rightText;
    }

    public static void resetLayerType(View view) {
        PreciseLogCat_raven.getInstance().log("+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8lgkEexBc/Wh2F+EM7kfGycfkz/syCTUtPrcVT6IYdZZ7LHqffS70R/6IlB/H+gB/Is=");
        // setLayerType exists only from API 11, which is the first level above GINGERBREAD_MR1.
        if (view != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    protected String getTitleString() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8lgkEexBc/Wh2F+EM7kfGycfkz/syCTUtPrcVT6IYdZZ7CaZdR1aXKBJXIXZ5kpv5Q4uwhqtYI6VRw==");
        // A missing or empty title falls back to the qappcenter_back string, so callers always get
        // a non-empty label.
        if (this.titleText == null || this.titleText.getText() == null || this.titleText.getText().length() == 0) {
            return getString(R.string.qappcenter_back);
        }
        return this.titleText.getText().toString();
    }

    public void fixLayerType() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8lgkEexBc/Wh2F+EM7kfGycfkz/syCTUtPqQ8XqipzaATpRPYaxSb2JUdep2ggIii32LHxHjm6zYkw==");
        // Applies only on exactly API level 16; other versions leave the container's layer type
        // unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            this.contentContainer.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    public void hideTopBar() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8lgkEexBc/Wh2F+EM7kfGycfkz/syCTUtPp9ZCz9GHBilSoDkYP89CqYnivA/P4xVL0=");
        // Any failure, such as the bar missing from the layout, is swallowed and leaves the screen
        // unchanged.
        try {
            this.topBar = findViewById(R.id.qappcenter_title_bar);
            this.topBar.setVisibility(View.GONE);
        } catch (Throwable e) {
        }
    }
}
