/*
 * Creates a new StructingMsgItemBuilder from the aio item package on each call. Unlike most
 * factories here, it returns an imported builder class rather than an Impl class, passing app,
 * context, session info and animation container.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.activity.aio.item.StructingMsgItemBuilder;
import com.tencent.mobileqq.data.ChatMessage;

/**
 * Structing message item builder — wraps StructingMsgItemBuilder.
 */
class StructingItemBuilder extends ItemBuilderFactory2 {
    /**
     * Holds the parent factory read on every call.
     */
    final ItemBuilderFactory parent;

    StructingItemBuilder(ItemBuilderFactory parent) {
        super(parent);
        this.parent = parent;
    }

    @Override
    protected ItemBuilder createItemBuilder(ChatMessage msg, BaseAdapter adapter) {
        return new StructingMsgItemBuilder(parent.app, adapter, parent.context, parent.sessionInfo, parent.animationContainer);
    }
}
