package unnamed;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

class UpdateRunnable implements Runnable {
	
	final FMActivityObserver observer;
	final long sessionId;
	
	UpdateRunnable(FMActivityObserver observer, long sessionId) {
		this.observer = observer;
		this.sessionId = sessionId;
	}
	
	@Override
	public void run()
    {
      FMActivity._access$000(observer.activity);
      // Runs after _access$000 and removes the session whose transfer reported an error.
      FMActivity._access$700(observer.activity).getFileManager().removeSession(sessionId);
    }
}
