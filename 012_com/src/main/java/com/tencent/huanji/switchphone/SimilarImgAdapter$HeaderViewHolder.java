/*
 * Plain holder for the views of a header row, bound to the adapter passed to its constructor.
 */
package com.tencent.huanji.switchphone;

import android.view.View;

public class SimilarImgAdapter$HeaderViewHolder {
    public View firstDivider;
    public View leftEdge;
    public View rightEdge;
    public View lastDivider;
    final SimilarImgAdapter adapter;

    /**
     * Protected, so only same-package code or subclasses can create one.
     */
    protected SimilarImgAdapter$HeaderViewHolder(SimilarImgAdapter adapter) {
        this.adapter = adapter;
    }
    }
