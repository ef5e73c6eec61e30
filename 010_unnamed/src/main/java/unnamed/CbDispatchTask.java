/*
 * Runnable that calls QlinkLoyalObs.Cb.dispatch with the callback and data captured at
 * construction, so the call can run later.
 */
package unnamed;

import com.tencent.qlink.adapter.QlinkLoyalObs;

public class CbDispatchTask implements Runnable {
    final QlinkLoyalObs.Cb cb;
    final Object data;

    public CbDispatchTask(QlinkLoyalObs.Cb cb, Object data) {
        this.cb = cb;
        this.data = data;
    }

    @Override
    public void run() {
        QlinkLoyalObs.Cb.dispatch(cb, data);
    }
}
