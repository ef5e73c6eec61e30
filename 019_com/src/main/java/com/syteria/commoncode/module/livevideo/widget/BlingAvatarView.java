/*
 * Animates a pulsing avatar on a transparent SurfaceView: a filled inner ripple, the circular
 * avatar over it, and a stroked outer ripple, repeating every 2600 ms. Frames are drawn on a
 * private HandlerThread created in onAttachedToWindow. surfaceCreated posts the first frame, and
 * each draw reposts itself 30 ms later while isVisible holds and the thread exists. surfaceChanged
 * derives the avatar size and ripple radii from the surface width, and loadAvatar fetches the
 * image by uin, keeping only the callback whose key matches the latest request.
 */
package com.syteria.commoncode.module.livevideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.ImageLoader.Options;
import com.tencent.component.media.image.processor.OvalProcessor;
import com.tencent.mobileqq.utils.ViewUtils;

/**
 * 说明:<br>
 * 由两个波纹+头像组成的动画<br>
 *
 */
public class BlingAvatarView extends SurfaceView 
implements ImageLoader.ImageLoadListener, SurfaceHolder.Callback{

	/**
	 * Times are milliseconds within one cycle; the key times split the cycle into the segments
	 * used by the scale and alpha curves below.
	 */
	static final long ANIM_DURATION = 2600;
	static final long ANIM_KEY_TIME_2 = 467;
	static final long ANIM_KEY_TIME_3 = 1700;
	static final long ANIM_KEY_TIME_4 = 1900;
	
	public static final int DEFAULT_SIZE = ViewUtils.dpToPx(48);
	public static final OvalProcessor DEFAULT_OVAL_PROCESSOR = new OvalProcessor();
	
	final static int color = Color.WHITE;
	
	
	private Paint paint;
	private volatile boolean isVisible;
	private long beginTime = 0;
	// 本视图的width,height,avatarSize
	private int mWidth, mHeight, avatarSize;
	// 两个波纹的初始半径
	private float outterCircleInitialRadius, innerCircleInitialRadius;
	
	private Handler drawHandler;
	private Drawable avatarImage;
	private Rect avatarBound = new Rect();
	private Runnable drawRunner;
	private HandlerThread drawThread;
	private int frameTimeMillSec = 30;
	/**为防止用户滑动太快导致绑错列表，使用key标辨，注意：不一定重复。*/
	private long iKey;
	
	public BlingAvatarView(Context context) {
		super(context);
		init();
	}

	public BlingAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BlingAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * 根据时间差计算小波纹的比例<br>
	 * @param currentOffSet
	 * @return
	 */
	private float getAnimChannelAScale(long currentOffSet) {

		// drawCanvas passes offsets in [0, 2600), and the segments join. At 467 the middle line
		// gives 0.00034892*467+0.337045 ≈ 0.5. At 1900 both later lines give about 1.0, and the
		// last one reaches about 1.1 at the end of the cycle.
		if (currentOffSet <= ANIM_KEY_TIME_2) {
			return 0.5f;
		}

		if (currentOffSet <= ANIM_KEY_TIME_4) {
			return 0.00034892f * currentOffSet + 0.337045f;
		}

		if (currentOffSet < ANIM_DURATION) {
			return 0.00014286f * currentOffSet + 0.728566f;
		}

		return 0.0f;
	}

	/**
	 * 根据时间差计算小波纹的透明度<br>
	 * @param currentOffSet
	 * @return
	 */
	private float getAnimChannelAAlpha(long currentOffSet) {
		// Held at 0.25 until 467 ms, then falls to about 0.1 at 1900 ms and to about 0 at 2600 ms,
		// so the inner ripple fades as it grows.
		if (currentOffSet <= ANIM_KEY_TIME_2) {
			return 0.25f;
		}

		if (currentOffSet <= ANIM_KEY_TIME_4) {
			return -0.00010469f * currentOffSet + 0.298883f;
		}

		if (currentOffSet < ANIM_DURATION) {
			return -0.00014286f * currentOffSet + 0.3714286f;
		}

		return 0.0f;
	}

	/**
	 * 根据时间差计算大波纹的比例<br>
	 * @param currentOffSet
	 * @return
	 */
	private float getAnimChannelBScale(long currentOffSet) {
		// Grows from 0.5 at 0 ms to 1.0 at 1900 ms (0.00026316*1900+0.5 ≈ 1.0), then shares the
		// inner ripple's last segment up to about 1.1.
		if (currentOffSet <= ANIM_KEY_TIME_4) {
			// from 0.5 to 1
			return 0.00026316f * currentOffSet + 0.5f;
		}

		if (currentOffSet < ANIM_DURATION) {
			// from 1 to 1.1
			return 0.00014286f * currentOffSet + 0.728566f;
		}

		return 0.0f;
	}

	/**
	 * 根据时间差计算大波纹的透明度<br>
	 * @param currentOffSet
	 * @return
	 */
	private float getAnimChannelBAlpha(long currentOffSet) {
		// Starts at 0.25 and falls to 0.15 at 1700 ms, where both lines meet, then to about 0 at
		// 2600 ms.
		if (currentOffSet <= ANIM_KEY_TIME_3) {
			return -0.00005882f * currentOffSet + 0.25f;
		}

		if (currentOffSet < ANIM_DURATION) {
			return -0.00016667f * currentOffSet + 0.43333f;
		}

		return 0f;
	}

	private void init() {
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSPARENT);
		getHolder().addCallback(this);
		drawRunner = new Runnable() {
			@Override
			public void run() {
				draw();
			}
		};

		paint = new Paint();
	}

	/**
	 * Synchronized with onDetachedFromWindow so the drawThread check below cannot interleave with
	 * the thread being quit and cleared.
	 */
	private synchronized void draw() {
		SurfaceHolder hodler = getHolder();
		// lockCanvas can return null while the surface is not ready. That frame is skipped, but
		// the next one is still scheduled.
		Canvas canvas = hodler.lockCanvas();
		if (canvas != null) {
			try {
				drawCanvas(canvas);
			} finally {
				if (canvas != null) {
					try {
						hodler.unlockCanvasAndPost(canvas);
					} catch (Exception e) {
					}
				}
			}
		}
		
		if (isVisible && drawThread != null) {
			doFrame();
		}
	}

	private void doFrame() {
		// Removing before posting keeps at most one pending frame, so an extra post from
		// surfaceCreated does not double the frame rate.
		drawHandler.removeCallbacks(drawRunner);
		drawHandler.postDelayed(drawRunner, frameTimeMillSec);
		if (!drawThread.isAlive()) {
			drawThread.run();
		}
	}
	
	/**
	 * 执行动画画图的操作<br>
	 * @param canvas
	 */
	private void drawCanvas(Canvas canvas) {
		// With beginTime left at 0, the phase follows the wall clock, and the modulo keeps it in
		// [0, 2600); a time of 5300 ms gives offset 100. Before drawing, the canvas is cleared
		// with SRC mode so the last frame is not blended in.
		long currentOffset = (System.currentTimeMillis() - beginTime) % ANIM_DURATION;
		float innerScale = getAnimChannelAScale(currentOffset);
		float innerAlpha = getAnimChannelAAlpha(currentOffset);

		//先全透画布
		canvas.drawColor(0, PorterDuff.Mode.SRC);
		
		//定义画波纹的画笔
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		// Alpha fractions are scaled to 0–255 and truncated, so 0.25 gives 63.
		paint.setAlpha((int) (255 * innerAlpha));
		//开始画
		canvas.drawCircle(mWidth / 2, mHeight / 2, innerCircleInitialRadius * innerScale, paint);

		//画中间的头像
		if (avatarImage != null) {
			canvas.save();
			// The width-based offset is used for both axes. With width 100 and avatarSize 35,
			// integer division gives 50 - 17 = 33.
			float offset = mWidth / 2 - avatarSize / 2;
			canvas.translate(offset, offset);
	
			avatarImage.setBounds(avatarBound);
			avatarImage.draw(canvas);
			canvas.restore();
		}
		
		//计算外层波的比例和透明度
		double outterScale = getAnimChannelBScale(currentOffset);
		double outterAlpha = getAnimChannelBAlpha(currentOffset);


		//画外层波
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5);
		paint.setColor(color);
		paint.setAlpha((int) (255 * outterAlpha));
		canvas.drawCircle(mWidth / 2, mHeight / 2, (float) outterScale * outterCircleInitialRadius, paint);
	}
	
	
	/**
	 * 根据uin去下头像<br>
	 * @param uin
	 */
	public void loadAvatar(String uin) {
		Options options = Options.obtain();
		// Long.valueOf throws NumberFormatException for a non-numeric uin. The key is set before
		// loadImage so that a synchronous callback matches.
		iKey = Long.valueOf(uin);
		options.obj = iKey;
		options.extraProcessor = DEFAULT_OVAL_PROCESSOR;
		options.clipHeight = DEFAULT_SIZE;
		options.clipWidth = DEFAULT_SIZE;
		avatarImage = ImageLoader.getInstance().loadImage("avatar://" + uin, this, options);
	}
	
	@Override
	public void onImageCanceled(String url, Options options) {
	}

	@Override
	public void onImageFailed(String url, Options options) {
	}

	@Override
	public void onImageLoaded(String url, Drawable drawable, Options options) {
		// Only the result for the latest uin is kept. The next scheduled frame draws it, so no
		// invalidate is needed.
		if (options != null && Long.valueOf(iKey).equals(options.obj)) {
			avatarImage = drawable;
		}
	}

	@Override
	public void onImageProgress(String url, float progress, Options options) {
	}
	
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		isVisible = true;
		// drawHandler is created in onAttachedToWindow, which must therefore run before the
		// surface is created.
		drawHandler.post(drawRunner);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		mWidth = width;
		mHeight = height;

		// With width 100, avatarSize is 35, the outer radius is 35 and the inner radius is
		// 35/1.263 ≈ 27.7.
		avatarSize = (int) (mWidth * 0.35294f);
		outterCircleInitialRadius = avatarSize;
		innerCircleInitialRadius = outterCircleInitialRadius / 1.263f;

		avatarBound.set(0, 0, avatarSize, avatarSize);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		isVisible = false;
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		isVisible = (visibility == View.VISIBLE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (drawThread == null) {
			drawThread = new HandlerThread("BlingAvatarView", Process.THREAD_PRIORITY_FOREGROUND);
			drawThread.start();
			drawHandler = new Handler(drawThread.getLooper());
		}
	}

	@Override
	protected synchronized void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (drawThread != null) {
			// quit stops the looper, so posted frames are dropped, and the null field stops draw
			// from rescheduling.
			drawThread.quit();
			drawThread = null;
		}
	}
}
