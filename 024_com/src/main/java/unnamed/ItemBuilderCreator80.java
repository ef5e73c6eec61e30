/*
 * Builds an AnimatedItemBuilder for item type 80, the id MessageForTroopEffectPic maps to, from
 * the factory's app, context, session and animation container.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

class ItemBuilderCreator80 extends ItemBuilderFactory2 {
    final ItemBuilderFactory owner;

    ItemBuilderCreator80(ItemBuilderFactory owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    protected ItemBuilder createBuilder(ChatMessage message, BaseAdapter adapter) {
        return new AnimatedItemBuilder(owner.app, adapter, owner.context, owner.sessionInfo, owner.animationContainer);
    }
}
