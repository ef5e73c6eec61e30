/*
 * Hands builder creation to ChatItemFactory.createBuilder with the fixed type code 61, forwarding
 * the message and the parent's app, context, session info and animation container.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

/**
 * Factory that creates a ChatItemFactory builder with type 61.
 */
class ItemBuilderWithType61 extends ItemBuilderFactory2 {
    /**
     * Parent factory read on every createBuilder call.
     */
    final ItemBuilderFactory parent;

    ItemBuilderWithType61(ItemBuilderFactory parent) {
        super(parent);
        this.parent = parent;
    }

    @Override
    protected ItemBuilder createItemBuilder(ChatMessage msg, BaseAdapter adapter) {
        return ChatItemFactory.createBuilder(parent.app, adapter, parent.context, parent.sessionInfo, parent.animationContainer, 61, msg);
    }
}
