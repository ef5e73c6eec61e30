/*
 * Feeds a list of recent-photo rows, each built from one RecentPhotoCacheData. getView recycles
 * rows through a ViewHolder kept in the view tag, and bindData refills it on every call. A year
 * header appears where an item's year differs from the item above it, and a date appears where the
 * day changes. fillPictures rebuilds a grid of one to four AsyncImageViews per row. Every image
 * shares one click listener and carries an ImageTag with the row data, its index and the cell's
 * images.
 */
package com.syteria.ui.homepage.album;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.business.datamodel.RecentPhotoCacheData;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.view.component.feed.FeedDate;
import com.syteria.view.util.DateUtil;
import com.syteria.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageClickListener;
import unnamed.ImageTag;
import unnamed.ViewHolder;

public class AlbumRecentListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	HomePageAlbumRecentActivity activity;
	/**
	 * Kept by reference, so changes to the caller's list show after notifyDataSetChanged; a null
	 * list becomes an empty one.
	 */
	List<RecentPhotoCacheData> items;
	private View.OnClickListener clickListener; 
	public AlbumRecentListAdapter$OnClickImageViewListener imageViewClickListener;

	public AlbumRecentListAdapter(HomePageAlbumRecentActivity activity, List<RecentPhotoCacheData> items) {
		// One listener built around this adapter serves every image view in every row.
		clickListener = new ImageClickListener(this);
		if (activity != null) {
			this.activity = activity;
			inflater = LayoutInflater.from(activity);
		}
		if (items != null)
			this.items = items;
		else
			this.items = new ArrayList<RecentPhotoCacheData>();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they don't follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Recycled rows reuse the holder from their tag; only new rows inflate and look up views,
		// while bindData runs on every call.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = (LinearLayout) inflater.inflate(R.layout.qz_cell_homepage_album_recentphoto, null);
			holder = new ViewHolder();
			bindViews(holder, convertView);
			convertView.setTag(holder);
		}
		bindData(holder, convertView, position);
		return convertView;
	}

	private void bindViews(ViewHolder holder, View convertView) {
		holder.yearHeader = (RelativeLayout) convertView.findViewById(R.id.recent_photo_year_header);
		holder.yearText = (TextView) convertView.findViewById(R.id.year_content_textview);
		holder.pictureLayout = (LinearLayout) convertView.findViewById(R.id.layout_recent_photo_content);
		holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.layout_recent_photo_item);
		holder.date = (FeedDate) convertView.findViewById(R.id.recent_photo_date);
		holder.title = (TextView) convertView.findViewById(R.id.recent_photo_title);
		holder.countText = (TextView) convertView.findViewById(R.id.recent_photo_count);
		holder.content = (CellTextView) convertView.findViewById(R.id.recent_photo_content);
		// The description cell is capped at three lines and styled once per inflated row, not on
		// each bind.
		holder.content.setMaxLine(3);
		holder.content.setTextColor(activity.getResources().getColor(R.color.qz_color_total_feed_text_content));
		holder.content.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.feed_text_size_normal));
		holder.content.setCellClickable(false);
		holder.extra = (TextView) convertView.findViewById(R.id.recent_photo_extra);
	}

	/**
	 * At position 0 the header shows only when the item is not from the current year; elsewhere it
	 * shows when the year differs from the item above. So a list that starts with current-year
	 * items shows no header until the first older item.
	 */
	private boolean isNewYear(int position) {
		boolean ret = false;
		if (position == 0) {
			RecentPhotoCacheData data = (RecentPhotoCacheData) getItem(position);
			ret = !DateUtil.isNowYear(data.time * 1000L);
		} else {
			RecentPhotoCacheData data = (RecentPhotoCacheData) getItem(position);
			RecentPhotoCacheData preData = (RecentPhotoCacheData) getItem(position - 1);
			ret = !DateUtil.isSameYear(data.time * 1000L, preData.time * 1000L);
		}
		return ret;
	}

	/**
	 * Position 0 always shows its date; later rows show it only when the day changes, so a run of
	 * same-day items shows one date.
	 */
	private boolean isNewDay(int position) {
		boolean ret = false;
		if (position == 0) {
			ret = true;
		} else {
			RecentPhotoCacheData data = (RecentPhotoCacheData) getItem(position);
			RecentPhotoCacheData preData = (RecentPhotoCacheData) getItem(position - 1);
			ret = !DateUtil.isSameDay(data.time * 1000L, preData.time * 1000L);
		}
		return ret;
	}
	private void bindData(ViewHolder holder, View convertView, int position) {
		RecentPhotoCacheData data = (RecentPhotoCacheData) getItem(position);
		if (data != null) {
			// A row recycled from position 0 may still hold swapped-in params; they are restored
			// and the tag cleared before this position decides afresh.
			Object savedParams = holder.itemLayout.getTag(R.id.layout_recent_photo_item);
			if (savedParams != null) {
				holder.itemLayout.setLayoutParams((ViewGroup.LayoutParams) savedParams);
				holder.itemLayout.setTag(R.id.layout_recent_photo_item, null);
			}
			if (isNewYear(position)) {
				holder.yearHeader.setVisibility(View.VISIBLE);
				String year = DateUtil.getYear(data.time * 1000L);
				holder.yearText.setText(year);
			} else {
				holder.yearHeader.setVisibility(View.GONE);
				int padding = activity.getResources().getDimensionPixelSize(R.dimen.share_line_height);
				// Only the first row without a year header gets a top margin of twice
				// share_line_height. The original params are kept in a tag and restored on reuse.
				if (position == 0) {
					holder.itemLayout.setTag(R.id.layout_recent_photo_item, holder.itemLayout.getLayoutParams());
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, padding * 2, 0, padding);
					holder.itemLayout.setLayoutParams(layoutParams);
				}
			}

			if (isNewDay(position)) {
				holder.date.setVisibility(View.VISIBLE);
				holder.date.setData(data.time * 1000L);
			} else {
				// INVISIBLE rather than GONE keeps the date's space, so rows with and without a
				// date stay aligned.
				holder.date.setVisibility(View.INVISIBLE);
			}

			holder.title.setText(data.title);

			// Count label only for two or more photos; for example, photoCount 5 shows 共5张.
			if (data.photoCount >= 2) {
				holder.countText.setVisibility(View.VISIBLE);
				String count = "共" + data.photoCount + "张";
				holder.countText.setText(count);
			} else {
				holder.countText.setVisibility(View.GONE);
			}

			// 添加内容
			holder.content.setRichText((CharSequence) data.description);
			
			// Like the date, the extra text stays INVISIBLE to keep its space.
			if(data.extraInfo==null){
				holder.extra.setVisibility(View.INVISIBLE);
			}else{
				holder.extra.setVisibility(View.VISIBLE);
			holder.extra.setText(data.extraInfo);
			}

			// data.smallUrl is used only by the single-image fallback in fillPictures.
			fillPictures(data, holder.pictureLayout, data.smallUrl);
		}
	}

	 // to fill pictures into pictureViewer.
	 private void fillPictures(RecentPhotoCacheData data, LinearLayout pictureViewer,  String smallUrl) {
	 // This is the data's own list, so a new list is made below rather than changing it.
	 ArrayList<PictureItem> pictures = data.pictureList;
	 // A null list counts as empty and so falls into the single-image fallback.
	 if (pictures == null) {
	 pictures = new ArrayList<PictureItem>();
	 }
	 if (pictures.size() == 0 || pictures.size() > 4) { // 图片数量不在1到4之间时，只显示一张小图
	 pictures = new ArrayList<PictureItem>();
	 PictureItem item = new PictureItem();
	 item.smallUrl.url = smallUrl;
	 pictures.add(item);
	 }
	 // A recycled row still holds the previous item's images, which are removed before the new
	 // grid is built.
	 if (pictureViewer.getChildCount() > 0) {
	 pictureViewer.removeAllViews();
	 }
	 int picCount = pictures.size();
	
	 // 定义3中图片的layout
	 LinearLayout.LayoutParams wrapWrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	 LinearLayout.LayoutParams.MATCH_PARENT);
	
	
	 // Zero width with weight 1 splits the row into equal columns; flexWWrapH does the same
	 // vertically for stacked images.
	 LinearLayout.LayoutParams wrapFlexW = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
	
	 LinearLayout.LayoutParams flexWWrapH = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1.0f);
	
	
	 wrapFlexW.setMargins(1, 1, 1, 1);
	 flexWWrapH.setMargins(1, 2, 1, 2);
	 // Assumes pictureLayout has LinearLayout params with fixed pixel sizes. Those sizes only set
	 // the image processors' targets; the weights decide the real layout.
	 LinearLayout.LayoutParams parentParms = (LinearLayout.LayoutParams) pictureViewer.getLayoutParams();
	 int totalWidth = parentParms.width;
	 int totalHeight = parentParms.height;
	 int width0, height0;
	 // Half the box less margins: for a 300×200 box, width0 = (300-4)/2 = 148 and height0 =
	 // (200-8)/2 = 96.
	 width0 = (totalWidth - 4) / 2; // 减去图片边距
	 height0 = (totalHeight-8)/2;
	
	 ArrayList<AsyncImageView> imageList = null;
	 // After the fallback, picCount is always 1 to 4, so these cases cover every row.
	 switch (picCount) {
		case 1: {
			AsyncImageView pic = createImageView(0, pictures, totalWidth, totalHeight);
			pictureViewer.addView(pic, wrapWrap);
			imageList = new ArrayList<AsyncImageView>();
			imageList.add(pic);
			tagImage(pic, data, 0, pictures, imageList);
			break;
		}
	 // Two images side by side, each half-width and full-height.
	 case 2: {
		 AsyncImageView pic1 = createImageView(0, pictures, width0, totalHeight);
		 AsyncImageView pic2 = createImageView(1, pictures, width0,
		 totalHeight);
		
		 pictureViewer.addView(pic1, wrapFlexW);
		 pictureViewer.addView(pic2, wrapFlexW);
		 imageList = new ArrayList<AsyncImageView>();
		 imageList.add(pic1);
		 imageList.add(pic2);
		
		 tagImage(pic1, data, 0, pictures, imageList);
		 tagImage(pic2, data, 1, pictures, imageList);
		 break;
	 }
	 // One full-height image on the left, with a vertical column of two on the right.
	 case 3: {
		
		 AsyncImageView pic1 = createImageView(0, pictures, width0, totalHeight);
		 pictureViewer.addView(pic1, wrapFlexW);
		
		 LinearLayout rightLayout = new LinearLayout(activity);
		 rightLayout.setOrientation(LinearLayout.VERTICAL);
		
		 AsyncImageView pic2 = createImageView(1, pictures, width0, height0);
		 AsyncImageView pic3 = createImageView(2, pictures, width0, height0);
		
		 rightLayout.addView(pic2, flexWWrapH); // 右侧上方图
		 rightLayout.addView(pic3, flexWWrapH); // 右侧下方图
		
		 pictureViewer.addView(rightLayout, wrapFlexW); // 容纳右侧2张图的layout。
		 // imageList order matches picture indexes, and each image in the cell reaches this same
		 // list through its tag.
		 imageList = new ArrayList<AsyncImageView>();
		 imageList.add(pic1);
		 imageList.add(pic2);
		 imageList.add(pic3);
		
		 tagImage(pic1, data, 0, pictures, imageList);
		 tagImage(pic2, data, 1, pictures, imageList);
		 tagImage(pic3, data, 2, pictures, imageList);
		
		 break;
	 }
	 // A 2×2 grid built as two vertical columns; indexes run down the left column first, then the
	 // right.
	 case 4: {
	 LinearLayout leftLayout = new LinearLayout(activity);
	 LinearLayout rightLayout = new LinearLayout(activity);
	 leftLayout.setOrientation(LinearLayout.VERTICAL);
	 rightLayout.setOrientation(LinearLayout.VERTICAL);
	 AsyncImageView leftUp = createImageView(0, pictures, width0,
	 height0);
	 AsyncImageView leftDown = createImageView(1, pictures, width0,
	 height0);
	 AsyncImageView rightUp = createImageView(2, pictures, width0,
	 height0);
	 AsyncImageView rightDown = createImageView(3, pictures, width0,
	 height0);
	
	 leftLayout.addView(leftUp, flexWWrapH);
	 leftLayout.addView(leftDown, flexWWrapH);
	 rightLayout.addView(rightUp, flexWWrapH);
	 rightLayout.addView(rightDown, flexWWrapH);
	
	 pictureViewer.addView(leftLayout, wrapFlexW);
	 pictureViewer.addView(rightLayout, wrapFlexW);
	
	 imageList = new ArrayList<AsyncImageView>();
	 imageList.add(leftUp);
	 imageList.add(leftDown);
	 imageList.add(rightUp);
	 imageList.add(rightDown);
	
	 tagImage(leftUp, data, 0, pictures, imageList);
	 tagImage(leftDown, data, 1, pictures, imageList);
	 tagImage(rightUp, data, 2, pictures, imageList);
	 tagImage(rightDown, data, 3, pictures, imageList);
	
	 break;
	 }
	
	 }
	
	 // Made visible after every bind, including the single-image fallback.
	 pictureViewer.setVisibility(View.VISIBLE);
	
	 }
	
	 // 根据参数，生成显示图片的imageView。
	 private AsyncImageView createImageView(int index, ArrayList<PictureItem> pictures, int width, int height) {
	 AsyncImageView pic;
	 pic = new AsyncImageView(activity);
	 pic.setAdjustViewBounds(false);
	 // Shown until the async load finishes, and kept when the picture has no small URL.
	 pic.setDefaultImage(R.drawable.qz_widget_defaultpic_big);
	 PictureUrl pictureUrl;
	 // index must be below pictures.size(); callers use indexes 0..picCount-1.
	 pictureUrl = pictures.get(index).smallUrl;
	
	 pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
	 if (pictureUrl != null) {
	 // The processor targets the computed cell size, for example 148×96 for a grid cell, not the
	 // view's measured size.
	 SpecifiedSizeProcessor processor = new SpecifiedSizeProcessor(width, height);
	 pic.setAsyncImageProcessor(processor);
	 pic.setAsyncImage(pictureUrl.url);
	 }
	
	 pic.setOnClickListener(clickListener);
		try {
			// setLayerType exists only from API 11, hence the version check; any exception is
			// printed and the view is still returned.
			if (Build.VERSION.SDK_INT >= 11) {
				pic.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	 return pic;
	 }

	public void setOnClickImageViewListener(AlbumRecentListAdapter$OnClickImageViewListener listener) {
		this.imageViewClickListener = listener;
	}

	/**
	 * The tag carries the row data, this image's index, the list it was drawn from (either
	 * data.pictureList itself or the one-item fallback) and every image in its cell.
	 */
	private void tagImage(View view, RecentPhotoCacheData data, int index, ArrayList<PictureItem> pictures, ArrayList<AsyncImageView> images) {
		ImageTag tag = new ImageTag();
		tag.cacheData = data;
		tag.index = index;
		tag.pictures = pictures;
		tag.images = images;
		view.setTag(tag);
	}
}
