/*
 * Holds a contact's data together with an integer type and the owning activity. The constructor
 * emits a trace message before storing the values, and contactData and type stay public and
 * mutable afterwards.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

public class ContactSelection
{
  final QlinkRecvDefaultActivity activity;
  public QlinkContactsRelativeLayout.ContactData contactData;
  public int type;
  
  public ContactSelection(QlinkRecvDefaultActivity paramQlinkRecvDefaultActivity, int paramInt, QlinkContactsRelativeLayout.ContactData paramContactData)
  {
    activity = paramQlinkRecvDefaultActivity;
    PreciseLogCat_raven.getInstance().traceMessage("+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgY5VvU2aY+gtDPSIUaS/MwPBJ3jQMB3Vrcz0iFGkvzMD/DFFm1iEjO3QPhfYDxYBX1IEWeMxp/LfIiorewRTHKfCF4rWqPxO2suwhqtYI6VRw==");
    type = paramInt;
    contactData = paramContactData;
  }
}
