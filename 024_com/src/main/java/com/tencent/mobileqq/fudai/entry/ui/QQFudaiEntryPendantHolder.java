/*
 * Draws a pendant hanging from a rope, with a cover overlay, on a conversation view, and runs its
 * pulse and fade animation. a_4 lays out the pendant area and three sub-holders for the rope,
 * pendant and cover, then loads their images. The rope and pendant come from an external resource
 * directory when the manager reports one, and from bundled assets otherwise; the cover always
 * comes from assets. Lottie loads finish in listener objects that receive this holder, and the
 * static accessors let them store compositions, drawables and loaded flags. Drawing and animation
 * wait until both pendant and cover are loaded, and a start request made before then is remembered
 * and replayed.
 */
package com.tencent.mobileqq.fudai.entry.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.armap.ConversationActivePendantHolderBase;
import com.tencent.mobileqq.dinifly.LottieComposition;
import com.tencent.mobileqq.dinifly.LottieDrawable;
import com.tencent.mobileqq.fudai.entry.QQFudaiEntryManager;
import com.tencent.mobileqq.portal.BaseAnimHolder;
import com.tencent.qphone.base.util.QLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import unnamed.PendantImageLoader;
import unnamed.PendantCompositionListener;
import unnamed.IconCoverCompositionListener;
import unnamed.PulseUpdateListener;
import unnamed.FadeUpdateListener;
import unnamed.PulseAnimatorListener;
import unnamed.PendantComposition;

/**
 * <p>QQ福袋 - 入口挂件
 * 
 * 
 */
public class QQFudaiEntryPendantHolder extends ConversationActivePendantHolderBase
{
	private static final String TAG = "QQFudaiEntryPendantHolder";

	/**
	 * File names inside the external resource directory, plus asset paths used as fallbacks. The
	 * rope and pendant have both forms; the cover has only asset forms.
	 */
	private static final String PENDANT_DATA_JSON = "data.json";
	private static final String PENDANT_ROPE_ASSETS = "qq_fudai/qq_fd_pendant_rope.png";
	private static final String PENDANT_FILE_ROPE = "qq_fd_pendant_rope.png";
	private static final String PENDANT_DATA_ASSETS = "qq_fudai/qq_fd_pendant/data.json";
	private static final String PENDANT_ICON_COVER_DATA_ASSETS = "qq_fudai/qq_fd_pendant_icon_cover/data.json";
	private static final String PENDANT_DIR = "qq_fd_pendant";
	private static final String PENDANT_IMAGE_DIR = "images";
	private static final String PENDANT_DEFAULT_BITMAP_ASSETS = "qq_fudai/qq_fd_pendant/default.png";
	private static final String ICON_COVER_DEFAULT_BITMAP_ASSETS = "qq_fudai/qq_fd_pendant_icon_cover/default.png";

	/**
	 * Layout sizes in the units AIOUtils.a takes: the pendant area's width and height, the pendant
	 * square and the cover square. Each is converted with the view's resources before use.
	 */
	private static final float RADIO_WIDTH = 137.5f;
	private static final float RADIO_HEIGHT = 137.5f;
	private static final float PENDANT_SIZE = 26.400002f;
	private static final float ICON_COVER_SIZE = 41.8f;

	/** 资源路径 */
	private String mBaseResPath;

	/** 动画集 **/
	private AnimatorSet mPendantAnimatorSet;
	/**
	 * Written and read only through the static accessors setSwayOffset and getSwayOffset.
	 */
	private int mSwayOffset;
	/** base维度的偏移值 **/
	private int mRopeOffset;
	private int mPendantOffset;
	private int mIconCoverOffset;
	/** 绘制时使用的偏移值 **/
	private int mAnimDistance;

	/** base维度的绘制尺寸 **/
	private int mPendantSize;
	private int mIconCoverSize;

	/**
	 * Sub-holders for the rope, pendant and cover. Each is created once in a(int,int,int,int,View)
	 * and is null until then, which is why every use checks for null first.
	 */
	private BaseAnimHolder mRopeHolder;
	private BaseAnimHolder mPendantHolder;
	private BaseAnimHolder mIconCoverHolder;
	private PendantComposition mPendantComposition;
	private LottieDrawable mPendantDrawable;
	private PendantComposition mIconCoverComposition;
	private LottieDrawable mIconCoverDrawable;
	/**
	 * Both flags must be true before anything is drawn or animated. They are set on the fallback
	 * paths here or through the static setters, and the pendant flag is cleared when the resource
	 * path changes.
	 */
	private boolean mPendantDrawableLoaded;
	private boolean mIconCoverDrawableLoaded;
	/**
	 * True between starting and cancelling the animator set. It is set before start and cleared
	 * before cancel, so listeners fired by those calls already see the new value.
	 */
	private boolean mAnimating;
	/**
	 * Records a d() call made before both images were loaded. e() clears it, and
	 * checkAnimationAfterLoad replays it.
	 */
	private boolean mPendingStartAnimation;

	// 以下静态方法供回调类访问内部状态

	public static int getIconCoverSize(QQFudaiEntryPendantHolder holder)
	{
		return holder.mIconCoverSize;
	}

	/**
	 * Each setter returns the value it stores.
	 */
	public static int setSwayOffset(QQFudaiEntryPendantHolder holder, int swayOffset)
	{
		holder.mSwayOffset = swayOffset;
		return swayOffset;
	}

	public static PendantComposition setPendantComposition(QQFudaiEntryPendantHolder holder, PendantComposition composition)
	{
		holder.mPendantComposition = composition;
		return composition;
	}

	public static AnimatorSet getPendantAnimatorSet(QQFudaiEntryPendantHolder holder)
	{
		return holder.mPendantAnimatorSet;
	}

	public static Bitmap decodeBitmap(QQFudaiEntryPendantHolder holder, InputStream in)
	{
		return holder.decodeBitmap(in);
	}

	public static Drawable loadExternalDefaultPendantDrawable(QQFudaiEntryPendantHolder holder)
	{
		return holder.loadExternalDefaultPendantDrawable();
	}

	public static LottieDrawable getPendantDrawable(QQFudaiEntryPendantHolder holder)
	{
		return holder.mPendantDrawable;
	}

	public static LottieDrawable setPendantDrawable(QQFudaiEntryPendantHolder holder, LottieDrawable drawable)
	{
		holder.mPendantDrawable = drawable;
		return drawable;
	}

	public static BaseAnimHolder getIconCoverHolder(QQFudaiEntryPendantHolder holder)
	{
		return holder.mIconCoverHolder;
	}

	public static void checkAnimationAfterLoad(QQFudaiEntryPendantHolder holder)
	{
		holder.checkAnimationAfterLoad();
	}

	public static boolean isAnimating(QQFudaiEntryPendantHolder holder)
	{
		return holder.mAnimating;
	}

	public static boolean setPendantDrawableLoaded(QQFudaiEntryPendantHolder holder, boolean loaded)
	{
		holder.mPendantDrawableLoaded = loaded;
		return loaded;
	}

	public static int getAnimDistance(QQFudaiEntryPendantHolder holder)
	{
		return holder.mAnimDistance;
	}

	public static PendantComposition setIconCoverComposition(QQFudaiEntryPendantHolder holder, PendantComposition composition)
	{
		holder.mIconCoverComposition = composition;
		return composition;
	}

	public static Drawable loadInternalDefaultPendantDrawable(QQFudaiEntryPendantHolder holder)
	{
		return holder.loadInternalDefaultPendantDrawable();
	}

	public static LottieDrawable getIconCoverDrawable(QQFudaiEntryPendantHolder holder)
	{
		return holder.mIconCoverDrawable;
	}

	public static LottieDrawable setIconCoverDrawable(QQFudaiEntryPendantHolder holder, LottieDrawable drawable)
	{
		holder.mIconCoverDrawable = drawable;
		return drawable;
	}

	public static void loadInternalPendantDrawable(QQFudaiEntryPendantHolder holder)
	{
		holder.loadInternalPendantDrawable();
	}

	public static boolean setIconCoverDrawableLoaded(QQFudaiEntryPendantHolder holder, boolean loaded)
	{
		holder.mIconCoverDrawableLoaded = loaded;
		return loaded;
	}

	public static int getSwayOffset(QQFudaiEntryPendantHolder holder)
	{
		return holder.mSwayOffset;
	}

	public static Drawable loadDefaultIconCoverDrawable(QQFudaiEntryPendantHolder holder)
	{
		return holder.loadDefaultIconCoverDrawable();
	}

	public QQFudaiEntryPendantHolder(View root)
	{
		super(root);
	}

	/**
	 * <p> 设置概览挂件
	 * @param drawable 入口概览挂件
	 */
	@Override
	public void a(Drawable drawable)
	{
		//强制设置资源
		if (mPendantHolder != null)
		{
			// Stores the given drawable on the pendant sub-holder. checkReloadRes then reloads the
			// rope and pendant if the external path has changed since the last load.
			mPendantHolder.a = drawable;
		}
		checkReloadRes();
	}

	@Override
	public void a_4()
	{

		if (QLog.isColorLevel()) QLog.d(TAG, 2, "initPendantParams");
		int nWidth = AIOUtils.a(RADIO_WIDTH, a_10.getResources());
		int nHeight = AIOUtils.a(RADIO_HEIGHT, a_10.getResources());
		int nMarginRight = AIOUtils.a(82f, a_10.getResources());
		// Subtracting half the area width puts the area's centre at the converted 82 from the
		// root's right edge. For example, with root width 1080, area width 400 and margin 240:
		// margin = 240 - 200 = 40, left = 1080 - 400 - 40 = 640, and the centre is 840 = 1080 -
		// 240.
		nMarginRight -= nWidth / 2;
		int nMarginTop = AIOUtils.a(0f, a_10.getResources());
		// The third and fourth arguments are the area's width and height, and the override below
		// uses them that way when centring the sub-holders.
		a(a_10.getWidth() - nWidth - nMarginRight, nMarginTop, nWidth, nHeight, a_10);
		// The path must be fetched before loading, because the rope and pendant loaders pick
		// external or asset sources from it. A null or empty path means assets.
		mBaseResPath = fetchResPath();

		loadRopeDrawable();
		loadPendantDrawable();
		loadIconCoverDrawable();
	}

	@Override
	public void a(int left, int top, int right, int bottom, View root)
	{
		super.a(left, top, right, bottom, root);
		// Each sub-holder is built only on the first call, so later layouts keep its position and
		// offsets. Its x centres it on the area as left + width/2 - own width/2, e.g. 640 + 200 -
		// 4 = 836 for a rope 8 wide.
		if (mRopeHolder == null)
		{
			mRopeOffset = AIOUtils.a(50f, a_11.getResources());
			int nWidth = AIOUtils.a(4f, a_10.getResources());
			int nTop = top + mRopeOffset;
			mRopeHolder = new BaseAnimHolder();
			// The rope starts at y 0, and its height is the area top plus the rope offset, so it
			// runs from the top edge down to that point.
			mRopeHolder.a((int) (left + right / 2f - nWidth / 2f), 0, nWidth, nTop, root);
		}
		if (mPendantHolder == null)
		{
			mPendantSize = AIOUtils.a(PENDANT_SIZE, a_10.getResources());
			mPendantOffset = AIOUtils.a(58.300003f, a_10.getResources());
			int nWidth = mPendantSize;
			int nHeight = mPendantSize;
			// In input units, the cover spans 49.5 to 91.3 below the area top and the pendant
			// spans 58.3 to 84.7. Both are centred on the same x.
			int nTop = top + mPendantOffset;
			mPendantHolder = new BaseAnimHolder();
			mPendantHolder.a((int) (left + right / 2f - nWidth / 2f), nTop, nWidth, nHeight, root);
		}
		if (mIconCoverHolder == null)
		{
			mIconCoverSize = AIOUtils.a(ICON_COVER_SIZE, a_10.getResources());
			mIconCoverOffset = AIOUtils.a(49.5f, a_10.getResources());
			int nWidth = mIconCoverSize;
			int nHeight = mIconCoverSize;
			int nTop = top + mIconCoverOffset;
			mIconCoverHolder = new BaseAnimHolder();
			mIconCoverHolder.a((int) (left + right / 2f - nWidth / 2f), nTop, nWidth, nHeight, root);
		}
	}

	@Override
	public RectF a(int swayDelta)
	{
		// focusMargin is negative, so the rectangle shrinks inward by its size on every side and
		// moves up by swayDelta. With f=100, g=0, h=200, i=200, margin -50 and sway 10, the result
		// is (150, 40, 250, 140).
		float focusMargin = -AIOUtils.a(27.5f, a_10.getResources());
		a_9.set(this.f - focusMargin, g - focusMargin - swayDelta, this.f + h + focusMargin, focusMargin + (g + i)
				- swayDelta);
		return a_9;
	}

	@Override
	public void a_3(int swayDelta)
	{
		// Sub-holder positions are recomputed from the stored offsets plus swayDelta rather than
		// shifted, so repeated calls don't add up. The rope changes its i field, while the pendant
		// and cover change their g field.
		super.a_3(swayDelta);
		if (mRopeHolder != null)
		{
			mRopeHolder.i = mRopeOffset + swayDelta;
		}
		if (mPendantHolder != null)
		{
			mPendantHolder.g = mPendantOffset + swayDelta;
		}
		if (mIconCoverHolder != null)
		{
			mIconCoverHolder.g = mIconCoverOffset + swayDelta;
		}
	}

	@Override
	protected void a_5(Canvas canvas)
	{
		super.a_5(canvas);
		// The rope is drawn in this pass, and the pendant and cover in b(). None of them is drawn
		// until both loads finish. This holder's j is copied to each sub-holder first, and a zero
		// j skips drawing.
		if (mPendantDrawableLoaded && mIconCoverDrawableLoaded)
		{
			if (mRopeHolder != null && this.j != 0)
			{
				mRopeHolder.j = this.j;
				mRopeHolder.a(canvas);
			}
		}
	}

	@Override
	protected void b(Canvas canvas)
	{
		super.b(canvas);
		if (mPendantDrawableLoaded && mIconCoverDrawableLoaded)
		{
			if (mPendantHolder != null && this.j != 0)
			{
				mPendantHolder.j = this.j;
				mPendantHolder.a(canvas);
			}
			if (mIconCoverHolder != null && this.j != 0)
			{
				mIconCoverHolder.j = this.j;
				mIconCoverHolder.a(canvas);
			}
		}
	}

	@Override
	public void d()
	{
		if (QLog.isColorLevel())
		{
			QLog.d(TAG, 2,
					String.format("startAnimation mPendantDrawableLoaded=%s mIconCoverDrawableLoaded=%s",
							mPendantDrawableLoaded, mIconCoverDrawableLoaded));
		}
		// Starts the frame animations of both Lottie drawables and the pulse/fade set. If either
		// load is unfinished, only the request is recorded.
		if (mPendantDrawableLoaded && mIconCoverDrawableLoaded)
		{
			// This can be null, for example after checkReloadRes or when a fallback image was used
			// instead of a composition.
			if (mPendantDrawable != null)
			{
				mPendantDrawable.playAnimation();
			}
			if (mIconCoverDrawable != null)
			{
				mIconCoverDrawable.playAnimation();
			}
			startPendantAnimation();
		}
		else
		{
			mPendingStartAnimation = true;
		}
	}

	@Override
	public void e()
	{
		if (QLog.isColorLevel())
		{
			QLog.d(TAG, 2,
					String.format("stopAnimation mPendantDrawableLoaded=%s mIconCoverDrawableLoaded=%s",
							mPendantDrawableLoaded, mIconCoverDrawableLoaded));
		}
		if (mPendantDrawableLoaded && mIconCoverDrawableLoaded)
		{
			if (mPendantDrawable != null)
			{
				mPendantDrawable.endAnimation();
			}
			if (mIconCoverDrawable != null)
			{
				mIconCoverDrawable.endAnimation();
			}
			stopPendantAnimation();
		}
		else
		{
			// Nothing has started before loading finishes, so stopping here only cancels a pending
			// start.
			mPendingStartAnimation = false;
		}
	}

	/**
	 * <p>获取QQ福袋资源路径
	 */
	private String fetchResPath()
	{
		// Returns null when there is no top activity or it has no app. Otherwise it asks the
		// manager, fetched by its id, for the path.
		String targetPath = null;
		if (BaseActivity.sTopActivity != null)
		{
			AppInterface app = BaseActivity.sTopActivity.app;
			if (app != null)
			{
				QQFudaiEntryManager mng = (QQFudaiEntryManager) app.getManager(264);
				targetPath = mng.a_7();
			}
		}
		return targetPath;
	}

	/**
	 * <p>检查资源是否需要重新加载
	 */
	private void checkReloadRes()
	{
		String targetPath = null;
		if (BaseActivity.sTopActivity != null)
		{
			AppInterface app = BaseActivity.sTopActivity.app;
			if (app != null)
			{
				QQFudaiEntryManager mng = (QQFudaiEntryManager) app.getManager(264);
				targetPath = mng.a_7();
			}
		}
		if (QLog.isColorLevel()) QLog.d(TAG, 2, String.format("checkReloadRes path=%s mBaseResPath=%s", targetPath, mBaseResPath));
		// TextUtils.equals treats two nulls as equal, so a path that stays null triggers no
		// reload. The cover is not reset, since it always comes from assets.
		if (!TextUtils.equals(mBaseResPath, targetPath))
		{
			QLog.d(TAG, 1, "checkReloadRes need reload res.");
			a = null;
			// Clearing the flag stops drawing and animation until the new pendant load marks it
			// loaded again.
			mPendantDrawableLoaded = false;
			mPendantDrawable = null;
			mPendantComposition = null;
			mBaseResPath = targetPath;
			loadRopeDrawable();
			loadPendantDrawable();
		}
	}

	/**
	 * <p>加载绳子图片
	 */
	private void loadRopeDrawable()
	{
		Drawable drawable = null;
		// Tries the external rope file first. It falls back to the bundled asset when there is no
		// path or the external load yields nothing.
		if (!TextUtils.isEmpty(mBaseResPath))
		{
			drawable = loadExternalRopeDrawable();
		}
		if (drawable == null)
		{
			drawable = loadInternalRopeDrawable();
		}
		// If the rope holder isn't built yet, the loaded image is dropped.
		if (mRopeHolder != null)
		{
			mRopeHolder.a = drawable;
		}
	}

	/**
	 * <p>加载外部绳子图片
	 */
	private Drawable loadExternalRopeDrawable()
	{
		BitmapDrawable drawable = null;
		// Reads the rope file in the base directory. Failures are logged and return null, so the
		// caller falls back to the asset.
		if (!TextUtils.isEmpty(mBaseResPath))
		{
			File res = new File(mBaseResPath);
			File importantPendantRopePath = new File(res, PENDANT_FILE_ROPE);
			FileInputStream in = null;
			try
			{
				in = new FileInputStream(importantPendantRopePath);
				// decodeBitmap wraps the stream in a BufferedInputStream and closes it, which also
				// closes this stream.
				Bitmap bitmap = decodeBitmap(in);
				drawable = bitmap == null ? null : new BitmapDrawable(bitmap);
			}
			catch (Exception e)
			{
				QLog.e(TAG, 2, "loadExternalRopeDrawable fail.", e);
			}
		}
		return drawable;
	}

	/**
	 * <p>加载内部绳子图片
	 */
	private Drawable loadInternalRopeDrawable()
	{
		BitmapDrawable drawable = null;
		InputStream in = null;
		try
		{
			in = a_11.getAssets().open(PENDANT_ROPE_ASSETS);
			Bitmap bitmap = decodeBitmap(in);
			drawable = bitmap == null ? null : new BitmapDrawable(bitmap);
		}
		catch (Exception e)
		{
			QLog.e(TAG, 2, "loadInternalRopeDrawable fail.", e);
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (Exception e)
				{
				}
			}
		}
		return drawable;
	}

	/**
	 * <p>加载动画
	 */
	private void loadPendantDrawable()
	{
		// A non-empty path means external only; that method handles its own fallbacks down to the
		// assets.
		if (!TextUtils.isEmpty(mBaseResPath))
		{
			loadExternalPendantDrawable();
		}
		else
		{
			loadInternalPendantDrawable();
		}
	}

	/**
	 * <p>加载外部动画集
	 */
	private void loadExternalPendantDrawable()
	{
		try
		{
			// Reads data.json from the qq_fd_pendant folder, and hands image lookups in its images
			// folder to the loader object. Only exceptions thrown before this call returns reach
			// the catch.
			File root = new File(mBaseResPath);
			File importantPendantDir = new File(root, PENDANT_DIR);
			File importantPendantDataPath = new File(importantPendantDir, PENDANT_DATA_JSON);
			File importantPendantImagePath = new File(importantPendantDir, PENDANT_IMAGE_DIR);
			FileInputStream in = new FileInputStream(importantPendantDataPath);
			LottieComposition.Factory.fromInputStream(a_11, in, new PendantImageLoader(this, importantPendantImagePath));
		}
		catch (Exception e)
		{
			QLog.e(TAG, 1, "loadExternalPendantDrawable fail.", e);
			// The failure is reported through the manager. The fallbacks then run in order: the
			// external default.png, then the asset composition.
			QQFudaiEntryManager.a_20(TAG + "_loadExternalPendantDrawable");
			Drawable drawable = loadExternalDefaultPendantDrawable();
			if (drawable == null)
			{
				loadInternalPendantDrawable();
			}
			else
			{
				// A static default image is stored on this holder's a field and counts as loaded.
				a = drawable;
				mPendantDrawableLoaded = true;
			}
		}
	}

	/**
	 * <p>加载内部动画集
	 */
	private void loadInternalPendantDrawable()
	{
		try
		{
			// The listener receives this holder, and the static setters let it store the
			// composition, drawable and loaded flag.
			LottieComposition.Factory.fromAssetFileName(a_11, PENDANT_DATA_ASSETS, new PendantCompositionListener(this));
		}
		catch (Exception e)
		{
			QLog.e(TAG, 1, "loadInternalPendantDrawable fail.", e);
			QQFudaiEntryManager.a_20(TAG + "_loadInternalPendantDrawable");
			// The flag is set even when the asset decode returns null, so the draw and animation
			// gate still opens.
			a = loadInternalDefaultPendantDrawable();
			mPendantDrawableLoaded = true;
		}
	}

	/**
	 * <p>加载头像蒙版动画。头像蒙版不允许外部换资源
	 */
	private void loadIconCoverDrawable()
	{
		try
		{
			// The cover ignores mBaseResPath and always loads from assets.
			LottieComposition.Factory.fromAssetFileName(a_11, PENDANT_ICON_COVER_DATA_ASSETS,
					new IconCoverCompositionListener(this));
		}
		catch (Exception e)
		{
			QLog.e(TAG, 1, "loadIconCoverDrawable fail.", e);
			QQFudaiEntryManager.a_20(TAG + "_loadIconCoverDrawable");
			// On failure, the default image is used and the flag is set only if the cover holder
			// exists. Otherwise the flag stays false, and nothing is drawn or animated.
			if (mIconCoverHolder != null)
			{
				mIconCoverHolder.a = loadDefaultIconCoverDrawable();
				mIconCoverDrawableLoaded = true;
			}
		}
	}

	/**
	 * <p>加载外部默认图
	 */
	private Drawable loadExternalDefaultPendantDrawable()
	{
		BitmapDrawable drawable = null;
		// Looks for default.png in the external qq_fd_pendant folder. It returns null when there
		// is no path or the file is missing or won't decode.
		if (!TextUtils.isEmpty(mBaseResPath))
		{
			File res = new File(mBaseResPath);
			File importantPendantPath = new File(res, PENDANT_DIR);
			File importantPendantDefaultPath = new File(importantPendantPath, "default.png");
			FileInputStream in = null;
			try
			{
				in = new FileInputStream(importantPendantDefaultPath);
				Bitmap bitmap = decodeBitmap(in);
				drawable = bitmap == null ? null : new BitmapDrawable(bitmap);
			}
			catch (Exception e)
			{
				QLog.e(TAG, 2, "loadExternalDefaultPendantDrawable fail.", e);
			}
			finally
			{
				if (in != null)
				{
					try
					{
						in.close();
					}
					catch (Exception e)
					{
					}
				}
			}
		}
		return drawable;
	}

	/**
	 * <p>加载内部默认图
	 */
	private Drawable loadInternalDefaultPendantDrawable()
	{
		// Same pattern for the bundled default pendant image. Any failure is logged and gives
		// null.
		BitmapDrawable drawable = null;
		InputStream in = null;
		try
		{
			in = a_11.getAssets().open(PENDANT_DEFAULT_BITMAP_ASSETS);
			Bitmap bitmap = decodeBitmap(in);
			drawable = bitmap == null ? null : new BitmapDrawable(bitmap);
		}
		catch (Exception e)
		{
			QLog.e(TAG, 2, "loadInternalDefaultPendantDrawable fail.", e);
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (Exception e)
				{
				}
			}
		}
		return drawable;
	}

	/**
	 * <p>加载默认的头像蒙版
	 */
	private Drawable loadDefaultIconCoverDrawable()
	{
		Bitmap bitmap = null;
		InputStream in = null;
		try
		{
			in = a_11.getAssets().open(ICON_COVER_DEFAULT_BITMAP_ASSETS);
			bitmap = decodeBitmap(in);
		}
		catch (Exception e)
		{
			QLog.e(TAG, 2, "loadDefaultIconCoverDrawable fail.", e);
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (Exception e)
				{
				}
			}
		}
		// Always returns a new BitmapDrawable, wrapping null when the asset can't be read.
		return new BitmapDrawable(bitmap);
	}

	/**
	 * <p>解码图片
	 * @param in
	 * @return
	 */
	private Bitmap decodeBitmap(InputStream in)
	{
		Bitmap bitmap = null;
		BufferedInputStream buffIn = null;
		try
		{
			// The options declare the source density as DENSITY_XHIGH with scaling allowed.
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inScaled = true;
			opts.inDensity = DisplayMetrics.DENSITY_XHIGH;
			buffIn = new BufferedInputStream(in);
			bitmap = BitmapFactory.decodeStream(buffIn, null, opts);
		}
		catch (Exception e)
		{
			QLog.d(TAG, 2, "loadBitmap decode bitmap error.");
		}
		catch (OutOfMemoryError oom)
		{
			// OOM处理
			QLog.d(TAG, 2, "loadBitmap decode bitmap OOM.");
		}
		finally
		{
			if (buffIn != null)
			{
				try
				{
					buffIn.close();
				}
				catch (Exception e)
				{
				}
			}
		}
		return bitmap;
	}

	/**
	 * <p>动画集加载完成后
	 */
	private void checkAnimationAfterLoad()
	{
		if (QLog.isColorLevel())
		{
			QLog.d(TAG, 2,
					String.format("checkAnimationAfterLoad mPendantDrawableLoaded=%s mIconCoverDrawableLoaded=%s",
							mPendantDrawableLoaded, mIconCoverDrawableLoaded));
		}
		// Does nothing until both flags are true. Then any remembered start is replayed and the
		// view is redrawn so the loaded images appear.
		if (mPendantDrawableLoaded && mIconCoverDrawableLoaded)
		{
			if (mPendingStartAnimation)
			{
				// d() sees both flags true and starts at once rather than setting the pending flag
				// again, so clearing it afterwards is correct.
				d();
				mPendingStartAnimation = false;
			}
			if (a_10 != null)
			{
				a_10.invalidate();
			}
		}
	}

	/**
	 * <p>启动挂件动画集合
	 */
	private void startPendantAnimation()
	{
		// The set is built once and restarted on later calls. The distance is computed here so it
		// is ready before the update listener can read it through getAnimDistance.
		if (mPendantAnimatorSet == null)
		{
			mAnimDistance = AIOUtils.a(7f, a_10.getResources());
			//挂件上移动画
			ValueAnimator pendantTranslateAnim = ValueAnimator.ofFloat(0f, 1f);
			pendantTranslateAnim.addUpdateListener(new PulseUpdateListener(this));
			pendantTranslateAnim.setDuration(500);
			pendantTranslateAnim.setStartDelay(500);
			pendantTranslateAnim.setRepeatMode(ValueAnimator.RESTART);
			pendantTranslateAnim.setInterpolator(new DecelerateInterpolator());
			//头像蒙版淡出动画
			ValueAnimator iconCoverAlphaAnim = ValueAnimator.ofFloat(1f, 0f);
			iconCoverAlphaAnim.addUpdateListener(new FadeUpdateListener(this));
			iconCoverAlphaAnim.setDuration(1000);
			iconCoverAlphaAnim.setRepeatMode(ValueAnimator.RESTART);
			iconCoverAlphaAnim.setInterpolator(new DecelerateInterpolator());

			mPendantAnimatorSet = new AnimatorSet();
			// before() chains the two animators, so the fade starts only when the pulse ends.
			mPendantAnimatorSet.play(pendantTranslateAnim).before(iconCoverAlphaAnim);
			mPendantAnimatorSet.addListener(new PulseAnimatorListener(this));
		}
		mAnimating = true;
		mPendantAnimatorSet.start();
	}

	/**
	 * <p>停止挂件动画集合
	 */
	private void stopPendantAnimation()
	{
		// Without a built set there is nothing to cancel, and mAnimating stays as it is.
		if (mPendantAnimatorSet != null)
		{
			mAnimating = false;
			mPendantAnimatorSet.cancel();
		}
	}
}
