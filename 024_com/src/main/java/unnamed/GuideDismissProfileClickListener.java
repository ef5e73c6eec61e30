/*
 * Closes the guide dialog, shows a tip, sends a profile request for the shared profile target and
 * reports the click. Like the plain dismiss listener, it acts only while a dialog is shown and the
 * activity is not finishing.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.nearby.guide.NearbyGuideActivity;
import com.tencent.mobileqq.nearby.profilecard.NearbyPeopleProfileActivity;

public class GuideDismissProfileClickListener implements View.OnClickListener {

    final NearbyGuideActivity activity;
    public GuideDismissProfileClickListener(NearbyGuideActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        if (activity.dialog != null && !activity.isFinishing()) {
            activity.dialog.dismiss();
            activity.dialog = null;
            activity.showTip(LocalizedText.get(2131707562));
            // The profile manager is fetched lazily from the app and cached on the activity, so
            // later clicks reuse it.
            if (activity.profileHandler == null) {
                activity.profileHandler = (NearbyProfileManager) ((NearbyGuideActivity) activity).app.getManager(60);
            }
            activity.profileHandler.sendRequest(NearbyPeopleProfileActivity.profileTarget, 5);
            activity.reportClick("0X8005909");
        }
    }
}
