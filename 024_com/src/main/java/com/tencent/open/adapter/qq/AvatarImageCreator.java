/*
 * Produces an avatar drawable for an image worker: it first looks up the local path in the
 * worker's cache, and only on a miss downloads the URL to that path and decodes the saved file.
 * All four collaborators are fixed at construction.
 */
package com.tencent.open.adapter.qq;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.util.ImageCreator;
import com.tencent.mobileqq.util.ImageWorker;
import com.tencent.mobileqq.utils.HttpDownloadUtil;
import com.tencent.open.util.CommonDataAdapter;

import java.io.File;

public class AvatarImageCreator
    implements ImageCreator
{
    private ImageWorker imageWorker;
    private AppInterface appInterface;
    private String url;
    private String localPath;

    private AvatarImageCreator(AppInterface appInterface, ImageWorker imageWorker, String url, String localPath)
    {
        this.imageWorker = imageWorker;
        this.appInterface = appInterface;
        this.url = url;
        this.localPath = localPath;
    }

    @Override
    public final Drawable create()
    {
        Drawable localDrawable1 = this.imageWorker.getCachedDrawable(this.localPath);
        // If the download fails the result stays null; a decoded file is wrapped using the
        // application context's resources so the drawable takes their display density.
        if ((localDrawable1 == null)
                && (HttpDownloadUtil.download(this.appInterface, this.url, new File(this.localPath)))){
            BitmapDrawable drawable = new BitmapDrawable(CommonDataAdapter.getInstance().getContext().getResources(), BitmapManager.decodeFile(this.localPath));
            localDrawable1 = drawable;
        }
        return localDrawable1;
    }
}
