/*
 * Click listener for the title view's sending area. It closes and clears any popup that is open,
 * clears the stored list view, and calls the title view's hook. It then sets a background and
 * focus on the stored popup and shows it below the sending layout.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.tencent.huanji.component.WifiTransferTitleView;

public class WifiTransferPopupClickListener implements View.OnClickListener {
	final WifiTransferTitleView titleView;
	public WifiTransferPopupClickListener(WifiTransferTitleView titleView)
	{
		this.titleView = titleView;
	}

	@Override
	public void onClick(View v) {
		// Each step goes through the static accessors, so every call reads the title view's
		// current popup field again.
		if(WifiTransferTitleView.getPopupWindow(titleView)!=null) {
			WifiTransferTitleView.getPopupWindow(titleView).dismiss();
			WifiTransferTitleView.setPopupWindow(titleView,null);
			WifiTransferTitleView.setListView(titleView,null);
		}
		titleView.onEmptyHook();
		if(WifiTransferTitleView.getListView(titleView)!=null) {
		}
		// The background and focus are set before showAsDropDown so they take effect for this
		// showing.
		WifiTransferTitleView.getPopupWindow(titleView).setBackgroundDrawable(new BitmapDrawable());
		WifiTransferTitleView.getPopupWindow(titleView).setFocusable(true);
		WifiTransferTitleView.getPopupWindow(titleView).showAsDropDown(WifiTransferTitleView.getSendingLayout(titleView));
	}
}
