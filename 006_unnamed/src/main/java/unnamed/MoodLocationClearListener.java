/*
 * Click handler that empties the location search box and resets the stored search keyword to
 * empty.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneMoodSelectLocation;

public class MoodLocationClearListener implements View.OnClickListener {
    final QZoneMoodSelectLocation location;

    public MoodLocationClearListener(QZoneMoodSelectLocation location) {
        this.location = location;
    }

    @Override
    public void onClick(View view) {
        // setText fires any TextWatcher attached to the field, and this happens before
        // searchKeyword is reset.
        this.location.searchEditText.setText("");
        this.location.searchKeyword = "";
    }
}
