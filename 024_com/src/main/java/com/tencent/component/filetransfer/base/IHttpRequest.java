/*
 * Executes request messages over HTTP, with start and stop and access to its connection manager.
 */
package com.tencent.component.filetransfer.base;

public interface IHttpRequest
{

	public void execute(IRequestMsg data);

	public void start();

	public void stop();

	public IPhotoHttpConnMananger getConnManager();
}
