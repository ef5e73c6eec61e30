/*
 * Base click listener that turns each click into a doClick call with the clicked view's id, and
 * holds a context that subclasses can set and read.
 */
package com.garvenor.library.listener.button;

import android.content.Context;
import android.view.View;

public abstract class AbstractGarvenorMusicClickListener implements View.OnClickListener {

    protected Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        doClick(v.getId());
    }

    /**
     * 根据ID获取执行操作.
     * @param id id
     */
    protected abstract void doClick(int id);
}
