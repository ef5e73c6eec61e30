/*
 * Sets up an abstract screen around one flow container. onCreate keeps the window full-screen,
 * takes the camera height from the intent extras or a dimension resource, inflates the layout and
 * hands the container to the subclass through initFlowView. A touch-down above the container's top
 * goes back, and finish uses animateFinish to pick a slide-down exit or no animation. Touch
 * dispatch and configuration changes are also reported to the event collector.
 */
package dov.com.tencent.mobileqq.activity.richmedia;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.photo.PeakActivity;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

public abstract class FlowActivity extends PeakActivity {
    protected int cameraHeight;
    protected ViewGroup flowContainer;
    protected boolean animateFinish = true;

    protected abstract void initFlowView(ViewGroup container);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //拍摄页需要保持全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        Bundle mBundle = getIntent().getExtras();
        // readArgs does nothing for null extras, so the default height has to be set here. With
        // extras present, readArgs applies the same default only when the key is missing.
        if (mBundle == null) {
            cameraHeight = (int) getResources().getDimension(R.dimen.flow_default_height_1_1);
        }
        readArgs(mBundle);
        setContentView(R.layout.activity_flow);

        flowContainer = (ViewGroup) findViewById(R.id.flow_container);
        // If the layout lacks this id, initFlowView is skipped and flowContainer stays null, and
        // onTouchEvent then just defers to the superclass.
        if (flowContainer != null) {
            initFlowView(flowContainer);
        }
    }

    protected void readArgs(Bundle args) {
        if (args != null) {
            cameraHeight = args.getInt("flow_camera_height",
                    (int) getResources().getDimension(R.dimen.flow_default_height_1_1));
        }
    }

    public View getFlowContainer() {
        return flowContainer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getFlowContainer();

            if (view != null) {
                // a tap above the flow container closes the page
                int top = view.getTop();
                // Example: with the container top at 400 px, a down event at y=120 calls
                // onBackPressed and one at y=500 does not. Either way the event still goes on to
                // super.
                if (event.getY() < top) {
                    onBackPressed();
                }
            } else {
                return super.onTouchEvent(event);
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // overridePendingTransition comes right after finish so it replaces the exit animation.
        // animateFinish starts true, and setting it false closes with no animation.
        super.finish();
        if (animateFinish) {
            overridePendingTransition(0, R.anim.slide_out_down);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is called twice: before dispatch with a false result, and after dispatch
        // with the real one.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
