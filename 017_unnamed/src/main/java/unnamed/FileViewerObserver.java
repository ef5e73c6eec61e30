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

    public FileViewerObserver(FileViewerActivity viewerActivity)
    {
        this.activity = viewerActivity;
    }

    @Override
    protected void onTransferStarted(long uniseq, long sessionId, String peerUin, int peerType)
    {
        super.onTransferStarted(uniseq, sessionId, peerUin, peerType);
    }

    protected void onTransferSucceeded(long sessionId)
    {
        FileManagerUtil.dealWithTransFileSuc(sessionId);
    }

    @Override
    protected void onThumbnailDownloaded(ThumbnailInfo info)
    {
        // A null thumbnail info is logged and dropped without touching the viewer.
        if (info == null)
        {
            QLog.e(FileViewerActivity.TAG, "why there is null?!");
            return;
        }
        // only react to thumbnails that belong to the entity shown in this viewer
        if ((info.target instanceof FileManagerEntity))
        {
            if (((FileManagerEntity)info.target).nSessionId != this.activity.fileEntity.nSessionId)
                return;
        }
        else
            return;
        // A null path means the pull failed, yet showProgress(false) still runs on both the
        // failure and success paths.
        if (info.thumbPath == null)
        {
            QLog.i(FileViewerActivity.TAG, "end pull xlarge  pic thumb faild , fileId or uuid:" + info.fileId + "endTime:" + MessageCache.getMessageCorrectTime());
            this.activity.showProgress(false);
            return;
        }
        // The path is stored on the entity before showProgress runs.
        this.activity.fileEntity.strThumbPath = info.thumbPath;
        this.activity.showProgress(false);
        QLog.i(FileViewerActivity.TAG, "end pull xlarge velnelia pic thumb, entity->:" + FileManagerUtil.printFileManagerEntityInfo(this.activity.fileEntity) + "endTime:" + MessageCache.getMessageCorrectTime());
    }

    protected void onTransferError(Integer errCode, long sessionId, String errMsg)
    {
        // Errors for any other session are ignored.
        if (sessionId == this.activity.forwardFileInfo.getSessionId())
        {
            FileManagerUtil.dealWithTransFileFaild(sessionId, errCode.intValue(), errMsg);
            this.activity.app.getFileManagerDataCenter().queryBySessionId(sessionId);
            this.activity.updateBottomView();
        }
    }

    protected void onSessionTransferError(String peerUin, Integer errCode, Long sessionId, String errMsg)
    {
        // sessionId is unboxed, so a null session id throws NullPointerException.
        if (sessionId.longValue() == this.activity.forwardFileInfo.getSessionId())
        {
            FileManagerUtil.dealWithTransFileFaild(sessionId, errCode, errMsg);
            this.activity.app.getFileManagerDataCenter().queryBySessionId(sessionId.longValue());
            this.activity.updateBottomView();
        }
    }

    protected void onTransferEnd(boolean ok, long sessionId, long uniseq, String peerUin, int peerType, int errCode, String errMsg)
    {
        // Success or failure is recorded for any session the proxy knows, not just this viewer's.
        if (this.activity.app.getFileManagerDataCenter().queryBySessionId(sessionId) != null)
            if (ok)
                FileManagerUtil.dealWithTransFileSuc(sessionId);
            else
                FileManagerUtil.dealWithTransFileFaild(sessionId, errCode, errMsg);
        // The UI is updated only for this viewer's session; a failed transfer skips the title step
        // but still reaches updateBottomView.
        if (sessionId == this.activity.forwardFileInfo.getSessionId())
        {
            if (ok)
            {
                // Only GetFileType 0 triggers showProgress here.
                if (FileManagerUtil.GetFileType(this.activity.fileEntity.fileName) == 0)
                    this.activity.showProgress(false);
                this.activity.fileNameText.setText(this.activity.fileEntity.fileName);
            }
            this.activity.app.getFileManagerDataCenter().queryBySessionId(sessionId);
            this.activity.updateBottomView();
        }
    }

    protected void onErrorCode(int errCode, String errMsg)
    {
        FileManagerUtil.dealWithErrCode(errMsg);
    }

    protected void onTransferProgress(long uniseq, long sessionId, String peerUin, int peerType)
    {
        // Progress is matched against the nSessionId of fileEntity, while the error and end
        // callbacks use forwardFileInfo.getSessionId().
        if (sessionId == this.activity.fileEntity.nSessionId)
            this.activity.updateBottomView();
    }

    @Override
    protected void onDataUpdated()
    {
        // super runs before the viewer refresh, here and in onStatusUpdated.
        super.onDataUpdated();
        this.activity.updateBottomView();
    }

    protected void onTransferUpdated(long uniseq, long sessionId, String peerUin, int peerType)
    {
        FileManagerEntity entity = this.activity.app.getFileManagerDataCenter().findEntity(sessionId, peerUin, peerType, uniseq);
        // A missing entity or a different session id means no refresh.
        if ((entity != null) && (sessionId == entity.nSessionId))
            this.activity.updateBottomView();
    }

    @Override
    protected void onStatusUpdated()
    {
        super.onStatusUpdated();
        this.activity.updateBottomView();
    }
}
