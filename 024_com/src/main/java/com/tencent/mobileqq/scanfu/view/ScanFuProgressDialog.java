/*
 * Shows a progress dialog with a spinning drawable, a logo and a message line, placed by a gravity
 * and a vertical offset. The constructor inflates the content view but attaches it to the window
 * only in onCreate, where the window is also sized and positioned. The spinner starts shortly
 * after onStart and stops in onStop, and dismiss swallows failures but always runs the leak
 * cleanup. When reportTag is set, accessibility events speak that text instead of the default
 * content.
 */
package com.tencent.mobileqq.scanfu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.common.config.AppSetting;
import com.tencent.mfsdk.LeakInspector.ActivityLeakSolution;
import com.tencent.mobileqq.app.QQAppInterface;

import unnamed.SpinnerStartRunnable;

public class ScanFuProgressDialog extends Dialog {
    private float density;
    private View contentView;
    private Context hostContext;
    /**
     * 无障碍模式下朗读的文本
     */
    String reportTag;
    private ImageView spinnerImage;
    private ImageView logoImage;
    private TextView messageText;
    private ScanFuProgressDialog$Callback callback;
    private LayoutInflater inflater;
    /**
     * The initial value 48 is always replaced, since every constructor path sets gravity.
     */
    private int gravity = 48;
    /**
     * progress的y方向偏移位置
     */
    private int yOffset;
    private Animatable spinner;

    public static Animatable getSpinner(ScanFuProgressDialog dialog) {
        return dialog.spinner;
    }

    public ScanFuProgressDialog(Context context, int yOffset, int layoutResId, int gravity) {
        super(context, R.style.ScanFuProgressDialog);
        this.hostContext = context;
        this.inflater = LayoutInflater.from(context);
        this.density = this.hostContext.getResources().getDisplayMetrics().density;
        this.contentView = this.inflater.inflate(layoutResId, null);
        this.messageText = (TextView)this.contentView.findViewById(R.id.scanfu_progress_message);
        this.yOffset = yOffset;
        this.gravity = gravity;
        this.logoImage = (ImageView)this.contentView.findViewById(R.id.scanfu_progress_logo);
        this.spinnerImage = (ImageView)this.contentView.findViewById(R.id.scanfu_progress_spinner);
        // The spinner image's drawable must implement Animatable, otherwise this cast throws.
        this.spinner = (Animatable)this.spinnerImage.getDrawable();
    }

    public ScanFuProgressDialog(Context context, int yOffset) {
        // Uses the default layout and gravity 17, which is Gravity.CENTER.
        this(context, yOffset, R.layout.scanfu_progress_dialog, 17);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setContentView(this.contentView);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to content.
        attributes.width = -1;
        attributes.height = -2;
        attributes.gravity = this.gravity;
        // Added to the window's current y, which is measured from the gravity edge; a yOffset of
        // 100 on y 0 places the dialog 100 px from that edge.
        attributes.y += this.yOffset;
        window.setAttributes(attributes);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStop() {
        if (this.spinner.isRunning()) {
            this.spinner.stop();
        }

        super.onStop();
    }

    @Override
    protected void onStart() {
        // The spinner is started 50 ms later through a posted runnable rather than directly.
        this.spinnerImage.postDelayed(new SpinnerStartRunnable(this), 50L);
        super.onStart();
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            // dismissing may fail once the host window is gone
            return;
        } finally {
            // Runs even when the catch returns, so the leak cleanup happens whether or not
            // dismissing succeeded.
            ActivityLeakSolution.fixLeak(this);
        }

    }

    public void setMessage(String message) {
        this.messageText.setText(message);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        boolean handled;
        if (TextUtils.isEmpty(this.reportTag)) {
            handled = super.dispatchPopulateAccessibilityEvent(event);
        } else {
            // With a reportTag set the method returns true whether or not speech is enabled, so
            // default event population is always skipped.
            if (AppSetting.enableTalkBack) {
                QQAppInterface.speak(this.reportTag);
            }

            handled = true;
        }

        return handled;
    }

    public void setBackKeyCancelable(boolean cancelable) {
        // Each call installs a new key listener and replaces the previous one.
        this.setOnKeyListener(new BackKeyListener(this, cancelable));
    }

    @Override
    public void onBackPressed() {
        // The base class cancels the dialog before the callback, if one is set, is told.
        super.onBackPressed();
        if (this.callback != null) {
            this.callback.onCancelled();
        }

    }
}
