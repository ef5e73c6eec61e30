/*
 * Adapter that fills the forwarded-content picture grid. setPictures keeps at most nine usable
 * pictures and stores the cell size and load listener. getCount pads five pictures to six cells
 * and seven or eight to nine. getView builds a FeedImageView for each picture position and a blank
 * View for each padding position. Picture cells carry their position as tag and report to
 * itemClickListener, while blank cells report to emptyClickListener.
 */
package com.syteria.view.component.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syteria.view.FeedImageView;
import com.syteria.view.FeedImageView.IconPosition;
import com.syteria.view.FeedImageView.ImageType;
import com.syteria.view.feed.PictureInfo;
import com.syteria.widget.AsyncImageable.AsyncImageListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FeedImagesAdapter extends BaseAdapter {

	private ArrayList<PictureInfo> pictureInfoList;
	/**
	 * View type ids returned by getItemViewType: pictures below visibleCount, padding cells from
	 * there on.
	 */
	private static final int TYPE_COUNT_IMAGE = 0;
	private static final int TYPE_COUNT_EMPTY = 1;
	/**
	 * Number of kept pictures; positions at or above it are padding cells.
	 */
	private int visibleCount;
	
	public View.OnClickListener itemClickListener;
	public View.OnClickListener emptyClickListener;
	
	private AsyncImageListener asyncImageListener;
	
	private int imageWidth;
	private int imageHeight;
	
	/**
	 * Held weakly, so the adapter does not keep the context alive; views are created with whatever
	 * get() still returns.
	 */
	public WeakReference contextRef;

	public final void setPictures(PictureInfo[] imgs, AsyncImageListener listener,
			int width, int height) {
		if (imgs == null) {
			pictureInfoList = null;
		} else {
			pictureInfoList = new ArrayList<PictureInfo>();


			for (PictureInfo img : imgs) {

				// Stops after nine kept pictures. Invalid entries (null, no url, or an empty url
				// string) are skipped and do not count, so 11 entries with 2 invalid keep all 9
				// valid ones.
				if (pictureInfoList.size() < 9) {

					if (img != null && img.url != null
							&& !TextUtils.isEmpty(img.url.url)) {
					
						pictureInfoList.add(img);
						
					}
				} else {
					break;
				}
			}
		}
		this.asyncImageListener = listener;
		this.imageWidth = width;
		this.imageHeight = height;

		// notifyDataSetChanged makes the grid ask again for counts and views.
		visibleCount = pictureInfoList == null ? 0 : pictureInfoList.size();
		this.notifyDataSetChanged();
	}

	public final void setContext(Context context) {
		contextRef = new WeakReference(context);

	}

	public final void setLayoutParams(ViewGroup.LayoutParams lp) {
		this.layoutParams = lp;
	}

	public ViewGroup.LayoutParams layoutParams;

	public final void setItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	public final void setEmptyClickListener(View.OnClickListener listener) {
		this.emptyClickListener = listener;
	}

	//5张图片补齐为6格，7、8张补齐为9格
	public int getCount() {
		if (pictureInfoList == null) {
			return 0;
		}
		// Padding fills the last row of a three-column grid: 5 gives 6 cells, 7 or 8 give 9. Other
		// counts, including 4 shown in two columns, need none.
		if (visibleCount == 5) {
			return 6;
		} else if (visibleCount == 7 || visibleCount == 8) {
			return 9;
		} else {
			return pictureInfoList.size();
		}
	}

	private PictureInfo getPictureInfo(int position) {
		// Padding positions have no picture, so they return a null item.
		if (pictureInfoList == null
				|| position >= visibleCount) {
			return null;
		} else {
			return pictureInfoList.get(position);
		}
	}

	public Object getItem(int position) {
		return getPictureInfo(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * GIF and CHANGTU badges go to the bottom-right corner, and video and music icons to the
	 * centre; other types keep their current icon position.
	 */
	private static void setImageType(FeedImageView imageView, ImageType type) {
		imageView.setImageType(type);
		if (type == ImageType.IMAGE_GIF || type == ImageType.IMAGE_CHANGTU) {
			imageView.setIconPosition(IconPosition.BOTTOM_RIGHT);
		} else if (type == ImageType.VIDEO || type == ImageType.MUSIC) {
			imageView.setIconPosition(IconPosition.CENTER);
		}
	}

	public int getItemViewType(int position) {
		return position < visibleCount ? TYPE_COUNT_IMAGE : TYPE_COUNT_EMPTY;
	}

	/**
	 * Two types let the grid hand back a recycled view of the matching kind as convertView.
	 */
	public int getViewTypeCount() {
		return 2;
	}

	private View getImageView(int position, View convertView) {
		Context context = null;
		if (contextRef != null) {
			context = (Context) contextRef.get();
		}
		FeedImageView imageView;
		// New cells get the default and failure images; a reused view can be cast back because
		// only picture positions are routed here.
		if (convertView == null) {
			imageView = new FeedImageView(context, null);
			imageView.setAdjustViewBounds(true);
			imageView.setDefaultImage(2130839200);
			imageView.setFailImage(2130839199);
			convertView = imageView;
		} else {
			imageView = (FeedImageView) convertView;
		}


		PictureInfo photo = null;
		if (pictureInfoList != null && position < visibleCount ) {
			photo = pictureInfoList.get(position);
		}

		// Caller-supplied layout params are used only for a single-cell grid; otherwise the cell
		// is sized to imageWidth × imageHeight.
		if (layoutParams != null && getCount() == 1) {
			convertView.setLayoutParams(layoutParams);
		} else {
			AbsListView.LayoutParams lp = (AbsListView.LayoutParams) imageView
					.getLayoutParams();
			if (lp == null) {
				lp = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}

			lp.width = imageWidth;
			lp.height = imageHeight;

			convertView.setLayoutParams(lp);
		}
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		if (photo != null) {
			// The position tag is the picture index that FeedForward.onClick reads back.
			convertView.setTag(Integer.valueOf(position));
			convertView.setOnClickListener(itemClickListener);
			setImageType(imageView, photo.type);
			imageView.setAsyncImageListener(asyncImageListener);
			imageView.setAsyncImageProcessor(photo.imageProcessor);
			imageView.setAsyncClipSize(imageWidth, imageHeight);
			imageView.setMaxWidth(imageWidth);
			imageView.setMaxHeight(imageHeight);
			// Loads asynchronously with the picture's own processor and the shared listener,
			// clipped to the cell size.
			imageView.setAsyncImage((photo.url.url), photo.urls);
		} else {
			// Without a picture, the cell shows the default image and ignores taps.
			convertView.setOnClickListener(null);
			imageView.setImageResource(2130839200);
		}
		return convertView;
	}

	private View getEmptyView(View convertView) {
		if (convertView == null) {
			// Blank padding cell sized like a picture cell so the grid rows stay even; its taps go
			// to emptyClickListener.
			convertView = new View((Context) contextRef.get(), null);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(lp);
		}
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) convertView
				.getLayoutParams();
		lp.width = imageWidth;
		lp.height = imageHeight;
		
		convertView.setLayoutParams(lp);
		convertView.setOnClickListener(emptyClickListener);
		return convertView;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Dispatches on view type, so each convertView is rebound as the same kind it was built
		// as.
		switch (getItemViewType(position)) {
		case TYPE_COUNT_IMAGE:
			convertView = getImageView(position, convertView);
			break;
		case TYPE_COUNT_EMPTY:
			convertView = getEmptyView(convertView);
			break;
		default:
			convertView = null;
			break;
		}
		return convertView;
	}

	private void bindImageTag(FeedImageView image, int position) {
		image.setTag(Integer.valueOf(position));
		image.setOnClickListener(itemClickListener);
	}
}
