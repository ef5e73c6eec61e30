/*
 * Serves as the fallback creator, registered for ids 0 and 19, building a DefaultItemBuilder from
 * the owning factory's app, context, session and animation container.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

class DefaultItemBuilderCreator extends ItemBuilderFactory2 {
    final ItemBuilderFactory owner;

    DefaultItemBuilderCreator(ItemBuilderFactory owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    protected ItemBuilder createBuilder(ChatMessage message, BaseAdapter adapter) {
        return new DefaultItemBuilder(owner.app, adapter, owner.context, owner.sessionInfo, owner.animationContainer);
    }
}
