/*
 * Draws one voice record as a bubble: a play icon and a load icon share the left edge, and the
 * duration text sits at the right. setRecordData stores the URL and homework id and widens the
 * bubble with the duration. play broadcasts "play_voice", then creates and starts an
 * HWVoicePlayer. stop releases the player and restores the static icon. Taps go to clickListener.
 * Download status from the per-view HWRecordInfoController reaches recordListener. Both helpers
 * reach the private fields through the static accessors.
 */
package com.tencent.mobileqq.troop.homework.plugin.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.voice.HWVoicePlayer;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.RecordClickListener;
import unnamed.RecordViewCallback;

public class HWRecordView extends RelativeLayout implements HWVoicePlayer.HWVoicePlayerListener {
    private static final int MIN_WIDTH_DP = 84;
    private static final int MAX_WIDTH_DP = 226;
    /**
     * Durations at or above this number of seconds get the maximum width.
     */
    public static final int MAX_DURATION = 360;

    private ImageView playIcon;
    private ImageView loadIcon;
    private TextView durationView;
    private boolean playing;
    private AnimationDrawable playAnimation;
    private Animatable loadAnimation;
    private HWVoicePlayer voicePlayer;
    private HWRecordInfoController infoController;
    /**
     * HWFeedbackView.stopPlayingExcept compares this with a path to decide which record keeps
     * playing.
     */
    public String voicePath;
    public String url;
    public long hwId;
    private final String TAG = this.getClass().getSimpleName();

    private View.OnClickListener clickListener = new RecordClickListener(this);
    private HWRecordInfoController$RecordViewListener recordListener = new RecordViewCallback(this);

    protected WeakReference contextRef;

    public static Animatable getLoadAnimation(HWRecordView view) {
        return view.loadAnimation;
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression.
     */
    public static Animatable setLoadAnimation(HWRecordView view, Animatable animatable) {
        view.loadAnimation = animatable;
        return animatable;
    }

    public static ImageView getPlayIcon(HWRecordView view) {
        return view.playIcon;
    }

    public static HWVoicePlayer getVoicePlayer(HWRecordView view) {
        return view.voicePlayer;
    }

    public static HWRecordInfoController getInfoController(HWRecordView view) {
        return view.infoController;
    }

    public static String getStreamPath(HWRecordView view) {
        return view.createStreamPath();
    }

    public static ImageView getLoadIcon(HWRecordView view) {
        return view.loadIcon;
    }

    public HWRecordView(Context ctx, AttributeSet attributeSet) {
        super(ctx, attributeSet);
        contextRef = new WeakReference(ctx);
        int padding = (int) DisplayUtils.dpToPx(ctx, 5.0f);
        setPadding(padding, padding, padding, padding);
        // The whole bubble is clickable, not just its icon.
        setOnClickListener(clickListener);

        playIcon = new ImageView(ctx);
        playIcon.setId(R.id.record_play_img);
        playIcon.setImageResource(R.drawable.qb_troop_homework_audio_3);
        loadIcon = new ImageView(ctx);
        loadIcon.setId(R.id.record_load_img);
        // Loading indicator drawable
        loadIcon.setImageResource(2130838111);
        loadIcon.setVisibility(GONE);
        durationView = new TextView(ctx);
        durationView.setId(R.id.record_duration_tv);
        
        RelativeLayout.LayoutParams loadParams = new RelativeLayout.LayoutParams(-2, -2);
        // -1 is RelativeLayout.TRUE. Both icons get the same left-aligned rule, so they overlap,
        // and only one is shown at a time.
        loadParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        loadParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        loadParams.leftMargin = 10;
        loadIcon.setLayoutParams(loadParams);
        
        RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(-2, -2);
        playParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        playParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        playParams.leftMargin = 10;
        playIcon.setLayoutParams(playParams);
        
        RelativeLayout.LayoutParams durationParams = new RelativeLayout.LayoutParams(-2, -2);
        durationParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        durationParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        durationParams.rightMargin = 10;
        durationView.setLayoutParams(durationParams);
        
        durationView.setGravity(Gravity.RIGHT);

        setBackgroundResource(R.drawable.qb_troop_homework_audio_bg);
        addView(playIcon);
        addView(loadIcon);
        addView(durationView);
        // The cast requires this resource to be an animation-list.
        playAnimation = (AnimationDrawable) ctx.getResources().getDrawable(R.anim.qb_troop_homework_audio_play);
        // The same resource as the load icon's image, fetched again as an Animatable.
        loadAnimation = (Animatable) ctx.getResources().getDrawable(2130838111);
        infoController = new HWRecordInfoController(ctx);
        // Each bubble owns its own controller, and download status comes back through
        // recordListener.
        infoController.setRecordViewListener(recordListener);
    }

    /**
     * Negative durations and a collected context are ignored. Without layout params only the text,
     * URL and id change, not the width.
     */
    public void setRecordData(String url, int duration, long hwId) {
        if (contextRef != null) {
            Context ctx = (Context) contextRef.get();
            if (ctx != null && duration >= 0) {
                this.hwId = hwId;
                this.url = url;
                durationView.setText(formatDuration(duration));
                durationView.setTextColor(-1);
                ViewGroup.LayoutParams lp = getLayoutParams();
                if (lp != null) {
                    // Width grows with the duration up to MAX_DURATION seconds
                    int padding = (int) (84.0f + (float) duration * 0.39444444f);
                    if (duration < 360) {
                        lp.width = (int) DisplayUtils.dpToPx(ctx, (float) padding);
                    } else {
                        lp.width = (int) DisplayUtils.dpToPx(ctx, 226.0f);
                    }

                    setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Builds a new file name from STREAM_VOICE_PATH, "stream", the current time down to
     * milliseconds, and ".amr".
     */
    private String createStreamPath() {
        String filename = AppConstants.STREAM_VOICE_PATH;
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSS");
        filename += "stream" + sdf.format(new Date(time)) + ".amr";
        return filename;
    }

    /**
     * Each call sends the "play_voice" broadcast and swaps the icons. A player is created only
     * when none exists, so calling again while playing starts nothing new. new Handler() binds to
     * the calling thread's Looper, so this must run on a thread that has one.
     */
    public void play(String path) {
        Intent intent = new Intent("play_voice");
        intent.putExtra("voice_path", path);
        BaseApplication.getContext().sendBroadcast(intent);
        loadIcon.setVisibility(View.GONE);
        playIcon.setVisibility(View.VISIBLE);
        if (voicePlayer == null) {
            voicePlayer = new HWVoicePlayer(path, new Handler());
            voicePlayer.setContext(getContext());
            // The player is prepared and given its listener before start, so onPlayStop can reach
            // this view.
            voicePlayer.prepare();
            voicePlayer.setListener(this);
            voicePlayer.start();
            playing = true;
            playIcon.setImageDrawable(playAnimation);
            playAnimation.start();
            // The click report carries hwId as its final value.
            ReportController.reportClickEvent(null, "P_CliOper", "Pb_account_lifeservice", "", "voiceplay", "click", 0, 0, "", "", "", "" + hwId);
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, String.format("Report subAction: %s, actionName: %s...", "voiceplay", "click"));
            }
        }
    }

    /**
     * Does nothing when no player exists. Otherwise it releases the player, clears the flag, stops
     * the animation and restores the static icon.
     */
    public void stop() {
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
            playing = false;
            if (playAnimation != null && playAnimation.isRunning()) {
                playAnimation.stop();
            }

            playIcon.setImageResource(R.drawable.qb_troop_homework_audio_3);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * For example, 75 seconds gives 1'15", and 45 seconds gives 45". Below one minute only seconds
     * are shown.
     */
    private String formatDuration(int seconds) {
        int minutes = seconds / 60;
        int remainderSecs = seconds % 60;
        return minutes > 0 ? String.format("%1$d'%2$d\"", new Object[]{Integer.valueOf(minutes), Integer.valueOf(remainderSecs)}) : String.format("%d\"", new Object[]{Integer.valueOf(seconds)});
    }

    @Override
    public void onPlayStop(int code, String path, int position) {
        stop();
    }

    @Override
    public void onPlayStart(String path, int position, int duration) {}

    @Override
    public void onPlayProgress(String path, int position, int duration) {}
}
