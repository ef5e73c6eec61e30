/*
 * Builds a POST for a message from the URL stored in its extraData, adding the login uin as a
 * query parameter and sending the message buffer as the body.
 */
package com.syteria.http.base.impl;

import com.syteria.business.ServerListProvider;
import com.syteria.business.datamodel.LoginData;
import com.syteria.http.base.IRequestFactory;
import com.tencent.qphone.base.remote.ToServiceMsg;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;

public class ProtocolRequest
  implements IRequestFactory
{
  @Override
  public final HttpUriRequest createRequest(ToServiceMsg msg)
  {
    HttpUriRequest httpRequest = null;
    String url = msg.extraData.getString("ToServiceMsg_URL");
    // No URL gives a null request rather than an exception.
    if (url == null)
      return null;
    StringBuffer sb = new StringBuffer(url);
    String uin = LoginData.getInstance().getUin();
    // The parameter is joined with ?, so a URL u becomes u?loginuin=<uin>.
    sb.append("?loginuin=" + uin);
    httpRequest = new HttpPost(sb.toString());
    byte[] data = msg.getWupBuffer();
    // The server list's host name is saved on the message and sent in three headers, so the HTTP
    // host can differ from the URL's host.
    String uHost = ServerListProvider.get().getHostName();
    msg.extraData.putString("hostname", uHost);
    httpRequest.setHeader("Host", uHost);
    httpRequest.setHeader("X-Online-Host", uHost);
    httpRequest.setHeader("Connection", "Close");
    httpRequest.setHeader("x-tx-host", uHost);
    if (data != null)
    {
      ByteArrayEntity bodyEntity = new ByteArrayEntity(data);
      ((HttpPost)httpRequest).setEntity(bodyEntity);
    }
    return httpRequest;
  }
}
