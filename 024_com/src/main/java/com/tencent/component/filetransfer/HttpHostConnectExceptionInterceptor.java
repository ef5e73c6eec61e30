/*
 * Claims a failure only when it is an HttpHostConnectException, raised when the host connection
 * could not be made. For an upload it first reports STATUS_UPLOAD_FAILD to the request's listener;
 * a download is claimed without notifying anyone. Any other request type or exception returns
 * false, leaving it to other handling.
 */
package com.tencent.component.filetransfer;

import com.tencent.component.filetransfer.base.IPhotoExceptionInterceptor;
import com.tencent.component.filetransfer.base.IProcessorListener;
import com.tencent.component.filetransfer.base.IRequestMsg;

import org.apache.http.conn.HttpHostConnectException;

public class HttpHostConnectExceptionInterceptor implements IPhotoExceptionInterceptor {

    @Override
    public final boolean shouldIntercept(final Exception e, final IRequestMsg requestMsg) {
        if (e instanceof HttpHostConnectException) {
            if (requestMsg.getRequestType() == IRequestMsg.RequestType.REQ_TYPE_UPLOAD) {
                // 直接失效
                requestMsg.getListener().onStatusChanged(requestMsg, IProcessorListener.Status.STATUS_UPLOAD_FAILD);
                return true;
            } else if (requestMsg.getRequestType() == IRequestMsg.RequestType.REQ_TYPE_DOWNLOAD) {
                return true;
            }
        }
        return false;
    }
}
