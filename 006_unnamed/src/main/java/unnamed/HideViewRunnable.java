/*
 * Posted by HideAnimationListener4 after the hide animation ends, to set the bottom bar invisible.
 */
package unnamed;

import android.view.View;

class HideViewRunnable implements Runnable{
	final HideAnimationListener4 owner;
	HideViewRunnable(HideAnimationListener4 owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.viewer.bottomBar.setVisibility(View.INVISIBLE);
	}
}
