/*
 * Shows one voice attachment as a bubble with its duration, downloads the recording on the first
 * tap and plays or stops it on later taps. createContentView inflates the layout, builds an
 * HWRecordInfoController that reports download states back through onStateChanged, and registers
 * the click listener. setData then stores hwId and voiceUrl and sizes the bubble from the
 * duration. onClick looks up a stored local path for voiceUrl: without one it starts a download,
 * whose completion state calls startPlayback. With one it toggles between startPlayback and
 * stopPlayback depending on whether player is null, and onPlayStop releases the player when
 * playback ends.
 */
package com.tencent.mobileqq.troop.homework.plugin.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.voice.HWVoicePlayer;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.qphone.base.util.QLog;

import cooperation.troop_homework.model.HWMultiMediaItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 语音类型的multimedia view
 */
public class HWVoiceItemView extends HWMultiMediaItemView implements View.OnClickListener, 
                                                                    HWVoicePlayer.HWVoicePlayerListener,
                                                                    HWRecordInfoController$RecordViewListener {
    
    private final String logTag = getClass().getSimpleName();
    
    /**播放*/
    private ImageView playImage;
    
    /**加载录音*/
    private ImageView loadImage;
    
    /**时长*/
    private TextView durationText;
    
    /**声音布局*/
    private View rootView;
    
    /**播放动画*/
    private AnimationDrawable playAnimation;
    
    /**加载动画*/
    private Animatable loadingDrawable;
    
    /**语音播放器*/
    private HWVoicePlayer player;
    
    /**语音下载管理*/
    private HWRecordInfoController recordController;
    
    /**正在播放中*/
    private boolean playing;
    
    /**hwId*/
    public long hwId;
    
    /**语音url*/
    public String voiceUrl;
    
    /**达到此时长(秒)后使用最大长度*/
    public static final int MAX_SCALED_DURATION = 360;
    
    /**初始长度 (dip)*/
    private static final int BASE_WIDTH = 84;
    
    /**最大长度 (dip)*/
    private static final int MAX_WIDTH = 226;

    public HWVoiceItemView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // recordController maps a voice url to a previously stored local file path; an empty
        // result means nothing has been downloaded yet.
        String path = recordController.getStoredValue(this.voiceUrl);
        //文件被删除了
        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            // A stored path whose file is gone is dropped from the controller and treated as
            // empty, so the branch below downloads again into a fresh path.
            recordController.removeRecord(path);
            path = null;
        }
        //下载
        if (TextUtils.isEmpty(path)) {
            // Each download gets a new time-based path; playback starts later when state 2 arrives
            // in onStateChanged.
            path = createRecordPath();
            recordController.startDownload(voiceUrl, path);
            //播放
        } else {
            // With a local file present, a tap starts playback when no player exists and otherwise
            // stops the current one, so the view acts as a toggle.
            if (player == null) {
                startPlayback(path);
                //停止播放
            } else {
                stopPlayback();
            }
        }
    }
    
    @Override
    protected View createContentView() {
        // Null is returned while no context is reachable, and then none of the views, animations
        // or the controller exist for the other methods.
        if (contextRef == null) {
            return null;
        }
        
        Context context = (Context) contextRef.get();
        if (context == null) {
            return null;
        }
        // rootView is kept so setData can resize it.
        rootView = LayoutInflater.from(context).inflate(R.layout.qb_troop_homework_voice_item, null);
        playImage = (ImageView) rootView.findViewById(R.id.record_play_img);
        loadImage = (ImageView) rootView.findViewById(R.id.record_load_img);
        durationText = (TextView) rootView.findViewById(R.id.record_duration_tv);
        // The play animation and the loading drawable are loaded once here and reused across
        // plays; the casts require those resources to be an AnimationDrawable and an Animatable.
        playAnimation = (AnimationDrawable) context.getResources().getDrawable(R.anim.qb_troop_homework_audio_play);
        loadingDrawable = (Animatable) context.getResources().getDrawable(2130838111);
        // The controller is created per content view and reports back to this view as its
        // listener.
        recordController = new HWRecordInfoController(context);
        recordController.setRecordViewListener(this);
        setOnClickListener(this);
        return rootView;
    }

    @Override
    protected void setData(HWMultiMediaItem item) {
        // Only type 2 items are used, and nothing changes when the context is gone or the duration
        // is negative.
        if (item != null && item.type == 2 && contextRef != null) {
            Context context = (Context) contextRef.get();
            if (context == null) {
                return;
            }
            if (item.time >= 0) {
                hwId = item.hwId;
                voiceUrl = item.url;
                durationText.setText(formatDuration(item.time));
                durationText.setTextColor(Color.WHITE);
                // Without layout params yet, the duration text is set but the bubble keeps its
                // current width.
                ViewGroup.LayoutParams lp = rootView.getLayoutParams();
                if (lp == null) {
                    return;
                }
                // Width grows linearly from BASE_WIDTH with the duration in seconds: 100 seconds
                // gives 84 + 39.44, truncated to 123 dip. From MAX_SCALED_DURATION seconds on the
                // width is fixed at MAX_WIDTH, 226 dip.
                int width = (int) (BASE_WIDTH + 0.39444444f * item.time);
                if (item.time < MAX_SCALED_DURATION) {
                    lp.width = (int) DisplayUtils.dp2px(context, width);
                } else {
                    lp.width = (int) DisplayUtils.dp2px(context, MAX_WIDTH);
                }
                rootView.setLayoutParams(lp);
            }
        }
    }
    
    /**
     * 创建录音路径
     * @return
     */
    private String createRecordPath() {
        // The file name is stamped with the current time down to milliseconds, and the returned
        // path is where the controller writes the download.
        String folder = AppConstants.bp;
        long time = System.currentTimeMillis();
        String fileName = "stream" + new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date(time)) + ".amr";
        return folder + fileName;
    }
    
    /**
     * 开始播放录音
     * @param record
     */
    public void startPlayback(String record) {
        // The listener receives the path before playback begins.
        if (mediaItemListener != null) {
            mediaItemListener.onItemAction(this, record);
        }
        //显示播放按钮
        loadImage.setVisibility(View.GONE);
        playImage.setVisibility(View.VISIBLE);
        // A second call while a player exists only switches the icon visibility and neither
        // restarts nor replaces the player.
        if (player == null) {
            player = new HWVoicePlayer(record, new Handler());
            player.setContext(getContext());
            player.prepare();
            player.setListener(this);
            player.start();
            // playing is set right after start, so isPlaying reports true until stopPlayback
            // clears it.
            playing = true;
            playImage.setImageDrawable(playAnimation);
            playAnimation.start();
            // Only a debug log is written here; this method reports no click event.
            if (QLog.isColorLevel()) {
                String actionName = "voiceplay";
                QLog.d(logTag, 2, String.format("Report subAction: %s, actionName: %s...", actionName, "click"));
            }
        }
    }
    
    /**
     * 停止播放录音
     */
    public void stopPlayback() {
        // Does nothing when no player exists. Clearing player is what lets the next onClick start
        // playback again.
        if (player != null) {
            player.release();
            player = null;
            playing = false;
            // The animation is stopped only if it is running, and the static icon then replaces
            // it.
            if (playAnimation != null && playAnimation.isRunning()) {
                playAnimation.stop();
            }
            playImage.setImageResource(R.drawable.qb_troop_homework_audio_3);
        }
    }
    
    /**
     * 判断录音是否播放中
     * @return
     */
    public boolean isPlaying() {
        return playing;
    }
    
    /**
     * 播放时长显示格式
     * @param time
     * @return
     */
    private String formatDuration(int time) {
        // Durations of a minute or more print minutes and seconds, so 75 gives 1'15"; shorter ones
        // print the seconds alone, so 45 gives 45".
        int min = time / 60;
        int sec = time % 60;
        if (min > 0) {
            return String.format("%1$d'%2$d\"", min, sec);
        }
        return String.format("%d\"", time);
    }
    
    @Override
    public void onPlayStart(String path, int current, int total) {
    }

    @Override
    public void onPlayProgress(String path, int current,
            int total) {
    }

    /**
     * The end of the record (or a player error) frees the player and resets the icon, so the
     * next click plays it again.
     */
    @Override
    public void onPlayStop(int code, String path, int current) {
        stopPlayback();
    }

    public void onRecordError(int state, String path, int errCode) {
        // A record error also releases any player and resets the icon.
        stopPlayback();
    }

    @Override
    public void onStateChanged(int state, String path) {
        // Download states from recordController: 1 starts the loading animation, 2 plays the
        // downloaded file, and 0 and 3 end loading without playing; other values are ignored.
        switch (state) {
            //下载准备中
            case 1: {
                loadImage.setVisibility(View.VISIBLE);
                playImage.setVisibility(View.GONE);
                // The loading drawable is read from loadImage each time, replacing the one loaded
                // in createContentView.
                loadingDrawable = (Animatable) loadImage.getDrawable();
                loadingDrawable.start();
                break;
            }    
            //下载完成
            case 2: {
                if (loadingDrawable != null) {
                    loadingDrawable.stop();
                }
                // startPlayback hides the loader and shows the play icon, so this case needs no
                // visibility change of its own.
                startPlayback(path);
                break;
            }
            //下载失败
            case 0:
            case 3: {
                // Failure stops the loading animation and shows the reset play icon again.
                if (loadingDrawable != null) {
                    loadingDrawable.stop();
                }
                loadImage.setVisibility(View.GONE);
                playImage.setVisibility(View.VISIBLE);
                playImage.setImageResource(R.drawable.qb_troop_homework_audio_3);
                break;
            }
            default: {
                break;
            }
        }
    }
}
