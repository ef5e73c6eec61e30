/*
 * Builds an ArkItemBuilder for item type 109, the id MessageForAIOStoryVideo maps to, passing the
 * factory's app, context and session but no animation container.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

class ItemBuilderCreator109 extends ItemBuilderFactory2 {
    final ItemBuilderFactory owner;
    ItemBuilderCreator109(ItemBuilderFactory owner) {
        super(owner);
        this.owner = owner;
    }
    @Override
    protected ItemBuilder createBuilder(ChatMessage message, BaseAdapter adapter) {
        return new ArkItemBuilder(owner.app, adapter, owner.context, owner.sessionInfo);
    }
}
