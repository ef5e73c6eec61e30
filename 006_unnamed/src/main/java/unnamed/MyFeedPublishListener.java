/*
 * Click listener that opens the mood-publishing screen from the feed activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syteria.activities.QZoneMyFeedActivity;
import com.syteria.activities.QZonePublishMoodActivity;

public class MyFeedPublishListener implements View.OnClickListener {
    final QZoneMyFeedActivity activity;

    public MyFeedPublishListener(QZoneMyFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, QZonePublishMoodActivity.class);
        // Sets the IsBack flag to true for the publish screen.
        intent.putExtra("IsBack", true);
        // CLEAR_TOP makes Android close activities above an existing publish screen in the task
        // instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
