/*
 * Clears the selected state that the long-press listener put on the anchor view once the bubble
 * menu closes.
 */
package com.tencent.mobileqq.filemanager.activity.cloudfile;

import android.view.View;

import com.tencent.widget.BubblePopupWindow;

class MenuDismissListener implements BubblePopupWindow.OnDismissListener {
    final View anchorView;
    final FileItemLongClickListener longClickListener;

    MenuDismissListener(FileItemLongClickListener fileItemLongClickListener, View view) {
        longClickListener = fileItemLongClickListener;
        anchorView = view;
    }

    @Override
    public void onDismiss() {
        anchorView.setSelected(false);
    }
}
