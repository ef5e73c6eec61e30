package unnamed;

import com.tencent.qqreadinjoy.Feeds.comment.SubAreaShell;

/** Draws a shell again, later, when its area was not ready to draw. */
public class SubAreaShellRunnable implements Runnable {
	final SubAreaShell shell;

	public SubAreaShellRunnable(SubAreaShell shell) {
		this.shell = shell;
	}

	@Override
	public void run() {
		this.shell.invalidate();
	}
}
