/*
 * Adapter that shows one preview image per row, taking its image infos either directly from
 * setImageList or from an ImagePreviewModel via setPreviewModel. getView inflates or recycles a
 * gallery row and keeps an ImageHolder as the row's tag. It then loads the picture from the item's
 * localPath, or from path when localPath is null, through URLDrawable, and uses a failure drawable
 * whenever no file can be shown. The single progressBar field points at the bar of whichever row
 * was bound last, so showProgress and hideProgress act only on that row. Items are cast to
 * ImageInfo, so the list must hold ImageInfo objects.
 */
package com.tencent.mobileqq.filemanager.data;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ImagePreviewModel;
import com.tencent.mobileqq.activity.photo.BaseImageInfo;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.net.MalformedURLException;
import java.util.List;

import unnamed.ImageHolder;

public class PreviewImageAdapter extends BaseAdapter {
    static final String TAG = "ImageAdapter";
    public static final int THUMB_MAX_SIZE = 100;
    public static final int THUMB_MIN_SIZE = 36;
    /**
     * Copy of the loading flag of the item being bound; it is read later in the same getView call.
     */
    private boolean currentItemFlag;
    /**
     * True after setImageList and false after setPreviewModel.
     */
    private boolean fromList = false;
    List<? extends BaseImageInfo> imageList;
    protected Context context;
    protected float density;
    private ImagePreviewModel previewModel;
    Handler handler;

    Drawable defaultDrawable;
    Drawable emptyDrawable = null;
    Drawable fallbackDrawable = null;
    ProgressBar progressBar = null;

    /**
     * Fully transparent placeholder that URLDrawable shows while the file is still loading.
     */
    private Drawable transparentDrawable = new ColorDrawable(0x00000000);

    /**
     * Handler() binds to the looper of the calling thread, so construct on the UI thread. The
     * failure and fallback drawables are loaded once here and shared by every row.
     */
    public PreviewImageAdapter(Context context) {
        this.context = context;
        handler = new Handler();
        density = context.getResources().getDisplayMetrics().density;
        this.defaultDrawable = context.getResources().getDrawable(R.drawable.url_image_failed);
        this.fallbackDrawable = context.getResources().getDrawable(R.drawable.qfile_preview_fallback);

    }

    /**
     * Returns THUMB_MIN_SIZE, that is 36.
     */
    public int getThumbMinSize() {
        return THUMB_MIN_SIZE;
    }

    private void showProgress() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }

    }

    private void hideProgress() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void setProgressVisible(boolean visible) {
        if (visible) {
            showProgress();
        }
        else {
            hideProgress();
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, and does not call notifyDataSetChanged.
     */
    public void setImageList(List<? extends BaseImageInfo> photoList) {
        this.fromList = true;
        this.imageList = photoList;
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "setList,list");
        }
    }

    /**
     * 为 ImageAdapter 绑定 ImagePreviewModel
     */
    public void setPreviewModel(ImagePreviewModel previewMode) {
        // previewMode must not be null because getImageList is called on it. Its list is taken
        // once, at bind time.
        this.fromList = false;
        this.previewModel = previewMode;
        this.imageList = previewMode.getImageList();

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "setList,model");
        }
    }

    @Override
    public int getCount() {
        // With no list yet, the adapter reports zero rows.
        if(imageList != null) {
            return imageList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        Object obj;
        // Null only when no list is set. A position out of range still throws from List.get.
        if(imageList != null) {
            obj = imageList.get(position);
        } else {
            obj = null;
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.qfile_gallery_item, null);

            h = new ImageHolder(this);
            h.imageView = (URLImageView) convertView.findViewById(R.id.gallery_image);
            // The single progressBar field is taken from the row being bound, whether newly
            // inflated or recycled, so progress calls act on that row's bar.
            progressBar = ((ProgressBar) convertView.findViewById(R.id.gallery_progress));
            convertView.setTag(h);
        } else {
            h = (ImageHolder) convertView.getTag();
            progressBar = ((ProgressBar) convertView.findViewById(R.id.gallery_progress));
        }
        // Throws ClassCastException if the list holds a BaseImageInfo that is not an ImageInfo.
        final ImageInfo imageInfo = (ImageInfo) getItem(position);
        // A null entry gets the failure image with no spinner.
        if (imageInfo == null) {
            h.imageView.setImageDrawable(defaultDrawable);
            hideProgress();
        } else {
            setProgressVisible(imageInfo.loading);
            currentItemFlag = imageInfo.loading;
            showProgress();
            // The file viewer gives the picture's path in path.
            String imagePath = imageInfo.localPath != null ? imageInfo.localPath : imageInfo.path;
            // With no path the failure image is shown, and the bar stays visible only for an item
            // still marked loading.
            if (imagePath == null) {
                if (currentItemFlag) {
                    h.imageView.setImageDrawable(defaultDrawable);
                } else {
                    h.imageView.setImageDrawable(defaultDrawable);
                    hideProgress();
                }
            } else {
                File file = new File(imagePath);

                if (file.exists()) {
                    try {
                        // The file URL loads asynchronously, with transparentDrawable as the
                        // placeholder and defaultDrawable if decoding fails.
                        URLDrawable drawable = URLDrawable.getDrawable(file.toURL(), transparentDrawable,
                                defaultDrawable, true);
                        h.imageView.setImageDrawable(drawable);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        h.imageView.setImageDrawable(defaultDrawable);
                    }

                } else {
                    // A path whose file does not exist also gets the failure image.
                    h.imageView.setImageDrawable(defaultDrawable);

                }
                // The bar ends up following the loading flag: for example, loading == false hides
                // the bar that was shown just above.
                setProgressVisible(imageInfo.loading);

            }
        }
        return convertView;
    }
}
