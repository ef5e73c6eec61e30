/*
 * Decides, from an exception and the request it hit, whether to intercept that exception.
 */
package com.tencent.component.filetransfer.base;

public interface IPhotoExceptionInterceptor {
    boolean shouldIntercept(Exception exception, IRequestMsg requestMsg);
}
