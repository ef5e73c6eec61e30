/*
 * Plain holder for the views of one image cell, bound to the adapter given at construction.
 */
package com.tencent.huanji.switchphone;

import android.view.View;
import android.widget.ImageView;

import com.tencent.huanji.component.txscrollview.TXImageView;

public class SimilarImgAdapter$ViewHolder {
    /**
     * A project TXImageView, unlike the plain ImageView used for selectedIcon.
     */
    public TXImageView thumbnail;
    public View checkMark;
    public ImageView selectedIcon;
    public View itemRoot;
    final SimilarImgAdapter adapter;

    public SimilarImgAdapter$ViewHolder(SimilarImgAdapter adapter) {
        this.adapter = adapter;
    }
    }
