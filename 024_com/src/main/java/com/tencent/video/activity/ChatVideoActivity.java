/*
 * Runs a full-screen, landscape video-call screen. onCreate validates the intent and the
 * VideoController, builds a remote-video SurfaceView and a local camera Preview, sizes the frames
 * in layoutViews, and registers itself with the controller. The main surface and the local surface
 * (PreviewCover while paused, Preview otherwise) trade places between largeFrame and smallFrame
 * through swapViews. mainOnLarge records which one sits where and decides how placeholders are
 * scaled. onResume runs startRunnable once the controller accepts unpausing; startCall sets audio
 * routing, volume and capture and arms the hide timer. Key presses drive volume and the exit
 * dialog, and onDestroy tears everything down in a fixed order.
 */
package com.tencent.video.activity;

import android.view.View;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.av.camera.VcCamera;
import com.tencent.av.VideoController;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.video.surfaceview.ChatWinRemoteView;
import com.tencent.video.surfaceview.Preview;
import com.tencent.video.surfaceview.PreviewCover;

import java.util.Timer;
import java.util.TimerTask;


/**
 * Acts as SurfaceHolder.Callback only for mainSurface, whose holder gets this activity as its
 * callback in onCreate.
 */
public class ChatVideoActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * Equals the message code 4 that keepScreenOn posts to screenHandler and that both screen
     * methods remove.
     */
    private static final int CLEAR_SCREEN_DELAY = 4;
    public static final int RESULT_SHUT_DOWN = 555;
    /**
     * Two minutes, the same value as the 120000 ms literal keepScreenOn uses.
     */
    private static final int SCREEN_DELAY = 120000;
    private float density;
    private SurfaceView mainSurface;
    private WindowManager windowManager;
    public RotateAnimation rotateAnimation;
    /**
     * Set in onCreate to the same objects as smallFrame and largeFrame; swapViews adds and removes
     * surfaces through these aliases.
     */
    FrameLayout smallHolder;
    ImageView topImage;
    public LinearLayout bottomLayout;
    public RelativeLayout slideLayout;
    public TextView titleText;
    public VcCamera camera;
    public VideoController videoController;
    private VideoAppInterface appInterface;
    private ChatWinRemoteView remoteView;
    public Preview localPreview;
    PreviewCover previewCover;
    private String peerName;
    Timer callTimer;
    private short faceId;
    private int frameWidth;
    FrameLayout largeHolder;
    ImageView bottomImage;
    public LinearLayout topLayout;
    public RelativeLayout statusLayout;
    private TextView nameText;
    private Timer hideTimer;
    private int smallWidth;
    public FrameLayout largeFrame;
    private ImageView centerImage;
    private LinearLayout controlLayout;
    RelativeLayout closeLayout;
    private TextView callStatusText;
    private int frameHeight;
    public FrameLayout smallFrame;
    private ImageView overlayImage;
    RelativeLayout waitingLayout;
    private int smallHeight;
    private ImageView avatarImage;
    public RelativeLayout smallContainer;
    /**
     * Comes from the "receive" extra, default true, and only chooses which waiting status text is
     * shown.
     */
    private boolean receiveMode;
    int sdkVersion;
    public long peerUid = 0;
    private Bitmap topBitmapFront = null;
    private Bitmap topBitmap = null;
    private Bitmap bottomBitmapA = null;
    private Bitmap bottomBitmapB = null;
    private Bitmap centerBitmap = null;
    private Bitmap frameBitmap = null;
    private Bitmap noVideoBitmap = null;
    private Bitmap placeholderBitmap = null;
    private Bitmap topRotatedBitmap = null;
    private Bitmap bottomRotatedBitmap = null;
    /**
     * Guard counter for showExitDialog: a dialog is built only while this is 0, and it is raised
     * before the dialog is shown.
     */
    public int dialogShown = 0;
    public boolean swapped = false;
    public OrientationEventListener orientationListener = null;
    /**
     * Last rotation applied; starting at 270 makes applyRotation ignore a first reading of 270.
     */
    private int screenRotation = 270;
    private ChatVideoActivity$BroadcastsHandler headsetReceiver = null;
    public AudioManager audioManager = null;
    public int streamType = 0;
    public boolean isCaller = false;
    /**
     * True while mainSurface sits in largeFrame; it starts true, and the swapViews call at the end
     * of onCreate flips it to false.
     */
    boolean mainOnLarge = true;
    public int pendingCount = 0;
    public boolean slideOpen = true;
    /**
     * Set by startCall; redrawSurface draws nothing until then.
     */
    public boolean initialized = false;
    public Dialog exitDialog = null;
    /**
     * onResume posts startRunnable through this handler after 50 ms on the non-caller path;
     * onDestroy removes the callback and nulls both.
     */
    public Handler delayHandler = new Handler();
    public Runnable startRunnable = new StartRunnable(this);
    private final Handler screenHandler = new ScreenHandler(this);
    public Handler statusHandler = new StatusHandler(this);
    public Handler refreshHandler = new RefreshHandler(this);
    TimerTask hideTask = new CallTimerTask(this);
    Handler hangupHandler = new Handler();
    Runnable hangupRunnable = new HangupRunnable(this);
    Handler volumeHandler = new VolumeHandler(this);
    Handler videoHandler = new VideoHandler(this);

    /**
     * Chooses the top button image by call state. In state 2 or 3 of VideoController.isVideoing[0]
     * it uses topBitmapFront when swapped and topBitmap otherwise, and makes topLayout clickable.
     * In any other state it uses topRotatedBitmap and turns clicks off. The chosen bitmap goes
     * through ImageUtil.rotateAndFrame with the given angle. Nothing happens while topBitmap is
     * null.
     */
    private void rotateTopImage(int rotation) {
        if (this.topBitmap != null) {
            if (VideoController.isVideoing[0] == 2 || VideoController.isVideoing[0] == 3) {
                if (this.swapped) {
                    this.topImage.setImageBitmap(ImageUtil.rotateAndFrame(this.topBitmapFront, rotation));
                } else {
                    this.topImage.setImageBitmap(ImageUtil.rotateAndFrame(this.topBitmap, rotation));
                }
                this.topLayout.setClickable(true);
            } else {
                this.topImage.setImageBitmap(ImageUtil.rotateAndFrame(this.topRotatedBitmap, rotation));
                this.topLayout.setClickable(false);
            }
            this.topImage.postInvalidate();
        }
    }

    /**
     * Same scheme for the bottom button: in state 2 or 3 the paused flag picks bottomBitmapA and
     * an active video picks bottomBitmapB; otherwise bottomRotatedBitmap is used and clicks are
     * turned off. Both A and B must be non-null or nothing is drawn.
     */
    private void rotateBottomImage(int rotation) {
        if (this.bottomBitmapA != null && this.bottomBitmapB != null) {
            if (VideoController.isVideoing[0] == 2 || VideoController.isVideoing[0] == 3) {
                if (this.videoController.paused) {
                    this.bottomImage.setImageBitmap(ImageUtil.rotateAndFrame(this.bottomBitmapA, rotation));
                } else {
                    this.bottomImage.setImageBitmap(ImageUtil.rotateAndFrame(this.bottomBitmapB, rotation));
                }
                this.bottomLayout.setClickable(true);
            } else {
                this.bottomImage.setImageBitmap(ImageUtil.rotateAndFrame(this.bottomRotatedBitmap, rotation));
                this.bottomLayout.setClickable(false);
            }
            this.bottomImage.postInvalidate();
        }
    }

    /**
     * Re-renders the center image at the given angle; it needs only centerImage to exist.
     */
    private void rotateCenterImage(int rotation) {
        if (this.centerImage != null) {
            this.centerImage.setImageBitmap(ImageUtil.rotateAndFrame(this.centerBitmap, rotation));
            this.centerImage.postInvalidate();
        }
    }

    /**
     * Re-renders the top, bottom and center images with the same choices as the three rotate
     * helpers. It does this only when the rotation differs from the stored one, so repeated
     * readings of the same angle cost nothing.
     */
    void applyRotation(int rotation) {
        if (rotation != this.screenRotation) {
            this.screenRotation = rotation;
            // Example: 0 gives (0+270)%360 = 270, 180 gives 450%360 = 90, 90 gives 180%360 = 180,
            // and 270 gives 360%360 = 0.
            int trueRotate = (rotation == 0 || rotation == 180) ? (rotation + 270) % 360 : (rotation + 90) % 360;
            if (this.topBitmap != null) {
                if (VideoController.isVideoing[0] == 2 || VideoController.isVideoing[0] == 3) {
                    if (this.swapped) {
                        this.topImage.setImageBitmap(ImageUtil.rotateAndFrame(this.topBitmapFront, trueRotate));
                    } else {
                        this.topImage.setImageBitmap(ImageUtil.rotateAndFrame(this.topBitmap, trueRotate));
                    }
                    this.topLayout.setClickable(true);
                } else {
                    this.topImage.setImageBitmap(ImageUtil.rotateAndFrame(this.topRotatedBitmap, trueRotate));
                    this.topLayout.setClickable(false);
                }
                this.topImage.postInvalidate();
            }
            if (this.bottomBitmapA != null && this.bottomBitmapB != null) {
                if (VideoController.isVideoing[0] == 2 || VideoController.isVideoing[0] == 3) {
                    if (this.videoController.paused) {
                        this.bottomImage.setImageBitmap(ImageUtil.rotateAndFrame(this.bottomBitmapA, trueRotate));
                    } else {
                        this.bottomImage.setImageBitmap(ImageUtil.rotateAndFrame(this.bottomBitmapB, trueRotate));
                    }
                    this.bottomLayout.setClickable(true);
                } else {
                    this.bottomImage.setImageBitmap(ImageUtil.rotateAndFrame(this.bottomRotatedBitmap, trueRotate));
                    this.bottomLayout.setClickable(false);
                }
                this.bottomImage.postInvalidate();
            }
            if (this.centerImage != null) {
                this.centerImage.setImageBitmap(ImageUtil.rotateAndFrame(this.centerBitmap, trueRotate));
                this.centerImage.postInvalidate();
            }
            // The placeholder is repainted on the main surface unless the state is 2 with video
            // data present.
            if (VideoController.isVideoing[0] != 2 || !VideoController.hasVideoData) {
                redrawSurface();
            }
            // While paused, the PreviewCover placeholder is repainted at the new angle as well.
            if (this.videoController.paused) {
                drawPlaceholder();
            }
        }
    }

    /**
     * Creates the listener only once. disableOrientationListener merely disables it, so a later
     * call here re-enables that same instance.
     */
    private void enableOrientationListener() {
        if (this.orientationListener == null) {
            this.orientationListener = new ChatOrientationListener(this, this);
        }
        if (this.orientationListener != null) {
            this.orientationListener.enable();
        }
    }

    /**
     * Hides the decor view first. Only when no floating remoteView exists does it stop the
     * preview, mark the controller paused and close the camera. endVideoChat is called with
     * peerUid in every case before super.onPause.
     */
    @Override
    public void onPause() {
        getWindow().getDecorView().setVisibility(View.GONE);
        if (this.remoteView == null) {
            this.camera.stopPreview();
            this.videoController.setPaused(true, this.isCaller);
            this.camera.closeCamera();
        }
        this.videoController.endVideoChat(this.peerUid, null);
        super.onPause();
    }

    /**
     * Forces requested orientation 0 and removes any floating remote view before resuming. The
     * call starts only when setPaused(false, ...) returns 0: the caller runs startRunnable at
     * once, and others post it 50 ms later. isCaller is set true on onCreate's setup path.
     */
    @Override
    public void onResume() {
        setRequestedOrientation(0);
        removeRemoteView();
        super.onResume();
        if (this.videoController.setPaused(false, this.isCaller) == 0) {
            if (this.isCaller) {
                this.startRunnable.run();
            } else {
                this.delayHandler.postDelayed(this.startRunnable, 50L);
            }
        }
    }

    /**
     * Dismisses the exit dialog first. A null localPreview means onCreate stopped before building
     * the views, so only super.onDestroy runs.
     */
    @Override
    protected void onDestroy() {
        if (this.exitDialog != null) {
            this.exitDialog.dismiss();
            this.exitDialog = null;
        }
        if (this.localPreview == null) {
            super.onDestroy();
            return;
        }
        // Cancels both timers; hideTimer exists only after scheduleTimeout has run at least once.
        this.callTimer.cancel();
        if (this.hideTimer != null) {
            this.hideTimer.cancel();
        }
        // Must run before windowManager is nulled, because removeRemoteView detaches the overlay
        // through it.
        removeRemoteView();
        this.windowManager = null;
        // Turns the speakerphone back off, but only if audio was set up.
        if (this.audioManager != null) {
            this.audioManager.setSpeakerphoneOn(false);
            setVolumeControlStream(Integer.MIN_VALUE);
        }
        // Removing the pending callbacks before nulling the runnables keeps a delayed
        // startRunnable or hangupRunnable from running after teardown.
        this.delayHandler.removeCallbacks(this.startRunnable);
        this.startRunnable = null;
        this.delayHandler = null;
        this.videoController.onActivityDestroy();
        if (this.orientationListener != null) {
            this.orientationListener.disable();
            this.orientationListener = null;
        }
        // Unregisters the headset-plug receiver that onCreate registered.
        if (this.headsetReceiver != null) {
            unregisterReceiver(this.headsetReceiver);
            this.headsetReceiver = null;
        }
        this.hangupHandler.removeCallbacks(this.hangupRunnable);
        this.hangupRunnable = null;
        this.hangupHandler = null;
        // Releases the local preview by calling its surfaceDestroyed directly with its own holder.
        this.localPreview.destroyDrawingCache();
        this.localPreview.surfaceDestroyed(this.localPreview.getHolder());
        this.localPreview = null;
        this.mainSurface.destroyDrawingCache();
        this.mainSurface = null;
        this.controlLayout = null;
        this.topImage = null;
        this.bottomImage = null;
        this.centerImage = null;
        this.topLayout = null;
        this.bottomLayout = null;
        this.topBitmapFront = null;
        this.topBitmap = null;
        this.bottomBitmapA = null;
        this.bottomBitmapB = null;
        this.centerBitmap = null;
        this.frameBitmap = null;
        this.noVideoBitmap = null;
        this.placeholderBitmap = null;
        this.topRotatedBitmap = null;
        this.bottomRotatedBitmap = null;
        this.largeFrame = null;
        this.smallFrame = null;
        this.appInterface = null;
        // onActivityDestroyed runs after super.onDestroy, and the controller reference is dropped
        // only after that call, because the call needs it.
        super.onDestroy();
        this.videoController.onActivityDestroyed();
        this.videoController = null;
    }

    /**
     * True on SDK level 4 and above.
     */
    public static boolean checkVersion() {
        return getVersion() >= 4;
    }

    public static int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Sizes the large frame, its bordered container, the small frame, its container and the three
     * control rows from the display size. There are two schemes. Above SDK 5 there is no padding,
     * and the large frame fills the height at 4:3. Older SDKs use a padding of 5/160 of the
     * height, and the large frame takes 70% of the reduced width.
     */
    private void layoutViews(int sdkVersion) {
        float density = getResources().getDisplayMetrics().density;
        Display display = getWindowManager().getDefaultDisplay();
        this.controlLayout = (LinearLayout) findViewById(R.id.ControlLayout);
        this.topLayout = (LinearLayout) findViewById(R.id.TopLayout);
        this.bottomLayout = (LinearLayout) findViewById(R.id.BottomLayout);
        this.topImage = (ImageView) findViewById(R.id.TopImage);
        this.bottomImage = (ImageView) findViewById(R.id.BottomImage);
        this.centerImage = (ImageView) findViewById(R.id.CenterImage);
        this.closeLayout = (RelativeLayout) findViewById(R.id.CloseLayout);
        this.largeFrame = (FrameLayout) findViewById(R.id.largeFrame);
        this.smallFrame = (FrameLayout) findViewById(R.id.smallFrame);
        RelativeLayout frameLayout = (RelativeLayout) findViewById(R.id.FrameLayout);
        this.smallContainer = (RelativeLayout) findViewById(R.id.SmallFrameContainer);
        this.slideLayout = (RelativeLayout) findViewById(R.id.SlideLayout);
        int pad = sdkVersion > 5 ? 0 : display.getHeight() * 5 / 160;
        int width = display.getWidth() - (pad * 3);
        int height = display.getHeight() - (pad * 2);
        RelativeLayout.LayoutParams lp = null;
        // Example on an 800x480 display above SDK 5: height 480 gives width 640, which fits in
        // 800, so the frame is 640x480.
        if (sdkVersion > 5) {
            lp = (RelativeLayout.LayoutParams) this.largeFrame.getLayoutParams();
            lp.height = height;
            lp.width = (height * 4) / 3;
            if (lp.width > width) {
                lp.width = width;
                lp.height = (lp.width * 3) / 4;
            }
        } else {
            // Example on a 480x320 older device: pad 10, width 450, height 300; the frame is 315
            // wide and 236 high, which fits in 300.
            lp = (RelativeLayout.LayoutParams) this.largeFrame.getLayoutParams();
            lp.width = (width * 70) / 100;
            lp.height = (lp.width * 3) / 4;
            if (lp.height > height) {
                lp.height = height;
                lp.width = (height * 4) / 3;
            }
        }
        this.largeFrame.setLayoutParams(lp);
        // Border only on older SDKs: at density 1, (int)(3.5) = 3 px, so the 315x236 frame gets a
        // 321x242 container.
        int defaPadding = sdkVersion > 5 ? 0 : (int) ((3.0f * density) + 0.5f);
        frameLayout.setPadding(defaPadding * 2, defaPadding, 0, defaPadding);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        lp2.width = lp.width + (defaPadding * 2);
        lp2.height = lp.height + (defaPadding * 2);
        // Centers the container vertically on older SDKs, for example (320-242)/2 = 39, which
        // leaves height2 = 242.
        int rPad = sdkVersion > 5 ? 0 : (display.getHeight() - lp2.height) / 2;
        int height2 = display.getHeight() - (rPad * 2);
        if (sdkVersion > 5) {
            // Centers the container horizontally instead, for example (800-640)/2 = 80.
            lp2.leftMargin = (width - lp2.width) / 2;
            lp2.bottomMargin = 0;
            lp2.rightMargin = 0;
            lp2.topMargin = 0;
        } else {
            lp2.topMargin = rPad;
            lp2.bottomMargin = rPad;
            lp2.leftMargin = pad;
            lp2.rightMargin = pad;
        }
        frameLayout.setLayoutParams(lp2);
        this.frameHeight = lp2.height;
        this.frameWidth = lp2.width;
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) this.smallFrame.getLayoutParams();
        // The small frame is 30% of the container width. It is 3:4 upright when the camera
        // orientation is non-zero and 4:3 otherwise: a width of 640 gives 144 wide by 192 high, or
        // 192x144.
        if (sdkVersion > 5) {
            if (this.camera.getOrientation() != 0) {
                lp3.height = (this.frameWidth * 3) / 10;
                lp3.width = (lp3.height * 3) / 4;
            } else {
                lp3.width = (this.frameWidth * 3) / 10;
                lp3.height = (lp3.width * 3) / 4;
            }
            lp3.leftMargin = 3;
            lp3.rightMargin = 3;
            lp3.topMargin = 3;
            lp3.bottomMargin = 3;
        } else {
            // Older SDKs give the small frame the width left beside the container: (450-321)-6 =
            // 123, with height 92.
            lp3.width = (width - this.frameWidth) - (defaPadding * 2);
            lp3.height = (lp3.width * 3) / 4;
        }
        this.smallFrame.setLayoutParams(lp3);
        // A 2 dp border: at density 1.5 this is 3 px, so a 192x144 frame gets a 198x150 container.
        int lPad = (int) (2.0f * density);
        this.smallContainer.setPadding(lPad, lPad, lPad, lPad);
        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) this.smallContainer.getLayoutParams();
        lp4.width = lp3.width + (lPad * 2);
        lp4.height = lp3.height + (lPad * 2);
        if (sdkVersion < 6) {
            lp4.topMargin = rPad;
            lp4.bottomMargin = 20;
            lp4.rightMargin = pad;
            lp4.leftMargin = 0;
        }
        this.smallContainer.setLayoutParams(lp4);
        this.smallHeight = lp4.height;
        this.smallWidth = lp4.width;
        // Newer SDKs split height2 into three equal rows for top, bottom and control, 160 px each
        // when height2 is 480, and return here.
        if (sdkVersion > 5) {
            LinearLayout.LayoutParams lplp = (LinearLayout.LayoutParams) this.topLayout.getLayoutParams();
            lplp.height = height2 / 3;
            this.topLayout.setLayoutParams(lplp);
            LinearLayout.LayoutParams lplp2 = (LinearLayout.LayoutParams) this.bottomLayout.getLayoutParams();
            lplp2.height = height2 / 3;
            this.bottomLayout.setLayoutParams(lplp2);
            LinearLayout.LayoutParams lplp3 = (LinearLayout.LayoutParams) this.controlLayout.getLayoutParams();
            lplp3.height = height2 / 3;
            this.controlLayout.setLayoutParams(lplp3);
            return;
        }
        // Older SDKs stack the rows in the container height left under the small container, minus
        // 20. With the sizes above that is 242-96-20 = 126, giving control 63x126 and top and
        // bottom 63x63 each.
        int rplh = (this.frameHeight - this.smallHeight) - 20;
        RelativeLayout.LayoutParams rplp = (RelativeLayout.LayoutParams) this.controlLayout.getLayoutParams();
        rplp.width = this.smallWidth / 2;
        rplp.height = rplh;
        rplp.rightMargin = 1;
        rplp.leftMargin = 1;
        this.controlLayout.setLayoutParams(rplp);
        RelativeLayout.LayoutParams rplp2 = (RelativeLayout.LayoutParams) this.topLayout.getLayoutParams();
        rplp2.width = this.smallWidth / 2;
        rplp2.height = rplh / 2;
        rplp2.rightMargin = 1;
        rplp2.leftMargin = 1;
        rplp2.bottomMargin = 1;
        this.topLayout.setLayoutParams(rplp2);
        RelativeLayout.LayoutParams rplp3 = (RelativeLayout.LayoutParams) this.bottomLayout.getLayoutParams();
        rplp3.width = this.smallWidth / 2;
        rplp3.height = rplh / 2;
        rplp3.rightMargin = 1;
        rplp3.leftMargin = 1;
        rplp3.bottomMargin = 1;
        this.bottomLayout.setLayoutParams(rplp3);
    }

    /**
     * Cancels any pending message 4 and clears window flag 128 at once.
     */
    void clearKeepScreenOn() {
        this.screenHandler.removeMessages(4);
        getWindow().clearFlags(128);
    }

    /**
     * Removes a pending message 4 first so that only one timeout is ever queued. It then sets flag
     * 128 and posts message 4 after 120000 ms, so each call restarts the two-minute countdown.
     */
    void keepScreenOn() {
        this.screenHandler.removeMessages(4);
        getWindow().addFlags(128);
        this.screenHandler.sendEmptyMessageDelayed(4, 120000L);
    }

    /**
     * Reads "UID", "name", "faceID" and "receive" from the intent and checks preconditions in
     * order. A null controller shows error 0x01 and finishes. A peerUid of 0 shows 0x02, calls
     * endVideoChat and finishes. A failed version check calls endVideoChat with the low-version
     * message. On every one of these paths localPreview stays null, which onDestroy tests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appInterface = (VideoAppInterface) ((BaseApplicationImpl) BaseApplication.getContext()).runtime;
        this.density = getResources().getDisplayMetrics().density;
        getWindow().addFlags(524288);
        this.peerUid = getIntent().getLongExtra("UID", 0L);
        this.peerName = getIntent().getStringExtra("name");
        this.faceId = getIntent().getShortExtra("faceID", (short) 0);
        this.receiveMode = getIntent().getBooleanExtra("receive", true);
        this.videoController = this.appInterface.getVideoController();
        if (this.videoController == null) {
            String errorStr = getString(R.string.send_video_unknown_error) + " 0x01";
            Toast.makeText(getBaseContext(), errorStr, 0).show();
            finish();
        } else if (this.peerUid == 0) {
            String errorStr2 = getString(R.string.send_video_unknown_error) + " 0x02";
            Toast.makeText(getBaseContext(), errorStr2, 0).show();
            this.videoController.endVideoChat(this.peerUid, null);
            finish();
        } else if (!BaseApplicationImpl.checkVersion()) {
            this.videoController.endVideoChat(this.peerUid, getString(R.string.send_video_lowVersion));
        } else {
            // Setup path: the window feature and flags are requested before setContentView, since
            // requestWindowFeature must precede content.
            this.swapped = false;
            this.videoController.paused = false;
            this.isCaller = true;
            requestWindowFeature(1);
            getWindow().setFlags(128, 128);
            getWindow().addFlags(128);
            getWindow().setFlags(1024, 1024);
            setRequestedOrientation(0);
            // Without a camera from the controller, the chat ends and the activity finishes before
            // any layout is built.
            this.camera = this.videoController.getCamera();
            if (this.camera == null) {
                this.videoController.endVideoChat(this.peerUid, getString(R.string.send_video_unknown_error));
                finish();
                return;
            }
            // These are the tile and the centered image that drawPlaceholder and redrawSurface
            // paint.
            this.placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aio_video_default);
            this.noVideoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.chat_video_novideo_tile);
            this.sdkVersion = getVersion();
            setContentView(R.layout.chat_video_window);
            // layoutViews reads views by id and reads the camera orientation, so it needs
            // setContentView and camera to have run first.
            layoutViews(this.sdkVersion);
            this.videoController.setActivity(this);
            this.headsetReceiver = new ChatVideoActivity$BroadcastsHandler(this);
            registerReceiver(this.headsetReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));
            this.windowManager = (WindowManager) getSystemService("window");
            // Initial placement puts the main surface in largeFrame and the local preview in
            // smallFrame; the swapViews call at the end of this method reverses it.
            this.smallHolder = this.smallFrame;
            this.largeHolder = this.largeFrame;
            this.localPreview = new Preview(this);
            this.previewCover = new PreviewCover(this);
            this.mainSurface = new SurfaceView(this);
            this.mainSurface.getHolder().addCallback(this);
            if (this.sdkVersion > 5) {
                // setZOrderOnTop is looked up by reflection since older SDKs lack it
                try {
                    // mainSurface is kept underneath and the preview on top, so the surface in the
                    // small frame stays visible over the large one.
                    this.mainSurface.getClass().getMethod("setZOrderOnTop", Boolean.TYPE).invoke(this.mainSurface, false);
                    this.localPreview.getClass().getMethod("setZOrderOnTop", Boolean.TYPE).invoke(this.localPreview, true);
                } catch (Exception e) {
                }
            }
            this.largeHolder.addView(this.mainSurface);
            this.smallHolder.addView(this.localPreview);
            this.audioManager = (AudioManager) getSystemService("audio");
            // Stream 3 is the stream every volume read and step in adjustVolume and startCall
            // uses.
            this.streamType = 3;
            setVolumeControlStream(this.streamType);
            this.titleText = (TextView) findViewById(R.id.CallTitle);
            this.statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
            // A zero-duration rotation from 270 to 270 with fillAfter holds its target at 270
            // degrees instead of animating it; this one is kept in a field for later use.
            this.rotateAnimation = new RotateAnimation(270.0f, 270.0f, 1, 0.5f, 1, 0.5f);
            this.rotateAnimation.setFillAfter(true);
            this.rotateAnimation.setDuration(0L);
            this.callTimer = new Timer(true);
            this.waitingLayout = (RelativeLayout) findViewById(R.id.waiting_layout);
            this.avatarImage = (ImageView) findViewById(R.id.avatar_img);
            this.nameText = (TextView) findViewById(R.id.name_text);
            this.callStatusText = (TextView) findViewById(R.id.callstatus_text);
            Drawable faceDrawable = this.appInterface.getHeadDrawable(0, String.valueOf(this.peerUid));
            this.avatarImage.setImageDrawable(faceDrawable);
            this.nameText.setText(this.peerName);
            if (this.receiveMode) {
                this.callStatusText.setText(getString(R.string.video_chat_novideo_hint3));
            } else {
                this.callStatusText.setText(getString(R.string.qav_start_waiting));
            }
            // The pivot coordinates are half the screen height in pixels, for example 240 on a
            // 480-pixel-high display.
            int screenHeight = getResources().getDisplayMetrics().heightPixels / 2;
            RotateAnimation animation = new RotateAnimation(270.0f, 270.0f, 0, screenHeight, 0, screenHeight);
            animation.setFillAfter(true);
            animation.setDuration(0L);
            this.waitingLayout.startAnimation(animation);
            if (this.orientationListener == null) {
                this.orientationListener = new ChatOrientationListener(this, this);
            }
            if (this.orientationListener != null) {
                this.orientationListener.enable();
            }
            this.closeLayout.setOnClickListener(new CloseClickListener(this));
            this.controlLayout.setOnClickListener(new ControlClickListener(this));
            this.largeFrame.setOnClickListener(new LargeFrameClickListener(this));
            this.smallFrame.setOnClickListener(new SmallFrameClickListener(this));
            // With a single camera the FrameImage overlay is hidden; the view is looked up only if
            // it is not already cached.
            if (this.camera.getCameraCount() == 1) {
                if (this.overlayImage == null) {
                    this.overlayImage = (ImageView) findViewById(R.id.FrameImage);
                }
                this.overlayImage.setVisibility(View.GONE);
            }
            swapViews();
        }
    }

    /**
     * Installs the same four click listeners onCreate sets; each new instance replaces the
     * listener already on its view.
     */
    private void setClickListeners() {
        this.closeLayout.setOnClickListener(new CloseClickListener(this));
        this.controlLayout.setOnClickListener(new ControlClickListener(this));
        this.largeFrame.setOnClickListener(new LargeFrameClickListener(this));
        this.smallFrame.setOnClickListener(new SmallFrameClickListener(this));
    }

    /**
     * Cancels the previous hideTimer so only the newest HideTimeoutTask can fire after 5 seconds.
     * A cancelled Timer cannot schedule again, so a fresh daemon Timer is made each time. The task
     * runs on the timer thread, not the UI thread.
     */
    public final void scheduleTimeout() {
        if (this.hideTimer != null) {
            this.hideTimer.cancel();
        }
        this.hideTimer = new Timer(true);
        TimerTask task = new HideTimeoutTask(this);
        this.hideTimer.schedule(task, 5000L);
    }

    /**
     * Flips slideOpen and slides slideLayout by its own width over 500 ms. largeFrame is made
     * non-clickable before the slide. SlideAnimationListener receives the target right margin for
     * smallContainer: a width of 120 and a margin of 10 give 130 when opening and -110 when
     * closing.
     */
    void toggleSlide() {
        this.largeFrame.setClickable(false);
        this.slideOpen = !this.slideOpen;
        int dx = this.slideOpen ? this.slideLayout.getWidth() : -this.slideLayout.getWidth();
        int margin = ((RelativeLayout.LayoutParams) this.smallContainer.getLayoutParams()).rightMargin;
        int targetMargin = dx + margin;
        QLog.v("videodev", "dx = " + dx);
        TranslateAnimation ta = null;
        if (this.slideOpen) {
            // Opening makes the layout visible first and then moves it from one width to the right
            // back into place. Closing moves it out by one width, and fillAfter keeps it at the
            // end position.
            this.slideLayout.setVisibility(View.VISIBLE);
            ta = new TranslateAnimation(this.slideLayout.getWidth(), 0.0f, 0.0f, 0.0f);
        } else if (!this.slideOpen) {
            ta = new TranslateAnimation(0.0f, this.slideLayout.getWidth(), 0.0f, 0.0f);
        }
        ta.setFillAfter(true);
        ta.setDuration(500L);
        ta.setAnimationListener(new SlideAnimationListener(this, targetMargin));
        this.slideLayout.startAnimation(ta);
    }

    /**
     * Formats seconds as zero-padded mm:ss: 125 gives "02:05" and 59 gives "00:59". Minutes are
     * not capped, so 6000 gives "100:00".
     */
    static String getTimeString(int secs) {
        String sSecs;
        int s = secs % 60;
        int m = secs / 60;
        if (s < 10) {
            sSecs = "0" + s;
        } else {
            sSecs = String.valueOf(s);
        }
        String sMins = m < 10 ? "0" + m : String.valueOf(m);
        return sMins + ":" + sSecs;
    }

    /**
     * Toggles mainOnLarge and moves the surfaces. The camera preview is stopped, reset and
     * restarted first. Then both holders are cleared, and mainSurface goes into the large or the
     * small holder; the local surface goes into the other frame.
     */
    public final void swapViews() {
        this.mainOnLarge = !this.mainOnLarge;
        this.camera.stopPreview();
        this.camera.resetPreview();
        this.camera.startPreview();
        this.smallHolder.removeAllViews();
        this.largeHolder.removeAllViews();
        if (this.mainOnLarge) {
            if (this.sdkVersion > 5) {
                try {
                    // The surface placed in the small frame is set on top so it draws above the
                    // one in the large frame. The reflective call is tried only above SDK 5, and
                    // failures are ignored.
                    this.mainSurface.getClass().getMethod("setZOrderOnTop", Boolean.TYPE).invoke(this.mainSurface, false);
                } catch (Exception e) {
                }
            }
            this.largeHolder.addView(this.mainSurface);
        } else {
            if (this.sdkVersion > 5) {
                try {
                    this.mainSurface.getClass().getMethod("setZOrderOnTop", Boolean.TYPE).invoke(this.mainSurface, true);
                } catch (Exception e2) {
                }
            }
            this.smallHolder.addView(this.mainSurface);
        }
        // vHolder is the same object as smallHolder or largeHolder, so this removeAllViews clears
        // a frame that was already emptied above.
        FrameLayout vHolder = this.mainOnLarge ? this.smallFrame : this.largeFrame;
        vHolder.removeAllViews();
        // While paused, the PreviewCover stands in for the live Preview, so drawPlaceholder's
        // output is what shows.
        SurfaceView vLocal = this.videoController.paused ? this.previewCover : this.localPreview;
        if (this.sdkVersion > 5) {
            try {
                if (this.mainOnLarge) {
                    vLocal.getClass().getMethod("setZOrderOnTop", Boolean.TYPE).invoke(vLocal, true);
                } else {
                    vLocal.getClass().getMethod("setZOrderOnTop", Boolean.TYPE).invoke(vLocal, false);
                }
            } catch (Exception e3) {
            }
        }
        vHolder.addView(vLocal);
    }

    /**
     * Disables the listener but keeps the instance, so enableOrientationListener can re-enable it.
     */
    public final void disableOrientationListener() {
        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
    }

    /**
     * Builds a dialog only while dialogShown is 0, and raises the counter before showing it. show
     * is skipped while the activity is finishing, but the dismiss listener is attached either way.
     * The dialog is kept in exitDialog so onDestroy can dismiss it.
     */
    public final void showExitDialog() {
        if (this.dialogShown == 0) {
            this.dialogShown++;
            this.exitDialog = new Dialog(this, R.style.dialog);
            this.exitDialog.setContentView(R.layout.chat_video_exit_dialog);
            ImageView exitView = (ImageView) this.exitDialog.findViewById(R.id.dialog_exit);
            ImageView cancelView = (ImageView) this.exitDialog.findViewById(R.id.dialog_cancel);
            exitView.setOnClickListener(new ExitConfirmClickListener(this));
            cancelView.setOnClickListener(new ExitCancelClickListener(this));
            if (!isFinishing()) {
                this.exitDialog.show();
            }
            this.exitDialog.setOnDismissListener(new ExitDialogDismissListener(this));
        }
    }

    /**
     * Steps stream 3 by one level, then maps the new level onto 0..255 for the controller: level 7
     * of a maximum of 15 gives 7*255/15 = 119. Level 0 mutes the output, and any other level
     * unmutes it.
     */
    void adjustVolume(boolean volUp) {
        int max = this.audioManager.getStreamMaxVolume(this.streamType);
        if (volUp) {
            this.audioManager.adjustStreamVolume(this.streamType, 1, 1);
        } else {
            this.audioManager.adjustStreamVolume(this.streamType, -1, 1);
        }
        int curr = this.audioManager.getStreamVolume(this.streamType);
        int percent = (curr * 255) / max;
        this.videoController.setSpeakerVolume(percent);
        if (curr == 0) {
            this.videoController.setAudioOutputMute(true);
        } else {
            this.videoController.setAudioOutputMute(false);
        }
    }

    /**
     * Codes 24 and 25 step the volume up and down, 4 opens the exit dialog, and 84 is consumed
     * with no action. All four return true, so the default handling never runs for them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 24:
                adjustVolume(true);
                return true;
            case 25:
                adjustVolume(false);
                return true;
            case 84:
                return true;
            case 4:
                showExitDialog();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Marks the activity initialized so redrawSurface may draw, then starts the chat with swapped
     * and peerUid. It mirrors the current volume into the mute state and the paused flag into
     * pause or resume before starting the media.
     */
    public final void startCall() {
        this.initialized = true;
        int max = this.audioManager.getStreamMaxVolume(this.streamType);
        int current = this.audioManager.getStreamVolume(this.streamType);
        this.videoController.startChat(this.swapped, this.peerUid);
        if (current == 0) {
            this.videoController.setAudioOutputMute(true);
        } else {
            this.videoController.setAudioOutputMute(false);
        }
        if (this.videoController.paused) {
            this.videoController.pauseVideo(this.peerUid);
        } else {
            this.videoController.resumeVideo(this.peerUid);
        }
        boolean isFullOn = false;
        try {
            // isWiredHeadsetOn is called by reflection. Any failure leaves isFullOn false, which
            // routes audio to the speakerphone.
            isFullOn = Boolean.parseBoolean(this.audioManager.getClass().getMethod("isWiredHeadsetOn", new Class[0]).invoke(this.audioManager, new Object[0]).toString());
        } catch (Exception e) {
        }
        if (isFullOn) {
            this.audioManager.setSpeakerphoneOn(false);
            this.videoController.setLoudspeakerStatus(false);
        } else {
            this.audioManager.setSpeakerphoneOn(true);
            this.videoController.setLoudspeakerStatus(true);
        }
        // Audio, video, capture and playback start in this order, and the speaker volume is set
        // between capture and playback.
        this.videoController.startAudio();
        this.videoController.startVideo();
        this.videoController.startCapture();
        // Same 0..255 scaling as adjustVolume: level 10 of 15 gives 170.
        int setVolume = (current * 255) / max;
        this.videoController.setSpeakerVolume(setVolume);
        this.videoController.startPlayback();
        // Arms the 5-second hide timeout before attaching the top and bottom button listeners.
        scheduleTimeout();
        this.topLayout.setOnClickListener(new ChatVideoActivity$17(this));
        this.bottomLayout.setOnClickListener(new ChatVideoActivity$18(this));
        runOnUiThread(new ChatVideoActivity$19(this));
    }

    /**
     * Adds a 160x120 ChatWinRemoteView at x 0, y 0 through the application context's
     * WindowManager. That manager replaces the field, so removeRemoteView later detaches the view
     * from the same manager. lp is the static ChatWinRemoteView.params object itself, so these
     * values stay on it.
     */
    private void showRemoteView() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        this.windowManager = (WindowManager) getApplicationContext().getSystemService("window");
        WindowManager.LayoutParams lp = ChatWinRemoteView.params;
        lp.type = 2007;
        lp.flags = 8 | 32;
        lp.width = 160;
        lp.height = 120;
        lp.alpha = 80.0f;
        lp.gravity = 51;
        lp.x = 0;
        lp.y = 0;
        this.remoteView = new ChatWinRemoteView(this);
        this.windowManager.addView(this.remoteView, lp);
    }

    /**
     * Destroys the overlay's surface through its own surfaceDestroyed before detaching it. Without
     * a windowManager the reference is still dropped, and once remoteView is null further calls do
     * nothing.
     */
    public final void removeRemoteView() {
        if (this.remoteView != null) {
            this.remoteView.destroyDrawingCache();
            this.remoteView.surfaceDestroyed(this.remoteView.getHolder());
            if (this.windowManager != null) {
                this.windowManager.removeView(this.remoteView);
            }
            this.remoteView = null;
        }
    }

    /**
     * Removes the overlay before starting a new instance of this activity with an explicit intent.
     */
    public final void restartActivity() {
        removeRemoteView();
        startActivity(new Intent(this, ChatVideoActivity.class));
    }

    private Bitmap getTopBitmap() {
        return this.topBitmap;
    }

    /**
     * Forwards a holder with its source id to the controller; surfaceChanged uses id 1 for
     * mainSurface.
     */
    public final void attachHolder(int holderSource, SurfaceHolder holder) {
        this.videoController.setSurface(holderSource, holder);
    }

    /**
     * Paints the PreviewCover surface. It tiles noVideoBitmap across the clip bounds, then draws
     * placeholderBitmap centered. When mainOnLarge is true the cover sits in smallFrame, and the
     * image is scaled so its shorter side is a third of the surface width: a 100x150 image on a
     * 192-wide surface becomes 64x96. Otherwise the image is drawn at natural size. A null canvas
     * returns without drawing, and exceptions are printed.
     */
    public final void drawPlaceholder() {
        try {
            SurfaceHolder holder = this.previewCover.getHolder();
            holder.setType(0);
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            Rect rect = canvas.getClipBounds();
            int left = rect.left;
            // The outer loop steps rows by the tile height, and the inner loop fills one row; left
            // is reset for the next row. A 192x144 clip with 64x64 tiles gets 3 columns by 3 rows,
            // with the last row clipped.
            for (int top = rect.top; top < rect.bottom; top += this.noVideoBitmap.getHeight()) {
                while (left < rect.right) {
                    canvas.drawBitmap(this.noVideoBitmap, left, top, null);
                    left += this.noVideoBitmap.getWidth();
                }
                left = rect.left;
            }
            Bitmap bitmap = this.placeholderBitmap;
            if (this.mainOnLarge) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                float scaleFactor = (float) height / width;
                if (scaleFactor > 1.0f) {
                    width = rect.width() / 3;
                    height = (int) (width * scaleFactor);
                } else {
                    height = rect.width() / 3;
                    width = (int) (height / scaleFactor);
                }
                int x = rect.centerX() - (width / 2);
                int y = rect.centerY() - (height / 2);
                Rect scaledDst = new Rect(x, y, x + width, y + height);
                canvas.drawBitmap(bitmap, (Rect) null, scaledDst, null);
                holder.unlockCanvasAndPost(canvas);
                return;
            }
            canvas.drawBitmap(bitmap, rect.centerX() - (bitmap.getWidth() / 2), rect.centerY() - (bitmap.getHeight() / 2), null);
            holder.unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints mainSurface the same way drawPlaceholder paints the cover, but scales when
     * mainOnLarge is false, which is when mainSurface is in smallFrame. In both methods, then,
     * only the surface in the small frame gets the scaled image. Nothing is drawn until startCall
     * sets initialized, and exceptions are swallowed.
     */
    public final void redrawSurface() {
        if (this.initialized) {
            try {
                SurfaceHolder holder = this.mainSurface.getHolder();
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    Rect rect = canvas.getClipBounds();
                    int left = rect.left;
                    for (int top = rect.top; top < rect.bottom; top += this.noVideoBitmap.getHeight()) {
                        while (left < rect.right) {
                            canvas.drawBitmap(this.noVideoBitmap, left, top, null);
                            left += this.noVideoBitmap.getWidth();
                        }
                        left = rect.left;
                    }
                    Bitmap bitmap = this.placeholderBitmap;
                    if (!this.mainOnLarge) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        float scaleFactor = (float) height / width;
                        if (scaleFactor > 1.0f) {
                            width = rect.width() / 3;
                            height = (int) (width * scaleFactor);
                        } else {
                            height = rect.width() / 3;
                            width = (int) (height / scaleFactor);
                        }
                        int x = rect.centerX() - (width / 2);
                        int y = rect.centerY() - (height / 2);
                        Rect scaledDst = new Rect(x, y, x + width, y + height);
                        canvas.drawBitmap(bitmap, (Rect) null, scaledDst, null);
                        holder.unlockCanvasAndPost(canvas);
                        return;
                    }
                    canvas.drawBitmap(bitmap, rect.centerX() - (bitmap.getWidth() / 2), rect.centerY() - (bitmap.getHeight() / 2), null);
                }
                holder.unlockCanvasAndPost(canvas);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Registers mainSurface's holder with source 1 on every size or format change, and repaints
     * the placeholder unless the state is 2 with video data.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        VideoController.getVideoState();
        this.videoController.setSurface(1, holder);
        if (VideoController.isVideoing[0] != 2 || !VideoController.hasVideoData) {
            redrawSurface();
        }
    }

    /**
     * No work on creation; the holder is handed over in surfaceChanged.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Item 0 turns VcCamera.loaclMove by 90 degrees modulo 360, so 270 becomes 0, and asks the
     * camera to update its rotation. Item 1 turns remoteMove the same way with no further call.
     * Other ids are ignored, and true is returned in every case.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                VcCamera.loaclMove = (VcCamera.loaclMove + 90) % 360;
                this.videoController.getCamera().updateRotation();
                break;
            case 1:
                VcCamera.remoteMove = (VcCamera.remoteMove + 90) % 360;
                break;
        }
        return true;
    }
}
