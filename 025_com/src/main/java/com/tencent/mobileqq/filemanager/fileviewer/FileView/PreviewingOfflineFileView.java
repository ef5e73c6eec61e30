/*
 * Preview version of the offline file viewer. It builds a PreviewControlProxy from this view and
 * the app interface, and PreviewingOfflineFileViewBase gets it through getControlProxy. Unlike the
 * offline video and photo viewers, the constructor does not call init on the proxy. The offline
 * answer comes unchanged from the base class, and the rest of the class is static accessors over
 * the inherited activity and adapter fields.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.app.Activity;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewerAdapter;

import unnamed.PreviewControlProxy;

public class PreviewingOfflineFileView extends PreviewingOfflineFileViewBase {
    private final static String logTag = "PreviewingOfflineFileView<FileAssistant>";

    private final IControllProxyInterface controlProxy;

    public PreviewingOfflineFileView(Activity activity, QQAppInterface qqAppInterface) {
        super(activity);
        // Assigned only after super returns, so any getControlProxy call made while the base
        // constructor runs would see null.
        controlProxy = new PreviewControlProxy(this, qqAppInterface);
    }

    @Override
    protected IControllProxyInterface getControlProxy() {
        return controlProxy;
    }

    @Override
    public boolean isOfflineFile() {
        // This override adds nothing; the result is whatever the base class returns.
        return super.isOfflineFile();
    }

    /**
     * Every Activity accessor here returns the same inherited activity field; they differ only in
     * name.
     */
    public static Activity getPreviewActivity(PreviewingOfflineFileView fileViewer) {
        return fileViewer.activity;
    }

    /**
     * Every adapter accessor here returns the same inherited adapter field, read at call time, so
     * all of them see the same value.
     */
    public static IFileViewerAdapter getPreviewListAdapter(PreviewingOfflineFileView fileViewer) {
        return fileViewer.adapter;
    }

    public static Activity getPreviewHostActivity(PreviewingOfflineFileView fileViewer) {
        return fileViewer.activity;
    }

    public static IFileViewerAdapter getPreviewPagerAdapter(PreviewingOfflineFileView fileViewer) {
        return fileViewer.adapter;
    }

    public static Activity getPreviewWindowActivity(PreviewingOfflineFileView fileViewer) {
        return fileViewer.activity;
    }

    public static IFileViewerAdapter getPreviewViewAdapter(PreviewingOfflineFileView fileViewer) {
        return fileViewer.adapter;
    }

    public static Activity getPreviewOwnerActivity(PreviewingOfflineFileView fileViewer) {
        return fileViewer.activity;
    }

    public static IFileViewerAdapter getPreviewItemAdapter(PreviewingOfflineFileView fileViewer) {
        return fileViewer.adapter;
    }

    public static Activity getPreviewFrameActivity(PreviewingOfflineFileView fileViewer) {
        return fileViewer.activity;
    }

    public static IFileViewerAdapter getPreviewSourceAdapter(PreviewingOfflineFileView fileViewer) {
        return fileViewer.adapter;
    }

    public static IFileViewerAdapter getPreviewCurrentAdapter(PreviewingOfflineFileView fileViewer) {
        return fileViewer.adapter;
    }

    public static IFileViewerAdapter getPreviewLoadedAdapter(PreviewingOfflineFileView fileViewer) {
        return fileViewer.adapter;
    }

    public static IFileViewerAdapter getPreviewCachedAdapter(PreviewingOfflineFileView fileViewer) {
        return fileViewer.adapter;
    }

    public static IFileViewerAdapter getPreviewBoundAdapter(PreviewingOfflineFileView fileViewer) {
        return fileViewer.adapter;
    }

    public static IFileViewerAdapter getPreviewRefAdapter(PreviewingOfflineFileView fileViewer) {
        return fileViewer.adapter;
    }

    public static IFileViewerAdapter getPreviewBaseAdapter(PreviewingOfflineFileView fileViewer) {
        return fileViewer.adapter;
    }

    public static IFileViewerAdapter getPreviewAnyAdapter(PreviewingOfflineFileView fileViewer) {
        return fileViewer.adapter;
    }

}
