/*
 * Runs file uploads on a shared thread pool behind the AbsUploadManager base. getInstance lazily
 * builds the single manager. Its constructor seeds the base with a request counter starting at 1,
 * sizes the pool and creates one UploadStatusListener bound to the manager. startUpload only
 * attaches that listener to the request, and loadBitmap is where an upload request is actually
 * handed to the pool as an UploadTask2. notifyStatus turns a processor status into the base
 * manager's success, progress or failure callback.
 */
package com.tencent.component.filetransfer;

import android.graphics.Bitmap;

import com.syteria.service.net.base.impl.ThoolThreadFactory;
import com.tencent.component.filetransfer.base.AbsUploadManager;
import com.tencent.component.filetransfer.base.FileUploadCallback;
import com.tencent.component.filetransfer.base.IProcessorListener;
import com.tencent.component.filetransfer.base.IRequestMsg;
import com.tencent.component.filetransfer.base.IUploadManager;
import com.tencent.utils.T;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.UploadStatusListener;
import unnamed.UploadTask2;

public class UploadManagerImpl extends AbsUploadManager {

	private static volatile UploadManagerImpl instance;
	private static Object lock = new Object();
	private UploadStatusListener statusListener;
	private ExecutorService executor;

    /**
     * Forwards a processor status change to the matching callback of the base manager.
     */
    public static void notifyStatus(UploadManagerImpl manager, IRequestMsg request, IProcessorListener.Status status) {
        // FAILD and TIMEOUT both go to onUploadFailed and differ only in the message passed; any
        // other status is ignored.
        switch (status) {
            case STATUS_UPLOAD_OK:
                T.d("upload", "send notice [status=UPLOAD_OK,url=" + request.getUploadId() + "]");
                manager.onUploadSuccess(request, manager.uploadOkMessage);
                break;
            case STATUS_UPLOADING:
                manager.onUploadProgress(request);
                break;
            case STATUS_UPLOAD_FAILD:
                T.d("upload", "send notice [status=UPLOAD_FAILD,url=" + request.getUploadId() + "]");
                manager.onUploadFailed(request, manager.uploadFailedMessage);
                break;
            case STATUS_UPLOAD_TIMEOUT:
                T.d("upload", "send notice [status=UPLOAD_TIMEOUT,url=" + request.getUploadId() + "]");
                manager.onUploadFailed(request, manager.uploadTimeoutMessage);
                break;
            default:
                break;
        }
    }

	/** 
	 * 用户如果要在项目中使用UploadManagerImpl，请调用此函数来获取到一个实例。
	 * 
	 * @return UploadManagerImpl对象实例
	 */
    public static IUploadManager getInstance() {
        // Double-checked locking; instance is volatile, so a fully constructed manager is
        // published and the lock guarantees a single construction.
        if(instance == null){
            synchronized (lock){
                if(instance == null){
                    instance = new UploadManagerImpl(new AtomicInteger(1));
                }
            }
        }
        return instance;
    }

    private UploadManagerImpl(AtomicInteger localRequestId){
        super(localRequestId);
        // The pool size is twice the processor count, for example 8 threads on a 4-core device,
        // and extra submissions wait in the pool's queue.
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2, new ThoolThreadFactory());
        statusListener =  new UploadStatusListener(this);
    }


    protected final void startUpload(IRequestMsg request){
        // Nothing is submitted here, and every request gets the same listener instance.
        request.setListener(statusListener);
    }

    @Override
    protected final Bitmap loadBitmap(IRequestMsg request, FileUploadCallback cb) {
        // Only REQ_TYPE_UPLOAD is submitted; other request types fall through with no work done.
        switch (request.getRequestType()) {
            case REQ_TYPE_UPLOAD:
                executor.submit(new UploadTask2(this, request,cb));
                break;
        }
        // The result is always null, whether or not a task was submitted, because the upload runs
        // asynchronously on the pool.
        return null;
    }

    private void submitUpload(IRequestMsg request,FileUploadCallback cb){
         executor.submit(new UploadTask2(this, request,cb));
    }

}
