/*
 * Supplies gallery cells for a list of file viewer adapters. Each cell shows a thumbnail loaded
 * through URLDrawable from the item's local path, or from its remote url when no local path
 * exists, and a progress bar while the item is still loading. Cells are recycled through a
 * GalleryViewHolder stored as the view tag. One drawable cache, shared by all cells, keeps the
 * last image loaded from a remote url so the same item can use it as a placeholder once its local
 * path appears.
 */
package com.tencent.mobileqq.filemanager.fileviewer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.filemanager.data.FMConfig;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.fileviewer.FileViewAdapter.TroopFileViewerAdapter;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.net.URL;
import java.util.List;

import unnamed.GalleryViewHolder;

public class FileViewerGalleryAdapter extends BaseAdapter {
    /**
     * Cache of one entry. It holds a drawable together with the unique id of the item it belongs
     * to, and -1 means empty.
     */
    private Drawable cachedDrawable;
    private long cachedItemId;
    private Context context;
    private Drawable defaultDrawable;
    private Drawable loadingDrawable;
    private List items;
    private int targetDensity;

    public FileViewerGalleryAdapter(Context context2) {
        this.context = context2;
        this.targetDensity = this.context.getResources().getDisplayMetrics().densityDpi;
        // The target density is twice the screen density, for example 320 dpi becomes 640, and it
        // is applied to every URLDrawable this adapter creates.
        this.targetDensity *= 2;
        this.defaultDrawable = context2.getResources().getDrawable(R.drawable.qfile_gallery_default);
        this.loadingDrawable = context2.getResources().getDrawable(R.drawable.qfile_gallery_loading);
    }

    public void setItems(List files) {
        this.items = files;
    }

    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public Object getItem(int index) {
        // With items set, an out-of-range index fails as List.get does. With no list, the result
        // is null.
        return this.items != null ? this.items.get(index) : null;
    }

    public long getItemId(int index) {
        // Ids are plain positions, so they change whenever setItems replaces the list.
        return (long) index;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        URL url;
        GalleryViewHolder holder;
        // true while the image comes from the local path, false when it falls back to the remote url
        boolean getFormThumbDir=true;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.qfile_gallery_item,null);
            holder = new GalleryViewHolder();
            holder.imageView = (URLImageView) convertView.findViewById(R.id.gallery_image);
            holder.label = (TextView) convertView.findViewById(R.id.gallery_label);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.gallery_progress);
            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }
        IFileViewerAdapter adapter = (IFileViewerAdapter) getItem(position);
        // The progress bar is hidden first so a recycled cell never keeps a bar left over from an
        // earlier item.
        holder.progressBar.setVisibility(View.INVISIBLE);
        if (adapter == null) {
            holder.imageView.setImageDrawable(this.defaultDrawable);
        } else {
            // The label is hidden first. Only the no-url, too-large case below shows it again.
            holder.label.setVisibility(View.GONE);
            String thumbPath = adapter.getLocalPath();
            // An empty local path counts as missing, just like null.
            if (thumbPath == null || thumbPath.equals("")) {
                getFormThumbDir = false;
                thumbPath = adapter.getRemoteUrl();
                if (thumbPath == null) {
                    holder.imageView.setImageDrawable(this.defaultDrawable);
                    // With no path at all, a file larger than the preview size limit gets a
                    // visible label and a scale tag of 1.0f. A smaller file shows only the default
                    // image.
                    if (adapter.getFileSize() > FMConfig.getPreviewSizeLimit()) {
                        holder.label.setVisibility(View.VISIBLE);
                        convertView.setTag(R.id.gallery_tag_scale, Float.valueOf(1.0f));
                    }
                    return convertView;
                }
            }
            File thumbFile = new File(thumbPath);
            if (thumbFile.exists()) {
                try {
                    Drawable loading = this.loadingDrawable;
                    // A cached drawable replaces the loading placeholder only for a local-path
                    // load of the same item id that filled the cache.
                    if (getFormThumbDir && this.cachedDrawable != null && this.cachedItemId == adapter.getUniqueId()) {
                        loading = this.cachedDrawable;
                    }
                    url = FileManagerUtil.getFileUrl(thumbPath, -1, -1, thumbFile);
                    if (url != null) {
                        URLDrawable result = URLDrawable.getDrawable(url, loading, this.defaultDrawable, true);
                        if (result != null) {
                            result.setTargetDensity(this.targetDensity);
                            holder.imageView.setImageDrawable(result);
                            if (isLoading(adapter)) {
                                holder.progressBar.setVisibility(View.VISIBLE);
                            } else {
                                holder.progressBar.setVisibility(View.INVISIBLE);
                            }
                            // The cache is cleared after each successful load and filled again
                            // only for a remote-url load. It therefore always belongs to the most
                            // recent cell that was drawn from a remote url.
                            this.cachedDrawable = null;
                            this.cachedItemId = -1;
                            if (!getFormThumbDir) {
                                this.cachedDrawable = result;
                                this.cachedItemId = adapter.getUniqueId();
                                return convertView;
                            }
                            return convertView;
                        }
                        holder.imageView.setImageDrawable(this.defaultDrawable);
                        return convertView;
                    }
                    holder.imageView.setImageDrawable(this.defaultDrawable);
                    return convertView;
                } catch (Exception e) {
                    if (QLog.isDevelopLevel()) {
                        QLog.e("FileViewerGalleryAdapter", 4, e.toString());
                    }
                    holder.imageView.setImageDrawable(this.defaultDrawable);
                    return convertView;
                }
            } else if (adapter.getProtocolType() == 7 && thumbPath != null && thumbPath.startsWith("http://")) {
                holder.imageView.setImageURL(thumbPath);
                return convertView;
            } else {
                holder.imageView.setImageDrawable(this.defaultDrawable);
                return convertView;
            }
        }
        return convertView;
    }

    /**
     * Traces for the result: a null entity gives false. A zip inner troop file gives true only
     * with a TroopFileViewerAdapter of subtype 8. A zip inner file outside a troop gives true only
     * at status 2. Any other entity gives true only when the transfer state is 1.
     */
    private boolean isLoading(IFileViewerAdapter adapter) {
        boolean z = true;
        FileManagerEntity entity = adapter.getEntity();
        if (entity == null) {
            z = false;
        } else if (entity.isZipInnerFile) {
            if (entity.TroopUin != 0) {
                if (adapter instanceof TroopFileViewerAdapter) {
                    if (adapter.getSubType() == 8) {
                    } else {
                        z = false;
                    }
                } else {
                    QLog.e("FileViewerGalleryAdapter", 1, "[FileViewerGalleryAdapter#isLoading] entity is troop file but adapter isn't TroopFileViewerAdapter!");
                    z = false;
                }
            } else if (entity.status == 2) {
            } else {
                z = false;
            }
        } else if (adapter.getTransferState() == 1) {
        } else {
            z = false;
        }
        return z;
    }
}
