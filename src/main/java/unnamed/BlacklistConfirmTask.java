package unnamed;

import com.syteria.business.datamodel.LoginData;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

/**
 * Adds the home owner to the logged-in user's blacklist once the user confirms.
 */
public class BlacklistConfirmTask implements Runnable {
    final QZoneUserHomeActivity activity;

    public BlacklistConfirmTask(QZoneUserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.permissionService.addBlockUser(LoginData.getInstance().getUin(), activity.simpleUserData,
                activity.getHandler());
    }
}
