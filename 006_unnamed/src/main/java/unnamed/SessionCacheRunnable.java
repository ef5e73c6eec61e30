/*
 * Holds a host observer, a refresh flag and a session id, and when run updates the host's activity
 * for that one session. With refreshUi set, it notifies a data set, invalidates a root view and
 * calls further activity helpers, without looking at the network or any session list. Otherwise it
 * acts only when the device is not on wifi. It then notifies and invalidates again and uses two
 * activity flags to choose one outcome: queue the session in a pending list, hand it to the
 * handler to receive, or mark it failed. On wifi, the non-refresh path does nothing.
 */
package unnamed;

import com.welveno.activities.LiteActivity;
import com.syteria.component.network.NetworkState;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.qphone.base.util.QLog;

class SessionCacheRunnable
  implements Runnable
{
  /**
   * All three fields are set once in the constructor, and every branch reaches the activity
   * through host.
   */
  final DataLineUiObserver host;
  final boolean refreshUi;
  final long session;
  
  SessionCacheRunnable(DataLineUiObserver paramDataLineUiObserver, boolean paramBoolean, long paramLong)
  {
    this.host = paramDataLineUiObserver;
    this.refreshUi = paramBoolean;
    this.session = paramLong;
  }
  
  @Override
  public void run()
  {
    if (this.refreshUi)
    {
      LiteActivity._access$100(this.host.activity).notifyDataSetChanged();
      LiteActivity._access$3800(this.host.activity).getRootView().invalidate();
      LiteActivity._access$3500(this.host.activity);
      LiteActivity._access$3600(this.host.activity).requestFocus();
      LiteActivity._access$3700(this.host.activity);
    }
    else if (!NetworkState.getInstance().isWifi())
    {
      // Without wifi the session is either queued behind the question dialog or handled directly
      LiteActivity._access$100(this.host.activity).notifyDataSetChanged();
      LiteActivity._access$3900(this.host.activity).getRootView().invalidate();
      if (LiteActivity._access$4000(this.host.activity))
      {
        if (!LiteActivity._access$2300(this.host.activity))
        {
          // In this branch, besides queuing the session, the code calls three more activity
          // helpers, one of which gets the session id; when the second flag is already true, the
          // session is only queued, as the log about the open question dialog shows.
          LiteActivity._access$2302(this.host.activity, true);
          LiteActivity._access$2600(this.host.activity);
          LiteActivity._access$2400(this.host.activity).add(Long.valueOf(this.session));
          LiteActivity._access$4100(this.host.activity, this.session);
          QLog.d(LiteActivity.TAG, 2, "add cache list: session = " + this.session);
        }
        else
        {
          LiteActivity._access$2400(this.host.activity).add(Long.valueOf(this.session));
          QLog.d(LiteActivity.TAG, 2, "Question dialog is opend: session = " + this.session);
        }
      }
      else if (LiteActivity._access$2300(this.host.activity))
      {
        LiteActivity._access$2400(this.host.activity).add(Long.valueOf(this.session));
        QLog.d(LiteActivity.TAG, 2, "add cache list 2: session = " + this.session);
      }
      else
      {
        // With neither flag set, the handler's recvFileNoWifi field decides whether to receive
        // this session now or to mark it as failed in the view.
        DataLineHandler localDataLineHandler = (DataLineHandler)LiteActivity._access$4200(this.host.activity).getBusinessHandler(9);
        if (localDataLineHandler.recvFileNoWifi)
        {
          localDataLineHandler.receiveFile(this.session);
        }
        else
        {
          LiteActivity._access$4300(this.host.activity).getRootView().setRecvFailed(this.session);
          QLog.d(LiteActivity.TAG, 2, "set recv failed [RecvFileNoWifi = false]: session = " + this.session);
        }
      }
    }
  }
}
