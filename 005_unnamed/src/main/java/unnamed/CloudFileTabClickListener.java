/*
 * Turns a click on a cloud list row or an image cell into a single onFileClicked call on the tab.
 * It passes the file info and an action type taken from the clicked view's tag.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.adapter.QfileVelneLiaImageExpandableListAdapter;
import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileCloudFileBaseExpandableListAdapter;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;

public class CloudFileTabClickListener implements View.OnClickListener {
    final QfileBaseCloudFileTabView tabView;

    public CloudFileTabClickListener(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View clickedView) {
        VelneLiaFileInfo fileInfo = null;
        // These are the defaults when the tag is neither holder type, which includes a null tag
        // because instanceof is false for null. onFileClicked then receives a null file and
        // actionType 0.
        int actionType = 0;
        Object tag = clickedView.getTag();

        if (tag instanceof QfileCloudFileBaseExpandableListAdapter.CloudItemHolder) {
            QfileCloudFileBaseExpandableListAdapter.CloudItemHolder holder =
                    (QfileCloudFileBaseExpandableListAdapter.CloudItemHolder)clickedView.getTag();
            actionType = holder.actionType;
            fileInfo = (VelneLiaFileInfo)holder.fileInfo;
        } else if (tag instanceof QfileVelneLiaImageExpandableListAdapter.ImageHolder) {
            QfileVelneLiaImageExpandableListAdapter.ImageHolder holder =
                    (QfileVelneLiaImageExpandableListAdapter.ImageHolder)clickedView.getTag();
            fileInfo = (VelneLiaFileInfo)holder.fileInfo;
            // Image cells have no action type, so -1 tells onFileClicked that the click came from
            // an image cell, unlike row clicks whose actionType comes from the holder.
            actionType = -1;
        }
        tabView.onFileClicked(fileInfo, actionType);
    }
}
