/*
 * Flips a shown/hidden flag on each click and passes the new value to the callback; with no
 * callback set, a click does nothing and the flag stays as it is.
 */
package com.garvenor.library.listener.button;

/**
 * 显示/隐藏控件监听器;
 */
public class GarvenorMusicSwitcherListener extends AbstractGarvenorMusicClickListener {

    /**
     * 回调接口;
     */
    private SwitcherCallback callback;

    /**
     * 当前显示状态, 每次点击取反;
     */
    private boolean show = true;

    public void setCallback(SwitcherCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void doClick(int id) {
        if (callback != null) {
            // The flag starts true, so the first click reports false.
            show = !show;
            callback.exec(show);
        }
    }

    public interface SwitcherCallback {
        void exec(boolean show);
    }
}
