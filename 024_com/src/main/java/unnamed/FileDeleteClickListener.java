package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.qphone.base.util.QLog;

/**
 * Listener for delete button click
 */
public class FileDeleteClickListener implements View.OnClickListener {
    final QfileBaseCloudFileTabView tabView;

    public FileDeleteClickListener(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View v) {
        // A null view has no tag to delete from, so the click only logs and leaves the list
        // untouched.
        if (v == null) {
            if (QLog.isColorLevel()) {
                QLog.e(QfileBaseCloudFileTabView.TAG, 2, "qfilebaserecenttabview del error, tag is null");
            }
            return;
        }
        
        Object tag = v.getTag();
        if (tag != null) {
            // The tag is expected to be the row's VelneLiaFileInfo; any other non-null tag fails
            // this cast.
            VelneLiaFileInfo feedinfo = (VelneLiaFileInfo)tag;
            if (tabView.adapter != null) {
                tabView.adapter.setSelectedItem(null);
            }
            tabView.activity.app.getVelneLiaFileManager().deleteFile(feedinfo);
        }
        
        // Runs even when the tag was null, so selection is cleared and the button hidden either
        // way.
        if (tabView.adapter != null) {
            tabView.adapter.setSelectedPosition(-1);
        }
        v.setVisibility(View.INVISIBLE);
        tabView.setListFooter();
        tabView.updateView();
    }
}
