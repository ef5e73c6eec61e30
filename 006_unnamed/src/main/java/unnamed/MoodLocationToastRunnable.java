/*
 * Runnable that shows the no-network toast for the place screen.
 */
package unnamed;

import com.syteria.R;
import com.syteria.activities.QZoneMoodSelectLocation;
import com.tencent.utils.ToastUtil;

public class MoodLocationToastRunnable implements Runnable {
    final QZoneMoodSelectLocation location;

    public MoodLocationToastRunnable(QZoneMoodSelectLocation location) {
        this.location = location;
    }

    @Override
    public void run() {
        // Uses a string resource id, so the text comes from the app's resources at show time.
        ToastUtil.showToast(R.string.qz_mood_location_no_network);
    }
}
