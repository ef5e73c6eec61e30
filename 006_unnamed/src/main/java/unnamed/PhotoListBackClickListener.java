/*
 * Handles the back button of the photo list. When PhotoListActivity._access$100 is false, it just
 * finishes with the album exit animation. Otherwise it reuses the activity's own intent to return
 * to the activity whose class and package are named in its extras. It drops the photo path extras
 * first, so that screen receives no selection. The launch goes through the plugin launcher when
 * the intent is marked as called from a plugin, and through startActivity otherwise.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.mobileqq.utils.ActivityLauncher;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.mobileqq.widget.QQToast;

public class PhotoListBackClickListener implements View.OnClickListener {
    final PhotoListActivity activity;

    public PhotoListBackClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!PhotoListActivity._access$100(activity)) {
            activity.finish();
            AlbumUtil.anim(activity, false, false);
        } else {
            Intent intent = activity.getIntent();
            String className = intent.getStringExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME");
            String packageName = intent.getStringExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME");
            // Without a class name nothing is launched and the list stays open; only a toast
            // naming the missing extra appears.
            if (className == null) QQToast.makeText(activity, "请设置INIT_ACTIVITY_CLASS_NAME ", 0).show();
            else {
                intent.setClassName(packageName, className);
                intent.removeExtra("PhotoConst.PHOTO_PATHS");
                intent.removeExtra("PhotoConst.SINGLE_PHOTO_PATH");
                // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target forward
                // instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (intent.getBooleanExtra("PhotoConst.IS_CALL_IN_PLUGIN", false)) {
                    String pluginName = intent.getStringExtra("PhotoConst.PLUGIN_NAME");
                    String pluginApk = intent.getStringExtra("PhotoConst.PLUGIN_APK");
                    String uin = intent.getStringExtra("PhotoConst.UIN");
                    if ("WaterMarkCamera.jpg".equals(pluginName)) intent.putExtra("cleartop", true);
                    // The plugin launch uses request code 2 and passes the UIN, plugin name and
                    // APK read from the same intent.
                    ActivityLauncher.launchActivityForResult(activity, uin , pluginName, pluginApk, className, intent, 2);
                } else
                    activity.startActivity(intent);
                activity.finish();
                AlbumUtil.anim(activity, false, false);
            }
        }
    }
}
