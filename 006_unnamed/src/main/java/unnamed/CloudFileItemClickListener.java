/*
 * Item click handler for the image grid. It asks the image adapter for the type at the clicked
 * index. Type 1 opens the item through _access$600, and any other type calls _access$700.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.ImageFileAdapter;
import com.tencent.widget.AdapterView;

public class CloudFileItemClickListener implements AdapterView.OnItemClickListener {

    final CloudFileBrowserActivity activity;

    public CloudFileItemClickListener(CloudFileBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ImageFileAdapter.ViewHolder offlineHolder = (ImageFileAdapter.ViewHolder) view.getTag();
        final int type = activity.imageAdapter.getItemType(i);
        if (type == 1) {
            // The position comes from the row's ViewHolder tag, not from the click index i.
            int itemPosition = offlineHolder.position;
            CloudFileBrowserActivity._access$600(activity, itemPosition);
        } else {
            CloudFileBrowserActivity._access$700(activity);
        }
    }
}
