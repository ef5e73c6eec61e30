/*
 * Wraps a WifiSocketSession as a Runnable, so a thread or executor can hand it to
 * WifiSocketSession.runReadThreadWorker when it starts.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

public class WifiSessionWorker implements Runnable {

    final WifiSocketSession session;

    public WifiSessionWorker(final WifiSocketSession session){
        this.session = session;
    }


    @Override
    public void run() {
        WifiSocketSession.runReadThreadWorker(session);
    }
}
