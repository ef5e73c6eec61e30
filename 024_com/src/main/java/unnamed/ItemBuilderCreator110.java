/*
 * Builds a PttItemBuilder for item type 110 from the owning factory's app, context and session,
 * read each time a builder is requested.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

class ItemBuilderCreator110 extends ItemBuilderFactory2 {
    final ItemBuilderFactory owner;
    ItemBuilderCreator110(ItemBuilderFactory owner) {
        super(owner);
        this.owner = owner;
    }
    @Override
    protected ItemBuilder createBuilder(ChatMessage message, BaseAdapter adapter) {
        return new PttItemBuilder(owner.app, adapter, owner.context, owner.sessionInfo);
    }
}
