/*
 * Stores a callback and its data, then passes both to Cb.dispatch when run, for example after
 * being posted.
 */
package unnamed;

import com.tencent.qlink.adapter.QlinkLoyalObs.Cb;

public class CallbackRunnable implements Runnable {

    final Cb callback;

    final Object data;

    public CallbackRunnable(Cb cb, Object obj) {
        callback = cb;
        data = obj;
    }

    @Override
    public void run() {
        Cb.dispatch(callback, data);
    }
}
