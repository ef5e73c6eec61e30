/*
 * Bundles the views of one archive-entry row (item view, name text, size text and async thumbnail)
 * with the FileData object it refers to.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;

public class ZipPreviewFileView$FilesViewHolder {
    public View itemView;
    public TextView nameText;
    public ZipPreviewFileView$FileData fileData;
    public AsyncImageView thumbnailView;
    public TextView sizeText;
}
