/*
 * Builds a TrackedItemBuilder for item type 102, the id MessageForLimitChatTopic maps to, without
 * the animation container that several other creators pass.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

class ItemBuilderCreator102 extends ItemBuilderFactory2 {
    final ItemBuilderFactory owner;
    ItemBuilderCreator102(ItemBuilderFactory owner) {
        super(owner);
        this.owner = owner;
    }
    @Override
    protected ItemBuilder createBuilder(ChatMessage message, BaseAdapter adapter) {
        TrackedItemBuilder itemBuilder = new TrackedItemBuilder(owner.app, adapter, owner.context, owner.sessionInfo);
        // Records the builder in the factory's set directly, so releaseBuilders reaches it.
        owner.builders.add(itemBuilder);
        return itemBuilder;
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
