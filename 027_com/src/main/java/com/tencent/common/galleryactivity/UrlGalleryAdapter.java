/*
 * Supplies gallery pages as URLImageView views showing each image's URLDrawable, reusing a
 * drawable already loaded in a sibling view with the same URL. getView picks the drawable, then
 * either records its final status and binds it, or attaches a UrlDownloadListener and records
 * progress. updateView later refreshes the status or progress of an existing view.
 */
package com.tencent.common.galleryactivity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.ImageUtil;

import java.net.URL;

import unnamed.UrlDownloadListener;

public class UrlGalleryAdapter extends AbstractImageAdapter {

	/**
	 * Casts each child of the parent to URLImageView and matches by the URL's string form. A match
	 * yields a new drawable from the shared constant state, so the sibling keeps its own instance;
	 * a null url gives null.
	 */
	public URLDrawable findLoadedDrawable(URL url, ViewGroup parent) {
        if (url == null) {
            return null;
        }

        final String pStr = url.toString();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            URLImageView child = (URLImageView) parent.getChildAt(i);
            Drawable drawable = child.getDrawable();
            if (drawable != null &&
                	drawable instanceof URLDrawable) {
                    URLDrawable url1 = (URLDrawable) drawable;
                    if (url1.getURL() != null &&
                        	url1.getURL().toString().equals(pStr)) {
                        return (URLDrawable) url1.getConstantState().newDrawable(parent.getContext().getResources());
                    }
            }
        }

        return null;
    }
	/**
	 * Unlike findLoadedDrawable, this matches with URL.equals and returns the view itself; a null
	 * url matches nothing, because each compared URL is non-null.
	 */
	public View findViewByUrl(URL url, ViewGroup parent) {
		int count = parent.getChildCount();
		for (int i = 0; i < count; i++) {
			URLImageView child = (URLImageView) parent.getChildAt(i);
			Drawable drawable = child.getDrawable();
			if (drawable != null && drawable instanceof URLDrawable) {
				URLDrawable url1 = (URLDrawable) drawable;
				if (url1.getURL() != null && url1.getURL().equals(url)) {
					return child;
				}
			}
		}
		return null;
	}
	public void bindDrawable(View view, URLDrawable drawable) {
		view.setTag(R.id.view_tag_is_secondary,ImageUtil.isSecondary(drawable));
		ImageUtil.applyDrawable(view, drawable);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = null;
		GalleryImage image = null;
		URLDrawable drawable = null;
		// Only a fresh view is filled; a non-null convertView is returned as is, without
		// rebinding.
		if (convertView == null) {
			URLImageView imageView = new URLImageView(parent.getContext());
			convertView = imageView;
			
			result = convertView;
			imageView.setAdjustViewBounds(true);
			image = (GalleryImage)getImage(position);
			if (image != null) {
				URLGalleryImage urlImage = (URLGalleryImage)image;
				drawable = findLoadedDrawable(urlImage.getUrl(), parent);
				if (drawable == null) {
					drawable = (URLDrawable) urlImage.getDefaultDrawable();
				}
				imageView.setImageDrawable(drawable);
				int status = drawable.getStatus();
				// Statuses 1, 2 and 4 go straight to setStatus and bindDrawable; any other status
				// attaches the listener and records progress.
				if (status != 1 && status != 4 && status != 2) {
					int progress = drawable.getProgress();
					imageView.setURLDrawableDownListener(new UrlDownloadListener(this, position ,parent));
					// Integer division: a progress of 4550 is passed as 45.
					setProgress(position, progress / 100);
				} else {
					// Only status 1 passes true; 2 and 4 pass false.
					setStatus(position,status == 1);
					bindDrawable(result, drawable);
				}
			}
		} else {
			result = convertView;
		}
		return result;
	}
	
	@Override
	public void updateView(View view, int position) {
		URLImageView urlImageView = (URLImageView)view;
		URLDrawable drawable = (URLDrawable)urlImageView.getDrawable();
		// Unlike getView, status 4 falls to the progress branch here.
		int status = drawable.getStatus();
		if (status == 1 || status == 2) {
			setStatus(position,status == 1);
		} else {
			int progress = drawable.getProgress();
			// A zero progress returns early, also skipping the minimum size settings below.
			if (progress == 0) {
				return;
			}
			setProgress(position, progress / 100);
		}
		urlImageView.setMinimumHeight(10);
		urlImageView.setMinimumWidth(10);
	}

}
