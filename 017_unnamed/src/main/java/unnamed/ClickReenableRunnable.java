/*
 * Makes the held view clickable again when run; CameraLaunchClickListener posts it with a 5000 ms
 * delay.
 */
package unnamed;

import android.view.View;

class ClickReenableRunnable implements Runnable
	{
		final CameraLaunchClickListener host;
		final View view;
		ClickReenableRunnable(CameraLaunchClickListener host, View view){
			this.host = host;
			this.view = view;
		}

		@Override
		public void run()
		{
			view.setClickable(true);
		}
}
