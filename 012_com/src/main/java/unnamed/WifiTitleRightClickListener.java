/*
 * Click handler for the right title button. When the title view has a listener, it forwards an
 * action click and then switches the title to its connecting state. With no listener, the click
 * changes nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.component.WifiTransferTitleView;

public class WifiTitleRightClickListener implements View.OnClickListener {
    final WifiTransferTitleView titleView;
    
    public WifiTitleRightClickListener(WifiTransferTitleView titleView) {
        this.titleView = titleView;
    }
    
    public void onClick(View view) {
        if (WifiTransferTitleView.getListener(titleView) != null) {
            WifiTransferTitleView.getListener(titleView).onActionClick();
            titleView.showConnectingState();
        }
    }
}
