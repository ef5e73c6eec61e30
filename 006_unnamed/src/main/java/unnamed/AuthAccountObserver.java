/*
 * Account observer that, when the session id is updated, stores a non-empty sid in the LoginData
 * singleton and then detaches the auth service's listener.
 */
package unnamed;

import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QZoneAuthService;
import com.syteria.component.util.QZLog;

import mqq.observer.AccountObserver;

public class AuthAccountObserver extends AccountObserver
{
  final QZoneAuthService service;

  public AuthAccountObserver(QZoneAuthService service)
  {
    super();
    this.service = service;
  }

  public void onUpdateSid(String sid)
  {
    String str = "onUpdateSid " + ((sid != null) && (sid.length() > 0));
    QZLog.i("QZLog", str);
    if ((sid != null) && (sid.length() > 0))
      LoginData.getInstance().setSid(sid);
    // The listener is cleared and set to null whether or not the sid was usable, so a null or
    // empty sid detaches it too.
    if (this.service.authListener != null)
      this.service.authListener.clearListener();
    this.service.authListener = null;
  }
}
