/*
 * Runs a floating overlay window holding a logo and a recording-time label, which mirror
 * ListenerHub's recording state while attached. The constructor builds WindowManager layout params
 * with a starting position, and these also become this view's own layout params. Touches are split
 * by the touch slop. A touch that stays within it is a tap and goes to RecordController. A longer
 * move drags the window, with x clamped to the screen, and on release it animates back to its
 * resting height.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eg.fuzedmod.convert.util.Logger;
import com.eg.fuzedmod.czkeymap.R;
import com.eg.fuzedmod.czkeymap.RecordController;
import com.eg.fuzedmod.czkeymap.helper.ListenerHub;
import com.eg.fuzedmod.czkeymap.utils.DisplayUtils;

public class FloatView extends RelativeLayout implements ListenerHub.Listener {

    private Context context;
    private ImageView logoView;
    private TextView timeView;

    /**
     * Logo used while not recording.
     */
    private int logoResId = R.drawable.logo_bottom_min_selector;

    WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;

    /**
     * True from down until the pointer leaves the touch slop; while true the gesture is still a
     * tap, once false it is a drag.
     */
    private boolean dragging;
    private int touchSlopSquared;

    /**
     * Raw screen position at ACTION_DOWN, with the window position at that moment below; drag
     * offsets are measured from these.
     */
    private int downRawX;
    private int downRawY;

    private int startLayoutX;
    private int startLayoutY;


    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.float_view, this);
        logoView = (ImageView) findViewById(R.id.float_logo);
        timeView = (TextView) findViewById(R.id.record_time);

        boolean isRecording = ListenerHub.getInstance().isRecording();
        setRecording(isRecording);


        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // Overlay window type from Android O on, the system alert type before it.
        layoutParams.type =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so key input and touches outside the view stay with
        // whatever lies underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                |  WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                |  WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        // Measuring before attachment gives sizes for the start position: on a 1080 px wide screen
        // with a 200 px wide view, x = 432 − 100 = 332, and y of minus half the logo height leaves
        // half the logo above the top edge.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        Logger.info("12345","screenSize.x: " + point.x + ",screenSize.y: " + point.y);

        layoutParams.x = (int) (point.x * 0.4f - this.getMeasuredWidth() / 2);
        layoutParams.y = - logoView.getMeasuredHeight()/2;

        setLayoutParams(layoutParams);

        ViewConfiguration vc = ViewConfiguration.get(this.getContext());
        touchSlopSquared = vc.getScaledTouchSlop();
        touchSlopSquared *= touchSlopSquared; // 存个平方，省掉后面开方的运算
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        setRecording(ListenerHub.getInstance().isRecording());
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        setRecording(ListenerHub.getInstance().isRecording());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The hub only pushes updates to this view while it is attached to a window.
        ListenerHub.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ListenerHub.getInstance().removeListener(this);
    }

    public int getFloatViewX(){
       return layoutParams.x;
    }

    public int getFloatViewY(){
        return layoutParams.y;
    }

    /**
     * Shifts the window horizontally without clamping and without catching updateViewLayout
     * failures, unlike moveTo.
     */
    public void offsetX(float offsetX){
        layoutParams.x = layoutParams.x + (int)offsetX;
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;

                downRawX = x;
                downRawY = y;
                startLayoutX = layoutParams.x;
                startLayoutY = layoutParams.y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int dx = x - downRawX;
                    int dy = y - downRawY;
                    if (dx * dx + dy * dy > touchSlopSquared) {
                        dragging = false;
                    }
                }

                if (!dragging) {
                    moveTo(x + startLayoutX - downRawX, y + startLayoutY - downRawY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
                // Still within slop means a tap; otherwise the drag ends by sliding back to the
                // resting height.
                if (dragging) {
                    RecordController.getInstance().onFloatViewClicked();
                } else {
                    settleVertically();
                }
                dragging = false;
                break;
        }
        return true;
    }

    /**
     * Clamps x to [0, screen width − view width]; y is left free here and corrected by
     * settleVertically on release.
     */
    private void moveTo(float x1, float y1) {
        if (x1 < 0) {
            x1 = 0;
        }

        int maxX = DisplayUtils.getScreenSize(context)[0] - this.getWidth();
        if (x1 > maxX) {
            x1 = maxX;
        }

        try {
            layoutParams.x = (int) x1;
            layoutParams.y = (int) y1;
            windowManager.updateViewLayout(this, layoutParams);
        } catch (Exception e) {
            // layout update failed, keep the current position
        }
    }

    /**
     * 300 ms accelerating animation from the current y; update failures are ignored so the window
     * stays where it is.
     */
    private void settleVertically() {
        // 将此View垂直移动到 -logo高度/2
        ValueAnimator va = ValueAnimator.ofInt(layoutParams.y, - logoView.getHeight()/2);
        va.addUpdateListener(animation -> {
            try {
                int animatedY = (Integer) animation.getAnimatedValue();
                layoutParams.y = animatedY;
                windowManager.updateViewLayout(this, layoutParams);
            } catch (Exception e) {
                // layout update failed, keep the current position
            }
        });
        va.setDuration(300);
        va.setInterpolator(new AccelerateInterpolator());
        va.start();
    }

    @Override
    public void setRecording(boolean recording) {
        if (logoView != null) {
            logoView.setBackgroundResource(recording ? R.drawable.logo_video_min : logoResId);
        }
        if (timeView != null) {
            timeView.setVisibility(recording ? VISIBLE : GONE);
        }
    }

    @Override
    public void setTimeText(String text) {
        if (timeView != null) {
            timeView.setText(text);
        }
    }
}
