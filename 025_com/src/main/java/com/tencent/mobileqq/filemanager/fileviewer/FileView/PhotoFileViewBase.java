/*
 * Shows a list of photo items in a swipeable Gallery backed by a FileViewerGalleryAdapter, with
 * the selected index kept in position. The constructor fills the adapter, stores the start index
 * and builds the selection and click listeners; createView inflates the layout, and initViews
 * binds all of them to the gallery. position drives the "n/total" title and decides which item
 * refreshAdapterItem may update. The helper listeners change position and the loaded flag through
 * static setters, and finishing is left to the subclass's control proxy.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.fileviewer.FileViewBase;
import com.tencent.mobileqq.filemanager.fileviewer.FileViewerGalleryAdapter;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewListener;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewerAdapter;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AdapterView;
import com.tencent.widget.Gallery;

import java.util.List;

import unnamed.GalleryItemSelectedListener;

public abstract class PhotoFileViewBase extends FileViewBase {
    private final String logTag = PhotoFileViewBase.class.getSimpleName();

    /**
     * Subclasses supply the proxy; doOnFinish forwards to its onFinish.
     */
    public abstract IControllProxyInterface getControlProxy();

    private Gallery gallery;
    private View rootView;
    private boolean loaded = false;
    private FileViewerGalleryAdapter galleryAdapter;

    public PhotoFileViewBase(Activity activity, List list, int i) {
        super(activity);
        this.position = 0;

        onItemSelectedListener = new GalleryItemSelectedListener(this);

        onItemClickListener = new GalleryItemClickListener(this);

        this.galleryAdapter = new FileViewerGalleryAdapter(BaseApplicationImpl.getContext());
        // The adapter takes the list here; the start index i is applied to the gallery later, in
        // initViews.
        this.galleryAdapter.setItems(list);
        this.position = i;
    }

    @Override
    public View createView(ViewGroup parent) {
        LayoutInflater tInflater = (LayoutInflater) BaseApplicationImpl.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = tInflater.inflate(R.layout.qfile_photo_file_view, parent, false);
        initViews();
        return rootView;
    }

    @Override
    public void refreshView() {
        // The gallery redraws from the adapter's current items; position is left unchanged.
        this.galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public String getTitle() {
        // With 5 items and position 2, the title is "3/5". With one item or none, a fixed string
        // resource is used instead.
        if (this.galleryAdapter.getCount() > 1) {
            return (this.position + 1) + "/" + this.galleryAdapter.getCount();
        } else {
            return BaseApplicationImpl.getContext().getString(R.string.qfile_photo_title);
        }
    }

    @Override
    public void doOnFinish() {
        this.getControlProxy().onFinish();
    }

    public void refreshAdapterItem(IFileViewerAdapter adapterTarget, String urlNew) {
        Object adapter = this.galleryAdapter.getItem(position);
        // An identity check against the currently selected item, so an adapter for any other item
        // leaves everything unchanged.
        if (adapterTarget == adapter) {
            // The URL is replaced only when longer than one character. The status is reset to 0
            // and the gallery redrawn either way.
            if (urlNew != null && urlNew.length() > 1) {
                adapterTarget.setUrl(urlNew);
            }
            adapterTarget.setStatus(0);
            galleryAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        // If there is no adapter, the method returns before any view is bound, leaving gallery
        // null.
        if (this.galleryAdapter == null) {
            if (QLog.isDevelopLevel()) {
                QLog.w(logTag, 4, "initVarView: but adapter is null");
            }
            return;
        }
        // 图片列表
        gallery = (Gallery) rootView.findViewById(R.id.file_gallery);
        // The cast is needed because Gallery.setAdapter takes a SpinnerAdapter.
        gallery.setAdapter((SpinnerAdapter) galleryAdapter);
        gallery.setSpacing(this.rootView.getResources().getDimensionPixelSize(R.dimen.qfile_gallery_spacing));
        // The selection is applied after setAdapter, so the index refers to the loaded items.
        gallery.setSelection(this.position);
        gallery.setOnItemClickListener(onItemClickListener);
        gallery.setOnItemSelectedListener(onItemSelectedListener);
    }

    /**
     * A zero-based index of the selected gallery item, used by the title and by
     * refreshAdapterItem.
     */
    private int position = 0;
    public AdapterView.OnItemSelectedListener onItemSelectedListener;
    public AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Stores the new selection index and returns it so the call can be used inside an expression;
     * the title reflects it on its next read.
     */
    public static int setPosition(PhotoFileViewBase fileViewer, int i) {
        fileViewer.position = i;
        return i;
    }

    public static FileViewerGalleryAdapter getGalleryAdapter(PhotoFileViewBase fileViewer) {
        return fileViewer.galleryAdapter;
    }

    public static IFileViewListener getPhotoListener(PhotoFileViewBase fileViewer) {
        return fileViewer.listener;
    }

    public static boolean isLoaded(PhotoFileViewBase fileViewer) {
        return fileViewer.loaded;
    }

    /**
     * In the shown code, the loaded flag is read and written only through these two accessors.
     */
    public static boolean setLoaded(PhotoFileViewBase fileViewer, boolean z) {
        fileViewer.loaded = z;
        return z;
    }

    /**
     * These accessors all return the same inherited listener field under different names.
     */
    public static IFileViewListener getBaseListener(PhotoFileViewBase fileViewer) {
        return fileViewer.listener;
    }

    public static IFileViewListener getCurrentListener(PhotoFileViewBase fileViewer) {
        return fileViewer.listener;
    }

    public static IFileViewListener getDisplayListener(PhotoFileViewBase fileViewer) {
        return fileViewer.listener;
    }

}
