/*
 * Creates a new ExtraParamItemBuilderImpl on each call. Besides app, context, session info and
 * animation container, it also passes the parent's chatPie.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

/**
 * Extra parameter item builder (with chatPie) — wraps ExtraParamItemBuilderImpl.
 */
class ExtraParamItemBuilder extends ItemBuilderFactory2 {
    /**
     * Parent factory, which must already hold chatPie when createItemBuilder runs.
     */
    final ItemBuilderFactory parent;

    ExtraParamItemBuilder(ItemBuilderFactory parent) {
        super(parent);
        this.parent = parent;
    }

    @Override
    protected ItemBuilder createItemBuilder(ChatMessage msg, BaseAdapter adapter) {
        return new ExtraParamItemBuilderImpl(parent.app, adapter, parent.context, parent.sessionInfo, parent.animationContainer, parent.chatPie);
    }
}
