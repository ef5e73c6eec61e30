/*
 * Builds a music player panel entirely in code. The panel has a title line, a row with elapsed
 * time, seek bar and total time, and a row of buttons: panel switch, previous, play/pause, next
 * and play mode. Text styling comes from an asset config read at construction, images come from
 * asset files, and view ids and the play mode come from stored preferences. Clicks and seek
 * changes go to listener objects created with the view. The service connection hands the player
 * binder to the shared music manager; if the cached playlist is empty, it loads music, resets the
 * player to the saved position and copies track details into the widgets.
 */
package com.garvenor.library.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvenor.library.cache.MusicListCache;
import com.garvenor.library.common.GarvenorConfig;
import com.garvenor.library.common.Constant;
import com.garvenor.library.entity.Music;
import com.garvenor.library.handler.GarvenorMusicHandler;
import com.garvenor.library.listener.bar.GarvenorMusicProgressBarListener;
import com.garvenor.library.listener.button.GarvenorMusicPlayModeChangeListener;
import com.garvenor.library.listener.button.GarvenorMusicPlayOperatorListener;
import com.garvenor.library.listener.button.GarvenorMusicSwitcherListener;
import com.garvenor.library.loader.GarvenorMusicLoader;
import com.garvenor.library.manager.GarvenorMusicManager;
import com.garvenor.library.utils.AssetsUtil;
import com.garvenor.library.utils.ContextUtil;
import com.garvenor.library.utils.DisplayUtil;
import com.garvenor.library.utils.PreferencesUtil;
import com.garvenor.library.widget.drawable.GarvenorMusicProgressBar;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class GarvenorMusicView extends LinearLayout {

    /**
     * Formats millisecond values as minutes:seconds. For example, 185000 ms becomes 03:05, and
     * times of an hour or more wrap, so 3725000 ms shows 02:05.
     */
    private SimpleDateFormat      time                  = new SimpleDateFormat("mm:ss");
    /**
     * doHandler dereferences this field, so it must be assigned before doHandler is called.
     */
    private GarvenorMusicHandler     handler;
    private GarvenorMusicPlayModeChangeListener playModeChangeListener = new GarvenorMusicPlayModeChangeListener();
    /**
     * A single instance is attached as the click listener for prev, play and next.
     */
    private GarvenorMusicPlayOperatorListener   playOperatorListener   = new GarvenorMusicPlayOperatorListener();
    private GarvenorMusicSwitcherListener       switcherListener       = new GarvenorMusicSwitcherListener();
    private GarvenorMusicProgressBarListener    progressBarListener    = new GarvenorMusicProgressBarListener();
    private GarvenorConfig.Music     config;

    private TextView title;

    private TextView duration;

    private TextView current;

    private ImageView switcher;

    private ImageView mode;

    private ImageView prev;

    private ImageView play;

    private ImageView next;

    private SeekBar seekBar;

    private Context context;

    public GarvenorMusicView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fixing the zone makes durations format as plain elapsed time. A zone offset such as
        // +05:30 would otherwise shift the minutes.
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.context = context;
        ContextUtil.builder(context.getApplicationContext());
        this.config = AssetsUtil.getMusicConfig();
        // Children are built only after config is loaded, because appendView reads its title and
        // seek bar settings.
        coverView();
    }

    public GarvenorMusicView(@NonNull Context context) {
        this(context, null);
    }

    public GarvenorMusicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void coverView() {
        this.setOrientation(LinearLayout.VERTICAL);

        this.setBackground(AssetsUtil.getDrawable("ic_play_panel_background.png"));

        appendView();
    }

    private void appendView() {

        // appendView uses config without a null check, so getMusicConfig must have returned a
        // config.
        GarvenorConfig.Music.MusicTitle titleConf = this.config.getMusicTitle();

        this.title = new TextView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.title.setEllipsize(TextUtils.TruncateAt.END);
        this.title.setGravity(Gravity.CENTER);
        this.title.setSingleLine(true);
        this.title.setText("暂无歌曲");
        // A color is parsed only when its string starts with #, otherwise white is used. A size
        // that is not positive falls back to 10.
        this.title.setTextColor(titleConf.getTextColor().startsWith("#") ? Color.parseColor(titleConf.getTextColor()) : Color.WHITE);
        this.title.setTextSize(titleConf.getTextSize() > 0 ? titleConf.getTextSize() : 10);
        this.title.setLayoutParams(params);

        LinearLayout barLayout = new LinearLayout(context);
        barLayout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barLayout.setLayoutParams(layoutParams);
        barLayout.setOrientation(LinearLayout.HORIZONTAL);

        GarvenorConfig.Music.MusicSeekBar bar = this.config.getMusicSeekBar();

        this.current = new TextView(context);
        this.current.setGravity(Gravity.CENTER);
        this.current.setTextSize(bar.getTextSize() > 0 ? bar.getTextSize() : 10);
        this.current.setText("00:00");
        this.current.setTextColor(bar.getTextColor().startsWith("#") ? Color.parseColor(bar.getTextColor()) : Color.WHITE);
        // Weights 1, 8 and 1 split the row's spare width, so the seek bar takes most of it between
        // the two time labels.
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        barLayout.addView(current, layoutParams1);

        GarvenorMusicProgressBar progressBar = new GarvenorMusicProgressBar(context);

        this.seekBar = new SeekBar(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The seek bar's class's grandparent, ProgressBar on the platform, declares
                // mMaxHeight. Setting that field by reflection caps the track height at 2dp
                // converted to pixels. Any failure is swallowed and the default height stays.
                Field mMaxHeight = this.seekBar.getClass().getSuperclass().getSuperclass().getDeclaredField("mMaxHeight");
                mMaxHeight.setAccessible(true);
                mMaxHeight.set(this.seekBar, DisplayUtil.dip2px(context, 2));
            } catch (Exception e) {
            }
        }
        // Ids come from getIdByViewTag, so each control gets the same id every time a panel is
        // built.
        this.seekBar.setId(this.getIdByViewTag("garvenor_music_play_btn_seek"));
        this.seekBar.setProgressDrawable(progressBar.getProgress());
        this.seekBar.setThumb(progressBar.getThumb());
        this.seekBar.setOnSeekBarChangeListener(progressBarListener);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 8);
        barLayout.addView(this.seekBar, layoutParams2);

        this.duration = new TextView(context);
        this.duration.setGravity(Gravity.CENTER);
        this.duration.setTextSize(bar.getTextSize() > 0 ? bar.getTextSize() : 10);
        this.duration.setText("00:00");
        this.duration.setTextColor(bar.getTextColor().startsWith("#") ? Color.parseColor(bar.getTextColor()) : Color.WHITE);
        layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        barLayout.addView(this.duration, layoutParams2);

        LinearLayout btnLayout = new LinearLayout(context);
        layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        btnLayout.setGravity(Gravity.CENTER);
        // This padding and margin are raw pixels, not dp.
        btnLayout.setPadding(3, 0, 3, 0);
        layoutParams2.topMargin = 10;
        btnLayout.setLayoutParams(layoutParams2);

        this.switcher = new ImageView(context);
        this.switcher.setId(this.getIdByViewTag("garvenor_music_play_btn_type"));
        this.switcher.setImageBitmap(AssetsUtil.getBitmap("ic_play_btn_off.png"));
        layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        btnLayout.addView(this.switcher, layoutParams2);
        this.switcher.setOnClickListener(switcherListener);

        this.prev = new ImageView(context);
        this.prev.setId(this.getIdByViewTag("garvenor_music_play_btn_prev"));
        this.prev.setImageBitmap(AssetsUtil.getBitmap("ic_play_btn_prev.png"));
        layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        btnLayout.addView(this.prev, layoutParams2);
        this.prev.setOnClickListener(playOperatorListener);

        this.play = new ImageView(context);
        this.play.setId(this.getIdByViewTag("garvenor_music_play_btn_play"));
        this.play.setImageBitmap(AssetsUtil.getBitmap("ic_play_btn_play.png"));
        layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        btnLayout.addView(this.play, layoutParams2);
        this.play.setOnClickListener(playOperatorListener);

        this.next = new ImageView(context);
        this.next.setId(this.getIdByViewTag("garvenor_music_play_btn_next"));
        this.next.setImageBitmap(AssetsUtil.getBitmap("ic_play_btn_next.png"));
        layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        btnLayout.addView(this.next, layoutParams2);
        this.next.setOnClickListener(playOperatorListener);

        this.mode = new ImageView(context);
        this.mode.setId(this.getIdByViewTag("garvenor_music_play_btn_mode"));

        // The mode button shows the saved play mode as soon as the panel is built.
        this.updateMusicMode(PreferencesUtil.getPlayMode());

        layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        btnLayout.addView(this.mode, layoutParams2);
        this.mode.setOnClickListener(playModeChangeListener);

        // The order of these calls sets the vertical order: title, then the time row, then the
        // buttons.
        addView(this.title);
        addView(barLayout);
        addView(btnLayout);
    }


    /**
     * 更新播放模式按钮显示
     *
     * @param playMode 播放模式值
     */
    private void updateMusicMode(int playMode) {
        // The mode's code string is inserted into the asset name, so each mode needs a matching
        // ic_play_btn_<code>.png image.
        String path = String.format("ic_play_btn_%s.png", Constant.PLAY_MODE.index(playMode).getCode());
        this.mode.setImageBitmap(AssetsUtil.getBitmap(path));
    }

    private void updateMusicPanel() {
        // The saved position indexes the cached play list, so it must be in range whenever the
        // list is non-empty. A null or empty list leaves the panel unchanged.
        int position = PreferencesUtil.getPlayPosition();
        List<Music> musicList = MusicListCache.getPlayMusic();
        if (musicList == null || musicList.isEmpty()) {
            return;
        }
        Music music = musicList.get(position);
        this.title.setText(music.getTitle());
        this.duration.setText(time.format(GarvenorMusicManager.builder().getDuration()));
        // The same duration sets both the label and the seek bar's maximum, so the bar's progress
        // uses the manager's time unit.
        this.seekBar.setMax((int) GarvenorMusicManager.builder().getDuration());
        this.current.setText(time.format(GarvenorMusicManager.builder().getProgress()));
        this.seekBar.setProgress(GarvenorMusicManager.builder().getProgress());
        // The play button shows the pause image while the manager reports playing, and the play
        // image otherwise.
        if (GarvenorMusicManager.builder().isPlaying()) {
            this.play.setImageBitmap(AssetsUtil.getBitmap("ic_play_btn_pause.png"));
        } else {
            this.play.setImageBitmap(AssetsUtil.getBitmap("ic_play_btn_play.png"));
        }
    }

    /**
     * Passing true starts seek bar updates. Passing false first resets the play button image and
     * then stops them.
     */
    private void doHandler(boolean flag) {
        if (flag) {
            this.handler.startUpdateSeekBar();
        } else {
            this.play.setImageBitmap(AssetsUtil.getBitmap("ic_play_btn_play.png"));
            this.handler.stopUpdateSeekBar();
        }
    }

    private int getIdByViewTag(String viewTag) {
        int id = PreferencesUtil.getViewId(viewTag);
        // A stored value of 0 counts as no id. The tag's hashCode is then saved and returned, so
        // later lookups for the same tag yield the same id.
        if (0 == id) {
            PreferencesUtil.saveViewId(viewTag, viewTag.hashCode());
            id = viewTag.hashCode();
        }
        return id;
    }

    /**
     * 视图切换（隐藏与显示）
     *
     * @param show 是否显示
     */
    private void viewToggle(boolean show) {
        // 隐藏/显示
        int visible = show ? VISIBLE : INVISIBLE;

        if (show) {
            this.switcher.setImageBitmap(AssetsUtil.getBitmap("ic_play_btn_off.png"));
            this.setBackground(AssetsUtil.getDrawable("ic_play_panel_background.png"));
        } else {
            this.switcher.setImageBitmap(AssetsUtil.getBitmap("ic_play_btn_on.png"));
            this.setBackground(null);
        }

        this.title.setVisibility(visible);
        this.current.setVisibility(visible);
        this.seekBar.setVisibility(visible);
        this.duration.setVisibility(visible);
        this.prev.setVisibility(visible);
        this.play.setVisibility(visible);
        this.next.setVisibility(visible);
        this.mode.setVisibility(visible);
    }

    /**
     * 系统服务连接：控制音乐播放
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is handed to the manager first, because the reset that may follow goes
            // through the manager.
            GarvenorMusicManager.builder().setBinder(service);
            // Music is loaded only when the cached play list is empty. Otherwise this callback
            // does not refresh the panel.
            if (MusicListCache.getPlayMusic().isEmpty()) {
                new GarvenorMusicLoader(getContext())
                        .setLoaderApply(new GarvenorMusicLoader.MusicLoaderApply() {
                            @Override
                            public void call() {
                                resetPlayer();
                            }
                        }).initLoader();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        // Resets playback to the saved position, waits 100 ms, then refreshes the panel only if
        // the manager reports it is preparing. If the wait is interrupted, the refresh is skipped
        // and the stack trace is printed.
        private void resetPlayer() {
            GarvenorMusicManager.builder().reset(PreferencesUtil.getPlayPosition());
            try {
                Thread.sleep(100);
                if (GarvenorMusicManager.builder().isPreparing()) {
                    updateMusicPanel();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    };

}
