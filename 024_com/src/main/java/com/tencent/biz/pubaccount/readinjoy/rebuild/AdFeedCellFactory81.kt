/*
 * Stateless singleton, usable as a three-argument function value, that builds an AdFeedCell from a
 * context, an optional feed item and an optional listener.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild

import android.content.Context
import kotlin.jvm.functions.Function3
import unnamed.AdFeedCell
import unnamed.CellEventListener
import unnamed.FeedItemData

object AdFeedCellFactory81 : Function3<Context, FeedItemData?, CellEventListener?, AdFeedCell> {
    override fun invoke(
            context: Context,
            feedModel: FeedItemData?,
            listener: CellEventListener?
    ): AdFeedCell {
        // Each call constructs a new cell, and a null model or listener is passed on unchanged,
        // with no check here.
        return AdFeedCell(context, feedModel, listener)
    }
}
