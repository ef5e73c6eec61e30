// Stands in for the messaging platform's tool-process events (part of its SDK, not of this build).
package mqq.app;

import android.content.Intent;

/** A runtime of the tool process, told of account actions and of the process being asked to exit. */
public interface IToolProcEventListener {
	/** An account action reached the process; true when the runtime handled it. */
	boolean onReceiveAccountAction(String action, Intent intent);

	/** The process is asked to exit; true keeps it running. */
	boolean onReceiveLegalExitProcAction(Intent intent);

	/** The process is about to exit. */
	void onBeforeExitProc();
}
