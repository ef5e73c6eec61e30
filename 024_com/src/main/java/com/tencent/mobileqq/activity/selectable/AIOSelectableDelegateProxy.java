/*
 * Holds one set of selectable parts and forwards selection work to the shared
 * AIOSelectableDelegateImpl. Binding a component, cursors or menu also makes this proxy their
 * delegate, so their calls come through here. startSelection resets whichever proxy held the
 * selection, attaches this one and hands over its parts. Most other calls pass through
 * requireDelegate and throw IllegalStateException unless this proxy is attached. resumeSelection
 * lets a reused view reclaim or give up the shared selection by comparing message uniseq values.
 */
package com.tencent.mobileqq.activity.selectable;

import android.support.annotation.NonNull;

import com.tencent.mobileqq.data.ChatMessage;

public final class AIOSelectableDelegateProxy implements SelectableDelegate {

    private SelectableComponent component;
    private SelectableCursor startCursor;
    private SelectableCursor endCursor;
    private SelectablePopupMenu popupMenu;
    private boolean selectable = true;

    /**
     * Both cursors are told to report to this proxy rather than to the shared delegate.
     */
    public void setCursors(@NonNull SelectableCursor startCursor,
            @NonNull SelectableCursor endCursor) {
        this.startCursor = startCursor;
        this.startCursor.setDelegate(this);
        this.endCursor = endCursor;
        this.endCursor.setDelegate(this);
    }

    @Override
    public void setPopupMenu(@NonNull SelectablePopupMenu popupMenu) {
        this.popupMenu = popupMenu;
        this.popupMenu.setDelegate(this);
    }

    public void setComponent(@NonNull SelectableComponent component) {
        this.component = component;
        this.component.setDelegate(this);
    }

    /**
     * Each forwarding method from here on throws IllegalStateException when another proxy, or
     * none, is attached.
     */
    @Override
    public int getTextLength() {
        return requireDelegate().getTextLength();
    }

    @Override
    public void setSelection(int start, int end) {
        requireDelegate().setSelection(start, end);
    }

    @Override
    public int getStartIndex() {
        return requireDelegate().getStartIndex();
    }

    @Override
    public int getEndIndex() {
        return requireDelegate().getEndIndex();
    }

    @Override
    public int indexAt(int x, int y) {
        return requireDelegate().indexAt(x, y);
    }

    @Override
    public void setHandleIndex(int index, boolean resetAll) {
        requireDelegate().setHandleIndex(index, resetAll);
    }

    @Override
    public void setDragDirection(int direction) {
        requireDelegate().setDragDirection(direction);
    }

    @Override
    public int getActiveCursor() {
        return requireDelegate().getActiveCursor();
    }

    @Override
    public void setTouchPoint(int x, int y) {
        requireDelegate().setTouchPoint(x, y);
    }

    @Override
    public void requestMagnifier(int x, int y, boolean isStart) {
        requireDelegate().requestMagnifier(x, y, isStart);
    }

    @Override
    public void showMenuDefault() {
        requireDelegate().showMenuDefault();
    }

    @Override
    public boolean isMenuShowing() {
        return requireDelegate().isMenuShowing();
    }

    @Override
    public void hideMenu() {
        requireDelegate().hideMenu();
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public boolean isSelectionActive() {
        // A proxy that is not attached reports no selection, even while another proxy's selection
        // is active.
        AIOSelectableDelegateImpl delegate = AIOSelectableDelegateImpl.getInstance();
        return this == delegate.getAttachedProxy() && delegate.isSelectionActive();
    }

    @Override
    public void refresh() {
        // Calls the shared instance directly, so it works whether or not this proxy is attached.
        AIOSelectableDelegateImpl.getInstance().refresh();
    }

    @Override
    public void startSelection(ChatMessage msg) {
        AIOSelectableDelegateImpl delegate = AIOSelectableDelegateImpl.getInstance();
        // A selection held by any proxy is reset first, which dismisses its menu and magnifier and
        // clears its views. Only then are this proxy's parts bound and the whole text selected.
        if (delegate.getAttachedProxy() != null) {
            delegate.reset();
        }
        delegate.attachProxy(this);
        delegate.setComponent(component);
        delegate.setCursors(startCursor, endCursor);
        delegate.setPopupMenu(popupMenu);
        delegate.startSelection(msg);
    }

    @Override
    public void reset() {
        AIOSelectableDelegateImpl delegate = AIOSelectableDelegateImpl.getInstance();
        // Only the attached proxy may clear the shared selection; calls from other proxies are
        // ignored.
        if (this == delegate.getAttachedProxy()) {
            delegate.reset();
        }
    }

    @Override
    public void setStartHandleStyle(int style) {
        // Styles go to the shared instance and take effect for whichever proxy starts or refreshes
        // next.
        AIOSelectableDelegateImpl.getInstance().setStartHandleStyle(style);
    }

    @Override
    public void setEndHandleStyle(int style) {
        AIOSelectableDelegateImpl.getInstance().setEndHandleStyle(style);
    }

    /**
     * Reattaches the active selection to this proxy when it shows the selected message,
     * or releases it when this proxy now shows another message.
     */
    public void resumeSelection(ChatMessage msg) {
        if (msg != null) {
            AIOSelectableDelegateImpl delegate = AIOSelectableDelegateImpl.getInstance();
            // Nothing happens for a null message or when no selection is active.
            if (delegate.isSelectionActive() && delegate.selectedMessage != null) {
                // For another message, release keeps the selection state but unbinds this proxy's
                // parts, so the view showing the selected message can still resume it.
                if (msg.uniseq != delegate.selectedMessage.uniseq) {
                    if (this == delegate.getAttachedProxy()) {
                        delegate.release();
                    }
                } else if (this != delegate.getAttachedProxy()) {
                    // For the same message on a proxy that is not attached, the parts are rebound
                    // and a refresh is posted to redraw the kept range.
                    delegate.attachProxy(this);
                    delegate.setComponent(component);
                    delegate.setCursors(startCursor, endCursor);
                    if (delegate.popupMenu != null) {
                        // Calls this proxy's own setPopupMenu, so the shared menu now reports to
                        // this proxy.
                        setPopupMenu(delegate.popupMenu);
                    }
                    delegate.scheduleRefresh();
                }
            }
        }
    }

    private AIOSelectableDelegateImpl requireDelegate() {
        AIOSelectableDelegateImpl delegate = AIOSelectableDelegateImpl.getInstance();
        if (this != delegate.getAttachedProxy()) {
            throw new IllegalStateException("The proxy has been not attached.");
        }
        return delegate;
    }
}
