/*
 * Handles the delete entry of the long-press menu. It reads the file record from the anchor view's
 * holder tag, asks the app's file engine to delete it, then notifies the tab view. An anchor
 * tagged with anything other than the two holder kinds is logged and ignored.
 */
package com.tencent.mobileqq.filemanager.activity.cloudfile;

import android.view.View;

import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.qphone.base.util.QLog;

import unnamed.ChildViewHolder;
import unnamed.FileSelectionUtils;
import unnamed.ItemViewHolder;

class FileMenuClickListener implements View.OnClickListener {
    final View anchorView;
    final FileItemLongClickListener longClickListener;

    FileMenuClickListener(FileItemLongClickListener fileItemLongClickListener, View view) {
        longClickListener = fileItemLongClickListener;
        anchorView = view;
    }

    @Override
    public void onClick(View view) {
        VelneLiaFileInfo item = null;
        // The record comes from the anchor's tag, because the anchor is the long-pressed item and
        // not the menu view passed to onClick.
        if ((anchorView.getTag() instanceof ItemViewHolder)) {
            item = (VelneLiaFileInfo) ((ItemViewHolder) anchorView.getTag()).fileInfo;
        } else if ((anchorView.getTag() instanceof ChildViewHolder)) {
            item = (VelneLiaFileInfo) ((ChildViewHolder) anchorView.getTag()).fileInfo;
        } else {
            if (QLog.isColorLevel()) {
                QLog.e(QfileBaseCloudFileTabView.TAG, 2, "unknow Object");
            }
            return;
        }
        // This only logs when the file id is already selected; the delete below runs either way.
        if ((FileSelectionUtils.isSelectedUuid(item.fileId)) &&
                (QLog.isColorLevel())) {
            QLog.d(QfileBaseCloudFileTabView.TAG, 2, "there is a bug ");
        }

        longClickListener.tabView.activity.app.getFileEngine().deleteVelneLiaFile(item);
        // This runs only after the engine call returns, so an exception there skips it.
        longClickListener.tabView.onDeleteRequested();
    }
}
