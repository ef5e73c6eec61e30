package unnamed;

import android.view.View;

import com.syteria.widget.CustomTabbar;

/**
 * 用来给每个tab提供点击事件
 */
public class TabClickListener2 implements View.OnClickListener {

	final CustomTabbar tabbar;
	private final int index;

	/**
	 * Ignores its third argument and delegates to the private constructor.
	 */
	public TabClickListener2(CustomTabbar tabbar, int index, all marker) {
		this(tabbar, index);
	}

	private TabClickListener2(CustomTabbar tabbar, int index) {
		this.tabbar = tabbar;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		// On click, reports this tab's index with fromClick true, but only if the tabbar has a
		// listener.
		if (this.tabbar.listener != null) {
			this.tabbar.listener.onTabSelected(this.index, true);
		}
	}
}
