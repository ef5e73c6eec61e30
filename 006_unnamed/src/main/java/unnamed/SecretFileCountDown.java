package unnamed;

import com.tencent.mobileqq.R;
import android.content.res.Resources;
import android.widget.TextView;

import com.tencent.mobileqq.activity.photopreview.CountDownTimer;
import com.tencent.mobileqq.adapter.RecentListAdapter;
import com.tencent.mobileqq.data.SecretFileInfo;

/**
 * Countdown listener that rebuilds the status text of a secret file entry. Ticks do nothing; the
 * text changes only when updateStatusText is called.
 */
public class SecretFileCountDown
  extends CountDownTimer.CountDownTimerListener
{
  final RecentListAdapter adapter;
  final boolean isOutgoing;
  final TextView statusView;
  final SecretFileInfo info;
  final Resources resources;
  
  public SecretFileCountDown(RecentListAdapter paramRecentListAdapter, long paramLong, Resources paramResources, SecretFileInfo paramSecretFileInfo, boolean paramBoolean, TextView paramTextView)
  {
    super(paramLong);
    this.adapter = paramRecentListAdapter;
    this.resources = paramResources;
    this.info = paramSecretFileInfo;
    this.isOutgoing = paramBoolean;
    this.statusView = paramTextView;
  }
  
  public void onTick(long paramLong) {}
  
  public void updateStatusText()
  {
    StringBuilder localStringBuilder = new StringBuilder("[").append(this.resources.getString(R.string.secretfile_label));
    // The suffix is added only when watchTimes has reached 0 after at least one watch. Outgoing
    // and incoming entries use different strings.
    if ((this.info.watchTimes == 0) && (this.info.watchedTimes > 0))
    {
      if (this.isOutgoing) {
        localStringBuilder.append("-").append(this.resources.getString(R.string.secretfile_status_peer_watched));
      } else {
        localStringBuilder.append("-").append(this.resources.getString(R.string.secretfile_status_watched));
      }
    }
    localStringBuilder.append("]");
    // The two flags depend on direction: status 4 and 0 for outgoing, status 6 and 8 for incoming.
    if (this.isOutgoing) {
      this.statusView.setText(RecentListAdapter.buildSummaryText(this.adapter, null, null, localStringBuilder.toString(), this.info.status == 4, this.info.status == 0));
    } else {
      this.statusView.setText(RecentListAdapter.buildSummaryText(this.adapter, null, null, localStringBuilder.toString(), this.info.status == 6, this.info.status == 8));
    }
  }
}
