/*
 * Click handler that opens the cover-setting screen from the friend feed activity, passing the
 * activity's current coverData and a key_from value of 1.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.ui.cover.QZoneCoverSettingActivity;

public class EditPanelClickListener implements View.OnClickListener {
    final QZoneFriendFeedActivity activity;

    public EditPanelClickListener(QZoneFriendFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, QZoneCoverSettingActivity.class);
        intent.putExtra("key_from", 1);
        intent.putExtra("CurrentCover", this.activity.coverData);
        // The result comes back to the activity's onActivityResult tagged with request code 90330.
        this.activity.startActivityForResult(intent, 90330);
    }
}
