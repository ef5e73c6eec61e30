/*
 * Click handler for the left title button. It always dismisses the title view's popup first, then
 * forwards a back click to the title view's listener if one is set.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.component.WifiTransferTitleView;

public class WifiTitleLeftClickListener implements View.OnClickListener {
    final WifiTransferTitleView titleView;
    
    public WifiTitleLeftClickListener(WifiTransferTitleView titleView) {
        this.titleView = titleView;
    }
    
    public void onClick(View view) {
        titleView.dismissPopup();
        if (WifiTransferTitleView.getListener(titleView) != null) {
            WifiTransferTitleView.getListener(titleView).onBackClick();
        }
    }
}
