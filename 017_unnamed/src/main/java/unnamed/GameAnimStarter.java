/*
 * Runnable that starts the frame's second animation only when it reports it is not running. Before
 * that, it logs the running flag and, just before starting, the one-shot flag.
 */
package unnamed;

import com.tencent.mobileqq.widget.UserGuiderGameFrame;
import com.tencent.qphone.base.util.QLog;

public class GameAnimStarter implements Runnable
{
	final UserGuiderGameFrame frame;

	public GameAnimStarter(UserGuiderGameFrame frame){
		this.frame = frame;
	}
	@Override
	public void run()
	{
	  QLog.d("GuideGame", "anim2.isrunning=" + UserGuiderGameFrame.getSecondAnimation(frame).isRunning());
	  if (!UserGuiderGameFrame.getSecondAnimation(frame).isRunning())
	  {
		  QLog.d("GuideGame", "anim2.start......." + UserGuiderGameFrame.getSecondAnimation(frame).isOneShot());
		  UserGuiderGameFrame.getSecondAnimation(frame).start();
	  }
	}
}
