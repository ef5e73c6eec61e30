/*
 * Holds a head path and head URL for the QlinkLoyalObs instance it was built with.
 */
package unnamed;

import com.tencent.qlink.adapter.QlinkLoyalObs;

public class AvatarInfo {
    public String headPath;
    public String headUrl ;
    final QlinkLoyalObs mOuter;

    public AvatarInfo(QlinkLoyalObs qlinkLoyalObs) {
        mOuter = qlinkLoyalObs;
    }
}
