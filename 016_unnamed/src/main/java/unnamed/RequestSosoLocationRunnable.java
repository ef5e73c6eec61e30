/*
 * Runnable that starts a location request on the shared location interface singleton and registers
 * the owner's listener to receive the result.
 */
package unnamed;

import com.tencent.mobileqq.app.soso.SosoInterface;
import com.tencent.qlink.external.QlinkSosoMap;

public class RequestSosoLocationRunnable implements Runnable {

    final QlinkSosoMap owner;
    public RequestSosoLocationRunnable(QlinkSosoMap owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        SosoInterface.getInstance().requestLocation(QlinkSosoMap.getLocationListener(owner));
    }
}
