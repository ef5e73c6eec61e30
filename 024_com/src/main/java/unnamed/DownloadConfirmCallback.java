/*
 * Holds what the download confirmation dialog from AIOFileVideoModel needs in order to react when
 * onConfirm or onCancel is called.
 */
package unnamed;

import android.content.Context;

import com.tencent.mobileqq.richmediabrowser.model.AIOFileVideoData;

class DownloadConfirmCallback
  implements DownloadConfirmListener
{
  final AIOFileVideoModel model;
  final Context context;
  final AIOFileVideoData data;
  final AioItemListener listener;
  
  DownloadConfirmCallback(AIOFileVideoModel model, Context context, AIOFileVideoData data, AioItemListener listener)
  {
    this.model = model;
    this.context = context;
    this.data = data;
    this.listener = listener;
  }
  
  @Override
  public void onConfirm()
  {
    if ((this.context == null) || (this.data == null) || (this.listener == null)) {
      return;
    }
    // Setting downloadConfirmed makes needDownloadConfirm return false afterwards, so the next
    // handleDownload skips the dialog; any null captured value makes confirmation do nothing.
    this.data.downloadConfirmed = true;
    this.listener.onRefresh();
    this.listener.onUpdate();
  }
  
  @Override
  public void onCancel() {}
}
