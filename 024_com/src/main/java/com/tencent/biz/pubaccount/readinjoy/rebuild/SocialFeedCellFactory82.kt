/*
 * Stateless singleton, usable as a three-argument function value, that builds a SocialFeedCell
 * from a context, an optional feed item and an optional listener.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild

import android.content.Context
import kotlin.jvm.functions.Function3
import unnamed.CellEventListener
import unnamed.FeedItemData
import unnamed.SocialFeedCell

object SocialFeedCellFactory82 : Function3<Context, FeedItemData?, CellEventListener?, SocialFeedCell> {
    override fun invoke(
            context: Context,
            feedModel: FeedItemData?,
            listener: CellEventListener?
    ): SocialFeedCell {
        // Each call constructs a new cell, and a null model or listener is passed on unchanged,
        // with no check here.
        return SocialFeedCell(context, feedModel, listener)
    }
}
