/*
 * Click listener that chooses between two activity actions depending on network conditions.
 */
package unnamed;

import android.view.View;

import com.welveno.activities.LiteFileActivity;
import com.syteria.component.network.NetworkState;

public class FileViewClickListener implements View.OnClickListener {

    final LiteFileActivity activity;

    public FileViewClickListener(LiteFileActivity liteFileActivity) {
        activity = liteFileActivity;
    }

    public void onClick(View view) {
        // The first action is taken only when a network is up, it is not Wi-Fi, and the activity's
        // _access$400 value exceeds _access$500; all other cases, including no network, take the
        // second.
        if (NetworkState.getInstance().isNetworkAvailable() && !NetworkState.getInstance().isWifi() && LiteFileActivity._access$400(activity) > LiteFileActivity._access$500()) {
            LiteFileActivity._access$600(activity);
        } else {
            LiteFileActivity._access$700(activity);
        }
    }
}
