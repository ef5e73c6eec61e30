/*
 * Groups an indicator image, a label and a thumbnail view for one item, together with the adapter
 * given at construction.
 */
package com.tencent.huanji.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.huanji.component.txscrollview.TXImageView;

public class WifiTransferMediaAdapter$BaseViewHolder {
   public ImageView sendingIndicator;
   public TextView label;
   public TXImageView thumbnail;

   /**
    * Final, so it is set only by the constructor.
    */
   final WifiTransferMediaAdapter owner;

   public WifiTransferMediaAdapter$BaseViewHolder(WifiTransferMediaAdapter adapter) {
      this.owner = adapter;
   }
}
