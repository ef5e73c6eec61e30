/*
 * UI-thread step of a face load. It looks up the ImageView with a fixed id in the row at
 * LoadFaceTask's index and sets the fetched drawable on it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class SetFaceTask implements Runnable {
	final LoadFaceTask owner;
	final Drawable drawable;

	SetFaceTask(LoadFaceTask owner, Drawable daw) {
		this.owner = owner;
		this.drawable = daw;
	}

	public void run() {
		ImageView faceIcon = (ImageView) owner.owner.activity.accountListLayout.getChildAt(
				owner.index).findViewById(2131296347);
		faceIcon.setImageDrawable(drawable);
	}

}
