package unnamed;

import com.tencent.mobileqq.activity.PTVGuideActivity;

/** On the UI thread: the guide's video has ended; its buttons show. */
public class CompletionTask implements Runnable {
	final PTVGuideActivity activity;

	public CompletionTask(PTVGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handleCompletion();
	}
}
