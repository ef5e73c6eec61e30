/*
 * Wraps a WifiSocketSession as a Runnable, so a thread or executor can hand it to
 * WifiSocketSession.runWriteThreadWorker when it starts.
 */
package unnamed;

import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

public class WifiSessionTask implements Runnable{
    final WifiSocketSession session;

    public WifiSessionTask(final WifiSocketSession session){
        this.session = session ;
    }
    @Override
    public void run() {
        WifiSocketSession.runWriteThreadWorker(session);


    }
}
