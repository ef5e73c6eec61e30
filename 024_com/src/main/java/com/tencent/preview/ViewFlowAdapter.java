/*
 * Supplies the pages of a picture viewer, each page being an inflated item whose view holder, kept
 * in the view's tag, holds a touch-zoomable image view and a progress circle. Binding tags the
 * image view with its picture info and asks the activity for a drawable through an image request
 * carrying a load callback. If a drawable comes back it is bound at once; otherwise the progress
 * circle is shown or hidden and per-key progress is kept in loadProgress. The first item inflated
 * gets the entry-animation and crop settings and suspends the activity. Static helpers read a
 * page's holder tag and pass zoom, scroll and double-tap gestures to its image view.
 */
package com.tencent.preview;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.syteria.view.RotateBitmap;
import com.syteria.view.component.photo.ImageParam$CutValue;
import com.tencent.component.compound.image.ImageLoader;
import com.tencent.component.widget.drawable.GifDrawable;
import com.tencent.component.widget.drawable.ImageDrawable;
import com.tencent.preview.view.ImageViewTouch;
import com.tencent.preview.view.ImageViewTouchBase;
import com.tencent.preview.view.ProgressCircle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ItemLoadCallback;
import unnamed.PictureItemViewHolder;

public class ViewFlowAdapter extends ArrayAdapter {
	private ImageParam$CutValue cutValue;
	private LayoutInflater inflater;
	private PictureViewerActivity activity;
	/**
	 * True until the first item view is inflated, so the entry-animation setup is applied to
	 * exactly one item per adapter.
	 */
	private boolean firstBind;
	private View rootView;
	/**
	 * Handed to the first item's image view as its target rect for the entry animation.
	 */
	private int[] imageSize;

	/**
	 * Resource id 0 is passed to ArrayAdapter because getView inflates its own layout. Field
	 * initializers run before this body, so positive sizes here replace the 480x800 defaults; if
	 * either size is zero or negative, both defaults stay.
	 */
	public ViewFlowAdapter(PictureViewerActivity activity, ArrayList<PictureViewerActivity$PictureInfo> list, View container, int initScreenWidth, int initScreenHeight, int[] imageSize,
			ImageParam$CutValue cutValue) {
		super(activity, 0, list);
		this.imageSize = imageSize;
		this.cutValue = cutValue;
		this.activity = activity;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		firstBind = true;
		this.rootView = container;
		if (initScreenWidth > 0 && initScreenHeight > 0) {
			screenWidth = initScreenWidth;
			screenHeight = initScreenHeight;
		}
		// Maps a photo key to its last known load progress as a Float, so a recycled view can
		// restore the circle.
		loadProgress = new HashMap();
	}

	/**
	 * Reuses convertView and its holder. An item with neither photo key nor local path is returned
	 * without binding.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		PictureItemViewHolder viewHolder;
		final PictureViewerActivity$PictureInfo info;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.photo_viewer_flow_item, null);
			convertView.getPaddingLeft();
			viewHolder = new PictureItemViewHolder(this);
			viewHolder.imageView = (ImageViewTouch) convertView.findViewById(R.id.item_image);
			viewHolder.imageView.activity = activity;
			if (firstBind) {
				// apply the crop settings to the first bound item
				ImageViewTouchBase imageViewBase = viewHolder.imageView;
				imageViewBase.firstAnimState = 1;
				imageViewBase.animatingFirst = true;
				imageViewBase.targetRect = imageSize;
				imageViewBase.cutValue = cutValue;
				imageViewBase.animationListener = activity;
				imageViewBase.invalidate();
				// While the activity is suspended, binds that get no drawable keep the progress
				// circle hidden (see the isSuspended check below).
				activity.suspend();
				firstBind = false;
			}
			viewHolder.progressCircle = (ProgressCircle) convertView.findViewById(R.id.item_loading);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PictureItemViewHolder) convertView.getTag();
		}
		info = (PictureViewerActivity$PictureInfo) getItem(position);
		if (TextUtils.isEmpty(info.photoKey) && TextUtils.isEmpty(info.localPath))
			return convertView;
		if (null == viewHolder) {
			return convertView;
		} else if (null == viewHolder.imageView) {
			return convertView;
		}
		// If the view already shows the same picture, it is only retagged and its progress hidden,
		// with no new request. Local paths are compared when both sides have one; otherwise the
		// values returned by getString for the photo keys are compared. Two infos with different
		// local paths skip the key check and fall through to a full reload.
		if (viewHolder.imageView.getTag() != null) {
			Object tag = viewHolder.imageView.getTag();
			if ((tag instanceof PictureViewerActivity$PictureInfo)) {
				PictureViewerActivity$PictureInfo boundInfo = (PictureViewerActivity$PictureInfo) tag;
				if (!TextUtils.isEmpty(boundInfo.localPath) && !TextUtils.isEmpty(info.localPath)) {
					if (boundInfo.localPath.equals(info.localPath) == true) {
						viewHolder.imageView.setTag(info);
						viewHolder.progressCircle.setVisibility(View.GONE);
						return convertView;
					}
				} else if (!TextUtils.isEmpty(boundInfo.photoKey) && !TextUtils.isEmpty(info.photoKey) && PictureViewerActivity.getString(boundInfo.photoKey).equals(PictureViewerActivity.getString(info.photoKey)) == true) {
					viewHolder.imageView.setTag(info);
					viewHolder.progressCircle.setVisibility(View.GONE);
					return convertView;
				}
			}
		}
		// The tag is set before the request so later binds can recognise what this view shows.
		viewHolder.imageView.setTag(info);
		// 获取Drawable
		ItemLoadCallback callback = new ItemLoadCallback(this, viewHolder, info);
		ImageRequest request = new ImageRequest(activity, info.localPath, info.photoKey, callback);
		// These extras carry the item's own width and height, not the adapter's screen size.
		request.extras.put("screen_width", info.width);
		request.extras.put("screen_height", info.height);
		Drawable drawable = activity.getDrawable(request);
		// Set whenever the item has no local path, whatever the request returns; showLoading then
		// stops showing the circle.
		if (TextUtils.isEmpty(info.localPath)) {
			hasDisplayed = true;
		}
		// 绑定Drawable
		if (drawable != null) {
			bindDrawable(viewHolder.imageView, drawable, info);
			viewHolder.progressCircle.setVisibility(View.GONE);
			if (info.photoKey != null) {
				String value = PictureViewerActivity.getString(info.photoKey);
				if (currentPath != null && value.compareTo(currentPath) == 0) {
					hasDisplayed = true;
				}
			}
			return convertView;
		} else {
			// Clears any bitmap left from the item this recycled view showed before.
			viewHolder.imageView.setImageBitmap(null);
			File file = ImageLoader.getInstance(this.getContext()).getCachedFile(info.photoKey);
			// Progress stays hidden when the activity is suspended, a cached file exists or the
			// picture is local; only a remote, uncached picture shows it.
			if (activity.isSuspended() || file != null || !TextUtils.isEmpty(info.localPath)) {
				viewHolder.progressCircle.setVisibility(View.GONE);
			} else {
				viewHolder.progressCircle.setVisibility(View.VISIBLE);
			}
			// A stored progress above 0 is restored into the circle. With no entry and no cached
			// file, 0 is recorded; with no entry but a cached file, the circle is hidden.
			if (loadProgress.containsKey(info.photoKey)) {
				float value = (Float) loadProgress.get(info.photoKey);
				if (value > 0) {
					viewHolder.progressCircle.progress = value;
					viewHolder.progressCircle.invalidate();
				}
			} else if (file == null) {
				loadProgress.put(info.photoKey, 0f);
			} else {
				viewHolder.progressCircle.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * 释放指定位置的drawable
	 * 
	 * @param view
	 *            待释放的view
	 * @param position
	 *            view的位置
	 */
	public final void recycleItem(final View view, final int position) {
		Object tag = view.getTag();
		if (!(tag instanceof PictureItemViewHolder)) {
			return;
		}
		// The bitmap is cleared only for a view carrying a holder tag and a position within 0 to
		// getCount()-1; anything else is left alone.
		if ((position >= 0) && (position < getCount())) {
			((PictureItemViewHolder) tag).imageView.clearBitmap();
		}
	}

	/**
	 * Returns the scale reported by zoomToCenter, or 1.0 when the view is not an item page.
	 */
	public static float zoomTo(View view, float scale) {
		final Object tag = view.getTag();
		if (tag != null && (tag instanceof PictureItemViewHolder)) {
			return ((PictureItemViewHolder) tag).imageView.zoomToCenter(scale);
		}
		return 1.0f;
	}

	public static float zoomBy(View view, float scale) {
		final Object tag = view.getTag();
		if (tag != null && (tag instanceof PictureItemViewHolder)) {
			return ((PictureItemViewHolder) tag).imageView.zoomByFactor(scale);
		}
		return 1.0f;
	}

	/**
	 * A pinch that ends below scale 1 springs back to scale 1; larger scales are kept.
	 */
	public static void zoomFinish(View view) {
		final Object tag = view.getTag();
		if (tag != null && (tag instanceof PictureItemViewHolder)) {
			PictureItemViewHolder viewHolder = ((PictureItemViewHolder) tag);
			if (((ImageViewTouch) viewHolder.imageView).getSupportScale() < 1f) {
				((ImageViewTouch) viewHolder.imageView).zoomToCenter(1);
			}
		}

	}

	/**
	 * Direction flags for the edge checks: true means left or up, false means right or down.
	 */
	private static final boolean MOVE_LEFT = true;

	private static final boolean MOVE_RIGHT = false;

	private static final boolean MOVE_UP = true;

	private static final boolean MOVE_DOWN = false;

	/**
	 * For images that are not tall, the vertical pan always happens, and the horizontal pan only
	 * when the image has not reached the edge it is moving toward. It returns true only when the
	 * horizontal pan was applied; tall images get no pan and false. Positive distanceX selects
	 * MOVE_LEFT, and both pans use the negated distances.
	 */
	public static boolean scroll(View view, float distanceX, float distanceY) {
		final Object tag = view.getTag();
		if (tag instanceof PictureItemViewHolder) {
			PictureItemViewHolder viewHolder = (PictureItemViewHolder) tag;
			if (viewHolder == null || viewHolder.imageView == null) {
				return false;
			}
			ImageViewTouch imageViewTouch = viewHolder.imageView;
			if (!imageViewTouch.isTallImage) {
				imageViewTouch.panBy(0, -distanceY);
				boolean moveX = MOVE_RIGHT;
				if (distanceX > 0) {
					moveX = MOVE_LEFT;
				}
				if (!isReachImageEdge(imageViewTouch, moveX)) {
					imageViewTouch.panBy(-distanceX, 0);
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * A GIF page (type 2) consumes the double tap without zooming. Otherwise a scale above 1.5
	 * resets to 1 and a smaller scale pans toward the tap point. Any item page returns true.
	 */
	public static boolean doubleClick(View view, float x, float y) {
		final Object tag = view.getTag();
		if (tag instanceof PictureItemViewHolder) {
			PictureItemViewHolder viewHolder = (PictureItemViewHolder) tag;
			if (viewHolder == null || viewHolder.imageView == null) {
				return false;
			}
			ImageViewTouch imageViewTouch = viewHolder.imageView;
			if (getViewType(view) == 2)
				return true;
			if (imageViewTouch.getSupportScale() > 1.5f) {
				imageViewTouch.zoomToCenter(1);
			} else {
				imageViewTouch.panToCenter(x, y);
			}
			return true;
		}
		return false;
	}

	/**
	 * Compares the image's display rect with the view's screen bounds with a 1 px tolerance.
	 * Example: a view at x=0 with width 480 and a rect right of 480.4 counts as the right edge
	 * when moving left. A null rect, or an image narrower than the view, always counts as an edge.
	 */
	private static boolean isReachImageEdge(ImageViewTouch imageView, boolean isMoveLeft) {
		boolean ret = false;
		if (imageView != null) {
			int[] location = new int[2];
			imageView.getLocationOnScreen(location);
			int left = location[0];
			int right = left + imageView.getWidth();
			RectF rect = imageView.getDisplayRect();
			if (rect == null) {
				return true;
			}
			if (isMoveLeft) {
				if (Math.abs(right - rect.right) < 1f || Math.abs(imageView.getWidth() - rect.right) < 1f) {
					ret = true;
				}
			} else if (!isMoveLeft) {
				if (Math.abs(left - rect.left) < 1f || Math.abs(rect.left) < 1f) {
					ret = true;
				}
			}
			if (imageView.getWidth() > rect.width()) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Vertical counterpart of isReachImageEdge. It returns true for a null rect or an image
	 * shorter than the view; otherwise it compares the rect's bottom (moving up) or top (moving
	 * down) with bounds built from the view's location and height, with no tolerance.
	 */
	private static boolean isReachImageVericalEdge(ImageViewTouch imageView, boolean bMoveUp) {
		boolean ret = false;
		if (imageView != null) {
			int[] location = new int[2];
			imageView.getLocationOnScreen(location);
			int top = location[0];
			int bottom = top + imageView.getHeight();
			RectF rect = imageView.getDisplayRect();
			if (rect == null) {
				return true;
			}
			if (bMoveUp) {
				if ((bottom >= rect.bottom)) {
					ret = true;
				}
			} else if (!bMoveUp) {
				if (top >= rect.top) {
					ret = true;
				}
			}
			if (imageView.getHeight() > rect.height()) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Returns 0 for a view with no holder, no drawable or another drawable type, 1 for a bitmap
	 * and 2 for a GIF. Still images bound through setImageBitmap are wrapped by ImageView in a
	 * BitmapDrawable, so they report 1.
	 */
	public static int getViewType(View view) {
		final Object tag = view.getTag();
		if (tag instanceof PictureItemViewHolder) {
			PictureItemViewHolder viewHolder = (PictureItemViewHolder) tag;
			Drawable drawable = viewHolder.imageView.getDrawable();
			if (drawable == null)
				return 0;
			if (drawable instanceof BitmapDrawable)
				return 1;
			if (drawable instanceof GifDrawable)
				return 2;
		}
		return 0;
	}

	/**
	 * Runs the same binding steps as getView on an existing holder and position, without inflating
	 * a view or returning one.
	 */
	private void bindItem(PictureItemViewHolder viewHolder, int position) {
		final PictureViewerActivity$PictureInfo info;
		info = (PictureViewerActivity$PictureInfo) getItem(position);
		if (TextUtils.isEmpty(info.photoKey) && TextUtils.isEmpty(info.localPath))
			return;
		if (null == viewHolder) {
			return;
		} else if (null == viewHolder.imageView) {
			return;
		}
		if (viewHolder.imageView.getTag() != null) {
			Object tag = viewHolder.imageView.getTag();
			if ((tag instanceof PictureViewerActivity$PictureInfo)) {
				PictureViewerActivity$PictureInfo boundInfo = (PictureViewerActivity$PictureInfo) tag;
				if (!TextUtils.isEmpty(boundInfo.localPath) && !TextUtils.isEmpty(info.localPath)) {
					if (boundInfo.localPath.equals(info.localPath) == true) {
						viewHolder.imageView.setTag(info);
						viewHolder.progressCircle.setVisibility(View.GONE);
						return;
					}
				} else if (!TextUtils.isEmpty(boundInfo.photoKey) && !TextUtils.isEmpty(info.photoKey) && PictureViewerActivity.getString(boundInfo.photoKey).equals(PictureViewerActivity.getString(info.photoKey)) == true) {
					viewHolder.imageView.setTag(info);
					viewHolder.progressCircle.setVisibility(View.GONE);
					return;
				}
			}
		}
		viewHolder.imageView.setTag(info);
		// 获取Drawable
		ItemLoadCallback callback = new ItemLoadCallback(this, viewHolder, info);
		ImageRequest request = new ImageRequest(activity, info.localPath, info.photoKey, callback);
		request.extras.put("screen_width", info.width);
		request.extras.put("screen_height", info.height);
		Drawable drawable = activity.getDrawable(request);
		if (TextUtils.isEmpty(info.localPath)) {
			hasDisplayed = true;
		}
		// 绑定Drawable
		if (drawable != null) {
			bindDrawable(viewHolder.imageView, drawable, info);
			viewHolder.progressCircle.setVisibility(View.GONE);
			if (info.photoKey != null) {
				String value = PictureViewerActivity.getString(info.photoKey);
				if (currentPath != null && value.compareTo(currentPath) == 0) {
					hasDisplayed = true;
				}
			}
			return;
		} else {
			viewHolder.imageView.setImageBitmap(null);
			File file = ImageLoader.getInstance(this.getContext()).getCachedFile(info.photoKey);
			if (activity.isSuspended() || file != null || !TextUtils.isEmpty(info.localPath)) {
				viewHolder.progressCircle.setVisibility(View.GONE);
			} else {
				viewHolder.progressCircle.setVisibility(View.VISIBLE);
			}
			if (loadProgress.containsKey(info.photoKey)) {
				float value = (Float) loadProgress.get(info.photoKey);
				if (value > 0) {
					viewHolder.progressCircle.progress = value;
					viewHolder.progressCircle.invalidate();
				}
			} else if (file == null) {
				loadProgress.put(info.photoKey, 0f);
			} else {
				viewHolder.progressCircle.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds the same request as the binding code and returns whatever the activity gives back,
	 * without touching the holder's views.
	 */
	private Drawable loadItemDrawable(PictureItemViewHolder viewHolder, PictureViewerActivity$PictureInfo info) {
		// 获取Drawable
		ItemLoadCallback callback = new ItemLoadCallback(this, viewHolder, info);
		ImageRequest request = new ImageRequest(activity, info.localPath, info.photoKey, callback);
		request.extras.put("screen_width", info.width);
		request.extras.put("screen_height", info.height);
		return activity.getDrawable(request);
	}

	/**
	 * Shows the circle only while hasDisplayed is false; after it becomes true this does nothing.
	 */
	public final void showLoading(PictureItemViewHolder viewHolder) {
		if (viewHolder != null && !this.hasDisplayed)
			viewHolder.progressCircle.setVisibility(View.VISIBLE);
	}

	/**
	 * Default size kept unless the constructor receives positive values for both dimensions.
	 */
	private int screenWidth = 480;
	private int screenHeight = 800;

	/**
	 * Returns false without changes for a null view or drawable, or a view that is not VISIBLE. A
	 * GIF is set directly with FIT_CENTER. Any other drawable must be an ImageDrawable, or the
	 * cast throws. Its bitmap becomes the rotate base, then the image, with MATRIX scaling so the
	 * touch view controls the transform. Example: enableSuggest true and suggestKey equal to
	 * info.title passes newWindow true to setSuggestWH.
	 */
	public final boolean bindDrawable(View view, Drawable drawable, PictureViewerActivity$PictureInfo info) {
		if (view == null || drawable == null || view.getVisibility() != View.VISIBLE) {
			return false;
		}
		final ImageViewTouch imageView = (ImageViewTouch) view;
		if ((drawable instanceof GifDrawable)) {
			final GifDrawable gifDrawable = (GifDrawable) drawable;
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageDrawable(gifDrawable);
		} else {
			final ImageDrawable imagedrawable = (ImageDrawable) drawable;
			boolean newWindow = enableSuggest && suggestKey != null && suggestKey.compareTo(info.title) == 0;
			imageView.setSuggestWH(info.width, info.height, newWindow);
			imageView.setImageRotateBitmapResetBase(new RotateBitmap(imagedrawable.getBitmap()), false);
			imageView.setImageBitmap(imagedrawable.getBitmap());
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			imageView.setShadow(false);
		}
		return true;
	}

	/**
	 * Public so progress can be written from outside the adapter; it is null until the constructor
	 * runs.
	 */
	public HashMap loadProgress = null;
	public boolean enableSuggest = false;
	public String suggestKey = "";

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds the adapter.
	 */
	public Handler handler = new Handler();

	/**
	 * Compared with the getString value of a bound item's photo key; a match sets hasDisplayed.
	 */
	public String currentPath = "";
	public boolean hasDisplayed = false;
}
