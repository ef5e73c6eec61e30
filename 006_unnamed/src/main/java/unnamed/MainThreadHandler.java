/*
 * A Handler that adds nothing of its own and runs on whichever Looper the caller passes in.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler
        extends Handler {
    public MainThreadHandler(Looper looper) {
        super(looper);
    }
}
