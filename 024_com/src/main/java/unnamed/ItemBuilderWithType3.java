/*
 * Hands builder creation to ChatItemFactory.createBuilder with the fixed type code 3. It passes
 * the message along with the parent's app, context, session info and animation container.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

/**
 * Factory that creates a ChatItemFactory builder with type 3.
 */
class ItemBuilderWithType3 extends ItemBuilderFactory2 {
    /**
     * Source of the shared state forwarded on each createBuilder call.
     */
    final ItemBuilderFactory parent;

    ItemBuilderWithType3(ItemBuilderFactory parent) {
        super(parent);
        this.parent = parent;
    }

    @Override
    protected ItemBuilder createItemBuilder(ChatMessage msg, BaseAdapter adapter) {
        return ChatItemFactory.createBuilder(parent.app, adapter, parent.context, parent.sessionInfo, parent.animationContainer, 3, msg);
    }
}
