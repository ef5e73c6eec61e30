/*
 * Builds an Apache HttpUriRequest from a request message.
 */
package com.tencent.component.filetransfer.base;

import org.apache.http.client.methods.HttpUriRequest;

public interface IPhotoRequestFactory
{
	public HttpUriRequest createRequest(IRequestMsg transferWork);
}
