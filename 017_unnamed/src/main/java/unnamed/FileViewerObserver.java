/*
 * Receives file-transfer callbacks from FMObserver and keeps one FileViewerActivity in step with
 * them. Status callbacks hand success and failure off to FileManagerUtil. The viewer is redrawn
 * through updateBottomView, showProgress and its file-name text. The observer reads three pieces
 * of activity state: fileEntity, forwardFileInfo and the file manager data center of app. Several
 * callbacks filter by session id, but onDataUpdated and onStatusUpdated redraw on every call.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.FileViewerActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ThumbnailInfo;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.qphone.base.util.QLog;

/**
 * Transfer callbacks for one viewer; most of them act only for the session the viewer shows, and
 * then call updateBottomView.
 */
public class FileViewerObserver extends FMObserver
{
    final FileViewerActivity activity;

    public FileViewerObserver(FileViewerActivity paramFileViewerActivity)
    {
        this.activity = paramFileViewerActivity;
    }

    @Override
    protected void onTransferStarted(long paramLong1, long paramLong2, String paramString, int paramInt)
    {
        // Adds nothing to FMObserver's own handling.
        super.onTransferStarted(paramLong1, paramLong2, paramString, paramInt);
    }

    protected void onTransferSucceeded(long paramLong)
    {
        // There is no session filter here: success handling runs for every session this observer
        // hears about, and the viewer is not redrawn.
        FileManagerUtil.dealWithTransFileSuc(paramLong);
    }

    @Override
    protected void onThumbnailDownloaded(ThumbnailInfo paramThumbnailInfo)
    {
        // A null info is logged as an error and ignored rather than dereferenced.
        if (paramThumbnailInfo == null)
        {
            QLog.e(FileViewerActivity.TAG, "why there is null?!");
            return;
        }
        // only react to thumbnails that belong to the entity shown in this viewer
        if ((paramThumbnailInfo.target instanceof FileManagerEntity))
        {
            if (((FileManagerEntity)paramThumbnailInfo.target).nSessionId != this.activity.fileEntity.nSessionId)
                return;
        }
        else
            return;
        // A null path means the pull failed, yet showProgress(false) still runs on both the
        // failure and success paths.
        if (paramThumbnailInfo.thumbPath == null)
        {
            QLog.i(FileViewerActivity.TAG, "end pull xlarge  pic thumb faild , fileId or uuid:" + paramThumbnailInfo.fileId + "endTime:" + MessageCache.getMessageCorrectTime());
            this.activity.showProgress(false);
            return;
        }
        // The path is stored on the entity before showProgress runs.
        this.activity.fileEntity.strThumbPath = paramThumbnailInfo.thumbPath;
        this.activity.showProgress(false);
        QLog.i(FileViewerActivity.TAG, "end pull xlarge velnelia pic thumb, entity->:" + FileManagerUtil.printFileManagerEntityInfo(this.activity.fileEntity) + "endTime:" + MessageCache.getMessageCorrectTime());
    }

    protected void onTransferError(Integer paramInteger, long paramLong, String paramString)
    {
        // The session is matched against forwardFileInfo's session id; errors for other sessions
        // get no failure handling at all.
        if (paramLong == this.activity.forwardFileInfo.getSessionId())
        {
            // The error code arrives boxed and is unboxed here; a null Integer would throw
            // NullPointerException.
            FileManagerUtil.dealWithTransFileFaild(paramLong, paramInteger.intValue(), paramString);
            this.activity.app.getFileManagerDataCenter().queryBySessionId(paramLong);
            this.activity.updateBottomView();
        }
    }

    protected void onSessionTransferError(String paramString, Integer paramInteger, Long paramLong, String paramString1)
    {
        // The Long is unboxed for the comparison, so a null session id throws. The first string is
        // not passed on; only the last one is.
        if (paramLong.longValue() == this.activity.forwardFileInfo.getSessionId())
        {
            FileManagerUtil.dealWithTransFileFaild(paramLong, paramInteger, paramString1);
            this.activity.app.getFileManagerDataCenter().queryBySessionId(paramLong.longValue());
            this.activity.updateBottomView();
        }
    }

    protected void onTransferEnd(boolean paramBoolean, long paramLong2, long paramLong1, String paramString1, int paramInt1, int paramInt2, String paramString2)
    {
        // The session id is the second parameter. Success or failure handling runs for any session
        // the data center knows, even one this viewer does not show. For example, an end for
        // session 7 while viewing session 9 runs dealWithTransFileSuc(7) only. A session the data
        // center does not know gets no handling but can still update this viewer below.
        if (this.activity.app.getFileManagerDataCenter().queryBySessionId(paramLong2) != null)
            if (paramBoolean)
                FileManagerUtil.dealWithTransFileSuc(paramLong2);
            else
                FileManagerUtil.dealWithTransFileFaild(paramLong2, paramInt2, paramString2);
        // The UI is updated only for this viewer's session; a failed transfer skips the title step
        // but still reaches updateBottomView.
        if (paramLong2 == this.activity.forwardFileInfo.getSessionId())
        {
            if (paramBoolean)
            {
                // Only GetFileType 0 triggers showProgress here.
                if (FileManagerUtil.GetFileType(this.activity.fileEntity.fileName) == 0)
                    this.activity.showProgress(false);
                // The title is reset from fileEntity.fileName after each successful end for this
                // session.
                this.activity.fileNameText.setText(this.activity.fileEntity.fileName);
            }
            this.activity.app.getFileManagerDataCenter().queryBySessionId(paramLong2);
            this.activity.updateBottomView();
        }
    }

    protected void onErrorCode(int paramInt, String paramString)
    {
        // Only the message string is handled; the int code is not used.
        FileManagerUtil.dealWithErrCode(paramString);
    }

    protected void onTransferProgress(long paramLong1, long paramLong2, String paramString, int paramInt)
    {
        // Progress is matched against the nSessionId of fileEntity, while the error and end
        // callbacks use forwardFileInfo.getSessionId().
        if (paramLong2 == this.activity.fileEntity.nSessionId)
            this.activity.updateBottomView();
    }

    @Override
    protected void onDataUpdated()
    {
        // super runs first, then a redraw with no filter; onStatusUpdated below does the same.
        super.onDataUpdated();
        this.activity.updateBottomView();
    }

    protected void onTransferUpdated(long paramLong1, long paramLong2, String paramString, int paramInt)
    {
        // findEntity takes the second long first and the first long last. A found entity whose
        // nSessionId equals paramLong2 triggers a redraw, whatever session this viewer shows.
        FileManagerEntity localFileManagerEntity = this.activity.app.getFileManagerDataCenter().findEntity(paramLong2, paramString, paramInt, paramLong1);
        if ((localFileManagerEntity != null) && (paramLong2 == localFileManagerEntity.nSessionId))
            this.activity.updateBottomView();
    }

    @Override
    protected void onStatusUpdated()
    {
        super.onStatusUpdated();
        this.activity.updateBottomView();
    }
}
