/*
 * On the UI thread, sets the loaded drawable on the image view of the account row at the position
 * captured when the load was requested.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class HeadSetTask implements Runnable
{
	final HeadLoadTask task;
	final Drawable drawable;

	HeadSetTask(HeadLoadTask task, Drawable drawable)
	{
		this.task = task;
		this.drawable = drawable;
	}

	public void run() {
		((ImageView)this.task.owner.activity.accountListView.getChildAt(this.task.position).findViewById(2131296350)).setImageDrawable(this.drawable);
	}
}
