/*
 * Acts as the single entry point for HTTP transfer requests and forwards each one to a sub-manager
 * chosen by its request type. selectManager maps REQ_TYPE_UPLOAD to the upload manager obtained
 * when this singleton is created, and every other type maps to null. For a null manager,
 * addRequest and removeRequest return false without forwarding. clear clears the sub-managers and
 * drops them, so after it upload requests also find no manager and return false.
 */
package com.tencent.component.filetransfer;

import com.tencent.component.filetransfer.base.IHttpRequestManager;
import com.tencent.component.filetransfer.base.IRequestMsg;
import com.tencent.utils.T;

public class HttpRequestManager implements IHttpRequestManager {

    private static volatile HttpRequestManager mInstance;
    private static Object lock = new Object();
    protected final String logTag = getClass().getSimpleName();
    /**
     * Fetched once, when this manager is constructed, so creating this manager also obtains the
     * upload manager's own instance.
     */
    private IHttpRequestManager uploadManager = HttpUploadRequestManagerImpl.get();
    private IHttpRequestManager primaryManager;

    /**
     * 一个处理所有请求的总入口,按请求类型分发
     */
    private HttpRequestManager() {
    }

    public static HttpRequestManager get() {
        // Double-checked creation under a shared lock; the field is volatile.
        if (null == mInstance) {
            synchronized (lock) {
                if (null == mInstance)
                    mInstance = new HttpRequestManager();
            }
        }
        return mInstance;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void clear() {
        if (primaryManager != null) {
            primaryManager.clear();
            primaryManager = null;
        }

        if (uploadManager != null) {
            uploadManager.clear();
            uploadManager = null;
        }
    }

    /**
     * 添加http请求任务
     */
    @Override
    public final boolean addRequest(IRequestMsg requestMsg) {
        T.i(logTag, "add requestMsg to requestQueue, requestMsg:" + requestMsg);
        // The selected manager is held in a local variable that shadows the field of the same
        // name; the field is not changed here.
        IHttpRequestManager primaryManager = selectManager(requestMsg);
        return primaryManager != null ? primaryManager.addRequest(requestMsg) : false;
    }

    /**
     * 取消http请求任务
     */
    @Override
    public final boolean removeRequest(IRequestMsg requestMsg) {
        T.i(logTag, "cancel requestMsg frome requestQueue, requestMsg:" + requestMsg);

        IHttpRequestManager primaryManager = selectManager(requestMsg);
        return primaryManager != null ? primaryManager.removeRequest(requestMsg) : false;
    }

    @Override
    public final boolean clearRequests() {
        T.i(logTag, "cancelAll requestMsg");
        return true;
    }

    private IHttpRequestManager selectManager(IRequestMsg requestMsg) {
         // Reading the type of a null request throws, so both add and remove need a non-null
         // message.
         switch (requestMsg.getRequestType()) {
            case REQ_TYPE_UPLOAD: {
                return uploadManager;
            }
            default:
                return null;
        }
    }
}
