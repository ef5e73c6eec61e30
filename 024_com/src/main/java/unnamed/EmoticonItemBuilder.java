/*
 * Creates a new EmoticonItemBuilderImpl per call from the parent factory's app, context and
 * session info.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

/**
 * Emoticon item builder — wraps EmoticonItemBuilderImpl.
 */
class EmoticonItemBuilder extends ItemBuilderFactory2 {
    /**
     * Kept so that createItemBuilder can reach the parent's shared fields.
     */
    final ItemBuilderFactory parent;

    EmoticonItemBuilder(ItemBuilderFactory parent) {
        super(parent);
        this.parent = parent;
    }

    @Override
    protected ItemBuilder createItemBuilder(ChatMessage msg, BaseAdapter adapter) {
        return new EmoticonItemBuilderImpl(parent.app, adapter, parent.context, parent.sessionInfo);
    }
}
