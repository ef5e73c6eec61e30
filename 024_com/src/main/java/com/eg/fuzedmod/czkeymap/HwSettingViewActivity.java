/*
 * A full-screen activity whose only view forwards every touch, generic motion and key event to
 * RecordController's active ControlProfile, falling back to normal FrameLayout dispatch when no
 * profile is active. Each resume registers it as RecordController.activity, and destroy clears
 * that field only if it still points here.
 */
package com.eg.fuzedmod.czkeymap;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.eg.fuzedmod.utils.FullscreenHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HwSettingViewActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TouchLayout touchLayout = new TouchLayout(this);
        setContentView(touchLayout);

        getWindow().getDecorView().setSystemUiVisibility(FullscreenHelper.FLAGS);
    }


    private class TouchLayout extends FrameLayout {
        public TouchLayout(@NonNull Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            ControlProfile profile = RecordController.getInstance().getActiveProfile();
            // The profile is looked up on every event, so a change of active profile takes effect
            // on the next event. The profile's return value decides whether the event counts as
            // handled.
            return null != profile ? profile.dispatchTouch(event) : super.dispatchTouchEvent(event);
        }

        @Override
        public boolean dispatchGenericMotionEvent(MotionEvent event) {
            ControlProfile profile = RecordController.getInstance().getActiveProfile();
            return null != profile ? profile.dispatchGenericMotion(event) : super.dispatchGenericMotionEvent(event);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            ControlProfile profile = RecordController.getInstance().getActiveProfile();
            return null != profile ? profile.dispatchKey(event) : super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 隐藏虚拟按键
        getWindow().getDecorView().setSystemUiVisibility(FullscreenHelper.FLAGS);

        // Set on every resume, so the most recently resumed instance is the one RecordController
        // sees.
        RecordController.getInstance().activity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance that has already registered from being cleared
        // when an older one is destroyed.
        if (RecordController.getInstance().activity == this) {
            RecordController.getInstance().activity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its font handling to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
