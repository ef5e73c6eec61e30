/*
 * Converts the outcome of an HTTP CGI request into AuthorityActivity calls. A thrown exception
 * becomes a what-5 message on the handler returned by _access$1100, and a JSON result goes
 * straight to _access$1300.
 */
package unnamed;

import android.os.Message;

import com.tencent.open.agent.AuthorityActivity;
import com.tencent.open.base.http.HttpCgiAsyncTask;

import org.json.JSONObject;

public class AuthorityHttpCallback
  implements HttpCgiAsyncTask.Callback
{
  final AuthorityActivity activity;
  
  private AuthorityHttpCallback(AuthorityActivity paramAuthorityActivity)
  {
    activity = paramAuthorityActivity;
  }
  
  /**
   * The handler argument is ignored; it only makes the private constructor reachable from outside.
   */
  public AuthorityHttpCallback(AuthorityActivity paramAuthorityActivity, AuthorityHandler paramAuthorityHandler)
  {
    this(paramAuthorityActivity);
  }
  
  @Override
  public void onException(Exception paramException)
  {
    Message localMessage = new Message();
    localMessage.what = 5;
    AuthorityActivity._access$1100(activity).sendMessage(localMessage);
  }
  
  @Override
  public void onResult(JSONObject paramJSONObject)
  {
    AuthorityActivity._access$1300(activity, paramJSONObject);
  }
}
