/*
 * Stateless singleton, usable as a three-argument function value, that builds a BannerCell from a
 * context, an optional feed item and an optional listener.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild

import android.content.Context
import kotlin.jvm.functions.Function3
import unnamed.BannerCell
import unnamed.CellEventListener
import unnamed.FeedItemData

object BannerCellFactory9 : Function3<Context, FeedItemData?, CellEventListener?, BannerCell> {
    override fun invoke(
            context: Context,
            feedModel: FeedItemData?,
            listener: CellEventListener?
    ): BannerCell {
        // Each call constructs a new cell, and a null model or listener is passed on unchanged,
        // with no check here.
        return BannerCell(context, feedModel, listener)
    }
}
