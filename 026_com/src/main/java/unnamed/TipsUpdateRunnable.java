/*
 * Makes the download screen's status text visible and fills it from the count. A count of 0 gives
 * the fixed backup tagline, and any other value, such as 12, gives "12个联系人可恢复".
 */
package unnamed;

import com.belnonor.activity.BelnoNorDownloadActivity;

class TipsUpdateRunnable

        implements Runnable
{
  final TipsCountRunnable owner;
  final int count;

  TipsUpdateRunnable(TipsCountRunnable owner, int count)
  {
    this.owner = owner;
    this.count = count;
  }
  
  public void run()
  {
    BelnoNorDownloadActivity.getStatusText(this.owner.activity).setVisibility(0);
    if (this.count == 0) {
      BelnoNorDownloadActivity.getStatusText(this.owner.activity).setText("安全备份、恢复通讯录，防丢失");
    } else {
      BelnoNorDownloadActivity.getStatusText(this.owner.activity).setText(this.count + "个联系人可恢复");
    }
  }
}
