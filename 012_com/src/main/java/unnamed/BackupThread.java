/*
 * Worker thread that runs a backup by building composers for the engine's backup types and driving
 * each one entity at a time. It checks pause and cancel flags as it goes, then reports Success or
 * Cancel to the done listener. Pausing works by cooperation: while the engine reports waiting, the
 * thread blocks on the engine lock until another thread notifies it.
 */
package unnamed;

import com.tencent.huanji.datatransfer.BackupEngine$BackupResultType;

import com.tencent.huanji.datatransfer.BackupEngine;
import com.tencent.huanji.datatransfer.modules.Composer;
import com.tencent.huanji.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class BackupThread extends Thread {
    final BackupEngine engine;

    private BackupThread(BackupEngine engine) {
        this.engine = engine;
    }

    /**
     * The marker argument only selects this public constructor and is otherwise ignored.
     */
    public BackupThread(BackupEngine engine, BackupConstructorMarker marker) {
        this(engine);
    }

    @Override
    public void run() {
        BackupEngine.buildComposers(this.engine, this.engine.backupTypes);
        BackupEngine$BackupResultType result = BackupEngine$BackupResultType.Fail;
        // The loop runs over a copy, so the engine's own composer list is not traversed while
        // composing.
        ArrayList composers = new ArrayList(BackupEngine.getComposers(this.engine));
        Iterator composerIterator = composers.iterator();
        while (composerIterator.hasNext()) {
            Composer composer = (Composer) composerIterator.next();
            if (BackupEngine.isCancelled(this.engine)) {
                break;
            }
            composer.init2();
            composer.onStart2();
            while (!composer.isAfterLast2() && !composer.isFinished()) {
                if (BackupEngine.isWaiting(this.engine)) {
                    synchronized (BackupEngine.getLock(this.engine)) {
                        try {
                            BackupEngine.getLock(this.engine).wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A cancel stops the current composer, and the check before each composer stops
                // the rest; onEnd2 still runs for the composer that was cut short.
                if (BackupEngine.isCancelled(this.engine)) {
                    break;
                }
                composer.composeOneEntity2();
            }
            try {
                sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //endcompose
            composer.onEnd2();
        }
        Utils.soundEnabled = BackupEngine.setRunning(this.engine, false);
        if (BackupEngine.isCancelled(this.engine)) {
            result = BackupEngine$BackupResultType.Cancel;
            if (!this.engine.backupTypes.contains(16)) {
                // On cancel, files under the backup path are deleted unless backupTypes contains
                // 16.
                BackupEngine.deleteFiles(this.engine, new File(BackupEngine.getBackupPath(this.engine)));
            }
        } else {
            result = BackupEngine$BackupResultType.Success;
        }
        if (BackupEngine.getDoneListener(this.engine) != null) {
            // If paused at this point, the report waits until the thread is resumed, and the
            // result becomes Cancel if a cancel arrived in the meantime.
            if (BackupEngine.isWaiting(this.engine)) {
                synchronized (BackupEngine.getLock(this.engine)) {
                    try {
                        BackupEngine.getLock(this.engine).wait();
                        if (BackupEngine.isCancelled(this.engine)) {
                            result = BackupEngine$BackupResultType.Cancel;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            BackupEngine.getDoneListener(this.engine).onBackupDone(result);
        }
    }
}
