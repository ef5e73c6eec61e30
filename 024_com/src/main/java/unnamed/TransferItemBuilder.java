/*
 * Builds a new TransferItemBuilderImpl per call from the parent factory's app, context and session
 * info.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tencent.mobileqq.data.ChatMessage;

/**
 * Transfer item builder — wraps TransferItemBuilderImpl.
 */
class TransferItemBuilder extends ItemBuilderFactory2 {
    /**
     * Retained so that createItemBuilder can reach the parent's state.
     */
    final ItemBuilderFactory parent;

    TransferItemBuilder(ItemBuilderFactory parent) {
        super(parent);
        this.parent = parent;
    }

    @Override
    protected ItemBuilder createItemBuilder(ChatMessage msg, BaseAdapter adapter) {
        return new TransferItemBuilderImpl(parent.app, adapter, parent.context, parent.sessionInfo);
    }
}
