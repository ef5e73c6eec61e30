/*
 * Timer task that runs a place search with the activity's keyword.
 */
package unnamed;

import com.syteria.activities.QZoneMoodSelectLocation;

import java.util.TimerTask;

public class MoodLocationSearchTask extends TimerTask {
    final QZoneMoodSelectLocation location;

    public MoodLocationSearchTask(QZoneMoodSelectLocation location) {
        this.location = location;
    }

    @Override
    public void run() {
        // The keyword is read when the task runs, not when it was created.
        this.location.searchPoi(this.location.searchKeyword);
    }
}
