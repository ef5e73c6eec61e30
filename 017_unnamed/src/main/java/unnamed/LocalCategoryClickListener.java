/*
 * Opens a local file browser for a tapped category row. Categories 1–5 and 10 open the category
 * browser. Categories 6–9 open the directory browser, but only while external storage is mounted;
 * otherwise an error toast is shown and nothing starts. The int category is passed in a nested
 * bundle, with request code 100.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMLocalFileActivity;
import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;
import com.tencent.mobileqq.filemanager.activity.LocalFileCategoryBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FileCategoryAdapter;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;

public class LocalCategoryClickListener implements View.OnClickListener {
    final FMLocalFileActivity activity;

    public LocalCategoryClickListener(FMLocalFileActivity fMLocalFileActivity) {
        this.activity = fMLocalFileActivity;
    }

    @Override
    public void onClick(View view) {
        FileCategoryAdapter.ItemHolder itemHolder = (FileCategoryAdapter.ItemHolder) view.getTag();
        // Rows with category 0 do nothing.
        if (itemHolder.category != 0) {
            Intent intent;
            int category = itemHolder.category;
            switch (category) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 10:
                    intent = new Intent(this.activity.getApplicationContext(), LocalFileCategoryBrowserActivity.class);
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                    // The string compared is the value held by Environment.MEDIA_MOUNTED. For
                    // example, with storage removed, category 7 shows a toast instead of opening a
                    // browser.
                    if (Environment.getExternalStorageState().equals("mounted")) {
                        intent = new Intent(this.activity.getApplicationContext(), LocalFileBrowserActivity.class);
                        break;
                    }
                    intent = null;
                    FMToastUtil.toastError(2131493115);
                    break;
                default:
                    intent = null;
                    break;
            }
            // Unknown categories and unmounted storage both leave the intent null, so no activity
            // is started.
            if (intent != null) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("category", category);
                    intent.putExtra("bundle", bundle);
                    // Any exception from starting the activity is printed and swallowed, so the
                    // tap then has no visible effect.
                    this.activity.startActivityForResult(intent, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
