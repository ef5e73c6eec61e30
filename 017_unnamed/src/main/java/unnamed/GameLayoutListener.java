/*
 * Global layout listener that records the frame's measured width and height once both are nonzero.
 * It then calls onLayoutReady and unregisters itself, so the ready step runs a single time.
 */
package unnamed;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.tencent.mobileqq.widget.UserGuiderGameFrame;

public class GameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
		final UserGuiderGameFrame frame;

		public GameLayoutListener(UserGuiderGameFrame frame){
			this.frame = frame;
		}
		@Override
		public void onGlobalLayout()
		{
			// This only acts while a stored dimension is still 0. A pass where the view still
			// measures 0 stores that zero and waits for the next layout.
			if ((UserGuiderGameFrame.getLayoutWidth(frame) == 0) || (UserGuiderGameFrame.getLayoutHeight(frame) == 0)){
				UserGuiderGameFrame.setLayoutWidth(frame, frame.getWidth());
				UserGuiderGameFrame.setLayoutHeight(frame,frame.getHeight());
				if ((UserGuiderGameFrame.getLayoutWidth(frame) > 0) && (UserGuiderGameFrame.getLayoutHeight(frame) > 0)){
					UserGuiderGameFrame.onLayoutReady(frame);
					// Below API 16 only the older removeGlobalOnLayoutListener exists, so the
					// renamed method is called only from 16 on.
					if (Build.VERSION.SDK_INT < 16){
						frame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			        }else{
			          frame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			        }
		        }
		    }
		}
	}
