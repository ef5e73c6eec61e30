/*
 * Routes the outcome of an asynchronous HTTP CGI request back to an AuthorityActivity. Connection
 * and socket timeouts go to its timeout handler, and other I/O failures go to its network-error
 * handler. A JSON result is handed to the activity through a static accessor.
 */
package unnamed;

import com.tencent.open.agent.AuthorityActivity;
import com.tencent.open.base.http.HttpCgiAsyncTask;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public class AuthorityCgiCallback
  implements HttpCgiAsyncTask.Callback
{
  final AuthorityActivity activity;

  private AuthorityCgiCallback(AuthorityActivity paramAuthorityActivity)
  {
    this.activity = paramAuthorityActivity;
  }

  /**
   * The listener argument is not stored; only the activity is kept.
   */
  public AuthorityCgiCallback(AuthorityActivity paramAuthorityActivity, AuthorityCancelListener paramAuthorityCancelListener)
  {
    this(paramAuthorityActivity);
  }

  @Override
  public void onException(Exception paramException)
  {
    // The timeout checks must come before the IOException check because both timeout types are
    // IOException subclasses and would otherwise be reported as network errors.
    if ((paramException instanceof ConnectTimeoutException))
      this.activity.onTimeoutError(paramException);
    else if ((paramException instanceof SocketTimeoutException))
      this.activity.onTimeoutError(paramException);
    else if ((paramException instanceof IOException))
      this.activity.onNetworkError(paramException);
    else if ((paramException instanceof MalformedURLException))
    {
    }
  }

  @Override
  public void onResult(JSONObject paramJSONObject)
  {
    AuthorityActivity._access$1800(this.activity, paramJSONObject);
  }
}
