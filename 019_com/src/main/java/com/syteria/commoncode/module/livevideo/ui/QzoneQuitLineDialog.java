/*
 * Asks the user to confirm ending a live video link. The dialog fills the screen with a
 * transparent, undimmed window, and onCreate inflates the layout before initView wires both
 * buttons to onClick. Confirm asks the held LiveVideoLinkView to run step 5 and then dismisses,
 * while cancel only dismisses. The overridden showEnterAnimation and showExitAnimation scale the
 * content container in with a spring and out with a 200 ms shrink, and the shrink runs the
 * supplied runnable when it ends.
 */
package com.syteria.commoncode.module.livevideo.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syteria.commoncode.module.livevideo.widget.FenvoTecDialog;
import com.syteria.commoncode.module.livevideo.widget.mokeview.LiveVideoLinkView;
import com.fenvotec.R;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tencent.component.widget.SafeTextView;

public class QzoneQuitLineDialog extends FenvoTecDialog implements View.OnClickListener{
    SafeTextView mCancelBtn;
    SafeTextView mConfirmBtn;
    FrameLayout mContentContainer;
    View mRootView;
    /**
     * Cleared when the enter spring activates and set when it comes to rest, so it is true only
     * once the pop-in has settled.
     */
    boolean mTouchCancelEnabled = false;

    /**
     * May be null, in which case confirm skips the step call but still closes the dialog.
     */
    LiveVideoLinkView mLinkView = null;

    /**
     * The activity goes to FenvoTecDialog, and the link view is kept only for the confirm button.
     */
    public QzoneQuitLineDialog(Activity activity, LiveVideoLinkView view) {
        super(activity);
        mLinkView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, otherwise Android
        // throws, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qz_dialog_livevideo_connect_line_end);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();
        if (window != null)
        {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            // Blur is cleared and the dim flag is set, but with dimAmount 0 the screen behind
            // shows through undarkened, and the transparent ColorDrawable(0) removes the default
            // dialog frame.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.dimAmount = 0.0f;
            window.setAttributes(wlp);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Runs after setContentView because findViewById can only find views once the layout is
        // inflated.
        initView();
    }

    private void initView()
    {
        mConfirmBtn = (SafeTextView) findViewById(R.id.connect_line_end_btn_confirm);
        mCancelBtn = (SafeTextView) findViewById(R.id.connect_line_end_btn_cancel);
        mConfirmBtn.setClickable(true);
        mCancelBtn.setClickable(true);
        mConfirmBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);

        mContentContainer = (FrameLayout) findViewById(R.id.connect_line_end_content_container);
        mRootView = findViewById(R.id.connect_line_end_root_view);
    }

    @Override
    public void onClick(View view)
    {
        // A null view would throw on getId, so it is ignored.
        if(view == null)
        {
            return;
        }
        int id = view.getId();
        if(id == R.id.connect_line_end_btn_confirm)
        {
            if(mLinkView != null)
            {

                // Step 5 closes the link view and sends the close request (MicLogic.closeLinkView),
                // then the dialog closes either way.
                mLinkView.showLinkViewByStep(5);
            }
            dismiss();
        }
        else if(id == R.id.connect_line_end_btn_cancel)
        {
            dismiss();
        }
    }

    @Override
    protected void showEnterAnimation() {
        // Each show builds a new spring with bounciness 5 and speed 10, and every value it passes
        // through on its way to 1 is written to both scale axes of the container.
        Spring spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(SpringConfig.fromBouncinessAndSpeed(5, 10));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                if (mContentContainer != null) {
                    float val = (float) spring.getCurrentValue();
                    mContentContainer.setScaleX(val);
                    mContentContainer.setScaleY(val);
                }
            }
            @Override
            public void onSpringActivate(Spring spring) {
                if (mContentContainer != null) {
                    // Making the container visible here undoes the GONE left by an earlier exit
                    // animation when the dialog is shown again.
                    mContentContainer.setVisibility(View.VISIBLE);
                    mTouchCancelEnabled = false;
                }
            }
            @Override
            public void onSpringEndStateChange(Spring spring) {
            }
            @Override
            public void onSpringAtRest(Spring spring) {
                mTouchCancelEnabled = true;
            }
        });
        // Forces the start value to 0, so setting the end value to 1 always animates the scale
        // from 0 up to full size.
        if (spring.getCurrentValue() == 1)
        {
            spring.setCurrentValue(0);
        }
        spring.setEndValue(1);
    }

    @Override
    protected void showExitAnimation(final Runnable runnable) {
        // Shrinks scaleX and scaleY together from 1 to 0 over 200 ms.
        PropertyValuesHolder holderScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        ObjectAnimator exitAnime = ObjectAnimator.ofPropertyValuesHolder(mContentContainer, holderScaleX, holderScaleY);
        exitAnime.setDuration(200);
        exitAnime.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mContentContainer != null) {
                    mContentContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The container is hidden before the runnable runs, so whatever the runnable does
                // happens after the shrink has finished.
                if (mContentContainer != null) {
                    mContentContainer.setVisibility(View.GONE);
                }
                runnable.run();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        exitAnime.start();
    }

}
