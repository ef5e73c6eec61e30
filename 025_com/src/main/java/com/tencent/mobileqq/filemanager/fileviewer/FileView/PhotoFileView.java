/*
 * Photo viewer that passes the item list and start index to PhotoFileViewBase. It then builds and
 * initialises a PhotoControlProxy from this view and the app interface, and reports a non-offline
 * file.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.app.Activity;

import com.tencent.mobileqq.app.QQAppInterface;

import java.util.List;

import unnamed.PhotoControlProxy;

public class PhotoFileView extends PhotoFileViewBase {
    private final String logTag2 = PhotoFileView.class.getSimpleName();

    private final IControllProxyInterface controlProxy;

    @Override
    public IControllProxyInterface getControlProxy() {
        return controlProxy;
    }

    public PhotoFileView(Activity activity, QQAppInterface qqAppInterface, List list, int i) {
        super(activity, list, i);
        // The shown base constructor never calls getControlProxy, so assigning the proxy after
        // super is reached in time.
        controlProxy = new PhotoControlProxy(this, qqAppInterface);
        getControlProxy().init();
    }

    @Override
    public boolean isOfflineFile() {
        return false;
    }
}
