/*
 * Creates a new RedPacketItemBuilderImpl on each call from the parent factory's app, context and
 * session info.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

/**
 * Red packet item builder — wraps RedPacketItemBuilderImpl.
 */
class RedPacketItemBuilder extends ItemBuilderFactory2 {
    /**
     * Holds the parent whose fields are passed to each builder.
     */
    final ItemBuilderFactory parent;

    RedPacketItemBuilder(ItemBuilderFactory parent) {
        super(parent);
        this.parent = parent;
    }

    @Override
    protected ItemBuilder createItemBuilder(ChatMessage msg, BaseAdapter adapter) {
        return new RedPacketItemBuilderImpl(parent.app, adapter, parent.context, parent.sessionInfo);
    }
}
