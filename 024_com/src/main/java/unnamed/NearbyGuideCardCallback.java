/*
 * Receives the result of a nearby profile card request for the guide activity. On success it
 * refreshes the current account's face and, when a non-zero tinny id is stored in preferences,
 * that id's face too. In every case it then posts the success flag and error text to the UI
 * thread.
 */
package unnamed;

import com.tencent.mobileqq.data.NearbyPeopleCard;
import com.tencent.mobileqq.nearby.guide.NearbyGuideActivity;
import com.tencent.mobileqq.nearby.guide.NearbyGuideActivity$2$1;

public class NearbyGuideCardCallback extends NearbyCardObserver {
    public final NearbyGuideActivity activity;

    public NearbyGuideCardCallback(NearbyGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardResult(boolean isSuccess, NearbyPeopleCard card, boolean needSet, String errString) {
        if (isSuccess) {
            ((NearbyGuideActivity)activity).app.refreshFace(((NearbyGuideActivity)activity).app.getCurrentAccountUin(), 200);
            // A missing preference defaults to 0, which skips the second refresh.
            long tinnyId = ((Long) NearbyPreferences.getValue(((NearbyGuideActivity)activity).app.getAccount(), "self_tinnyid", Long.valueOf(0))).longValue();
            if (tinnyId != 0) {
                ((NearbyGuideActivity)activity).app.refreshFace(String.valueOf(tinnyId), 202);
            }
        }
        activity.runOnUiThread(new NearbyGuideActivity$2$1(this, isSuccess, errString));
    }
}
