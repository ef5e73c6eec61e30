package com.tencent.component.filetransfer.base;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.component.filetransfer.HttpRequestManager;
import com.tencent.component.filetransfer.UploadRequestMsg;
import com.tencent.component.filetransfer.util.UploadPerformanceTool;
import com.tencent.qqservice.sub.qzone.report.PhotoUploadReport;
import com.tencent.qqservice.sub.qzone.report.ReportImpl;
import com.tencent.utils.T;
import com.tencent.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbsUploadManager implements IUploadManager
{
    private static final String TAG = "AbstractImageProcessor";

    protected ConcurrentHashMap callbacksByUrl = new ConcurrentHashMap(10);
    protected AtomicInteger idCounter = null;

    public String okMessage = "";
    public String failMessage = "";
    public String timeoutMessage = "";
    public IHttpRequestManager requestManager = HttpRequestManager.get();

    /**
     * The counter is shared and supplies request ids; callers must pass a non-null instance or
     * upload throws.
     */
    public AbsUploadManager(AtomicInteger idCounter)
    {
        this.idCounter = idCounter;

        okMessage = "上传ok";
        timeoutMessage = "上传超时";
        failMessage = "上传失败";
    }

    private static void prepareReport(IRequestMsg requestMsg)
    {
        PhotoUploadReport photoReport = new PhotoUploadReport();
        try
        {
            if (requestMsg != null)
            {
                if (requestMsg.getServerUrl() == null || requestMsg.getPriority() == 900009)
                {
                    return;
                }
                photoReport.success = false;

                photoReport.failCode = requestMsg.getPriority();
                photoReport.errorDesc = requestMsg.getChecksum();

                photoReport.endTime = requestMsg.getTimeout();
                photoReport.duration = System.currentTimeMillis();
                // startTime is derived as now minus the recorded value, e.g. 1000 ms ago gives now
                // - 1000.
                photoReport.startTime = photoReport.duration - photoReport.endTime;
                photoReport.uploadedSize = requestMsg.getStartTime();
                photoReport.netType = requestMsg.getFileName();
                photoReport.serverUrl = requestMsg.getFilePath();

                if (requestMsg.getFileMsg() != null)
                {
                    final IFileMsg filemsg = requestMsg.getFileMsg();
                    photoReport.originalSize = filemsg.getFileLength();
                    photoReport.fileMd5 = filemsg.getUploadKey();
                }
                else
                {
                    photoReport.originalSize = 0;
                    photoReport.fileMd5 = "";
                }
            }
            ReportImpl.onPhotoAction(photoReport);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public final void clearAll()
    {
    }

    @Override
    public final ArrayList getUploadList()
    {
        if (requestManager == null)
        {
        }
        return null;
    }

    @Override
    public final int upload(String uploadUrl, FileUploadCallback callback)
    {
        return upload(uploadUrl, null, callback);
    }

    @Override
    public final int upload(String uploadUrl, Bundle extra, FileUploadCallback callback)
    {
        if (uploadUrl == null)
        {
            return -1;
        }

        IRequestMsg requestMsg = new UploadRequestMsg(idCounter.incrementAndGet());
        requestMsg.setRequestType(IRequestMsg$RequestType.REQ_TYPE_UPLOAD);
        requestMsg.setUploadId(uploadUrl);
        // The creation time in milliseconds is stored through setDataLength, and the group id
        // through setTimeout.
        requestMsg.setDataLength(System.currentTimeMillis());

        long group = -1L;
        long breakPoint = 0;

        if (extra != null)
        {
            group = extra.getLong("group", -1);
            breakPoint = extra.getLong("breakPoint", 0L);
        }

        requestMsg.setOffset(breakPoint);
        requestMsg.setTimeout(group);

        startUpload(requestMsg);

            loadBitmap(requestMsg, callback);
        return requestMsg.getSliceSize();
    }

    public final void registerCallback(IRequestMsg requestMsg, FileUploadCallback callback, boolean notify)
    {
        if (requestMsg == null || callback == null)
        {
            return;
        }
        
        if (requestMsg.getRequestType() == IRequestMsg$RequestType.REQ_TYPE_DOWNLOAD)
        {
            return;
        }
        
        
        if (requestMsg.getRequestType() == IRequestMsg$RequestType.REQ_TYPE_UPLOAD)
        {
            if (notify)
            {
                T.d("upload", "submit to net success[msg=" + requestMsg + "]");
            }else
            {
                T.d("upload", "submit to net fail[msg=" + requestMsg + "]");
            }
        
        
            ArrayList handles = (ArrayList) callbacksByUrl.get(requestMsg.getUploadId());
            if (handles == null)
            {
                // The list is not synchronized; concurrent registration for the same URL can race.
                handles = new ArrayList(3);
                callbacksByUrl.put(requestMsg.getUploadId(), handles);
            }
            if (!handles.contains(callback))
            {
                handles.add(callback);
                T.d("upload", "add handle");
            }
        }
    }

    protected abstract Bitmap loadBitmap(IRequestMsg requestMsg, FileUploadCallback callback);

    protected abstract void startUpload(IRequestMsg requestMsg);

    @Override
    public final void cancel(String url)
    {
        
    }

    protected final void dispatchStatus(IRequestMsg requestMsg, IProcessorListener$Status status)
    {
        switch (status)
        {
        case STATUS_UPLOAD_OK:
            T.d("upload", "send notice [status=UPLOAD_OK,url=" + requestMsg.getUploadId() + "]");

            notifySuccess(requestMsg, okMessage);
            break;
        case STATUS_UPLOADING:
            notifyProgress(requestMsg);
            break;

        case STATUS_UPLOAD_FAILD:
            T.d("upload", "send notice [status=UPLOAD_FAILD,url=" + requestMsg.getUploadId() + "]");

            notifyFailure(requestMsg, failMessage);
            break;
        case STATUS_UPLOAD_TIMEOUT:
            T.d("upload", "send notice [status=UPLOAD_TIMEOUT,url=" + requestMsg.getUploadId() + "]");

            notifyFailure(requestMsg, timeoutMessage);
            break;

        default:
            break;
        }
    }

    public final void notifySuccess(IRequestMsg requestMsg, String msg)
    {
        ArrayList handles = (ArrayList) callbacksByUrl.get(requestMsg.getUploadId());

        T.d("upload", "send notice [status=UPLOAD_OK,URL=" + requestMsg.getUploadId() + "]");

        IFileMsg filemsg = requestMsg.getFileMsg();
        if (filemsg != null)
        {
            T.d("upload", "filekey=" + filemsg.getFileKey());
            makeLog(requestMsg, msg);
            if (handles != null)
            {
                Iterator it = handles.iterator();
                while (it.hasNext())
                {
                    FileUploadCallback handler = (FileUploadCallback) it.next();
                    T.d("upload", "handler=" + handler);

                    handler.onProgress(filemsg.getFileLength(), requestMsg.getStartTime());
                    T.d("progressNotice", "URL=" + requestMsg.getUploadId() + "]," + requestMsg.getStartTime() + "/" + filemsg.getFileLength());
                    handler.onComplete(requestMsg, requestMsg.getExtra());
                }
            }
        }
        callbacksByUrl.remove(requestMsg.getUploadId());
        requestMsg.reset();
    }

    public final void notifyFailure(IRequestMsg requestMsg, String msg)
    {
        ArrayList handles = (ArrayList) callbacksByUrl.get(requestMsg.getUploadId());

        T.d("upload", "send notice [status=UPLOAD_FAILD or TIMEOUT,URL=" + requestMsg.getUploadId() + "]" + ",num=" + (handles != null ? handles.size() : 0));

        IFileMsg filemsg = requestMsg.getFileMsg();

        if (filemsg != null)
        {
            T.d("upload", "filekey=" + filemsg.getFileKey());
            makeLog(requestMsg, msg);
            if (requestMsg.isSucceeded())
            {
                ToastUtil.showToast("读取文件失败");
            }
            if (handles != null)
            {
                Iterator it = handles.iterator();
                while (it.hasNext())
                {
                    FileUploadCallback handler = (FileUploadCallback) it.next();

                    handler.onFailure();
                }
            }
        }

        callbacksByUrl.remove(requestMsg.getUploadId());
        PhotoUploadReport photoReport = new PhotoUploadReport();
        try
        {
            if (requestMsg == null)
            {
                ReportImpl.onPhotoAction(photoReport);
            }
            else if (requestMsg.getServerUrl() == null || requestMsg.getPriority() == 900009)
            {

            }
            else
            {
                photoReport.success = false;

                photoReport.failCode = requestMsg.getPriority();
                photoReport.errorDesc = requestMsg.getChecksum();

                photoReport.endTime = requestMsg.getTimeout();
                photoReport.duration = System.currentTimeMillis();
                photoReport.startTime = photoReport.duration - photoReport.endTime;
                photoReport.uploadedSize = requestMsg.getStartTime();
                photoReport.netType = requestMsg.getFileName();
                photoReport.serverUrl = requestMsg.getFilePath();

                if (requestMsg.getFileMsg() != null)
                {
                    final IFileMsg filemsg2 = requestMsg.getFileMsg();
                    photoReport.originalSize = filemsg2.getFileLength();
                    photoReport.fileMd5 = filemsg2.getUploadKey();
                }
                else
                {
                    photoReport.originalSize = 0;
                    photoReport.fileMd5 = "";
                }
                ReportImpl.onPhotoAction(photoReport);
            }
        }
        catch (Exception e)
        {
        }

        requestMsg.reset();
    }

    public final void notifyProgress(IRequestMsg requestMsg)
    {
        ArrayList handles = (ArrayList) callbacksByUrl.get(requestMsg.getUploadId());

        T.d("upload", "send notice [status=UPLOAD_FAILD or TIMEOUT,URL=" + requestMsg.getUploadId() + "]" + ",num=" + (handles != null ? handles.size() : 0));

        IFileMsg filemsg = requestMsg.getFileMsg();
        if (filemsg == null)
        {
            return;
        }

        if (handles == null)
        {
            return;
        }

        T.d("upload", "filekey=" + filemsg.getFileKey());
        
        Iterator it = handles.iterator();
        while (it.hasNext())
        {

            FileUploadCallback handler = (FileUploadCallback) it.next();
            handler.onProgress(filemsg.getFileLength(), requestMsg.getStartTime());
            T.d("progressNotice", "URL=" + requestMsg.getUploadId() + "]," + requestMsg.getStartTime() + "/" + filemsg.getFileLength());
            
        }

    }

    @Override
    public final void clearCallbacks()
    {
        if (callbacksByUrl != null)
        {
            callbacksByUrl.clear();
        }
    }

    @Override
    public final void release()
    {
        if (callbacksByUrl != null)
        {
            callbacksByUrl.clear();
        }
    }

    private static void makeLog(IRequestMsg requestMsg, String msg)
    {
        long lastTime = System.currentTimeMillis() - requestMsg.getLastUpdateTime();
        int totalTime = (int) (System.currentTimeMillis() - requestMsg.getLastUpdateTime());

        UploadPerformanceTool.get().logPerformance(requestMsg.getUploadId(), msg, lastTime, totalTime, requestMsg.getCreateTime());
    }

}
