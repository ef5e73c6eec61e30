/*
 * Creates a new LinkItemBuilderImpl on each call, passing the parent factory's app, context,
 * session info and animation container.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

/**
 * Link item builder — wraps LinkItemBuilderImpl.
 */
class LinkItemBuilder extends ItemBuilderFactory2 {
    /**
     * Parent factory whose fields feed every created builder.
     */
    final ItemBuilderFactory parent;

    LinkItemBuilder(ItemBuilderFactory parent) {
        super(parent);
        this.parent = parent;
    }

    @Override
    protected ItemBuilder createItemBuilder(ChatMessage msg, BaseAdapter adapter) {
        return new LinkItemBuilderImpl(parent.app, adapter, parent.context, parent.sessionInfo, parent.animationContainer);
    }
}
