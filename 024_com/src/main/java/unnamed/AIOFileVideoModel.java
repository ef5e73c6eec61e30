/*
 * Takes a file video item from local playback through to download. It builds a file URL or File
 * for the local copy and decides whether a download URL exists. On a mobile network it asks for
 * confirmation before a large file is fetched, and it packs the item's fields into
 * FileTransferParams for the listener. State lives in the AIOFileVideoData flags pendingOpen,
 * pendingUpdate and downloadConfirmed, which markPendingOpen sets and which handleDownload and the
 * two callbacks read and clear.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.richmediabrowser.model.AIOFileVideoData;
import com.tencent.richmediabrowser.model.BrowserBaseModel;

import java.io.File;

public class AIOFileVideoModel extends BrowserBaseModel
{
  public String getFileUrl(AIOFileVideoData data)
  {
    // Returns "" rather than null when data or filePath is missing; a path without a leading "/"
    // gets "file:/" added.
    return (data != null) && (!TextUtils.isEmpty(data.filePath))
        ? !data.filePath.startsWith("/") ? "file:/" + data.filePath
        : data.filePath.startsWith("//") ? "file:" + data.filePath : "file:" + data.filePath : "";
  }
  
  public File getFile(AIOFileVideoData data)
  {
    if ((data != null) && (FileUtils.fileExists(data.filePath))) {
      return new File(data.filePath);
    }
    return null;
  }
  
  public boolean hasDownloadUrl(AIOFileVideoData data)
  {
    boolean ready = true;
    // Not read-only: when downloadUrl is empty but pendingOpen is set, remoteUrl is copied in and
    // fileKey is cleared before true is returned, so later calls see a filled downloadUrl.
    if ((data == null) || (TextUtils.isEmpty(data.downloadUrl))) {
      if ((data != null) && (data.pendingOpen))
      {
        data.downloadUrl = data.remoteUrl;
        data.fileKey = null;
      }
      else
      {
        ready = false;
      }
    }
    return ready;
  }
  
  private boolean needDownloadConfirm(AIOFileVideoData data)
  {
    boolean needConfirm = false;
    if ((data != null) && (!data.downloadConfirmed) && (NetworkUtils.isMobileNetwork()))
    {
      // A configured limit counts only when exceeded; otherwise the fixed 1048576 threshold still
      // applies. With sizeLimit 5000000, a 2000000 file fails the first test but passes the second
      // and still needs confirmation.
      if ((!TextUtils.isEmpty(data.sizeLimitConfig)) && (data.fileSize > 0L) && (data.fileSize > data.sizeLimit)) {
        needConfirm = true;
      } else if (data.fileSize > 1048576L) {
        needConfirm = true;
      }
    }
    return needConfirm;
  }
  
  private void showDownloadConfirmDialog(AIOFileVideoData data, Context context, AioItemListener listener)
  {
    DownloadConfirmCallback callback = new DownloadConfirmCallback(this, context, data, listener);
    DialogHelper.showConfirmDialog(context, context.getString(2131692752), context.getString(2131692754), callback);
  }
  
  public void handleDownload(AIOFileVideoData data, View view, AioItemListener listener)
  {
    if (needDownloadConfirm(data))
    {
      // The dialog is shown only when checkNetwork returns true; the WifiTipCallback is handed to
      // the helper to be called back.
      if (WifiTipHelper.checkNetwork(view.getContext(), false, new WifiTipCallback(this, data, listener, view))) {
        showDownloadConfirmDialog(data, view.getContext(), listener);
      }
    }
    else
    {
      // pendingUpdate is cleared before dispatch, so one markPendingOpen yields a single
      // onDownload.
      if (data.pendingUpdate)
      {
        data.pendingUpdate = false;
        listener.onDownload(view, buildTransferParams(data, false));
      }
      listener.onRefresh();
      listener.onUpdate();
    }
  }
  
  public boolean requestDownloadInfo(AIOFileVideoData data, VideoInfoRequester requester)
  {
    boolean requested = false;
    // Calling hasDownloadUrl here can itself fill downloadUrl from remoteUrl when pendingOpen is
    // set, which then suppresses the request.
    if ((data != null) && (!hasDownloadUrl(data)) && (requester != null)
        && ((TextUtils.isEmpty(data.uuid)) || (TextUtils.isEmpty(data.fileKey)) || (TextUtils.isEmpty(data.remoteUrl))))
    {
      requester.requestVideoInfo(data.peerUin, data.peerId, android.R.attr.label);
      requested = true;
    }
    return requested;
  }
  
  public boolean hasPlayUrl(AIOFileVideoData data)
  {
    return !TextUtils.isEmpty(data.playUrl);
  }
  
  public FileTransferParams buildTransferParams(AIOFileVideoData data, boolean autoDownload)
  {
    FileTransferParams params = new FileTransferParams();
    params.uuids = new String[] { data.uuid };
    params.fileKey = data.fileKey;
    // useRemoteUrl is true only when hasDownloadUrl fails; with pendingOpen set, that call copies
    // remoteUrl into downloadUrl, so url ends up equal to remoteUrl either way.
    params.useRemoteUrl = !hasDownloadUrl(data);
    params.url = params.useRemoteUrl ? data.remoteUrl : data.downloadUrl;
    params.progress = data.progress;
    params.isFileVideo = true;
    params.fileSize = data.fileSize;
    params.peerUin = data.peerUin;
    params.peerId = data.peerId;
    params.autoDownload = autoDownload;
    return params;
  }
  
  public void markPendingOpen(AIOFileVideoData data)
  {
    data.pendingOpen = true;
    data.pendingUpdate = true;
  }
  
  public Drawable getDrawable(AIOFileVideoData data)
  {
    URLDrawable drawable = null;
    File file = getFile(data);
    URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
    options.mLoadingDrawable = ImageUtils.defaultDrawable;
    options.mFailedDrawable = ImageUtils.defaultDrawable;
    if ((file != null) && (BaseApplicationImpl.sImageCache.get(getFileUrl(data)) != null))
    {
      drawable = URLDrawable.getDrawable(getFileUrl(data), options);
    }
    else if (file != null)
    {
      drawable = URLDrawable.getDrawable(getFileUrl(data), options);
      // A file not yet in the image cache is told to load at once; a cached one is returned as is,
      // and no file gives null.
      drawable.downloadImediatly();
    }
    return drawable;
  }
}
