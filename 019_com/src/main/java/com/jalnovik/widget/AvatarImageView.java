/*
 * Shows avatars in an async image view, shaping each loaded image with one shape processor (oval
 * by default, circle, round corner or none) plus any extra processors merged after it. The default
 * avatar and the pressed-state mask are run through the same combined processor. Results for the
 * shared oval and circle processors are kept in static caches keyed by resource id. Whenever the
 * processor changes, handleProcessorChange rebuilds both images by clearing and re-setting their
 * ids. The setters skip unchanged ids, and that is why this reset is needed.
 */
package com.jalnovik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syteria.component.util.QZLog;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.ImageProcessor;
import com.tencent.component.media.image.processor.CircleProcessor;
import com.tencent.component.media.image.processor.MergeProcessor;
import com.tencent.component.media.image.processor.OvalProcessor;
import com.tencent.component.media.image.processor.RoundCornerProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AvatarImageView extends AsyncImageView {

	private static final RoundCornerProcessor DEFAULT_ROUND_CORNER_PROCESSOR = new RoundCornerProcessor(5f);
	private static final OvalProcessor DEFAULT_OVAL_PROCESSOR = new OvalProcessor();
	private static final CircleProcessor DEFAULT_CIRCLE_PROCESSOR = new CircleProcessor();
	/**
	 * These caches are shared by every instance and hold drawables already run through the shared
	 * oval or circle processor. They are only hit when no extra processors are set, since
	 * otherwise the combined processor is a new object.
	 */
	private static HashMap<Integer,Drawable> ovalResourcesDrawableMap = new HashMap<Integer, Drawable>();
	private static HashMap<Integer,Drawable> circleResourcesDrawableMap = new HashMap<Integer, Drawable>();

	private static final ImageLoader.Options sOptions = new ImageLoader.Options();

	private int mDefaultAvatar;
	private int mAvatarMask;

	private ImageProcessor mProcessor;
	private List<ImageProcessor> mExtraProcessors = new ArrayList<ImageProcessor>();

	public AvatarImageView(Context context) {
		super(context);
		init();
	}

	public AvatarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AvatarImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The shape is set first so that the default avatar and mask set next are processed as ovals.
	 */
	private void init() {
		this.setOval();
		this.setDefaultAvatar(R.drawable.icon_default_avatar);
		this.setAvatarMask(com.oblarel.qzone.R.drawable.qz_bg_avatar_mask);
		setAsyncPreferQuality(true);
		setAsyncAlwaysLoad(true);
	}
	
	public void loadAvatar(long uin, short count){
		String url = "avatar://" + uin;
		if(!TextUtils.isEmpty(url)){
			QZLog.i("AvatarImageView", "load avatar url "+url);
			
		}
		loadAvatarByUrl(url);
	}


	public void loadAvatar(long uin) {
		String url = "avatar://" + uin;
		loadAvatarByUrl(url);
	}

	public void loadAvatarByUrl(String avatarUrl) {
		setAsyncImage(avatarUrl);
	}

	/**
	 * Shows the default avatar at once, processed the same way setDefaultAvatar does it and using
	 * the same caches. A zero id does nothing, and a null processor shows the plain resource.
	 */
	public void loadDefaultAvatar() {

		int defaultAvatar = mDefaultAvatar;
		if (defaultAvatar != 0) {

			ImageProcessor processor = combineExtraProcessor(mProcessor);

			if (processor != null) {
				
				if (processor == DEFAULT_OVAL_PROCESSOR) {

					Drawable d = ovalResourcesDrawableMap.get(defaultAvatar);
					if (d == null) {
						d = processor.process(getResources().getDrawable(
								defaultAvatar));

						ovalResourcesDrawableMap.put(defaultAvatar, d);
					}

					setImageDrawable(d);
				} else if (processor == DEFAULT_CIRCLE_PROCESSOR) {

					Drawable d = circleResourcesDrawableMap.get(defaultAvatar);
					if (d == null) {
						d = processor.process(getResources().getDrawable(
								defaultAvatar));

						circleResourcesDrawableMap.put(defaultAvatar, d);
					}

					setImageDrawable(d);
				} else {
					Drawable d = processor.process(getResources().getDrawable(
							defaultAvatar));

					setImageDrawable(d);
				}
			} else {
				// 没有Processor
				setImageResource(defaultAvatar);
			}
		}
	}

	/**
	 * A radius of zero or less drops shaping, and a radius equal to the default of 5 reuses the
	 * shared processor. Other radii get a new processor when the current one is not an owned
	 * RoundCornerProcessor, because changing the shared one would reshape every view using it.
	 * Otherwise the owned processor is updated in place. Example: radius 8 while oval makes a new
	 * processor, and a later 10 mutates that one.
	 */
	public void setRoundCornerRadius(float radius) {
		ImageProcessor oldProcessor = mProcessor;

		if (radius <= 0f) {
			mProcessor = null;
		} else if (radius == DEFAULT_ROUND_CORNER_PROCESSOR.getRadius()) {
			mProcessor = DEFAULT_ROUND_CORNER_PROCESSOR;
		} else if (mProcessor == null
				|| !(mProcessor instanceof RoundCornerProcessor)
				|| mProcessor == DEFAULT_ROUND_CORNER_PROCESSOR) {
			mProcessor = new RoundCornerProcessor(radius);
		} else {
			((RoundCornerProcessor) mProcessor).setRadius(radius);
			// The identity check below cannot see an in-place radius change, so the rebuild runs
			// here.
			handleProcessorChange();
		}
		setAsyncImageProcessor(combineExtraProcessor(mProcessor));

		// Cached default image and mask are rebuilt when the processor object changed or its
		// radius was updated.
		if (oldProcessor != mProcessor) {
			handleProcessorChange();
		}
	}
	
	/**
	 * Sizes the drawable to its intrinsic size when it has one and the scale type is not FIT_XY,
	 * else to the view's content area inside the padding. For example, a 100x100 view with 10
	 * padding on every side gives 80x80.
	 */
	protected void resetBounds(){
        if (getDrawable() != null)
        {
            int dwidth = getDrawable().getIntrinsicWidth();
            int dheight = getDrawable().getIntrinsicHeight();
            
            int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int vheight = getHeight() - getPaddingTop() - getPaddingBottom();
            
            if (dwidth > 0 && dheight > 0 && ImageView.ScaleType.FIT_XY != getScaleType())
            {
                getDrawable().setBounds(0, 0, dwidth, dheight);
            }
            else
            {
                getDrawable().setBounds(0, 0, vwidth, vheight);
            }
        }
	}
    
	@Override
	protected void onDraw(Canvas canvas) {
	    // Bounds are reset before each draw, so a newly set drawable or a resized view has bounds
	    // before the superclass draws.
	    resetBounds();
	    super.onDraw(canvas);
	}
	
	/**
	 * Appends an extra processor that runs after the shape processor. The combined processor is
	 * then a new object, so the default avatar and mask are rebuilt unconditionally.
	 */
	public void setDefaultProcessor(ImageProcessor processor) {
		mExtraProcessors.add(processor);
		setAsyncImageProcessor(combineExtraProcessor(mProcessor));
		handleProcessorChange();
	}

	public void setOval() {
		ImageProcessor oldProcessor = mProcessor;
		mProcessor = DEFAULT_OVAL_PROCESSOR;
		setAsyncImageProcessor(combineExtraProcessor(mProcessor));

		if (oldProcessor != mProcessor) {
			handleProcessorChange();
		}
	}

	public void setCircle() {
		
		if ((this.getScaleType() != ImageView.ScaleType.CENTER_CROP)){
			this.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		
		ImageProcessor oldProcessor = mProcessor;
		mProcessor = DEFAULT_CIRCLE_PROCESSOR;
		setAsyncImageProcessor(combineExtraProcessor(mProcessor));

		if (oldProcessor != mProcessor) {
			handleProcessorChange();
		}
	}

	/**
	 * With extra processors, builds a new MergeProcessor on each call, holding the shape processor
	 * first and then the extras in order. Without them the shape processor itself is returned,
	 * which is what lets the oval and circle identity checks hit the caches.
	 */
	private ImageProcessor combineExtraProcessor(ImageProcessor processor) {
		ImageProcessor result = null;
		if (mExtraProcessors.size() > 0) {
			MergeProcessor merger = new MergeProcessor();
			merger.addProcessor(processor);
			for (ImageProcessor p : mExtraProcessors) {
				merger.addProcessor(p);
			}
			result = merger;
		} else {
			result = processor;
		}
		return result;
	}

	/**
	 * Does nothing when the id is unchanged. A zero id or no processor passes the raw resource id.
	 * Otherwise the drawable is processed, going through the static caches for the shared oval and
	 * circle processors. The id is stored only after the image is set.
	 */
	public void setDefaultAvatar(int defaultAvatar) {
		if (this.mDefaultAvatar != defaultAvatar) {

			ImageProcessor processor = combineExtraProcessor(mProcessor);

			if (defaultAvatar != 0 && processor != null) {
				if (processor == DEFAULT_OVAL_PROCESSOR) {
					Drawable d = ovalResourcesDrawableMap.get(defaultAvatar);
					if (d == null) {
						d = processor.process(getResources().getDrawable(
								defaultAvatar));
						ovalResourcesDrawableMap.put(defaultAvatar, d);
					}

					setAsyncDefaultImage(d);
				} else if (processor == DEFAULT_CIRCLE_PROCESSOR) {
					Drawable d = circleResourcesDrawableMap.get(defaultAvatar);
					if (d == null) {
						d = processor.process(getResources().getDrawable(
								defaultAvatar));

						circleResourcesDrawableMap.put(defaultAvatar, d);
					}

					setAsyncDefaultImage(d);
				} else {
					Drawable drawable = processor.process(getResources()
							.getDrawable(defaultAvatar));
					setAsyncDefaultImage(drawable);
				}

			} else {
				setAsyncDefaultImage(defaultAvatar);
			}
			this.mDefaultAvatar = defaultAvatar;
		}
	}

	/**
	 * The mask is processed like the default avatar. It is then set as the foreground inside a
	 * StateListDrawable that has only a pressed state, so it shows only while pressed. An id of 0
	 * removes the foreground.
	 */
	public void setAvatarMask(int maskResourceId) {
		if (this.mAvatarMask != maskResourceId) {

			ImageProcessor processor = combineExtraProcessor(mProcessor);

			Drawable mask = maskResourceId != 0 ? getResources().getDrawable(
					maskResourceId) : null;
			if (mask != null && processor != null) {
				if (processor == DEFAULT_OVAL_PROCESSOR) {
					Drawable d = ovalResourcesDrawableMap.get(maskResourceId);
					if (d == null) {
						d = processor.process(mask);
						ovalResourcesDrawableMap.put(maskResourceId, d);
					}
					mask = d;
				} else if (processor == DEFAULT_CIRCLE_PROCESSOR) {
					Drawable d = circleResourcesDrawableMap.get(maskResourceId);
					if (d == null) {
						d = processor.process(mask);

						circleResourcesDrawableMap.put(maskResourceId, d);
					}

					mask = d;
				} else {
					mask = processor.process(mask);
				}
			}
			if (mask == null) {
				setForeground(null);
			} else {
				StateListDrawable list = new StateListDrawable();
				list.addState(new int[] { android.R.attr.state_pressed }, mask);
				setForeground(list);
			}
			this.mAvatarMask = maskResourceId;
		}
	}

	/**
	 * The setters skip an unchanged id, so each id is first set to 0 and then back, forcing its
	 * image to be rebuilt with the current processor.
	 */
	private void handleProcessorChange() {
		int defaultAvatar = mDefaultAvatar;
		if (defaultAvatar != 0) {
			this.setDefaultAvatar(0);
			this.setDefaultAvatar(defaultAvatar);
		}

		int mask = mAvatarMask;
		if (mask != 0) {
			this.setAvatarMask(0);
			this.setAvatarMask(mask);
		}
	}
}
