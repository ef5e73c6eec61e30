/*
 * Stateless singleton, usable as a three-argument function value, that builds a RecommendCell from
 * a context, an optional feed item and an optional listener.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild

import android.content.Context
import kotlin.jvm.functions.Function3
import unnamed.CellEventListener
import unnamed.FeedItemData
import unnamed.RecommendCell

object RecommendCellFactory79 : Function3<Context, FeedItemData?, CellEventListener?, RecommendCell> {
    override fun invoke(
            context: Context,
            feedModel: FeedItemData?,
            listener: CellEventListener?
    ): RecommendCell {
        // Each call constructs a new cell, and a null model or listener is passed on unchanged,
        // with no check here.
        return RecommendCell(context, feedModel, listener)
    }
}
