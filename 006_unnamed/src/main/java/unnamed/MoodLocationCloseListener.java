/*
 * Click handler that closes the location picker by finishing its activity.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneMoodSelectLocation;

public class MoodLocationCloseListener implements View.OnClickListener {
    final QZoneMoodSelectLocation location;

    public MoodLocationCloseListener(QZoneMoodSelectLocation location) {
        this.location = location;
    }


    public void onClick(View view) {
        location.finish();
    }
}
