/*
 * Opens the effects camera capture screen for a chat session. On creation it sets window flags and
 * status-bar options, inflates its layout, and places the capture fragment, built from the session
 * info in the launch intent, into the layout's container.
 */
package com.tencent.mobileqq.richmedia.capture.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.activity.aio.photo.PeakFragmentActivity;
import com.tencent.mobileqq.richmedia.capture.fragment.AIOEffectsCameraCaptureFragment;

public class AIOCameraCaptureActivity extends PeakFragmentActivity {
    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        // With these flags the screen stays awake and the preview can extend under system bars.
        super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // These two fields are set before super.doOnCreate runs, so they already hold these values
        // during it.
        mNeedStatusTrans = true;
        mActNeedImmersive = false;
        super.doOnCreate(savedInstanceState);
        super.setContentView(R.layout.aio_effects_camera_capture_activity_layout);

        // After the activity is recreated, the fragment manager restores the earlier fragment, so
        // adding only when the container is empty avoids stacking a second camera fragment.
        if (super.getSupportFragmentManager().findFragmentById(R.id.fragment_camera_container) == null) {
            AIOEffectsCameraCaptureFragment cameraFragment = AIOEffectsCameraCaptureFragment.newInstance(
                    (SessionInfo) getIntent().getExtras().getParcelable("ARG_SESSION_INFO"));
            FragmentTransaction transaction = super.getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_camera_container, cameraFragment);
            transaction.commit();
        }

        // The screen stays: BaseActivity closes a screen whose doOnCreate returns false.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events pass through to the superclass unchanged.
        return super.onTouchEvent(event);
    }
}
