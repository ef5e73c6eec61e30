/*
 * Keeps a row of page indicator images in step with a workspace: on each screen change, every
 * indicator gets the same image, and then the one at the new screen's index gets a different image
 * so that it stands out.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteria.view.EmoView;
import com.tencent.mobileqq.widget.Workspace;

public class EmoPageChangeListener implements Workspace.OnScreenChangeListener {
	final EmoView view;
	final LinearLayout indicatorLayout;
	
	public EmoPageChangeListener(
			EmoView view,
			LinearLayout indicatorLayout)
	{
		this.view = view;
		this.indicatorLayout = indicatorLayout;
	}

	public void onScreenScroll(int whichScreen) {}

	public void onScreenChanged(int whichScreen) {
		int indiCount = indicatorLayout.getChildCount();
		for (int i = 0 ; i < indiCount ; i++){
			ImageView indicator = (ImageView) indicatorLayout.getChildAt(i);
			indicator.setImageResource(2130838256);
		}
		// whichScreen is used as a child index, so the layout needs one indicator per screen.
		ImageView selectedItem = (ImageView) indicatorLayout.getChildAt(whichScreen);
		selectedItem.setImageResource(2130838255);
	}

}
