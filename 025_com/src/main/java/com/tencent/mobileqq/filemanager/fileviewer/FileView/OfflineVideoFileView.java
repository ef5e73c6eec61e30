/*
 * Offline-file version of the video viewer. It gives OfflineVideoFileViewBase an
 * OfflineControlProxy built from this view and the app interface, runs init on it during
 * construction, and reports itself as an offline file.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.app.Activity;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewerAdapter;

import unnamed.OfflineControlProxy;

public class OfflineVideoFileView extends OfflineVideoFileViewBase {
    private static final String logTag = "OfflineVideoFileView";
    private final IControllProxyInterface controlProxy;

    public OfflineVideoFileView(Activity activity, QQAppInterface qqAppInterface) {
        super(activity);
        // The proxy is assigned after super returns, so a getControlProxy call made during the
        // base constructor would see null.
        this.controlProxy = new OfflineControlProxy(this, qqAppInterface);
        getControlProxy().init();
    }

    @Override
    protected IControllProxyInterface getControlProxy() {
        return controlProxy;
    }

    @Override
    public boolean isOfflineFile() {
        return true;
    }

    /**
     * These three accessors all return the same inherited adapter field.
     */
    public static IFileViewerAdapter getOfflineAdapter(OfflineVideoFileView fileViewer) {
        return fileViewer.adapter;
    }

    public static IFileViewerAdapter getOfflineViewAdapter(OfflineVideoFileView fileViewer) {
        return fileViewer.adapter;
    }

    public static IFileViewerAdapter getOfflineItemAdapter(OfflineVideoFileView fileViewer) {
        return fileViewer.adapter;
    }

}
