/*
 * Shows a voice clip in a feed as a bubble with a duration label, a stop, play or loading icon and
 * a pie-chart progress view, and starts playback by downloading the clip to a per-account cache
 * file. play() first stops every live bubble through a static list of weak references, takes audio
 * focus, switches to loading, then either shows a toast (which stops the bubble again) or starts
 * an HttpLoadFileTask whose callback gets this bubble. playUrl switches to PLAY and hands the URL
 * to the player. Every state change goes through setCurrentState and updateState, which first
 * reattach this bubble's completion, error and progress listeners to the player from
 * AudioMediaPlayer.getInstance() and then redraw the icon.
 */
package com.syteria.ui.feed.common.component;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteria.business.datamodel.AudioInfo;
import com.syteria.business.datamodel.LoginData;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.sound.AudioMediaPlayer;
import com.syteria.component.sound.AudioMediaPlayer$OnProgressListener;
import com.syteria.ui.global.animation.geometry.PieChart;
import com.syteria.util.HttpLoadFileTask;
import com.tencent.mobileqq.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AudioDownloadCallback;
import unnamed.AudioBubbleClickListener;
import unnamed.AudioCompletionListener;
import unnamed.AudioBubbleProgressListener;
import unnamed.AudioBubbleErrorListener;

/**
 * Implementing ISoundPlayable lets the player return this bubble from getCurrentPlayable, and
 * stop() compares uniKeys against it.
 */
public class AudioFeedBubble extends RelativeLayout implements ISoundPlayable {
    // 三种状态，0，停止，1：播放 2：正在加载loading
    public static final int STOP = 0;
    public static final int PLAY = 1;
    public static final int IS_LOADING = 2;
    /**
     * Public and writable, but assigning it directly does not redraw anything; only
     * setCurrentState also calls updateState.
     */
    public int currentState = STOP;

    private ImageView iconView;  // 播放状态icon
    private TextView durationView;  //语音长度

    private boolean withPic = false;

    public PieChart progressChart;  // 进度条
    private AudioInfo audioInfo;   //音频播放的信息，用于读取播放的资料
    private String uniKey;   //唯一key，用于区分同个播放的资源，主要用于本地缓存存储的key值

    private AudioMediaPlayer mediaPlayer;  //统一的播放器

    /**
     * Shared by all bubbles: each constructed bubble adds itself in initView, and entries whose
     * bubble has been collected are removed only while stopAll walks the list.
     */
    private static ArrayList<WeakReference<AudioFeedBubble>> bubbleList;  //用来停止全部

    public void setUniKey(String key) {
        this.uniKey = key;
    }

    @Override
    public String getUniKey() {
        return uniKey;
    }

    private RotateAnimation loadingAnimation;

    /**
     * Each of these four listeners is created once per bubble with the bubble passed in, and
     * bindPlayer reattaches the same instances on every state change.
     */
    private View.OnClickListener clickListener = new AudioBubbleClickListener(this);
    private MediaPlayer.OnCompletionListener completionListener = new AudioCompletionListener(this);
    private AudioMediaPlayer$OnProgressListener progressListener = new AudioBubbleProgressListener(this);
    private MediaPlayer.OnErrorListener errorListener = new AudioBubbleErrorListener(this);

    public AudioFeedBubble(Context context) {
        super(context);
        initView();
    }

    public AudioFeedBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setCurrentState(int state) {
        currentState = state;
        updateState();
    }

    public void setIsWithPic(boolean flag) {
        withPic = flag;
    }

    @Override
    public void updateState() {
        bindPlayer();   // 每次setState必须要保证绑定了当前播放器的状态
        // An unknown state value falls to the default case, so the listeners are still bound but
        // no view changes.
        switch (currentState) {
            case STOP:
                showStopState();
                break;
            case PLAY:
                showPlayState();
                break;
            case IS_LOADING:
                showLoadingState();
                break;
            default:
                break;
        }
    }

    /**
     * 统一的绑定播放器，保证播放完毕可以刷新状态，错误可以停止播放
     */
    public void bindPlayer() {
        // The player is fetched lazily on the first state change, and playUrl relies on this by
        // setting its state before calling mediaPlayer.play.
        if (null == mediaPlayer) {
            mediaPlayer = AudioMediaPlayer.getInstance();
        }
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnProgressListener(progressListener);
    }

    /**
     * 初始化界面和监听器
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.qzone_feed_audio_bubble, this);
        iconView = (ImageView) findViewById(R.id.qzone_audio_bubble_icon);
        durationView = (TextView) findViewById(R.id.qzone_audio_bubble_duration);
        progressChart = (PieChart) findViewById(R.id.qzone_audio_bubble_progress);

        setOnClickListener(clickListener);   // 点击事件

        if (bubbleList == null) {
            bubbleList = new ArrayList<WeakReference<AudioFeedBubble>>();
        }

        // Only a weak reference is kept, so this list does not keep detached bubbles alive.
        bubbleList.add(new WeakReference<AudioFeedBubble>(AudioFeedBubble.this));
    }

    // 设置语音的信息
    public void setAudioInfo(final AudioInfo audioInfo) {
        this.audioInfo = audioInfo;
        // The argument must not be null here, although the field itself starts out null and play
        // and stop check it.
        showDuration(audioInfo.duration);
    }


    @Override
    public void play() {
        // stopAll also calls stop on this bubble, so its own earlier playback ends and audio focus
        // is abandoned before it is requested again below.
        stopAll();
        // The audio focus calls exist from API level 8, the level after ECLAIR_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            requestAudioFocus();
        }
        // Loading is shown before any check, and every failing branch below goes through
        // showToast, whose stop call puts the bubble back to STOP.
        setCurrentState(IS_LOADING);
        if (audioInfo == null) {
            showToast("语音播放失败");
        } else if (!TextUtils.isEmpty(audioInfo.title)) {  //语音转文字的重新显示标题
            // A non-empty title is only shown as a toast, and no download starts in this case.
            showToast(audioInfo.title);
        } else {
            String url = audioInfo.path;
            if (TextUtils.isEmpty(url)) {
                showToast("语音播放失败");
            } else {
                if (TextUtils.isEmpty(uniKey)) { //校验UniKey,如果没有就用PATH代替
                    uniKey = url;
                }
                // The target file comes from getLocalAudioPath, which depends on the uniKey fixed
                // just above, and further handling after the download is left to
                // AudioDownloadCallback with this bubble.
                HttpLoadFileTask task = new HttpLoadFileTask(url,
                        getLocalAudioPath(), getContext());
                task.setExcludedContentTypes(new String[]{"text/html", "image", "text/plain"});
                task.setCallback(new AudioDownloadCallback(AudioFeedBubble.this));
                task.start();
            }
        }
    }

    @Override
    public void stop() {
        setCurrentState(STOP);
        if( mediaPlayer != null ) {
            ISoundPlayable anim = mediaPlayer.getCurrentPlayable();
            // The player is stopped only when its current playable has this bubble's uniKey, so
            // calling stop on a bubble that is not playing leaves other playback alone.
            if(null != anim && anim.getUniKey().equals(getUniKey())) {
                mediaPlayer.stop();
            }
        }
        // Progress is cleared and the duration label restored so a stopped bubble shows the full
        // clip length again.
        progressChart.reset();
        if (audioInfo != null) {
            showDuration(audioInfo.duration);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            abandonAudioFocus();
        }
    }

    /**
     * 显示播放状态的图标和进度条
     */
    private void showPlayState() {
        iconView.clearAnimation();
        iconView.setBackgroundResource(R.drawable.qzone_audio_bubble_playing);
        progressChart.setVisibility(View.VISIBLE);
    }

    /**
     * 显示正在加载状态的图标和旋转动画
     */
    private void showLoadingState() {
        iconView.setBackgroundResource(R.drawable.qzone_icon_loading);
        // The animation is built once per bubble and reused on later loading states.
        if (null == loadingAnimation) {
            // Rotates about the icon's own centre, one full turn every 600 ms at constant speed,
            // repeating without end (count -1) and restarting from 0 each turn.
            loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lir = new LinearInterpolator();
            loadingAnimation.setInterpolator(lir);
            loadingAnimation.setDuration(600);
            loadingAnimation.setRepeatCount(-1);
            loadingAnimation.setRepeatMode(Animation.RESTART);
        }
        iconView.startAnimation(loadingAnimation);
    }

    /**
     * 显示停止状态的图标，隐藏进度条
     */
    private void showStopState() {
        // Clearing the animation stops the loading spin left by showLoadingState.
        iconView.clearAnimation();
        iconView.setBackgroundResource(R.drawable.qzone_audio_bubble_stop);
        progressChart.setVisibility(View.GONE);
    }

    public void showDuration(int length) {
        // Zero or negative lengths leave the previous text unchanged; a length of 15 shows 15”.
        if (length > 0) {
            int l = Math.max(0, length);
            durationView.setText(l + "”");
        }
    }

    /**
     * 播放某语音，传递的地址为网络地址或者本地地址
     *
     * @param url
     */
    public void playUrl(String url) {
        // The state is set first so bindPlayer has fetched the player and attached this bubble's
        // listeners before play is called on it.
        setCurrentState(PLAY);
        mediaPlayer.play(AudioFeedBubble.this, url);
    }

    /**
     * 停止所有的，其实只有一个在播放，因为播放器的原因
     */
    public static void stopAll() {
        if (null != bubbleList) {
            // Walking from the end keeps removal at index i from shifting entries that are still
            // to be visited.
            for (int i = bubbleList.size() - 1; i >= 0; i--) {
                WeakReference<AudioFeedBubble> weakReference = bubbleList.get(i);
                AudioFeedBubble audioFeedBubble = weakReference.get();
                if (null != audioFeedBubble) {
                    audioFeedBubble.stop();
                } else {
                    bubbleList.remove(i);
                }
            }
        }
    }

    /**
     * 获取存放Audio缓存的file
     *
     * @return
     */
    private String getLocalAudioPath() {
        if (TextUtils.isEmpty(uniKey)) {   // 校验UniKey是否非空
            // Without a key, the current time in milliseconds becomes the key and is stored, so
            // later calls reuse it.
            uniKey = String.valueOf(System.currentTimeMillis());
        }
        //缓存key为"帐号_uniKey"
        LoginData ld = LoginData.getInstance();
        // The file key joins account and uniKey, so uin 10001 with key "a.amr" gives "10001_a.amr"
        // and each account has its own cached copy; a null file gives a null path.
        File file = CacheManager.getAudioFileCacheService(getContext())
                .getFile(ld.getUin() + "_" + uniKey, true);
        if (null == file) {
            return null;
        }
        return file.getAbsolutePath();
    }

    public final void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        // Every toast also ends playback, which is how play's failure branches reset the bubble.
        stop();  //显示之后停止播放
    }

    private void requestAudioFocus() {
        ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE))
                .requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    private void abandonAudioFocus() {
        ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
    }
}
