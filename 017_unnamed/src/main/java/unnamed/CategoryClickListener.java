/*
 * Opens the cloud file browser for a tapped category row. It passes the row's numeric category and
 * string id in a nested bundle and waits for a result under request code 101.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.filemanager.activity.FMCloudActivity;
import com.tencent.mobileqq.filemanager.data.FileCategoryAdapter;

public class CategoryClickListener implements View.OnClickListener {
    final FMCloudActivity activity;

    public CategoryClickListener(FMCloudActivity fMCloudActivity) {
        this.activity = fMCloudActivity;
    }

    @Override
    public void onClick(View view) {
        FileCategoryAdapter.ItemHolder itemHolder = (FileCategoryAdapter.ItemHolder) view.getTag();
        // Rows whose category is 0 are ignored, and nothing is started.
        if (itemHolder.category != 0) {
            Intent intent;
            long category = itemHolder.category;
            String categoryId = itemHolder.categoryId;
            // Categories 1 through 10 all open the same browser. The long is cast to int only to
            // pick the case; the full long value goes into the bundle.
            switch ((int) category) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    intent = new Intent(this.activity.getApplicationContext(), CloudFileBrowserActivity.class);
                    break;
                default:
                    intent = null;
                    break;
            }
            try {
                Bundle bundle = new Bundle();
                bundle.putLong("category", category);
                bundle.putString("categoryid", categoryId);
                // The extras are wrapped under the key bundle, so the receiving activity reads
                // category and categoryid from that nested Bundle rather than from the intent's
                // top level.
                intent.putExtra("bundle", bundle);
                this.activity.startActivityForResult(intent, 101);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
