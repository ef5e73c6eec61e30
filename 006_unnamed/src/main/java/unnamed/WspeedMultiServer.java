/*
 * Statistics upload server that passes the file directory and compression flag to HttpMultiServer
 * and keeps the given HttpDeliverer. It reports a fixed host and a null path.
 */
package unnamed;

import com.syteria.module.access.statistic.HttpDeliverer;
import com.syteria.module.access.statistic.HttpMultiServer;

public class WspeedMultiServer extends HttpMultiServer {
    final HttpDeliverer deliverer;

    public WspeedMultiServer(HttpDeliverer httpDeliverer_, String fileDir_, boolean compress) {
        super(fileDir_, compress);
        deliverer = httpDeliverer_;
    }

    @Override
    public String getHost() {
        return "stats.example";
    }

    @Override
    public String getPath() {
        return null;
    }
}
