/*
 * Creates a new ExtraParamItemBuilderBImpl per call, with the same six arguments as
 * ExtraParamItemBuilder, including the parent's chatPie.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

/**
 * Extra parameter item builder B (with chatPie variant) — wraps ExtraParamItemBuilderBImpl.
 */
class ExtraParamItemBuilderB extends ItemBuilderFactory2 {
    /**
     * Parent factory whose chatPie and other fields are forwarded on every call.
     */
    final ItemBuilderFactory parent;

    ExtraParamItemBuilderB(ItemBuilderFactory parent) {
        super(parent);
        this.parent = parent;
    }

    @Override
    protected ItemBuilder createItemBuilder(ChatMessage msg, BaseAdapter adapter) {
        return new ExtraParamItemBuilderBImpl(parent.app, adapter, parent.context, parent.sessionInfo, parent.animationContainer, parent.chatPie);
    }
}
