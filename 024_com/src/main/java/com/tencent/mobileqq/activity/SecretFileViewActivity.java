/*
 * Shows one burn-after-reading secret file and returns the message it belongs to when it closes.
 * onCreate, and onNewIntent after it replaces the intent, run initFromIntent; this checks the
 * secret info, message id and friend uin extras, finishes at once if any is missing, and otherwise
 * builds the gallery and registers this activity as its Listener. A successful onLayoutFinished
 * callback starts the save task. showBitmap fades the image in and leads to startCountdown, which
 * counts down only on the receiving side, first with a timer and then with the progress pie. Back
 * runs the fade-and-zoom hide, and every finish path returns msgId and friendUin.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.photopreview.SecretFileGallery;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.widget.ProgressPieTextView;


/**
 * 阅后即焚，安全文件查看界面
 */
public class SecretFileViewActivity extends BaseActivity implements SecretFileGallery.Listener
{
    /**
     * Intent extra keys; initFromIntent reads PARAM_SECRETINFO, PARAM_FRIENDUIN, PARAM_MSGID and
     * PARAM_ISSEND.
     */
    public static final String PARAM_PATH = "photo_path";
    public static final String PARAM_BITMAP = "photo_bitmap";
    public static final String PARAM_FRIENDUIN = "photo_frienduin";
    public static final String PARAM_MSGID = "photo_msgid";
    public static final String PARAM_OVERTIME = "photo_overtime";
    public static final String PARAM_ISSEND = "photo_issend";
    public static final String PARAM_SECRETINFO = "photo_secretinfo";

    View rootView;
    private SecretFileGallery gallery;
    private GalleryAdapter galleryAdapter;
    private SecretFileInfo secretFileInfo;
    private ImageView imageView;
    private ProgressPieTextView progressView;
    private CountDownTimer countDownTimer;
    private DisplayMetrics displayMetrics;
    private long msgId;
    private String friendUin;
    private boolean isSend;
    // 剩余显示时间（秒）
    long startTime;

    //阅后即焚的显示时间
    public static int DEFAULT_TIME = 5;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        initFromIntent();
    }

    /**
     * Runs again on every new intent, so it inflates a fresh root view and replaces the content
     * view each time. A missing message id falls back to the sentinel -1, which counts as invalid.
     */
    private void initFromIntent()
    {
        secretFileInfo = ((SecretFileInfo)getIntent().getSerializableExtra(PARAM_SECRETINFO));
        friendUin = getIntent().getStringExtra(PARAM_FRIENDUIN);
        msgId = getIntent().getLongExtra(PARAM_MSGID, -1L);
        isSend = getIntent().getBooleanExtra(PARAM_ISSEND, false);
        // finish here is the override below, so even a rejected launch sends back a result,
        // carrying msgId -1.
        if ((secretFileInfo == null) || (msgId == -1L) || (friendUin == null) || (friendUin.equals("")))
        {
            finish();
            return;
        }
        rootView = getLayoutInflater().inflate(R.layout.photo_preview, null);
        setContentView(rootView);
        gallery = ((SecretFileGallery)findViewById(R.id.local_photo_gallery));
        progressView = ((ProgressPieTextView)findViewById(R.id.progress_countdown));
        galleryAdapter = new GalleryAdapter(this, null);
        gallery.setAdapter(galleryAdapter);
        gallery.setListener(this);
        // The save is not started here; it waits for the gallery's onLayoutFinished callback.
        gallery.requestLayout();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        //重新设置当前的intent
        setIntent(intent);
        initFromIntent();
    }

    private void saveSecretFile(SecretFileInfo info)
    {
        if (info == null)
        {
            finish();
            return;
        }
        SaveFileTask task = new SaveFileTask(this, info);
        task.execute(new Void[0]);
    }

    @Override
    public void onBackPressed()
    {
        hideWithAnimation();
    }

    /**
     * Cancels the timer first so no further tick or finish callbacks run while hiding. Fade and
     * zoom run together for 500 ms, and fill-after keeps the view transparent when they end.
     */
    void hideWithAnimation()
    {
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
        progressView.setVisibility(View.INVISIBLE);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setInterpolator(new DecelerateInterpolator());
        fadeOut.setDuration(500L);
        fadeOut.setFillAfter(true);
        // Pivot type 1 is Animation.RELATIVE_TO_SELF with 0.5, so the view grows from 1.0 to 1.5
        // around its own centre.
        ScaleAnimation zoomIn = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, 1, 0.5F, 1, 0.5F);
        zoomIn.setDuration(500L);
        AnimationSet hideAnimation = new AnimationSet(true);
        hideAnimation.addAnimation(fadeOut);
        hideAnimation.addAnimation(zoomIn);
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new HideAnimationListener(this));
        rootView.startAnimation(hideAnimation);
    }

    /**
     * Every exit, including the early rejections in initFromIntent, returns result -1
     * (Activity.RESULT_OK) with msgId and friendUin so the caller can tell which message was
     * viewed.
     */
    @Override
    public void finish()
    {
        Intent intent = new Intent();
        intent.putExtra("msgId", msgId);
        intent.putExtra("friendUin", friendUin);
        setResult(-1, intent);
        super.finish();
    }

    /**
     * Does nothing if the gallery has no id_frame child, and then no countdown starts either. The
     * image takes the gallery's current width and height, so the gallery must already be laid out.
     */
    void showBitmap(Bitmap bitmap)
    {
        FrameLayout frame = (FrameLayout) gallery.findViewById(R.id.id_frame);
        if (frame != null)
        {
            imageView = new ImageView(this);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(gallery.getWidth(), gallery.getHeight()));
            frame.addView(imageView);
            imageView.setImageBitmap(bitmap);
            // From API 11 on, a 300 ms fade-in runs with a listener. On older versions the root is
            // made visible and the countdown starts at once.
            if (Build.VERSION.SDK_INT >= 11)
            {
                AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
                fadeIn.setInterpolator(new AccelerateInterpolator());
                fadeIn.setDuration(300L);
                fadeIn.setFillAfter(true);
                fadeIn.setAnimationListener(new ShowAnimationListener(this));
                rootView.startAnimation(fadeIn);
            } else
            {
                rootView.setVisibility(View.VISIBLE);
                startCountdown();
            }
        }
    }

    /**
     * The item click listener is set only now, after the image is shown. The sender never counts
     * down.
     */
    void startCountdown()
    {
        gallery.setOnItemClickListener(new GalleryItemClickListener2(this));
        //只在接收方倒计时
        if (!isSend)
        {
            // Example with DEFAULT_TIME 5: startTime 8 runs a timer for (8 - 5) * 1000 = 3000 ms
            // that ticks every 1000 ms; startTime 3 goes straight to showProgress(3).
            if (startTime > DEFAULT_TIME)
            {
                countDownTimer = new CountdownTimer(this, (startTime - DEFAULT_TIME) * 1000, 1000L).start();
            } else
            {
                showProgress((int) startTime);
            }
        }
    }

    //渐进累计圈圈
    void showProgress(int seconds)
    {
        // The pie spans DEFAULT_TIME steps over DEFAULT_TIME * 1000 ms. It animates to
        // DEFAULT_TIME - seconds, clamped at 0; for example seconds 3 gives 2 and seconds 7 gives
        // 0.
        progressView.setVisibility(View.VISIBLE);
        progressView.setAnimationTime(DEFAULT_TIME * 1000);
        progressView.setMax(DEFAULT_TIME);
        progressView.setCallback(new ProgressCallback(this));
        progressView.animateTo(Math.max(DEFAULT_TIME - seconds, 0));
    }

    @Override
    public void onLayoutFinished(boolean success)
    {
        // A failed layout leaves the screen open with no save started.
        if (success)
        {
            saveSecretFile(secretFileInfo);
        }
    }
}
