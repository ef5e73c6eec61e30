/*
 * Sets the holder's view to one of two drawables chosen by holder.position, then clears its
 * animation.
 */
package unnamed;

import android.widget.ImageView;

class ImageStateRunnable implements Runnable
{
	final SlideAnimationListener3 holder;
	
	ImageStateRunnable(SlideAnimationListener3 holder)
	{
		this.holder = holder;
	}
	
	@Override
	public void run()
	{
		if(this.holder.view != null)
		{
			switch(this.holder.position)
			{
			case 2:
				((ImageView)this.holder.view).setImageResource(0x7f020b2f); break;
			case 3:
				((ImageView)this.holder.view).setImageResource(0x7f020b2e); break;
			// Any position other than 2 or 3 returns before clearAnimation, so the view's image
			// and running animation stay as they were.
			default:
				return;
			}
			this.holder.view.clearAnimation();
		}
	}
}
