/*
 * Continues a download request from handleDownload once WifiTipHelper calls onContinue, doing what
 * handleDownload does when no confirmation is needed.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.richmediabrowser.model.AIOFileVideoData;

class WifiTipCallback
  implements WifiTipListener
{
  final AIOFileVideoModel model;
  final AIOFileVideoData data;
  final AioItemListener listener;
  final View view;
  
  WifiTipCallback(AIOFileVideoModel model, AIOFileVideoData data, AioItemListener listener, View view)
  {
    this.model = model;
    this.data = data;
    this.listener = listener;
    this.view = view;
  }
  
  @Override
  public void onContinue()
  {
    // Clearing pendingUpdate first keeps onDownload from firing twice for one pending open;
    // refresh and update always follow.
    if (this.data.pendingUpdate)
    {
      this.data.pendingUpdate = false;
      this.listener.onDownload(this.view, this.model.buildTransferParams(this.data, false));
    }
    this.listener.onRefresh();
    this.listener.onUpdate();
  }
}
