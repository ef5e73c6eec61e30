/*
 * Builds a ReplyItemBuilder for item type 85, the id MessageForTimDouFuGuide maps to, from the
 * owning factory's app, context and session.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

class ItemBuilderCreator85 extends ItemBuilderFactory2 {
    final ItemBuilderFactory owner;

    ItemBuilderCreator85(ItemBuilderFactory owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    protected ItemBuilder createBuilder(ChatMessage message, BaseAdapter adapter) {
        return new ReplyItemBuilder(owner.app, adapter, owner.context, owner.sessionInfo);
    }
}
