/*
 * Stateless singleton, usable as a four-argument function value, that builds a FollowFeedCell
 * whose view class the caller chooses through viewType.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild

import android.content.Context
import android.view.View
import kotlin.jvm.functions.Function4
import unnamed.CellEventListener
import unnamed.FeedItemData
import unnamed.FollowFeedCell

object FollowFeedCellFactory1 : Function4<Context, FeedItemData?, CellEventListener?, Class<out View>, FollowFeedCell<out View>> {
    override fun invoke(
            context: Context,
            feedModel: FeedItemData?,
            listener: CellEventListener?,
            viewType: Class<out View>
    ): FollowFeedCell<out View> {
        // Each call constructs a new cell, and viewType is forwarded as the cell's view class. A
        // null model or listener passes through with no check here.
        return FollowFeedCell(context, feedModel, listener, viewType)
    }
}
