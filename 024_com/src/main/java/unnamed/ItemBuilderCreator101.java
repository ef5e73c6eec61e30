/*
 * Builds an AnimatedLinkItemBuilder for item type 101, the id MessageForStarLeague maps to, from
 * the owning factory's app, context, session and animation container.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

class ItemBuilderCreator101 extends ItemBuilderFactory2 {
    final ItemBuilderFactory owner;
    ItemBuilderCreator101(ItemBuilderFactory owner) {
        super(owner);
        this.owner = owner;
    }
    @Override
    protected ItemBuilder createBuilder(ChatMessage message, BaseAdapter adapter) {
        return new AnimatedLinkItemBuilder(owner.app, adapter, owner.context, owner.sessionInfo, owner.animationContainer);
    }

    /**
     * Answers false, as the creators for types 93 and 102 also do.
     */
    @Override
    protected boolean shouldCache() {
        return false;
    }
}
