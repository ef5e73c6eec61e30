/*
 * Click listener that calls setRefreshing on the object that LocationActivity._access$000 returns,
 * the same call SearchEditorActionListener makes.
 */
package unnamed;

import android.view.View;

import com.tencent.zebra.ui.location.LocationActivity;

public class LocationRefreshClickListener implements View.OnClickListener {
    final LocationActivity activity;

    public LocationRefreshClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LocationActivity._access$000(activity).setRefreshing();
    }
}
