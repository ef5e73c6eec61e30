/*
 * Mirrors restore service events into the engine's per-item restore state and into its progress
 * callback. Progress records state 1, and a finished item records 2 or 3. Completion marks the
 * engine ready and, when it is also confirmed, stops and drops the restore controller.
 */
package unnamed;

import com.tencent.huanji.datatransfer.RestoreService$OnRestoreStatusListener;

import com.tencent.huanji.datatransfer.RestoreService;
import com.tencent.huanji.switchphone.BussinessEngine;

public class RestoreStatusListener
        implements RestoreService$OnRestoreStatusListener {
    final BussinessEngine engine;

    public RestoreStatusListener(BussinessEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onStateChanged(int i, boolean z, int i2, int i3) {
        // z true gives state 2, which is also the value TransferListener records when all of an
        // item's files have arrived; z false gives 3.
        int i4 = z ? 2 : 3;
        engine.updateRestoreState(i, i3, i4);
        if (BussinessEngine.getProgressCallback(engine) == null) {
            return;
        }
        BussinessEngine.getProgressCallback(engine).onItemDone(i, z);
    }

    @Override
    public void onProgress(int i) {
        engine.updateRestoreState(i, 0, 1);

        if (BussinessEngine.getProgressCallback(engine) != null) {
            BussinessEngine.getProgressCallback(engine).onItemComplete(i);
        }
    }

    @Override
    public void onComplete() {
        // Set first, so the isReady check below always passes and only confirmation and the
        // controller decide whether the service stops.
        BussinessEngine.setReady(engine, true);
        if (BussinessEngine.isConfirmed(engine) && BussinessEngine.isReady(engine) &&
                BussinessEngine.getRestoreController(engine) != null) {
            BussinessEngine.getRestoreController(engine).stopRestoreService();
            BussinessEngine.setRestoreController(engine, null);
        }
    }
}
