/*
 * Gallery adapter that shows each image in a URLImageView and reports load results and progress to
 * the base adapter through onLoadFinished and onLoadProgress. getView creates a view only when no
 * convertView is given, reusing a drawable that a sibling has already loaded for the same URL.
 * bindView reports the state of a reused view's drawable. Views are tagged with whether the image
 * is animated and, for finished downloads with a file on disk, with its EXIF rotation.
 */
package com.tencent.common.galleryactivity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.transfile.AbsDownloader;
import com.tencent.mobileqq.utils.ImageUtil;

import java.io.File;
import java.net.URL;

import unnamed.DownloadProgressListener;

@Deprecated
public class UrlGalleryAdapter extends AbstractImageAdapter {

    /**
     * 查找URLDrawable的loaded实例
     * 
     * @param url
     * @return null if not found
     */
    public URLDrawable findLoadedDrawable(URL url,ViewGroup parent){
        if(url==null)
            return null;
        String urlStr=url.toString();
        // Every child is cast to URLImageView, and URLs are compared by their string form.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v=parent.getChildAt(i);
            Drawable d = ((URLImageView)v).getDrawable();
            if(d==null || !(d instanceof URLDrawable)){
                continue;
            }
            URLDrawable d2=(URLDrawable)d;
            if(null ==d2.getURL()|| !d2.getURL().toString().equals(urlStr)){
                continue;
            }
            // Returns a new drawable built from the shared constant state, so the two views do not
            // share one Drawable object.
            URLDrawable d3 = 
                (URLDrawable) d2.getConstantState().newDrawable(parent.getContext().getResources());
            return d3;
        }
        return null;
    }
    
    public View findViewForUrl(URL url,ViewGroup parent){
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            URLImageView v = (URLImageView) parent.getChildAt(i);
            Drawable d = v.getDrawable();
            if (d == null || !(d instanceof URLDrawable)) {
                continue;
            }
            URLDrawable ud = (URLDrawable) d;
            // Unlike findLoadedDrawable, this compares the URL objects with equals.
            if (ud.getURL() == null || !ud.getURL().equals(url)) {
                continue;
            }
            return v;
        }
        return null;
    }

    /**
     * 提供jpg/gif标记和旋转角度
     * @param view
     * @param drawable 
     */
    public void setupViewTags(View view, URLDrawable drawable) {
        // The tag is true for any drawable that is not animated.
        view.setTag(R.id.galleryActivity_isJpg, !drawable.isAnim());

        String url = drawable.getURL().toString();
        // Rotation is tagged only when status is 1 and the downloaded file exists; otherwise the
        // tag is left unchanged.
        if (drawable.getStatus() == 1 && AbsDownloader.hasFile(url)) {
            File f = AbsDownloader.getFile(url);
            if (null != f && f.exists()) {
                int degree = ImageUtil.getExifRotation(f.getAbsolutePath());
                view.setTag(R.id.galleryActivity_rotation,degree);
            }
        }
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View v = convertView;
        // A non-null convertView is returned unchanged, and its state is reported in bindView.
        if (v == null) {
            v = new URLImageView(parent.getContext());
            URLImageView v2 = (URLImageView) v;
            v2.setAdjustViewBounds(true);
            URLGalleryImage galleryImage = (URLGalleryImage) getImage(pos);
            if (galleryImage != null) {
                //从现有的imageview中copy
                URLDrawable dwl = findLoadedDrawable(galleryImage.getUrl(),parent);
                if(dwl==null){
                    // No sibling has this URL loaded, so the image's own drawable is used.
                    dwl = (URLDrawable)galleryImage.getDrawable();
                }
                v2.setImageDrawable(dwl);
                // Statuses 1, 2 and 4 count as finished, and only 1 as success; any other status
                // registers a listener that follows the download.
                if (dwl.getStatus() == 1
                        || dwl.getStatus() == 2
                        || dwl.getStatus() == 4) {
                    boolean isSuccess = (dwl.getStatus() == 1);
                    this.onLoadFinished(pos, isSuccess);
                    setupViewTags(v, dwl);
                } else {
                    int percentage = dwl.getProgress();
                    v2.setURLDrawableDownListener(new DownloadProgressListener(this,pos,parent));
                    // Integer division: a progress of 5000 reports 50, and anything under 100
                    // reports 0.
                    this.onLoadProgress(pos, percentage / 100);
                }
            }
        }
        return v;
    }

    @Override
    public void bindView(View view, int pos) {
        URLImageView v = (URLImageView) view;
        URLDrawable dwl = (URLDrawable) v.getDrawable();
        // Here only statuses 1 and 2 count as finished.
        if (dwl.getStatus() == 1
                || dwl.getStatus() == 2) {
            boolean isSuccess = (dwl.getStatus() == 1);
            this.onLoadFinished(pos, isSuccess);
        } else {
            int percentage = dwl.getProgress();
            if (percentage == 0) {
                // Zero progress returns before the minimum size below is set.
                return;
            }
            this.onLoadProgress(pos, percentage / 100);
        }
        v.setMinimumHeight(10);
        v.setMinimumWidth(10);
    }
}
