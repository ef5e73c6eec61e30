/*
 * Feeds a list view with one row per cached album. The constructor keeps the album list and reads
 * a square cover size from resources. getView builds or recycles a row and its holder, and
 * bindView fills the holder from the album at that position. The privacy line shows unless
 * setHidePrivacy(true) was called. When the context is a HomePageAlbumListActivity, that activity
 * supplies each album's photo count.
 */
package com.syteria.ui.homepage.album;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.datamodel.AlbumCacheData;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumViewHolder;

public class HomePageAlbumListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<AlbumCacheData> albums;

	private int coverWidth;
	private int coverHeight;
	private boolean hidePrivacy;
	private Context context;
	/**
	 * A null context leaves inflater null and both cover sizes at 0. The given list is kept by
	 * reference, so the caller's later edits show after notifyDataSetChanged. A null list becomes
	 * an empty one, so getCount returns 0.
	 */
	public HomePageAlbumListAdapter(Context context, List<AlbumCacheData> albums) {
		if (context != null) {
			this.context = context;
			loadDimensions();
			inflater = LayoutInflater.from(context);
		}

		if (albums == null) {
			this.albums = new ArrayList<AlbumCacheData>();
		} else {
			this.albums = albums;
		}
	}

	private void loadDimensions() {
		Resources resources = context.getResources();
		if (resources != null) {
			coverWidth = resources.getDimensionPixelSize(R.dimen.album_cover_width);
			// Covers are square, so a 120 px width gives a 120 x 120 slot. If getResources returns
			// null, both sizes stay 0.
			coverHeight = coverWidth;
		}
	}

	public int getCount() {
		return albums.size();
	}

	public Object getItem(int position) {
		return albums.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder;

		// Child views are looked up only for a new row. A recycled row brings its holder back
		// through the tag set below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.qz_item_homepage_albumlist, null);
			holder = new AlbumViewHolder(this);
			holder.coverImage = (AsyncImageView) convertView.findViewById(R.id.album_cover_imv);
			holder.nameText = (TextView) convertView.findViewById(R.id.album_name_tv);
			holder.countText = (TextView) convertView.findViewById(R.id.album_info_tv);
			holder.photoCountText = (TextView) convertView.findViewById(R.id.photo_count_tv);
			holder.photoCountLayout = (LinearLayout) convertView.findViewById(R.id.photo_count_container);
			holder.privacyText = (TextView) convertView.findViewById(R.id.birth_days);
			holder.iconImage = (ImageView)convertView.findViewById(R.id.photo_comment_count_icon);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}

		AlbumCacheData album = (AlbumCacheData) getItem(position);
		if (album != null) {
			bindView(holder, album);
		}

		return convertView;
	}

	private void bindView(AlbumViewHolder holder, AlbumCacheData album) {
		if (holder != null && album != null) {

			holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.coverImage.setAdjustViewBounds(false);
			holder.coverImage.setDefaultImage(R.drawable.qz_default_album);
			holder.coverImage.setAsyncImageProcessor(new SpecifiedSizeProcessor(coverWidth, coverHeight));
			holder.coverImage.setAsyncClipSize(coverWidth, coverHeight);
			holder.coverImage.setAsyncImage(album.getCoverUrl());
			holder.nameText.setText(album.albumName);
			// The count is bracketed with a leading space, so albumNum 12 shows as " (12)".
			holder.countText.setText(String.format(" (%d)", album.albumNum));

			holder.countText.setVisibility(View.VISIBLE);

			String privacyDescription = BusinessAlbumInfo.Privacy.getDescription(context, album.albumRights);
			holder.privacyText.setText(privacyDescription);
			if (!hidePrivacy) {
				holder.privacyText.setVisibility(View.VISIBLE);
			} else {
				holder.privacyText.setVisibility(View.GONE);
			}

			holder.iconImage.setVisibility(View.VISIBLE);

			// With any other context, the count container keeps whatever visibility the recycled
			// row had.
			if (context != null && context instanceof HomePageAlbumListActivity) {
				HomePageAlbumListActivity actitivy = (HomePageAlbumListActivity) context;
				int photoCount = actitivy.getImageCount(album.albumId);
				if (photoCount > 0) {
					holder.photoCountLayout.setVisibility(View.VISIBLE);
					holder.photoCountText.setText("" + photoCount);
				} else {
					// INVISIBLE rather than GONE keeps the container's space, so rows with and
					// without a count line up.
					holder.photoCountLayout.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	/**
	 * This is read only in bindView, so rows already drawn change only after they are bound again.
	 */
	public void setHidePrivacy(boolean hidePrivacy) {
		this.hidePrivacy = hidePrivacy;
	}
}
