/*
 * Builds the HttpUriRequest for a ToServiceMsg; IHttpClient.execute2 takes one of these as its
 * argument.
 */
package com.syteria.http.base;

import com.tencent.qphone.base.remote.ToServiceMsg;

import org.apache.http.client.methods.HttpUriRequest;

public abstract interface IRequestFactory
{
  public abstract HttpUriRequest createRequest(ToServiceMsg paramToServiceMsg);
}
