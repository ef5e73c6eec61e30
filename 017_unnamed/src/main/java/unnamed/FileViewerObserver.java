package unnamed;

import com.tencent.mobileqq.filemanager.activity.FileViewerActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FMConstants;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.qphone.base.util.QLog;

/**
 * Transfer callbacks for one viewer; most of them act only for the session the viewer shows, and
 * then call _access$1100.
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
        super.onTransferStarted(paramLong1, paramLong2, paramString, paramInt);
    }

    protected void onTransferSucceeded(long paramLong)
    {
        FileManagerUtil.dealWithTransFileSuc(paramLong);
    }

    @Override
    protected void onThumbnailDownloaded(FMConstants.ThumbnailInfo paramThumbnailInfo)
    {
        // A null thumbnail info is logged and dropped without touching the viewer.
        if (paramThumbnailInfo == null)
        {
            QLog.e(FileViewerActivity.TAG, "why there is null?!");
            return;
        }
        // only react to thumbnails that belong to the entity shown in this viewer
        if ((paramThumbnailInfo.target instanceof FileManagerEntity))
        {
            if (((FileManagerEntity)paramThumbnailInfo.target).nSessionId != FileViewerActivity._access$300(this.activity).nSessionId)
                return;
        }
        else
            return;
        // A null path means the pull failed, yet _access$1400(false) still runs on both the
        // failure and success paths.
        if (paramThumbnailInfo.thumbPath == null)
        {
            QLog.i(FileViewerActivity.TAG, "end pull xlarge  pic thumb faild , fileId or uuid:" + paramThumbnailInfo.fileId + "endTime:" + MessageCache.getMessageCorrectTime());
            FileViewerActivity._access$1400(this.activity, false);
            return;
        }
        // The path is stored on the entity before _access$1400 runs.
        FileViewerActivity._access$300(this.activity).strThumbPath = paramThumbnailInfo.thumbPath;
        FileViewerActivity._access$1400(this.activity, false);
        QLog.i(FileViewerActivity.TAG, "end pull xlarge velnelia pic thumb, entity->:" + FileManagerUtil.printFileManagerEntityInfo(FileViewerActivity._access$300(this.activity)) + "endTime:" + MessageCache.getMessageCorrectTime());
    }

    protected void onTransferError(Integer paramInteger, long paramLong, String paramString)
    {
        // Errors for any other session are ignored.
        if (paramLong == FileViewerActivity._access$200(this.activity).getSessionId())
        {
            FileManagerUtil.dealWithTransFileFaild(paramLong, paramInteger, paramString);
            FileViewerActivity._access$1700(this.activity).getFileManagerProxy().findBySessionId(paramLong);
            FileViewerActivity._access$1100(this.activity);
        }
    }

    protected void onSessionTransferError(String paramString, Integer paramInteger, Long paramLong, String paramString1)
    {
        // paramLong is unboxed, so a null session id throws NullPointerException.
        if (paramLong.longValue() == FileViewerActivity._access$200(this.activity).getSessionId())
        {
            FileManagerUtil.dealWithTransFileFaild(paramLong, paramInteger, paramString1);
            FileViewerActivity._access$1800(this.activity).getFileManagerProxy().findBySessionId(paramLong.longValue());
            FileViewerActivity._access$1100(this.activity);
        }
    }

    protected void onTransferEnd(boolean paramBoolean, long paramLong1, long paramLong2, String paramString1, int paramInt1, int paramInt2, String paramString2)
    {
        // Success or failure is recorded for any session the proxy knows, not just this viewer's.
        if (FileViewerActivity._access$1300(this.activity).getFileManagerProxy().findBySessionId(paramLong2) != null)
            if (paramBoolean)
                FileManagerUtil.dealWithTransFileSuc(paramLong2);
            else
                FileManagerUtil.dealWithTransFileFaild(paramLong2, paramInt2, paramString2);
        // The UI is updated only for this viewer's session; a failed transfer skips the title step
        // but still reaches _access$1100.
        if (paramLong2 == FileViewerActivity._access$200(this.activity).getSessionId())
        {
            if (paramBoolean)
            {
                // Only GetFileType 0 triggers _access$1400 here.
                if (FileManagerUtil.GetFileType(FileViewerActivity._access$300(this.activity).fileName) == 0)
                    FileViewerActivity._access$1400(this.activity, false);
                FileViewerActivity._access$1500(this.activity).setText(FileViewerActivity._access$300(this.activity).fileName);
            }
            FileViewerActivity._access$1600(this.activity).getFileManagerProxy().findBySessionId(paramLong2);
            FileViewerActivity._access$1100(this.activity);
        }
    }

    protected void onErrorCode(int paramInt, String paramString)
    {
        FileManagerUtil.dealWithErrCode(paramString);
    }

    protected void onTransferProgress(long paramLong1, long paramLong2, String paramString, int paramInt)
    {
        // Progress is matched against the nSessionId of _access$300, while the error and end
        // callbacks use _access$200.getSessionId().
        if (paramLong2 == FileViewerActivity._access$300(this.activity).nSessionId)
            FileViewerActivity._access$1100(this.activity);
    }

    @Override
    protected void onDataUpdated()
    {
        // super runs before the viewer refresh, here and in onStatusUpdated.
        super.onDataUpdated();
        FileViewerActivity._access$1100(this.activity);
    }

    protected void onTransferUpdated(long paramLong1, long paramLong2, String paramString, int paramInt)
    {
        FileManagerEntity localFileManagerEntity = FileViewerActivity._access$1200(this.activity).getFileManagerProxy().findEntity(paramLong1, paramString, paramInt, paramLong2);
        // A missing entity or a different session id means no refresh.
        if ((localFileManagerEntity != null) && (paramLong2 == localFileManagerEntity.nSessionId))
            FileViewerActivity._access$1100(this.activity);
    }

    @Override
    protected void onStatusUpdated()
    {
        super.onStatusUpdated();
        FileViewerActivity._access$1100(this.activity);
    }
}
