/*
 * Applies data-line transfer events to FileManagerEntity objects. Each callback first runs the
 * parent handler. It then resolves the session id through getEntity and changes the entity's
 * status or fProgress. Last, it asks the file manager to notifyUi with the data-line uin, 6000 and
 * an event code. Only the two result callbacks also persist the entity with updateEntity. Unknown
 * sessions are ignored.
 */
package unnamed;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.DataLineObserver;
import com.tencent.mobileqq.filemanager.activity.recentfile.QfileBaseRecentFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

import java.util.HashMap;
import java.util.Map;

public class FileStatusObserver extends DataLineObserver {
    final QfileBaseRecentFileTabView tabView;
    // Entities looked up by session id; misses are cached as well
    private Map entityCache = new HashMap();

    public FileStatusObserver(QfileBaseRecentFileTabView qfileBaseRecentFileTabView) {
        this.tabView = qfileBaseRecentFileTabView;
    }

    /**
     * containsKey, not a null check on get, decides a hit, so a cached null is returned again
     * without a new findEntity call. Each distinct session id adds one map entry that is never
     * removed.
     */
    FileManagerEntity getEntity(long sessionId) {
        FileManagerEntity fileManagerEntity;
        if (this.entityCache.containsKey(Long.valueOf(sessionId))) {
            fileManagerEntity = (FileManagerEntity) this.entityCache.get(Long.valueOf(sessionId));
        } else {
            fileManagerEntity = QfileBaseRecentFileTabView.appForLookup(this.tabView).getFileManager().findEntity(sessionId, AppConstants.DATALINE_UIN, 6000, -1L);
            this.entityCache.put(Long.valueOf(sessionId), fileManagerEntity);
        }
        return fileManagerEntity;
    }

    @Override
    protected void onSendStart(long sessionId, String info, int code, boolean flag, boolean extraFlag, long value) {
        super.onSendStart(sessionId, info, code, flag, extraFlag, value);
        FileManagerEntity entity = getEntity(sessionId);
        if (entity != null) {
            // The status change stays in memory, since no updateEntity call is made here. Code 10
            // is sent.
            entity.status = 2;
            QfileBaseRecentFileTabView.appForSendStart(this.tabView).getFileManager().notifyUi(entity.uniseq, entity.nSessionId, AppConstants.DATALINE_UIN, 6000, 10, null, 0, null);
        }
    }

    @Override
    protected void onRecvStart(long sessionId, String info, int code, boolean flag, boolean extraFlag, long value) {
        // This calls the receive-start handler of the parent.
        super.onRecvStart(sessionId, info, code, flag, extraFlag, value);
        FileManagerEntity entity = getEntity(sessionId);
        if (entity != null) {
            // Same status and code as onSendStart, so listeners cannot tell a receive start from a
            // send start by these values.
            entity.status = 2;
            QfileBaseRecentFileTabView.appForRecvStart(this.tabView).getFileManager().notifyUi(entity.uniseq, entity.nSessionId, AppConstants.DATALINE_UIN, 6000, 10, null, 0, null);
        }
    }

    @Override
    protected void onRecvResult(boolean success, long sessionId, String info) {
        super.onRecvResult(success, sessionId, info);
        FileManagerEntity entity = getEntity(sessionId);
        if (entity != null) {
            // Success gives status 1 and code 11, while failure gives status 0 and code 12.
            if (success) {
                entity.status = 1;
            } else {
                entity.status = 0;
            }
            // updateEntity runs before notifyUi, so the stored entity already carries the new
            // status when the notification goes out.
            QfileBaseRecentFileTabView.appForRecvResult(this.tabView).getFileManager().updateEntity(entity);
            QfileBaseRecentFileTabView.appForRecvResultNotify(this.tabView).getFileManager().notifyUi(entity.uniseq, entity.nSessionId, AppConstants.DATALINE_UIN, 6000, success ? 11 : 12, null, 0, null);
        }
    }

    @Override
    protected void onSendResult(boolean success, long sessionId, String info) {
        super.onSendResult(success, sessionId, info);
        FileManagerEntity entity = getEntity(sessionId);
        if (entity != null) {
            // Same mapping as onRecvResult, for example success=false yields status 0 and code 12.
            if (success) {
                entity.status = 1;
            } else {
                entity.status = 0;
            }
            QfileBaseRecentFileTabView.appForSendResult(this.tabView).getFileManager().updateEntity(entity);
            QfileBaseRecentFileTabView.appForSendResultNotify(this.tabView).getFileManager().notifyUi(entity.uniseq, entity.nSessionId, AppConstants.DATALINE_UIN, 6000, success ? 11 : 12, null, 0, null);
        }
    }

    @Override
    protected void onProgress(long sessionId, float progress) {
        super.onProgress(sessionId, progress);
        FileManagerEntity entity = getEntity(sessionId);
        if (entity != null) {
            // Only fProgress changes and status is left as it was. Nothing is persisted. Each
            // progress event triggers one notifyUi with code 16.
            entity.fProgress = progress;
            QfileBaseRecentFileTabView.appForProgress(this.tabView).getFileManager().notifyUi(entity.uniseq, entity.nSessionId, AppConstants.DATALINE_UIN, 6000, 16, null, 0, null);
        }
    }
}
