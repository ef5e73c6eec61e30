/*
 * Plays a file's video through FileVideoManager, keyed by the adapter's unique id. startPlayback
 * fetches the app runtime and starts play with a listener bound to this view only when that
 * runtime is non-null. onStop stops playback under the same id, so both calls must see the same
 * adapter.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.app.Activity;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.core.FileVideoManager;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

import unnamed.FileVideoPlayListener;

public class C2CFileVideoPlayerView extends OfflineFileVideoBase {
    QQAppInterface appInterface;

    public C2CFileVideoPlayerView(Activity activity) {
        super(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        FileVideoManager.stopPlayback(this.adapter.getUniqueId());
    }

    @Override
    protected void startPlayback(FileManagerEntity fileEntity) {
        this.appInterface = (QQAppInterface) BaseApplicationImpl.sApplication.getRuntime();
        if (this.appInterface != null) {
            FileVideoManager.getInstance(this.adapter.getUniqueId()).play(this.adapter.getEntity(), new FileVideoPlayListener(this));
        }
    }

}
