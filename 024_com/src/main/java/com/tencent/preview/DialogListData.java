package com.tencent.preview;

import android.content.DialogInterface;

/** 弹出列表的数据 */
public class DialogListData {
    /**
     * Plain holder for a dialog list's items and click listener; the setters are public, the
     * getters private.
     */
    private String[] items;       // 显示数据
    private DialogInterface.OnClickListener listener;      // 点击事件监听

    /** 设置列表数据 */
    public void setItems(String[] items) {
        this.items = items;
    }
    
    /** 获取列表数据 */
    private String[] getItems() {
        return items;
    }

    /** 设置弹出列表点击事件监听器 */
    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    /** 获取弹出列表点击事件监听 */
    private DialogInterface.OnClickListener getListener() {
        return listener;
    }
}
