/*
 * Pairs a contact's list position with its ContactData for a QlinkSendDefaultActivity. The
 * constructor logs a marker and stores both values exactly as passed, without checks.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

public class SearchedContactEntry {
	
	final QlinkSendDefaultActivity activity;
	/**
	 * Public and mutable, so callers can change position or contactData after construction.
	 */
	public int position;
	public QlinkContactsRelativeLayout.ContactData contactData;
	
	public SearchedContactEntry(QlinkSendDefaultActivity activity, int position, QlinkContactsRelativeLayout.ContactData contactData) {
		this.activity = activity;
		
		PreciseLogCat_raven.instance().logMessage("+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgY5VvU2aY+gtDPSIUaS/MwPBJ3jQMB3Vrcz0iFGkvzMD/DFFm1iEjO3QPhfYDxYBX1IEWeMxp/LfIiorewRTHKfCF4rWqPxO2suwhqtYI6VRw==");
		
		this.position = position;
		this.contactData = contactData;
	}
}
