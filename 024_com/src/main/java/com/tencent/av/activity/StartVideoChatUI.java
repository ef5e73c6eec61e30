/*
 * Shows the outgoing-call waiting screen. inflateView builds the layout, starts an endless sliding
 * animation sized to the screen width, and creates the message handler, the state runnable and the
 * no-answer timer. The first onResume after inflation posts the state runnable after 3000 ms and
 * schedules a timeout task after 30000 ms. While the controller is not closing, onPause posts or
 * refreshes the call notification and starts a one-second ticker, and a later onResume stops the
 * ticker and shows a waiting status instead. clearView cancels the timer and removes pending
 * callbacks before handing off to the base class.
 */
package com.tencent.av.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.av.VideoConstants;
import com.tencent.mobileqq.R;

import java.util.Map;
import java.util.Timer;

import unnamed.StartMessageHandler;
import unnamed.StartTickRunnable;
import unnamed.StartTimeoutTask;
import unnamed.StartVideoChatClickListener;

public class StartVideoChatUI extends VideoChatControlUI {
    ImageView animImage;
    ImageTextButton button = null;
    TextView titleText = null;
    public TextView statusText = null;
    ImageView avatarImage = null;
    public Handler messageHandler = null;
    public RelativeLayout containerLayout = null;
    public Handler delayHandler = null;
    /**
     * Posted on delayHandler by startTicker, while stateRunnable is posted on runnableHandler;
     * both are StartTickRunnable instances that differ only in their second constructor argument.
     */
    Runnable tickRunnable = null;
    Runnable stateRunnable = null;
    Handler runnableHandler = null;
    /**
     * Set by onTimeout so the no-answer sound plays only while this is still false.
     */
    public boolean hintShown = false;
    public Timer timeoutTimer = null;
    int screenWidth = 0;
    int animDistance = 0;
    /**
     * Set at the end of onPause and cleared at the end of onResume, so onResume can tell a return
     * from the background apart from the first resume after inflation.
     */
    boolean inBackground = false;
    /**
     * Both values are milliseconds, and 3000 is also the duration of one pass of the sliding
     * animation.
     */
    static final int mUpdateConnStateTime = 3000;
    static final int mNoResponseTime = 30000;
    private View.OnClickListener clickListener = new StartVideoChatClickListener(this);

    StartVideoChatUI(VideoChatActivity context) { super(context); }

    /**
     * widthPixels comes from the current display metrics, so the value follows the present
     * orientation.
     */
    public static int getSceenWidth(Context context) { return context.getResources().getDisplayMetrics().widthPixels; }

    @Override
    public void inflateView(LayoutInflater inflater, RelativeLayout relativeLayout) {
        View view = inflater.inflate(R.layout.qav_gaudio_invite_lock_320, null);
        relativeLayout.removeAllViews();
        screenWidth = getSceenWidth(appContext);
        titleText = (TextView) view.findViewById(R.id.qav_start_title);
        avatarImage = (ImageView) view.findViewById(R.id.qav_start_avatar);
        statusText = (TextView) view.findViewById(R.id.qav_start_status);
        // Fills the title and avatar views, and is skipped when the activity is gone.
        if (activityRef != null && activityRef.get() != null) activityRef.get().loadHeadImage(titleText, avatarImage);
        button = (ImageTextButton) view.findViewById(R.id.qav_start_cancel);
        button.setOnClickListener(clickListener);
        // The slide distance comes from the width read above: 1080 px gives 500, so the image
        // moves from -500 to +500 px in each 3000 ms pass; 540 px gives 300, and 320 px gives 200.
        if (screenWidth >= 720) animDistance = 500;
        else if (screenWidth >= 480) animDistance = 300;
        else animDistance = 200;
        TranslateAnimation translateanimation = new TranslateAnimation(-animDistance, animDistance, 0.0F, 0.0F);
        translateanimation.setDuration(mUpdateConnStateTime);
        translateanimation.setInterpolator(new LinearInterpolator());
        // The slide keeps running while this screen is shown.
        translateanimation.setRepeatCount(Animation.INFINITE);
        translateanimation.setRepeatMode(-1);
        animImage = (ImageView) view.findViewById(R.id.qav_start_anim);
        animImage.startAnimation(translateanimation);
        containerLayout = (RelativeLayout) view.findViewById(R.id.qav_start_container);
        relativeLayout.addView(view);
        // The same value is passed to showCallNotification in onPause.
        state = 41;
        // Runs last so the handlers and the timer exist before the first onResume schedules work
        // on them.
        initHandlers();
    }

    @Override
    public void clearView(RelativeLayout relativeLayout) {
        // A cancelled Timer cannot take new tasks, so the field is nulled, and onResume checks it
        // for null before scheduling.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        messageHandler = null;
        if (stateRunnable != null && runnableHandler != null) runnableHandler.removeCallbacks(stateRunnable);
        runnableHandler = null;
        stopTicker();
        super.clearView(relativeLayout);
    }

    /**
     * Reuses the existing handler and runnable when present and posts the runnable once after 1000
     * ms.
     */
    private void startTicker() {
        if (delayHandler == null) delayHandler = new Handler();
        if (tickRunnable == null) tickRunnable = new StartTickRunnable(this, 0);
        delayHandler.postDelayed(tickRunnable, 1000L);
    }

    private void stopTicker() {
        if (tickRunnable != null && delayHandler != null) delayHandler.removeCallbacks(tickRunnable);
        // Cancelling the notification here means that coming back to the foreground removes it.
        if (activityRef != null && activityRef.get() != null) activityRef.get().cancelNotification();
    }

    @Override
    public void onParamsUpdated(Map<String, String> map) {}

    @Override
    public void onCallInfoUpdated(Map<String, String> map) {}

    @Override
    public void onNotify(Map<String, String> map) {}

    @Override
    public void toggleControls() {}

    @Override
    public void onConfigurationChanged(Configuration configuration) {}

    @Override
    public void onResume() {
        stopTicker();
        super.onResume();
        // After the background the status switches to the waiting text and a sound plays. The
        // state runnable is not reposted, because onPause removed it.
        if (inBackground) {
            if (statusText != null) statusText.setText(R.string.qav_start_waiting);
            if (activityRef != null && activityRef.get() != null) activityRef.get().playNotificationSound(R.raw.qav_video_close, true);
        } else {
            // This branch runs only on the first resume after inflation, while inBackground still
            // has its initial false value.
            if (runnableHandler != null && stateRunnable != null) runnableHandler.postDelayed(stateRunnable, mUpdateConnStateTime);
            if (timeoutTimer != null) {
                StartTimeoutTask timeoutTask = new StartTimeoutTask(this);
                timeoutTimer.schedule(timeoutTask, mNoResponseTime);
            }
        }
        inBackground = false;
    }

    @Override
    public void onPause() {
        if (activityRef != null && activityRef.get() != null && activityRef.get().videoController != null && !activityRef.get().videoController.isClosing()) {
            // firstShow is consumed here. The first pause after it is set posts the call
            // notification, and later pauses only refresh it.
            if (firstShow) {
                firstShow = false;
                activityRef.get().showCallNotification(41);
            } else if (activityRef != null && activityRef.get() != null) activityRef.get().refreshNotification();
            VideoConstants.FLAG_VIDEO_RUNNING_BACKGROUND = true;
            startTicker();
        }
        // This runs even when the guard above fails, so the state runnable never fires while the
        // screen is paused.
        if (stateRunnable != null && runnableHandler != null) runnableHandler.removeCallbacks(stateRunnable);
        inBackground = true;
        super.onPause();
    }

    @Override
    public void showHint() {}

    @Override
    public int getContentHeight() { return 0; }

    @Override
    public int getControlHeight() { return 0; }

    @Override
    public void playEndUpAnimation() {}

    private void initHandlers() {
        messageHandler = new StartMessageHandler(this);
        runnableHandler = new Handler();
        stateRunnable = new StartTickRunnable(this, 1);
        timeoutTimer = new Timer();
    }

    public void onTimeout() {
        // Stops further state updates before showing the no-answer text. The sound depends on
        // statusText being non-null as well as on hintShown.
        if (stateRunnable != null && runnableHandler != null) runnableHandler.removeCallbacks(stateRunnable);
        if (statusText != null) {
            statusText.setText(R.string.qav_start_no_answer);
            if (!hintShown) {
                hintShown = true;
                if (activityRef != null && activityRef.get() != null) activityRef.get().playNotificationSound(R.raw.qav_video_close, true);
            }
        }
    }

    @Override
    public String getTimeText() { return null; }

    @Override
    public void onTextChanged(String s) {}
}
