/*
 * Builds a FileItemBuilder for item type 93 from the owning factory's app, context and session,
 * and answers false from shouldCache like the 101 and 102 creators.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

class ItemBuilderCreator93 extends ItemBuilderFactory2 {
    final ItemBuilderFactory owner;
    ItemBuilderCreator93(ItemBuilderFactory owner) {
        super(owner);
        this.owner = owner;
    }
    @Override
    protected ItemBuilder createBuilder(ChatMessage message, BaseAdapter adapter) {
        return new FileItemBuilder(owner.app, adapter, owner.context, owner.sessionInfo);
    }

    @Override
    protected boolean shouldCache() {
        return false;
    }
}
