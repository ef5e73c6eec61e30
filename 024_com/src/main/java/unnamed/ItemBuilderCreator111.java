/*
 * Builds a FeatureItemBuilder for item type 111 from the owning factory's app, context, session
 * and animation container, read each time createBuilder runs.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

class ItemBuilderCreator111 extends ItemBuilderFactory2 {
    final ItemBuilderFactory owner;
    ItemBuilderCreator111(ItemBuilderFactory owner) {
        super(owner);
        this.owner = owner;
    }
    @Override
    protected ItemBuilder createBuilder(ChatMessage message, BaseAdapter adapter) {
        return new FeatureItemBuilder(owner.app, adapter, owner.context, owner.sessionInfo, owner.animationContainer);
    }
}
