/*
 * Callbacks to which a GlowView forwards taps and long presses on its inner image. The holder
 * methods are not called anywhere in GlowView.
 */
package com.tencent.mobileqq.hotchat.ui;

import android.view.View;

import com.tencent.mobileqq.hotchat.PttMsgAdapter$ViewHolder;

public interface GlowView$InnerViewOnClickListener {
    public abstract boolean isHolderEnabled(PttMsgAdapter$ViewHolder holder);

    public abstract String getHolderText(PttMsgAdapter$ViewHolder holder);

    public abstract void onHolderAction(PttMsgAdapter$ViewHolder holder);

    public abstract void onInnerClick(View view);

    public abstract boolean onInnerLongClick(View view);
}
