/*
 * Tab click listener that selects the tab whose index is stored as the clicked view's Integer tag.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.component.txscrollview.TXTabBarLayoutBase;

public class TXTabBarClickListener implements View.OnClickListener {
	final TXTabBarLayoutBase tabBar;
	public TXTabBarClickListener(TXTabBarLayoutBase base)
	{
		super();
		tabBar = base;
	}
	@Override
	public void onClick(View v) {
		// A tag that is null or not an Integer throws here.
		tabBar.selectTab(((Integer)v.getTag()).intValue());
	}

}
