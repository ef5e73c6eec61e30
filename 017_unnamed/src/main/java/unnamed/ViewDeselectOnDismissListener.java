/*
 * Bubble menu dismiss listener that clears the selected state the long-press handler set on the
 * anchor row view, so the row no longer shows as selected once the menu closes.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.BubblePopupWindow;

class ViewDeselectOnDismissListener implements BubblePopupWindow.OnDismissListener{
    final View anchorView;
    final TroopAssistItemLongClickListener owner;

    ViewDeselectOnDismissListener(TroopAssistItemLongClickListener paramTroopAssistItemLongClickListener, View paramView){
        owner=paramTroopAssistItemLongClickListener;
        anchorView=paramView;
    }

    public void onDismiss(){
        anchorView.setSelected(false);
    }
}
