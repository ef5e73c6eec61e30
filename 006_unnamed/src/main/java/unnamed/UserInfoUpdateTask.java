/*
 * Runnable that saves the given user info through the friend service. It fetches that service from
 * QZoneBusinessService when it runs, not when it is constructed.
 */
package unnamed;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessUserInfoData;
import com.syteria.business.service.QzoneFriendService;
import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

public class UserInfoUpdateTask
  implements Runnable
{
  final QZoneUserHomeActivity activity;
  final BusinessUserInfoData userInfo;

  public UserInfoUpdateTask(QZoneUserHomeActivity paramQZoneUserHomeActivity, BusinessUserInfoData paramBusinessUserInfoData)
  {
    this.activity = paramQZoneUserHomeActivity;
    this.userInfo = paramBusinessUserInfoData;
  }

  @Override
  public void run()
  {
    QzoneFriendService localQzoneFriendService = QZoneBusinessService.getInstance().getFriendService();
    // A null service skips the save without any error.
    if (localQzoneFriendService != null)
      localQzoneFriendService.saveUserInfo(this.userInfo);
  }
}
