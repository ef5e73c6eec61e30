/*
 * Shows a dialog-styled screen asking for either the draw-over-apps permission or the usage-stats
 * permission. A boolean extra chooses which one, and it is set by the two static starters. The
 * button opens the system request, and after the user returns, onResume checks the grant and, if
 * given, shows a toast and finishes. Back is ignored and outside taps do not close it.
 */
package com.eg.fuzedmod.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eg.fuzedmod.R;
import com.eg.fuzedmod.czkeymap.utils.PermissionUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * 请求弹窗的界面
 */
public class DrawOverlayActivity extends AppCompatActivity {
    private TextView enableButton;
    private static final String EXTRA_KEY_USAGE_STATS = "EXTRA_KEY_USAGESTATS";
    /**
     * Read from the intent once in onCreate. It chooses the title text, the request and the check.
     */
    boolean usageStatsMode;
    /**
     * Set only by the button, so the first onResume, before any request is made, does not check or
     * finish.
     */
    boolean permissionRequested;

    public static void startOverlayPermission(Activity activity) {
        Intent intent = new Intent(activity, DrawOverlayActivity.class);
        intent.putExtra(EXTRA_KEY_USAGE_STATS, false);
        activity.startActivity(intent);
    }

    public static void startUsageStatsPermission(Activity activity) {
        Intent intent = new Intent(activity, DrawOverlayActivity.class);
        intent.putExtra(EXTRA_KEY_USAGE_STATS, true);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        // A missing extra reads as false, which selects overlay mode.
        usageStatsMode = getIntent().getBooleanExtra(EXTRA_KEY_USAGE_STATS, false);
        setContentView(R.layout.activity_draw_overlay);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_new_bg);
        TextView tip = findViewById(R.id.textview_title);
        tip.setText(usageStatsMode ? R.string.usagestats_permission_request : R.string.overlay_permission_request);
        enableButton = findViewById(R.id.button_enable_overlay);
        enableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissionRequested = true;
                if (usageStatsMode) {
                    // The system permission screen opens; the result is read in onResume when the
                    // user comes back.
                    PermissionUtils.requestUsageStatsPermission(DrawOverlayActivity.this);
                } else {
                    PermissionUtils.requestOverlayPermission(DrawOverlayActivity.this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (permissionRequested) {
            if (usageStatsMode) {
                if (PermissionUtils.hasUsageStatsPermission(this)) {
                    Toast.makeText(getApplicationContext(), R.string.usagestats_granted, Toast.LENGTH_SHORT).show();
                    // finish is posted rather than called inside onResume.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            } else {
                // Only overlay mode has a delayed retry; usage-stats mode checks once per resume.
                if (PermissionUtils.canDrawOverlays(this)) {
                    Toast.makeText(getApplicationContext(), R.string.overlay_granted, Toast.LENGTH_SHORT).show();
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                } else {
                    //稍后再检查一次悬浮窗权限
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PermissionUtils.canDrawOverlays(DrawOverlayActivity.this)) {
                                Toast.makeText(getApplicationContext(), R.string.overlay_granted, Toast.LENGTH_SHORT).show();
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            }
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * Empty, so the back key does not close the screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Wraps the base context with the Calligraphy wrapper, so its font handling applies here too.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
