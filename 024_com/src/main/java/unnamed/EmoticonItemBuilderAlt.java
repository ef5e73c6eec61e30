/*
 * Builds the same EmoticonItemBuilderImpl as EmoticonItemBuilder does, from the parent factory's
 * app, context and session info, so both factories produce equivalent builders.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

/**
 * Emoticon item builder (alternative) — wraps EmoticonItemBuilderImpl.
 */
class EmoticonItemBuilderAlt extends ItemBuilderFactory2 {
    /**
     * Source of the state forwarded to each new builder.
     */
    final ItemBuilderFactory parent;

    EmoticonItemBuilderAlt(ItemBuilderFactory parent) {
        super(parent);
        this.parent = parent;
    }

    @Override
    protected ItemBuilder createItemBuilder(ChatMessage msg, BaseAdapter adapter) {
        return new EmoticonItemBuilderImpl(parent.app, adapter, parent.context, parent.sessionInfo);
    }
}
