/*
 * Builds a FuDaiItemBuilder for item type 104, the id MessageForFuDai maps to, from the factory's
 * app, context, session and animation container.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

class ItemBuilderCreator104 extends ItemBuilderFactory2 {
    final ItemBuilderFactory owner;
    ItemBuilderCreator104(ItemBuilderFactory owner) {
        super(owner);
        this.owner = owner;
    }
    @Override
    protected ItemBuilder createBuilder(ChatMessage message, BaseAdapter adapter) {
        return new FuDaiItemBuilder(owner.app, adapter, owner.context, owner.sessionInfo, owner.animationContainer);
    }
}
