/*
 * A countdown listener for a secret-file entry in the recent list that rebuilds the entry's
 * summary text. onTick does nothing. updateStatusText builds a bracketed label and adds a watched
 * suffix that differs for outgoing and incoming files. It then passes the label with two status
 * flags to the adapter's summary builder.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.res.Resources;
import android.widget.TextView;

import com.tencent.mobileqq.activity.photopreview.CountDownTimer;
import com.tencent.mobileqq.adapter.RecentListAdapter;
import com.tencent.mobileqq.data.SecretFileInfo;

public class SecretFileCountDown
  extends CountDownTimer.CountDownTimerListener
{
  final RecentListAdapter adapter;
  final boolean isOutgoing;
  final TextView statusView;
  final SecretFileInfo info;
  final Resources resources;
  
  public SecretFileCountDown(RecentListAdapter listAdapter, long seconds, Resources res, SecretFileInfo fileInfo, boolean outgoing, TextView textView)
  {
    super(seconds);
    this.adapter = listAdapter;
    this.resources = res;
    this.info = fileInfo;
    this.isOutgoing = outgoing;
    this.statusView = textView;
  }
  
  public void onTick(long millisUntilFinished) {}
  
  public void updateStatusText()
  {
    StringBuilder statusText = new StringBuilder("[").append(this.resources.getString(R.string.secretfile_label));
    // The suffix is added only when no watches remain and at least one was made. For example,
    // watchTimes 0 and watchedTimes 2 on an incoming file give the label and the watched string
    // joined by "-" inside the brackets.
    if ((this.info.watchTimes == 0) && (this.info.watchedTimes > 0))
    {
      if (this.isOutgoing) {
        statusText.append("-").append(this.resources.getString(R.string.secretfile_status_peer_watched));
      } else {
        statusText.append("-").append(this.resources.getString(R.string.secretfile_status_watched));
      }
    }
    statusText.append("]");
    // Outgoing entries test status 4 and 0 for the two flags, and incoming ones test 6 and 8.
    if (this.isOutgoing) {
      this.statusView.setText(RecentListAdapter.buildSummaryText(this.adapter, null, null, statusText.toString(), this.info.status == 4, this.info.status == 0));
    } else {
      this.statusView.setText(RecentListAdapter.buildSummaryText(this.adapter, null, null, statusText.toString(), this.info.status == 6, this.info.status == 8));
    }
  }
}
