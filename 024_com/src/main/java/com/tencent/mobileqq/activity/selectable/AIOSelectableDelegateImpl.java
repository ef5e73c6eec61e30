/*
 * Holds one process-wide text-selection state for chat messages and drives the views that display
 * it: a selectable component, start and end cursors, a popup menu and a magnifier. A proxy binds
 * its parts through setComponent, setCursors and setPopupMenu, then calls startSelection, which
 * selects the whole text, places the cursors and positions the menu. Menu, magnifier and refresh
 * work is posted to a main-looper handler. release unbinds the views but keeps the selection so a
 * proxy can reattach, while reset clears everything. State changes are reported to registered
 * OnSelectListeners.
 */
package com.tencent.mobileqq.activity.selectable;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tencent.mobileqq.activity.BaseChatPie;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.mobileqq.widget.MixedMsgLinearLayout;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.SelectableDelegateHolder;

public final class AIOSelectableDelegateImpl
        implements Handler.Callback, SelectableDelegate {

    private static final int MSG_SHOW_MENU_WITH_STYLE = 1;
    private static final int MSG_SHOW_STARTMAGNIFIER = 2;
    private static final int MSG_SHOW_ENDMAGNIFIER = 3;
    private static final int MSG_REFRESH_CURSORS = 4;
    private static final int INVALID = -1;

    /**
     * Pixel sizes computed once from dp when the class loads, for use by positionMenu. If 1dp is
     * 3px, horizontalOffset is 90 and menuHeight is 189.
     */
    private static final int horizontalOffset = ViewUtils.dpToPx(30);
    private static final int verticalOffset = ViewUtils.dpToPx(28);
    private static final int topBarHeight = ViewUtils.dpToPx(72);
    private static final int menuHeight = ViewUtils.dpToPx(63);
    private static final int cursorGap = ViewUtils.dpToPx(10);

    private SelectableComponent component;
    private SelectableCursor startCursor;
    private SelectableCursor endCursor;
    private SelectableMagnifier magnifier;

    /**
     * Set by startSelection, or by setSelection with a non-empty range. Cleared by reset or by an
     * invalid setSelection. release leaves it and the indices untouched, which lets a proxy resume
     * the selection later.
     */
    private boolean selectionActive;
    private int startIndex = INVALID;
    private int endIndex = INVALID;
    private int componentStyle;
    private int cursorStyle;
    /**
     * Scratch buffer reused for every window-location and character-location lookup. Each value is
     * read right after the call that fills it.
     */
    private final int[] location = new int[2];
    /**
     * Bound to the main looper, so every posted message is handled on the main thread.
     */
    private final Handler handler;

    /**
     * A weak reference, so the shared instance does not keep a proxy and the views it holds alive.
     */
    private WeakReference<AIOSelectableDelegateProxy> proxyRef;
    /** selected message. */
    ChatMessage selectedMessage;
    /** 1 for the start cursor, 2 for the end cursor. */
    private int activeCursor = INVALID;
    /**
     * used to place the menu near the end cursor (2) or near the start cursor.
     */
    private int dragDirection = INVALID;
    private int touchX = INVALID;
    private int touchY = INVALID;
    protected SelectablePopupMenu popupMenu;

    private List<OnSelectListener> selectListeners = new ArrayList<>();

    /**
     * Returns the shared instance held by SelectableDelegateHolder. The constructor is private, so
     * all proxies work on the same state.
     */
    public static AIOSelectableDelegateImpl getInstance() {
        return SelectableDelegateHolder.INSTANCE;
    }

    private AIOSelectableDelegateImpl() {
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public void setCursors(@NonNull SelectableCursor startCursor, @NonNull SelectableCursor endCursor) {
        this.startCursor = startCursor;
        this.endCursor = endCursor;
    }

    @Override
    public void setPopupMenu(@NonNull SelectablePopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    public void setComponent(@NonNull SelectableComponent component) {
        this.component = component;
    }

    @Override
    public int getTextLength() {
        // Returns 0 when no component is bound.
        hasComponent();
        return component != null ? component.getLength() : 0;
    }

    @Override
    public void setSelection(int start, int end) {
        // If either index is INVALID, the selection is cleared. Otherwise the pair is put in
        // order, so (7, 2) becomes start 2 and end 7. selectionActive is set only for a non-empty
        // range; an empty range such as (4, 4) leaves the flag as it was.
        if (start != INVALID && end != INVALID) {
            if (start > end) {
                startIndex = end;
                endIndex = start;
            } else {
                startIndex = start;
                endIndex = end;
            }
            if (endIndex - startIndex > 0) {
                selectionActive = true;
            }
        } else {
            startIndex = INVALID;
            endIndex = INVALID;
            selectionActive = false;
        }

        // Needs a bound component and both cursors. Missing cursors throw IllegalStateException
        // after the component is updated but before either cursor moves.
        hasComponent();
        component.setSelection(startIndex, endIndex);
        component.invalidate();

        checkCursorsBound();
        // The start cursor is placed at its character with the flag true and the end cursor with
        // false. The ids 1 and 2 follow the activeCursor convention.
        component.getCharLocation(startIndex, location, true);
        startCursor.updatePosition(location[0], location[1], 1);
        component.getCharLocation(endIndex, location, false);
        endCursor.updatePosition(location[0], location[1], 2);
        notifySelectListeners();
    }

    @Nullable
    public String getSelectedText() {
        hasComponent();
        CharSequence cs = component.getSelectedText();
        return cs != null ? cs.toString() : null;
    }

    @Override
    public int getStartIndex() {
        hasComponent();
        return startIndex;
    }

    @Override
    public int getEndIndex() {
        hasComponent();
        return endIndex;
    }

    @Override
    public int indexAt(int x, int y) {
        hasComponent();
        return component.indexAt(x, y);
    }

    @Override
    public void setHandleIndex(int index, boolean resetAll) {
        // With resetAll, only the active cursor changes and the direction used by positionMenu is
        // kept. Otherwise the dragged cursor also becomes the drag direction.
        activeCursor = index;
        if (!resetAll) {
            dragDirection = index;
        }
    }

    @Override
    public void setDragDirection(int direction) {
        dragDirection = direction;
    }

    @Override
    public int getActiveCursor() {
        return activeCursor;
    }

    @Override
    public void setTouchPoint(int x, int y) {
        touchX = x;
        touchY = y;
    }

    /**
     * Compares window coordinates against the component's measured box, with edges included.
     * Returns false while nothing is selected or no component is bound.
     */
    public boolean isTouchInComponent(int touchXX, int touchYY) {
        boolean inComponent = false;
        if (isSelectionActive() && component != null) {
            View mComponent = component.getView();
            mComponent.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + mComponent.getMeasuredWidth();
            int bottom = top + mComponent.getMeasuredHeight();
            inComponent = touchXX >= left && touchXX <= right && touchYY >= top && touchYY <= bottom;
        }
        return inComponent;
    }

    @Override
    public void requestMagnifier(int x, int y, boolean isStart) {
        // Throws IllegalStateException until startSelection has created the magnifier, and does
        // nothing when no cursor is active. msg.obj records which cursor was active at request
        // time.
        hasComponent();
        checkMagnifier();
        if (activeCursor != INVALID) {
            Message msg = Message.obtain();
            msg.what = isStart ? MSG_SHOW_STARTMAGNIFIER : MSG_SHOW_ENDMAGNIFIER;
            msg.arg1 = x;
            msg.arg2 = y;
            msg.obj = activeCursor;
            handler.sendMessageDelayed(msg, 10L);
        }
    }

    /**
     * Posts the menu show 10 ms later with the style boxed in msg.obj. handleMessage passes the
     * style to showPopupMenu as the direction, and AIOMenuWrapper shows the bubble below when it
     * is 1.
     */
    public void scheduleMenu(int x, int y, int style) {
        hasComponent();
        hasPopupMenu();
        Message msg = Message.obtain();
        msg.what = MSG_SHOW_MENU_WITH_STYLE;
        msg.arg1 = x;
        msg.arg2 = y;
        msg.obj = style;
        handler.sendMessageDelayed(msg, 10L);
    }

    @Override
    public void showMenuDefault() {
        // Passing null lets positionMenu fall back to the chat pie held by an AIOMenuWrapper.
        positionMenu(null);
    }

    @Override
    public boolean isMenuShowing() {
        return popupMenu != null && popupMenu.isShowing();
    }

    @Override
    public void hideMenu() {
        hasPopupMenu();
        popupMenu.dismiss();
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isSelectionActive() {
        return selectionActive;
    }

    @Override
    public void startSelection(ChatMessage msg) {
        // A null message is ignored. Otherwise the whole text, 0..length, is selected. For empty
        // text the indices become 0 and 0, the selection stays inactive and no view is touched.
        if (msg != null) {
            hasComponent();
            startIndex = 0;
            endIndex = component.getLength();
            if (startIndex >= endIndex) {
                selectionActive = false;
            } else {
                selectedMessage = msg;
                selectionActive = true;

                component.setStyle(componentStyle);
                component.setSelection(startIndex, endIndex);
                component.invalidate();
                checkCursorsBound();
                // Drag state from an earlier selection is cleared, so positionMenu places the menu
                // by the start cursor.
                activeCursor = INVALID;
                dragDirection = INVALID;
                touchX = INVALID;
                touchY = INVALID;

                startCursor.setStyle(cursorStyle);
                endCursor.setStyle(cursorStyle);
                component.getCharLocation(startIndex, location, true);
                startCursor.updatePosition(location[0], location[1], 1);
                component.getCharLocation(endIndex, location, false);
                endCursor.updatePosition(location[0], location[1], 2);

                showMenuDefault();

                // The magnifier is created on the first selection, which requestMagnifier
                // requires. A magnifier still showing from before is hidden.
                if (magnifier == null) {
                    magnifier = new QMagnifier();
                } else if (magnifier.isShowing()) {
                    magnifier.dismiss();
                }

                notifySelectListeners();
            }
        }
    }

    @Override
    public void refresh() {
        notifySelectListeners();
    }

    @Override
    public void reset() {
        selectedMessage = null;
        if (magnifier != null) {
            if (magnifier.isShowing()) {
                magnifier.dismiss();
            }
            magnifier = null;
        }
        release();

        popupMenu = null;
        selectionActive = false;
        startIndex = INVALID;
        endIndex = INVALID;
        activeCursor = INVALID;
        dragDirection = INVALID;
        touchX = INVALID;
        touchY = INVALID;
        notifySelectListeners();
    }

    /**
     * Listeners are kept in insertion order without duplicates. setSelection, startSelection,
     * refresh and reset call them synchronously.
     */
    public void addOnSelectListener(@NonNull OnSelectListener listener) {
        if (!selectListeners.contains(listener)) {
            selectListeners.add(listener);
        }
    }

    public void removeOnSelectListener(@NonNull OnSelectListener listener) {
        selectListeners.remove(listener);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only the menu message reports itself as handled. The magnifier and refresh branches
        // return false after running.
        boolean consumed = true;
        SelectableCursor cursor;

        if (msg.what == MSG_SHOW_MENU_WITH_STYLE) {
            // Drops any menu requests still queued, so a burst of scheduleMenu calls shows the
            // menu once.
            handler.removeMessages(MSG_SHOW_MENU_WITH_STYLE);
            if (component != null && popupMenu != null) {
                // Skipped if release or reset unbound the component or menu during the delay.
                // Showing the menu hides the magnifier.
                popupMenu.showPopupMenu(component.getView(), msg.arg1, msg.arg2, (int) msg.obj);
                if (magnifier != null && magnifier.isShowing()) {
                    magnifier.dismiss();
                }
            }
        } else {
            if (msg.what == MSG_SHOW_STARTMAGNIFIER) {
                handler.removeMessages(MSG_SHOW_STARTMAGNIFIER);
                handler.removeMessages(MSG_SHOW_ENDMAGNIFIER);
                if (magnifier != null) {
                    // msg.obj holds the activeCursor value from request time: 1 means the start
                    // cursor, and any other value means the end cursor.
                    cursor = (int) msg.obj == 1 ? startCursor : endCursor;
                    if (cursor != null && component != null) {
                        magnifier.show(cursor.getIndex(), msg.arg1, msg.arg2, component.getView(), true);
                    }
                }
            } else if (msg.what == MSG_SHOW_ENDMAGNIFIER) {
                handler.removeMessages(MSG_SHOW_STARTMAGNIFIER);
                handler.removeMessages(MSG_SHOW_ENDMAGNIFIER);
                if (magnifier != null) {
                    cursor = (int) msg.obj == 1 ? startCursor : endCursor;
                    if (cursor != null && component != null) {
                        magnifier.show(cursor.getIndex(), msg.arg1, msg.arg2, component.getView(), false);
                    }
                }
            } else if (msg.what == MSG_REFRESH_CURSORS) {
                handler.removeMessages(MSG_REFRESH_CURSORS);
                // Runs only if the parts are still bound when the message arrives. It then redraws
                // from the kept indices and positions the menu again.
                if (component != null && startCursor != null && endCursor != null) {
                    updateSelectionViews();
                    showMenuDefault();
                }
            }
            consumed = false;
        }

        return consumed;
    }

    /**
     * Returns the selected text, read from the {@link MixedMsgLinearLayout} when that is the
     * bound component.
     */
    public String getSelectedTextContent() {
        String result;
        if (component instanceof MixedMsgLinearLayout) {
            hasComponent();
            CharSequence cs = ((MixedMsgLinearLayout) component).getSelectedContent();
            result = cs != null ? cs.toString() : null;
        } else {
            result = getSelectedText();
        }
        return result;
    }

    /**
     * get attached proxy if exists, or null.
     */
    @Nullable
    AIOSelectableDelegateProxy getAttachedProxy() {
        return proxyRef != null ? proxyRef.get() : null;
    }

    @Override
    public void setStartHandleStyle(int style) {
        // The start style is stored for the component and the end style for both cursors. Both
        // take effect on the next startSelection or refresh.
        componentStyle = style;
    }

    @Override
    public void setEndHandleStyle(int style) {
        cursorStyle = style;
    }

    void attachProxy(@Nullable AIOSelectableDelegateProxy proxy) {
        // The old reference is cleared before it is replaced. Passing null detaches any proxy, as
        // release does.
        if (proxyRef != null) {
            proxyRef.clear();
        }
        proxyRef = new WeakReference(proxy);
    }

    @Nullable
    View getComponentView() {
        return component != null ? component.getView() : null;
    }

    /**
     * Works out where the menu should go from the window positions of the selection's characters,
     * then posts it through scheduleMenu. Does nothing unless a component and a menu are bound.
     */
    void positionMenu(BaseChatPie baseChatPie) {
        if (hasComponent() && hasPopupMenu()) {
            // Starts from the menu's last x, so the menu can stay put while the dragged cursor is
            // still near it.
            int displayX = popupMenu.getMenuX();

            component.getView().getLocationInWindow(location);
            // Left edge of the text area: the component's window x plus its left padding.
            int compLeft = location[0] + component.getView().getPaddingLeft();
            component.getCharLocation(startIndex, location, true);
            int startX = location[0];
            int startY = location[1];
            component.getCharLocation(endIndex, location, false);
            int endX = location[0];
            int endY = location[1];

            int displayY;
            int style;

            if (baseChatPie == null && popupMenu instanceof AIOMenuWrapper) {
                baseChatPie = ((AIOMenuWrapper) popupMenu).chatPie;
            }

            // Lowest y the menu may reach: the top of a visible bottom bar, otherwise the screen
            // height.
            int bottomYLimit;
            if (baseChatPie != null && baseChatPie.bottomBar != null
                    && baseChatPie.bottomBar.getVisibility() == View.VISIBLE) {
                baseChatPie.bottomBar.getLocationInWindow(location);
                bottomYLimit = location[1];
            } else {
                bottomYLimit = ViewUtils.getScreenHeight();
            }

            // When the end cursor is dragged, the menu stays if it sits at most horizontalOffset
            // left of endX. Otherwise it moves to endX - horizontalOffset, or to endX if that
            // would fall left of compLeft. With offset 90, endX 500 and a previous x of 100, the
            // gap of 400 exceeds 90, so x becomes 410.
            if (dragDirection == 2) {
                if (endX - displayX > horizontalOffset || endX - displayX < 0) {
                    if (endX - horizontalOffset < compLeft) {
                        displayX = endX;
                    } else {
                        displayX = endX - horizontalOffset;
                    }
                }
            } else {
                // Otherwise the menu may sit up to horizontalOffset right of startX. Outside that
                // range it is reset to startX + horizontalOffset.
                if (displayX - startX > horizontalOffset || displayX - startX < 0) {
                    displayX = startX + horizontalOffset;
                }
            }

            // style 0 shows the menu above the selection, style 1 below it
            if (startY - verticalOffset < topBarHeight + ImmersiveUtils.statusBarHeight) {
                // When there is no room above the start, the menu goes under the end cursor, or is
                // pinned below the top bars if the end is above them too. Take 1dp as 3px, a 60 px
                // status bar (limit 216 + 60 = 276), endY 900 and a bottom limit of 1800: 900 + 30
                // + 189 = 1119 fits, so the result is style 1 at y 930.
                if (endY + cursorGap < topBarHeight + ImmersiveUtils.statusBarHeight) {
                    style = 1;
                    displayY = topBarHeight + ImmersiveUtils.statusBarHeight;
                } else {
                    displayY = endY + cursorGap;
                    if (displayY + menuHeight > bottomYLimit) {
                        style = 0;
                        // The menu would cross the bottom limit, so it is shown above instead, at
                        // a fixed y just under the top bars.
                        displayY = topBarHeight + ImmersiveUtils.statusBarHeight + menuHeight + verticalOffset;
                    } else {
                        style = 1;
                    }
                }
            } else {
                style = 0;
                // A start that lies below the bottom limit is clamped to that limit.
                if (startY <= bottomYLimit) {
                    displayY = startY - verticalOffset;
                } else {
                    displayY = bottomYLimit;
                }
            }

            scheduleMenu(displayX, displayY, style);
        }
    }

    /**
     * Throws if a cursor is missing. The redraw itself is posted, so it runs on the main thread
     * after the current work.
     */
    void scheduleRefresh() {
        hasComponent();
        checkCursorsBound();
        handler.sendEmptyMessage(MSG_REFRESH_CURSORS);
    }

    /**
     * Unbinds the views without forgetting the selection: selectionActive, the indices and
     * selectedMessage stay, and listeners are not notified. This lets resumeSelection rebind a
     * proxy for the same message later.
     */
    void release() {
        if (popupMenu != null) {
            handler.removeMessages(MSG_SHOW_MENU_WITH_STYLE);
            if (popupMenu.isShowing()) {
                popupMenu.dismiss();
            }
        }
        if (component != null) {
            component.setSelection(INVALID, INVALID);
            component.clear();
            component = null;
        }

        if (startCursor != null) {
            // Each cursor is deactivated with its own id, 1 for start and 2 for end, before it is
            // dropped.
            if (startCursor.isActive(1)) {
                startCursor.deactivate(1);
            }
            startCursor = null;
        }

        if (endCursor != null) {
            if (endCursor.isActive(2)) {
                endCursor.deactivate(2);
            }
            endCursor = null;
        }

        attachProxy(null);
    }

    /**
     * Reapplies the stored styles and range to the bound views without resetting any drag state.
     */
    private void updateSelectionViews() {
        component.setStyle(componentStyle);
        component.setSelection(startIndex, endIndex);
        component.invalidate();
        startCursor.setStyle(cursorStyle);
        endCursor.setStyle(cursorStyle);
        component.getCharLocation(startIndex, location, true);
        startCursor.updatePosition(location[0], location[1], 1);
        component.getCharLocation(endIndex, location, false);
        endCursor.updatePosition(location[0], location[1], 2);
    }

    private boolean hasComponent() {
        return component != null;
    }

    private void checkCursorsBound() {
        if (startCursor == null || endCursor == null) {
            throw new IllegalStateException("Has not bound cursors.");
        }
    }

    private boolean hasPopupMenu() {
        return popupMenu != null;
    }

    private void checkMagnifier() {
        if (magnifier == null) {
            throw new IllegalStateException("Has no magnifier.");
        }
    }

    private void notifySelectListeners() {
        for (OnSelectListener listener : selectListeners) {
            listener.onSelectChanged(this);
        }
    }
}
