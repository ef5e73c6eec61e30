/*
 * Dismiss callback for the chat bubble menu. Setting the activity's bubbleMenu back to null makes
 * the next long press open a fresh menu.
 */
package com.tencent.mobileqq.activity;

import com.tencent.widget.BubblePopupWindow;

class MenuDismissListener implements BubblePopupWindow.OnDismissListener{
    final ChatItemLongClickListener listener;

    MenuDismissListener(ChatItemLongClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        this.listener.activity.bubbleMenu = null;
    }
}
