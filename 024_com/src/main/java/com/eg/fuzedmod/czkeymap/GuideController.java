/*
 * Runs a queued onboarding sequence of overlay dialogs shown above a game. start() fills
 * pendingSteps with two GuideSteps and runs advanceTask, which removes and runs the head step.
 * Each step ends by calling proceed(), either at once or from its dialog's dismiss listener, so
 * steps run strictly one after another. The first step may show a TV countdown dialog when the
 * configured game has no keymap; the second shows a ShootingGuideDialog variant at most once per
 * SharedPreferences flag. Every timer posts to mainHandler, so dialog updates and step changes run
 * on the main thread.
 */
package com.eg.fuzedmod.czkeymap;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.eg.fuzedmod.convert.ConvertLogger;
import com.eg.fuzedmod.czkeymap.utils.DisplayUtils;
import com.eg.fuzedmod.czkeymap.utils.KeymapFileUtils;

import java.io.File;
import java.util.ArrayList;

public class GuideController {
    /**
     * Read only by the first step; when false, that step never shows a dialog and always proceeds.
     */
    static boolean tvMode;

    // 执行下一个步骤
    Runnable advanceTask;
    // 流程队列
    ArrayList<GuideStep> pendingSteps = new ArrayList<>();
    // 是否开始教程
    boolean started = false;
    /**
     * Bound to the application's main looper, so every delayed callback in this file runs on the
     * main thread, where the dialogs' views may be updated.
     */
    private Handler mainHandler = new Handler(App.getInstance().getMainLooper());


    private static final String f10ShownKey = "key_f10_has_show";
    /**
     * mouseShownKey, mouseTip2Key and mouseMiddleKey name the per-variant flags passed to
     * checkAndMarkShown; once a key is stored as true, that variant is skipped on later runs,
     * apart from the extra rule checkAndMarkShown applies to mouseShownKey.
     */
    private static final String mouseShownKey = "key_mouse_has_show";
    private static final String mouseTip2Key = "key_mouse_tip2";
    private static final String mouseMiddleKey = "key_mouse_mouse_middle";

    // PhoenixOne 设备额外记录的标记后缀
    private static final String phoenixoneSuffix = "_phoenixone";

    // 单例模式
    private static GuideController instance;
    /**
     * Lazily creates the shared controller; the second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static GuideController getInstance() {
        if (null == instance) {
            synchronized (GuideController.class) {
                if (null == instance) {
                    instance = new GuideController();
                }
            }
        }
        return instance;
    }

    // for tv box
    public static void setTvMode(boolean tv) {
        tvMode = tv;
    }

    /**
     * advanceTask is built once and reused by every step. When the queue is empty it clears
     * started, so a later start() can run the guide again. Otherwise it removes the head step
     * before running it, so a step that calls proceed() synchronously moves straight on to the
     * next one.
     */
    public GuideController () {
        // 依次取出并执行下一个步骤, 队列为空时结束流程
        advanceTask = () -> {
            if (pendingSteps.isEmpty()) {
                started = false;
            } else {
                pendingSteps.remove(0).run();
            }
        };
    }

    /**
     * A step's run() must end, directly or through a dialog dismiss listener, in exactly one
     * proceed() call. A step that never calls it leaves started true and blocks later start()
     * calls; a step that calls it twice skips the following step.
     */
    abstract class GuideStep implements Runnable {
        // 当前步骤显示的弹框
        Dialog dialog;

        protected void proceed() {
            advanceTask.run();
        }
    }

    /**
     * Ignored while a guide is already running. Clearing and then refilling the queue fixes the
     * order: the fullscreen/TV check first, then the shooting guide.
     */
    public void start () {
        if (!started) {
            started = true;
            pendingSteps.clear();

            // 操控提示
            pendingSteps.add(new GuideStep() {

                @Override
                public void run() {
                    // 当游戏未设置键位时候, 检测是否全屏
                    String gamePackage = AppConfig.getInstance().getGamePackage();
                    // Only a configured game with no saved keymap can reach the TV dialog; every
                    // other case proceeds immediately.
                    if (!TextUtils.isEmpty(gamePackage) && !KeymapFileUtils.keymapExists(App.getInstance(), gamePackage)) {
                        // 提示用户检测屏幕是否满足要求
                        if (!FullscreenDetector.from(App.getInstance()).isFullscreen()) {
                            proceed();
                        } else {
                            if (tvMode) {
                                // The dialog deletes the game's keymap and dismisses itself when
                                // its countdown ends, and the dismiss listener then advances to
                                // the next step.
                                dialog = new TvGuideDialog(App.getInstance());
                                dialog.show();
                                dialog.setOnDismissListener(d -> proceed());
                            } else {
                                proceed();
                            }
                        }
                    } else {
                        proceed();
                    }
                }
            });

            pendingSteps.add(new GuideStep() {

                // Shows the variant for key only when checkAndMarkShown reports it unseen, then
                // refreshes RecordController; otherwise it skips straight to the next step.
                private void showDialog(String key, int mode) {
                    if (checkAndMarkShown(key)) {
                        dialog = new ShootingGuideDialog(App.getInstance(), mode);
                        dialog.show();
                        dialog.setOnDismissListener(d -> proceed());

                        RecordController.getInstance().refresh();
                    } else {
                        proceed();
                    }
                }

                @Override
                public void run() {
                    if (TextUtils.isEmpty(AppConfig.getInstance().getGamePackage())) {
                        proceed();
                    } else {
                        // Only an active profile that contains a control with id 10 leads to a
                        // dialog; no profile, or no such control, skips this step.
                        ControlProfile profile = RecordController.getInstance().getActiveProfile();
                        if (null != profile
                                && profile.findControl(10) != null) {
                            // 说明是射击游戏
                            boolean isMouseEnable = App.mouseSupported || AppConfig.getInstance().isMouseEnabled();
                            // A non-zero mouse mode always picks the middle-mouse tip under
                            // mouseMiddleKey. With mode 0, mouse support or the enabled setting
                            // picks MODE_FIRE under mouseShownKey, and otherwise MODE_TIP2 under
                            // mouseTip2Key. For example, mode 0, App.mouseSupported false and
                            // mouse enabled true picks MODE_FIRE.
                            if (0 != AppConfig.getInstance().getMouseMode()) {
                                showDialog(mouseMiddleKey, ShootingGuideDialog.MODE_MIDDLE_MOUSE);
                            } else {
                                if (isMouseEnable) {
                                    showDialog(mouseShownKey, ShootingGuideDialog.MODE_FIRE);
                                } else {
                                    showDialog(mouseTip2Key, ShootingGuideDialog.MODE_TIP2);
                                }
                            }
                        } else {
                            proceed();
                        }
                    }
                }
            });

            // Runs the first step; later steps are reached only through proceed().
            advanceTask.run();
        }
    }

    /**
     * TV 盒子提示弹框
     */
    class TvGuideDialog extends Dialog {
        private TextView autoCloseText = null;
        private int secondsLeft = 5;

        /**
         * Builds an overlay dialog that ignores outside touches and Back, so the countdown below
         * is the only way it closes.
         */
        public TvGuideDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);  // 除掉默认的标题
            setContentView(R.layout.tv_prompt);  // 设置我们自定义的对话框
            setCanceledOnTouchOutside(false); // 触动边框外部不让对话框消失
            // From Android O on, the overlay type must be TYPE_APPLICATION_OVERLAY; older versions
            // use TYPE_SYSTEM_ALERT. This lets a dialog built on the application Context appear
            // above other apps.
            getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

            // 隐藏虚拟按键
            DisplayUtils.hideNavigationBar(getWindow().getDecorView());

            autoCloseText = findViewById(R.id.tv_auto_close);
            autoCloseText.setText(getContext().getResources()
                    .getString(R.string.auto_close, String.valueOf(secondsLeft)));

            // The label starts at 5 and the first tick, 1 s later, shows 4. The tick that reaches
            // 0, about 5 s after construction, deletes the game's keymap and dismisses instead of
            // rescheduling. The timer starts in the constructor, not in show().
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoCloseText.setText(getContext().getResources()
                            .getString(R.string.auto_close, String.valueOf(--secondsLeft)));
                    if (secondsLeft > 0) {
                        mainHandler.postDelayed(this, 1000);
                    } else {
                        KeymapFileUtils.deleteKeymap(getContext(), AppConfig.getInstance().getGamePackage());
                        dismiss();
                    }
                }
            }, 1000);
        }

        @Override
        public void show() {
            super.show();
            // 隐藏虚拟按键
            DisplayUtils.hideNavigationBar(getWindow().getDecorView());
        }

        @Override
        public void onBackPressed() {
            // 屏蔽返回键
        }
    }

    /**
     * Returns true when the dialog for key should be shown, and marks it as shown in the same
     * call, so a second call with the same key returns false.
     */
    private boolean checkAndMarkShown(String key) {
        boolean shown = false;

        SharedPreferences prefs = App.getInstance().getApplicationContext().getSharedPreferences("guide_flag", 0);
        shown = prefs.getBoolean(key, false);
        if (!shown) {
            prefs.edit().putBoolean(key, true).apply();
        }

        // For mouseShownKey under App.phoenixOne, a second flag with phoenixoneSuffix is tracked
        // too, and the dialog counts as seen only when both are set. Example: plain flag already
        // true, suffixed flag false gives shown = true && false = false, so the dialog shows once
        // more and both flags end up true.
        if (App.phoenixOne && mouseShownKey.equals(key)) {
            boolean phoenixoneShown = prefs.getBoolean(key + phoenixoneSuffix, false);
            if (!phoenixoneShown) {
                prefs.edit().putBoolean(key + phoenixoneSuffix, true).apply();
            }
            shown = shown && phoenixoneShown;
        }

        return !shown;
    }


    /**
     * A shooting-mode guide with two layouts. sight_prompt shows one panel chosen by flag behind a
     * close button that stays disabled for 5 seconds. The other layout types a prompt, plays a
     * demo video and then reveals a close button.
     */
    class ShootingGuideDialog extends Dialog {
        private TextView countdownText = null;
        private int secondsLeft = 5;
        private TextView contentText = null;
        private SurfaceView videoView = null;
        private SurfaceHolder surfaceHolder;
        private MediaPlayer mediaPlayer;
        /**
         * videoPrepared and playWhenReady coordinate the first typing run with asynchronous
         * preparation: whichever of the two finishes last starts playback.
         */
        private boolean videoPrepared = false;
        private boolean playWhenReady = false;
        /**
         * Set from onError; any non-zero value makes the end of the first typing run show the
         * close button instead of waiting for the video.
         */
        private int errorCode = 0;
        /**
         * True once startPlayback has called start(); only then does an error show the close
         * button directly.
         */
        private boolean playing = false;
        private int charIndex = 0;
        private Runnable typingTask;
        private String promptText;
        private View closeView;
        private static final String VIDEO_PATH= "/system/phoenixos/gameMasterData/shooting_mode_demo.mp4";

        public static final int MODE_NULL = 1;
        public static final int MODE_FIRE = 2;
        public static final int MODE_TIP2 = 3;
        public static final int MODE_MIDDLE_MOUSE = 4;

        public ShootingGuideDialog(Context context, int flag) {
            super(context, R.style.cz_dim_transparent_dialog);  // 用一个style弹出对话框
            requestWindowFeature(Window.FEATURE_NO_TITLE);  // 除掉默认的标题
            int resId = R.layout.sight_prompt;
            // With App.phoenixOne, only MODE_FIRE switches to the video layout; every other flag
            // value uses sight_prompt.
            if (App.phoenixOne && flag == MODE_FIRE) {
                resId = R.layout.phoenixone_shoot_game_prompt;
            }
            setContentView(resId);  // 设置我们自定义的对话框
            setCanceledOnTouchOutside(false); // 触动边框外部不让对话框消失
            getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            // 隐藏虚拟按键
            DisplayUtils.hideNavigationBar(getWindow().getDecorView());

            // All four panels start hidden and only the one matching flag is made visible; a flag
            // outside 1 to 4 leaves every panel hidden.
            if (resId == R.layout.sight_prompt) {
                // 默认窗口隐藏
                findViewById(R.id.fire_mode_layout).setVisibility(View.GONE);
                findViewById(R.id.layout_null).setVisibility(View.GONE);
                findViewById(R.id.layout_tip2).setVisibility(View.GONE);
                findViewById(R.id.layout_middle_mouse).setVisibility(View.GONE);

                // This check uses only App.mouseSupported, so a MODE_FIRE chosen through the
                // mouse-enabled setting alone keeps the layout's default fire-mode texts.
                boolean mouseEnabled = App.mouseSupported;

                if (flag == MODE_NULL) {
                    findViewById(R.id.layout_null).setVisibility(View.VISIBLE);
                }

                if (flag == MODE_FIRE) {
                    // F10 弹框
                    if (mouseEnabled) {
                        ((ImageView) findViewById(R.id.iv_fire_mode_mouse)).setImageResource(R.drawable.ic_mouse3);
                        ((TextView) findViewById(R.id.fire_mode_title)).setText(R.string.mouse_middle);
                        ((TextView) findViewById(R.id.fire_mode_content)).setText(R.string.mouse_middle_tip);
                    }
                    findViewById(R.id.fire_mode_layout).setVisibility(View.VISIBLE);
                }

                if (flag == MODE_TIP2) {
                    findViewById(R.id.layout_tip2).setVisibility(View.VISIBLE);
                }

                if (flag == MODE_TIP2) {
                    findViewById(R.id.layout_tip2).setVisibility(View.VISIBLE);
                }

                if (flag == MODE_MIDDLE_MOUSE) {
                    findViewById(R.id.layout_middle_mouse).setVisibility(View.VISIBLE);
                }

                // The close button starts disabled and grey with the count in its label; it can
                // close the dialog only after the countdown re-enables it.
                countdownText = findViewById(R.id.tv_i_know);
                countdownText.setText(getContext().getResources()
                        .getString(R.string.tv_i_know_countdown, String.valueOf(secondsLeft)));
                countdownText.setTextColor(getContext().getResources().getColor(R.color.i_know_txt_color));
                countdownText.setEnabled(false);
                countdownText.setOnClickListener(v -> closeDialog());

                // Ticks once per second: 5, 4, and so on. At 0 the button is enabled, relabelled
                // and turned white instead of rescheduling.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        countdownText.setText(getContext().getResources()
                                .getString(R.string.tv_i_know_countdown, String.valueOf(--secondsLeft)));
                        if (secondsLeft > 0) {
                            mainHandler.postDelayed(this, 1000);
                        } else {
                            countdownText.setEnabled(true);
                            countdownText.setText(R.string.tv_i_know);
                            countdownText.setTextColor(Color.WHITE);
                        }
                    }
                }, 1000);
            } else if (resId == R.layout.phoenixone_shoot_game_prompt) {
                // The text view starts empty and the close view hidden; typeText and
                // showCloseButton fill them in later.
                contentText = (TextView) findViewById(R.id.phoenixone_fire_mode_content);
                promptText =  getContext().getString(R.string.phoenixone_shoot_mode_prompt_content);
                contentText.setText("");
                //如果没有播放指引视频，播放结束，或者播放视频无法播放/出错，显示关闭按钮手动关闭弹窗
                closeView = findViewById(R.id.phoenixone_close_prompt);
                closeView.setOnClickListener(v -> closeDialog());
                closeView.setVisibility(View.GONE);
                videoView = (SurfaceView) findViewById(R.id.phoenixone_video_surface);
                // Preparation starts only after the surface is created, and not at all if the file
                // is missing, which leaves mediaPlayer null.
                initVideo(videoView, getContext(), VIDEO_PATH);
                // After 2 s the prompt is typed over about 3 s. A player with no error then starts
                // 800 ms later if already prepared, or sets playWhenReady so onPrepared starts it.
                // A missing or failed player shows the close button 3 s later instead.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        typeText(contentText, promptText, 3000, () -> {
                            if (null != mediaPlayer && 0 == errorCode) {
                                if (videoPrepared) {
                                    mainHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startPlayback();
                                        }
                                    }, 800);
                                } else {
                                    playWhenReady = true;
                                }
                            } else {
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCloseButton();
                                    }
                                }, 3000);
                            }
                        });
                    }
                }, 2000);
            }
        }

        /**
         * Reveals one more character per tick. The first character appears at once, and each later
         * one after duration / length ms, e.g. 3000 ms over 60 characters gives 50 ms. value must
         * be non-empty, because the first tick takes substring(0, 1). charIndex is shared, so a new
         * typing run cancels any run still in progress.
         */
        private void typeText(TextView textView, String value, int duration, Runnable onDone) {
            charIndex = 0;
            if (typingTask != null) {
                mainHandler.removeCallbacks(typingTask);
            }
            typingTask = new Runnable() {
                @Override
                public void run() {
                    charIndex++;
                    textView.setText(value.substring(0, charIndex));
                    if (charIndex < value.length()) {
                        mainHandler.postDelayed(this, duration/value.length());
                    } else {
                        textView.setText(value);
                        onDone.run();
                    }
                }
            };
            mainHandler.post(typingTask);
        }

        /**
         * Reveals the close control and gives it focus, so Enter, D-pad centre or Back close the
         * dialog from a keyboard or remote. Other keys return false and pass on. Focus matters
         * because the dialog's own onBackPressed does nothing.
         */
        private void showCloseButton() {
            closeView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_BACK:
                            handled = true;
                            closeDialog();
                            break;
                    }
                    return handled;
                }
            });
            closeView.setVisibility(View.VISIBLE);
            closeView.setFocusable(true);
            closeView.setFocusableInTouchMode(true);
            closeView.requestFocus();
        }

        /**
         * A missing file only logs and returns, so no player is created and the no-video path is
         * taken.
         */
        private void initVideo(SurfaceView videoSurface, Context context, String path) {
            File video = new File(path);
            if (!video.exists()) {
                ConvertLogger.Logger.log("PhoenixoneDlg", "initVideoSurface video file " + path + " don't exist");
                return;
            }
            surfaceHolder = videoSurface.getHolder();
            surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    ConvertLogger.Logger.log("PhoenixoneDlg", "surfaceCreated");
                    // The player is created here rather than in initVideo, so setDisplay receives
                    // a holder whose surface already exists.
                    preparePlayer(path);
                }
                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    ConvertLogger.Logger.log("PhoenixoneDlg", "surfaceChanged format:" + format + " width:" + width + " height:" + height);

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    ConvertLogger.Logger.log("PhoenixoneDlg", "surfaceDestroyed");
                }
            });
        }

        /**
         * Any exception while setting the source, display or listeners, or starting prepareAsync,
         * is logged and releases the player. This leaves mediaPlayer null, so later checks take
         * the no-video path.
         */
        private void preparePlayer(String path) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.setDisplay(surfaceHolder);
                // On completion the mouse image returns and the second prompt is typed over about
                // 3 s. The close button appears 600 ms after typing ends.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        ConvertLogger.Logger.log("PhoenixoneDlg", "onCompletion");
                        findViewById(R.id.phoenixone_mouse_img).setVisibility(View.VISIBLE);
                        typeText(contentText, getContext().getString(R.string.phoenixone_shoot_mode_prompt_content2), 3000, new Runnable() {
                            @Override
                            public void run() {
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCloseButton();
                                    }
                                }, 600);
                            }
                        });
                    }
                });
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        ConvertLogger.Logger.log("PhoenixoneDlg", "onPrepared");
                        // Records readiness; playback starts here only if the first typing run
                        // already finished and set playWhenReady.
                        videoPrepared = true;
                        if (playWhenReady) {
                            startPlayback();
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int err, int extra) {
                        errorCode = err;
                        ConvertLogger.Logger.log("PhoenixoneDlg", "onError what:" + err + " extra:" + extra);
                        // An error after playback started shows the close button at once; before
                        // that, the recorded errorCode steers the path taken at the end of typing.
                        // Returning false lets MediaPlayer also invoke the completion listener.
                        if (playing) {
                            showCloseButton();
                        }
                        return false;
                    }
                });
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        ConvertLogger.Logger.log("PhoenixoneDlg", "onInfo what:" + what + " extra:" + extra);
                        return false;
                    }
                });
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                ConvertLogger.Logger.log("PhoenixoneDlg", "init & prepare mediaPlayer fail:" + e.getMessage());
                e.printStackTrace();
                releasePlayer();
            }
        }
        /**
         * Dismisses first, then stops and releases the player. After release mediaPlayer is null,
         * so a second call only dismisses again.
         */
        final void closeDialog() {
            dismiss();
            stopPlayer();
            releasePlayer();
        }

        private void stopPlayer() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        }

        private void releasePlayer() {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        /**
         * Does nothing once the player has been released; otherwise it hides the still image so
         * the video surface shows.
         */
        private void startPlayback() {
            if (mediaPlayer != null) {
                findViewById(R.id.phoenixone_mouse_img).setVisibility(View.GONE);
                mediaPlayer.start();
                playing = true;
            }
        }

        @Override
        public void show() {
            super.show();
            // 隐藏虚拟按键
            DisplayUtils.hideNavigationBar(getWindow().getDecorView());
        }

        @Override
        public void onBackPressed() {
            // 屏蔽返回键
        }
    }
}
