package unnamed;

import com.syteria.business.datamodel.LoginData;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

/**
 * Shields the home owner (adds the owner to the exclude list) once the user confirms.
 */
public class ShieldConfirmTask implements Runnable {
    final QZoneUserHomeActivity activity;

    public ShieldConfirmTask(QZoneUserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.permissionService.addExcludeUser(LoginData.getInstance().getUin(), activity.simpleUserData,
                activity.getHandler());
    }
}
