/*
 * Processes an Apache HttpResponse for the request message that produced it.
 */
package com.tencent.component.filetransfer.base;

import org.apache.http.HttpResponse;

public interface IPhotoResponseFactory
{
	public void handleResponse(HttpResponse response, IRequestMsg transferWork);
}
