/*
 * Builds and shows the long-press context menu for a chat row. onTouch records the raw screen
 * position of each ACTION_DOWN without consuming the event, so onLongClick can place the bubble
 * menu where the finger is. onLongClick either cancels the current touch when a menu is already
 * open, or copies the row's ViewHolder into the activity, picks entries from its viewType and
 * shows the menu. MenuDismissListener later clears the activity's bubbleMenu. The activity's
 * bubbleMenu, longClickItem and pendingCardUrl fields are the state this class shares with the
 * rest of the chat screen.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ViewHolder;
import unnamed.AccessMarker;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.utils.ActionMsgUtil;
import com.tencent.mobileqq.utils.BubbleContextMenu;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;

public class ChatItemLongClickListener implements ChatActivity.BubbleListener {
    final ChatActivity activity;
    /**
     * Raw screen coordinates of the latest ACTION_DOWN, used as the anchor point when the menu is
     * shown.
     */
    private PointF lastTouchPoint;

    private ChatItemLongClickListener(ChatActivity activity) {
        this.activity = activity;
        this.lastTouchPoint = new PointF();
    }

    /**
     * The marker argument is not used; construction goes through the private constructor.
     */
    public ChatItemLongClickListener(ChatActivity activity, AccessMarker marker){
        this(activity);
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.lastTouchPoint.x = motionEvent.getRawX();
            this.lastTouchPoint.y = motionEvent.getRawY();
        }
        return false;
    }

    @Override
    public boolean onLongClick(final View longClickedView) {
        boolean dispatchCancelTouch = false;
        if (this.activity.bubbleMenu != null && this.activity.bubbleMenu.isShowing()) {
            // Sending ACTION_CANCEL stops the row from treating the rest of this gesture as a
            // press.
            this.dispatchCancelTouch(longClickedView);
        }
        else {
            // The view tag must be a ViewHolder. It is cloned so the menu keeps acting on this
            // item even if the row view is later rebound.
            this.activity.longClickItem = (ViewHolder)((ViewHolder)longClickedView.getTag()).clone();
            final QQCustomMenu qqCustomMenu = new QQCustomMenu();

            // The row's viewType (as ChatAdapter sets it) selects the menu entries. Any value not listed returns false without
            // showing a menu.
            switch (this.activity.longClickItem.viewType) {
                default: {
                    return dispatchCancelTouch;
                }
                // Location rows get a title and a single forward entry.
                case -2: {
                    qqCustomMenu.setTitle(this.activity.getString(R.string.chat_bubble_menu_title_location));
                    qqCustomMenu.add(2131296526, this.activity.getString(R.string.chat_bubble_menu_forward));
                    break;
                }
                case 65538: {
                    qqCustomMenu.setTitle(this.activity.getString(R.string.chat_bubble_menu_title_emoticon));
                    qqCustomMenu.add(2131296526, this.activity.getString(R.string.chat_bubble_menu_forward));
                    break;
                }
                // File rows get no title, and the save entry is left out when the item's cloud
                // info has cloudType 2.
                case 0: {
                    qqCustomMenu.add(2131298687, this.activity.getString(R.string.chat_bubble_menu_file_open));
                    if (this.activity.getCloudInfo(this.activity.longClickItem).cloudType != 2) {
                        qqCustomMenu.add(2131298686, this.activity.getString(R.string.chat_bubble_menu_file_save));
                    }
                    qqCustomMenu.add(2131298685, this.activity.getString(R.string.chat_bubble_menu_file_forward));
                    break;
                }
                case -1: {
                    qqCustomMenu.setTitle(this.activity.getString(R.string.chat_bubble_menu_title_text));
                    // Copied to the activity before the menu is shown, so the value matches the
                    // row that was pressed.
                    this.activity.pendingCardUrl = this.activity.longClickItem.cardUrl;
                    // A locally sent item with sendStatus 32768 gets resend, copy and delete.
                    // Every other text row gets one copy entry whose label comes from a numeric
                    // resource id, and all text rows get forward.
                    if (this.activity.longClickItem.sendStatus == 32768 && this.activity.longClickItem.isSendFromLocal()) {
                        qqCustomMenu.add(2131298678, this.activity.getString(R.string.chat_bubble_menu_resend));
                        qqCustomMenu.add(2131298679, this.activity.getString(R.string.chat_bubble_menu_copy));
                        qqCustomMenu.add(2131298680, this.activity.getString(R.string.chat_bubble_menu_delete));
                    }
                    else {
                        qqCustomMenu.add(2131298679, this.activity.getString(17039361));
                    }
                    qqCustomMenu.add(2131296526, this.activity.getString(R.string.chat_bubble_menu_forward));
                    break;
                }
                case 1: {
                    // For the listed width values no menu is built: the touch is cancelled and the
                    // click is consumed.
                    if (this.isSpecialMsgType()) {
                        this.dispatchCancelTouch(longClickedView);
                        return true;
                    }
                    qqCustomMenu.setTitle(this.activity.getString(R.string.chat_bubble_menu_title_pic));
                    // The view and original-picture entries appear only for width 1005 or 1004.
                    if (this.activity.longClickItem.width == 1005 || this.activity.longClickItem.width == 1004) {
                        qqCustomMenu.add(2131298676, this.activity.getString(R.string.chat_bubble_menu_pic_view));
                        qqCustomMenu.add(2131298677, this.activity.getString(R.string.chat_bubble_menu_pic_original));
                    }
                    boolean b = false;
                    final Drawable[] compoundDrawables = this.activity.longClickItem.messageText.getCompoundDrawables();
                    if (compoundDrawables != null && compoundDrawables[0] instanceof URLDrawable) {
                        b = (((URLDrawable)compoundDrawables[0]).getStatus() == 1);
                    }
                    // Forward and save are added when the first compound drawable is a URLDrawable
                    // with status 1, when thumbMode is non-zero, or when originalUrl is null and
                    // the thumbnail file exists. Example: thumbMode 0, originalUrl null and
                    // thumbUrl on disk gives both entries.
                    if (b || this.activity.longClickItem.thumbMode != 0 || (this.activity.longClickItem.originalUrl == null && FileUtils.fileExists(this.activity.longClickItem.thumbUrl))) {
                        qqCustomMenu.add(2131296526, this.activity.getString(R.string.chat_bubble_menu_forward));
                        qqCustomMenu.add(2131296272, this.activity.getString(R.string.chat_bubble_menu_save));
                    }
                    if (ActionMsgUtil.isShareAppActionMsg(this.activity.longClickItem.actionMsgId) || this.activity.longClickItem.actionMsgId == -3001 || this.activity.longClickItem.actionMsgId == -30002 || this.activity.longClickItem.actionMsgId == -30003) {
                        qqCustomMenu.size();
                        break;
                    }
                    break;
                }
            }
            // Example: a picture row with width 1003, thumbMode 0, originalUrl set and a drawable
            // whose status is not 1 has no entries, so no menu is shown and false is returned.
            if (qqCustomMenu != null & qqCustomMenu.size() > 0) {
                this.activity.bubbleMenu = BubbleContextMenu.showAtLocation(longClickedView, (int)this.lastTouchPoint.x, (int)this.lastTouchPoint.y, qqCustomMenu, this.activity.bubbleStyle);
                // Clearing bubbleMenu on dismiss lets the next long press build a new menu instead
                // of only cancelling the touch.
                this.activity.bubbleMenu.setOnDismissListener(new MenuDismissListener(this));
                this.dispatchCancelTouch(longClickedView);
                dispatchCancelTouch = true;
            }
        }
        return dispatchCancelTouch;
    }

    protected void dispatchCancelTouch(final View view) {
        // A cancel event at (0,0) stamped with the current uptime. It is recycled right after
        // dispatch because MotionEvent.obtain hands out pooled instances.
        final MotionEvent obtain = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        view.dispatchTouchEvent(obtain);
        obtain.recycle();
    }

    /**
     * Reads the cloned longClickItem, so it is only valid after onLongClick has set that field. It
     * is consulted only for picture rows (viewType 1).
     */
    private boolean isSpecialMsgType() {
        return this.activity.longClickItem.width == 1000
                || this.activity.longClickItem.width == 1001
                || this.activity.longClickItem.width == 1002
                || this.activity.longClickItem.width == 2000
                || this.activity.longClickItem.width == 2001
                || this.activity.longClickItem.width == 2002
                || this.activity.longClickItem.width == 4001;
    }
}
