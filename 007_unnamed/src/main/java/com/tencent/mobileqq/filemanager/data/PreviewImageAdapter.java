/*
 * Serves a list of image items to an adapter view for full-screen preview. getView inflates or
 * reuses a row, keeps a ViewItem in its tag, and chooses how to bind it from the concrete type of
 * the context: a DLFileViewerActivity reads BaseImageInfo items and a FileViewerActivity reads
 * FileViewerImageInfo items. Both paths find a local path, turn it into an album URL and show it
 * as a URLDrawable with the loading and error drawables at doubled density, or show the error
 * image. The shared progress bar follows each item's inProgress flag. The count stays zero until
 * setList or setListFromModel supplies the list.
 */
package com.tencent.mobileqq.filemanager.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.welveno.activities.DLFileViewerActivity;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ImagePreviewModel;
import com.tencent.mobileqq.activity.photo.BaseImageInfo;
import com.tencent.mobileqq.filemanager.activity.FileViewerActivity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.net.URL;
import java.util.List;

import unnamed.ViewItem;

/*
 * 图片预览适配器
 * 
 */
public class PreviewImageAdapter extends BaseAdapter {

    /**
     * Used for inflation and resources, and its runtime type decides which bind method getView
     * calls.
     */
    protected Context context;

    /** 图片所在数据列表 */
    List list;

    Handler handler;

    /** 是否显示默认图片 */
    private boolean showDefault;

    private boolean visible = false;

    /** 默认图片 资源图片 */
    Drawable placeholder = null;

    /** 加载图片 */
    Drawable loadingDrawable = null;

    /** 加载错误 图片 */
    Drawable errorDrawable;

    /** 进度条 */
    ProgressBar progressBar = null;

    /** 图片最大宽度 */
    int maxWidth = 0;

    /** 图片最大 高度 */
    int maxHeight = 0;

    /** 屏幕密度。 */
    protected float density;

    /** 目标密度 */
    private int targetDensity;

    /**
     * Returned by getPreloadCount as the number of images to preload (36).
     */
    public static final int THUMB_MIN_SIZE = 36;

    public static final int THUMB_MAX_SIZE = 100;

    /**
     * Log tag for the QLog calls in setList and setListFromModel.
     */
    static final String TAG = "ImageAdapter";

    /**
     * CONSTRUCTOR
     * 
     * @param c
     *            context
     */
    public PreviewImageAdapter(Context c) {

        this.context = c;

        // A no-argument Handler binds to the Looper of the calling thread, so the adapter must be
        // built on a thread that has one, such as the UI thread.
        handler = new Handler();

        density = c.getResources().getDisplayMetrics().density;

        // Every URLDrawable made here gets this value through setTargetDensity; for example a 320
        // dpi screen gives 320 * 2 = 640.
        targetDensity = c.getResources().getDisplayMetrics().densityDpi;
        targetDensity = targetDensity * 2;

        // Half again the screen size; for example 1080 x 1920 pixels gives 1620 x 2880.
        maxWidth = (int) (c.getResources().getDisplayMetrics().widthPixels * 1.5);
        maxHeight = (int) (c.getResources().getDisplayMetrics().heightPixels * 1.5);
        // DEFAULT IMAGES DRAWABLE

        errorDrawable = c.getResources().getDrawable(R.drawable.qfile_failpull);

        // Passed to URLDrawable.getDrawable as the loading image, with errorDrawable as the
        // failure image.
        loadingDrawable = c.getResources().getDrawable(R.drawable.qfile_head_default);
    }

    @Override
    public int getCount() {

        // A null list gives zero rows, so the view stays empty until a list is set.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // The position is not range-checked, so List.get throws for an index outside the list.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        ViewItem item = null;

        if (v == null) {
            // Inflated with a null parent, so the layout root is not given parent layout params.
            v = LayoutInflater.from(context).inflate(R.layout.item_image_preview, null);

            // The holder is stored as the row tag so a recycled row gets its image view without
            // another lookup.
            item = new ViewItem(this);

            item.imageView = (URLImageView) v.findViewById(R.id.item_image);

            // Only one progressBar field exists, and it is set from the row being bound, whether
            // newly inflated or recycled, so show and hide calls act on that row's bar.
            progressBar = (ProgressBar) v.findViewById(R.id.item_progressbar);

            v.setTag(item);

        } else {
            // A recycled row must come from this adapter, or the cast of its tag fails.
            item = (ViewItem) v.getTag();
            progressBar = (ProgressBar) v.findViewById(R.id.item_progressbar);
        }

        // A context of any other type gets the row back with no image bound.
        if (context instanceof DLFileViewerActivity) {
            v = bindBaseImage(position, v, item);
        } else if (context instanceof FileViewerActivity) {
            v = bindFileViewerImage(position, v, item);
        }

        return v;
    }

    /**
     * 绑定基类图片集合类显示
     */
    private View bindBaseImage(int position, View view, ViewItem item) {

        // For this activity the list must hold BaseImageInfo items, or the cast throws.
        BaseImageInfo imgInfo = (BaseImageInfo) getItem(position);

        // A null item shows the error image with the bar hidden.
        if (imgInfo == null) {
            item.imageView.setImageDrawable(errorDrawable);
            hideProgress();
        } else {
            // 控制默认图片
            showDefault = imgInfo.inProgress;

            // 加载新图片之前 显示进度
            showProgress();

            // bindBaseImage is only called for a DLFileViewerActivity context, so the check below
            // holds and the list background drawable replaces any error image set just before.
            if (imgInfo.path == null) {
                if (showDefault) {
                    item.imageView.setImageDrawable(errorDrawable);
                }

                if (context instanceof DLFileViewerActivity) {
                    Drawable localdrawable = context.getResources().getDrawable(R.drawable.qfile_listbg);
                    item.imageView.setImageDrawable(localdrawable);
                    setProgressVisible(imgInfo.inProgress);
                }

            } else {
                String path = imgInfo.path;

                File file = new File(path);

                // Only an existing file is loaded; a missing file or an exception while building
                // the URL or drawable falls back to the error image.
                if (file.exists()) {
                    try {
                        URL url = FileManagerUtil.generateAlbumRawURL(path, -1, -1, file);

                        URLDrawable rDrawable = URLDrawable.getDrawable(url, loadingDrawable, errorDrawable, true);

                        rDrawable.setTargetDensity(targetDensity);
                        item.imageView.setImageDrawable(rDrawable);

                    } catch (Exception e) {
                        e.printStackTrace();
                        item.imageView.setImageDrawable(errorDrawable);
                    }
                } else {
                    item.imageView.setImageDrawable(errorDrawable);
                }
                // Overrides the showProgress call made before loading, so the bar stays visible
                // only while the item is in progress.
                setProgressVisible(imgInfo.inProgress);
            }

        }

        return view;
    }

    /**
     * 绑定文件传输助手内图片 显示
     */
    private View bindFileViewerImage(int position, View view, ViewItem item) {

        // For this activity the list must hold FileViewerImageInfo items, or the cast throws.
        FileViewerImageInfo imgInfo = (FileViewerImageInfo) getItem(position);

        if (imgInfo == null) {
            item.imageView.setImageDrawable(errorDrawable);
            hideProgress();
        } else {

            showProgress();

            // With no entity, the error image is shown and the progress bar follows the
            // transfer state, so a recycled row does not keep its previous picture.
            if (imgInfo.entity == null) {

                if (imgInfo.inProgress) {
                    item.imageView.setImageDrawable(errorDrawable);
                    setProgressVisible(imgInfo.inProgress);
                } else {
                    item.imageView.setImageDrawable(errorDrawable);
                    hideProgress();
                }

            } else {
                String path = null;
                FileManagerEntity entity = imgInfo.entity;

                // Chooses the path by cloud type: 1 and 2 prefer strThumbPath and fall back to
                // strFilePath, 3 uses strFilePath, and any other value leaves path null so the
                // error image is shown. For example, type 2 with no thumbnail and an empty local
                // file ends with a null path.
                switch (entity.cloudType) {

                    case 1:
                    case 2:

                    {
                        // 优先选择真实缩略图
                        path = entity.strThumbPath;

                        // 选取原图
                        if (path == null) {

                            // The original is used only when it exists and is non-empty.
                            if (FileUtil.fileExistsAndNotEmpty(entity.strFilePath)) {
                                path = entity.strFilePath;
                            }
                        }
                        break;
                    }
                    case 3: {
                        // Not checked here; the exists check below sends a missing file to the
                        // error image.
                        path = entity.strFilePath;
                        break;
                    }
                    default:
                        break;

                }

                // 如果原图和缩略图都没有，则显示默认失败图片
                if (path == null) {
                    item.imageView.setImageDrawable(errorDrawable);
                    setProgressVisible(imgInfo.inProgress);

                } else {
                    File file = new File(path);

                    // Even a thumbnail path is checked, since the path can name a file that is no
                    // longer there.
                    if (file.exists()) {
                        try {
                            URL url = FileManagerUtil.generateAlbumRawURL(path, -1, -1, file);

                            URLDrawable rDrawable = URLDrawable.getDrawable(url, loadingDrawable, errorDrawable, true);

                            rDrawable.setTargetDensity(targetDensity);
                            item.imageView.setImageDrawable(rDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                            item.imageView.setImageDrawable(errorDrawable);
                        }
                    } else {
                        item.imageView.setImageDrawable(errorDrawable);
                    }
                    // The bar ends in the item's transfer state whether or not the image loaded.
                    setProgressVisible(imgInfo.inProgress);

                }

            }

        }

        return view;
    }

    // 显示进度条
    private void showProgress() {
        // The guard covers calls made before any row is bound and a layout that has no
        // item_progressbar.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    // 隐藏进度条
    private void hideProgress() {
        if (progressBar != null) {
            // INVISIBLE keeps the bar's space in the layout, so the image does not shift when the
            // bar toggles.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    // 进度条显示与否，由数据控制
    private void setProgressVisible(boolean flag) {

        if (flag) {
            showProgress();
        } else {
            hideProgress();
        }

    }

    // 获得可预加载的图片数量

    public int getPreloadCount() {
        // Always 36, the value of THUMB_MIN_SIZE.
        return THUMB_MIN_SIZE;
    }

    public void setList(List list) {
        // Only the reference is kept and no change is signalled, so the caller calls
        // notifyDataSetChanged for the view to refresh.
        this.list = list;

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "setList,list");
        }
    }

    public void setListFromModel(ImagePreviewModel model) {
        // Uses whatever list the model returns, with the same refresh rule as setList.
        this.list = model.getImageList();

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "setList,model");
        }

    }

}
