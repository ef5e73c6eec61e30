/*
 * Holds the views of one picture item together with the adapter it belongs to.
 */
package com.tencent.huanji.switchphone;

import android.view.View;
import android.widget.ImageView;

import com.tencent.huanji.component.txscrollview.TXImageView;

public class SPPicAdapter$ViewHolder {
	public View root;
	public ImageView checkBox;
	public TXImageView thumbnail;
	public View selectedMark;
	/**
	 * Fixed at construction; the view fields start null.
	 */
	final SPPicAdapter adapter;

	public SPPicAdapter$ViewHolder(SPPicAdapter adapter) {
		this.adapter = adapter;
	}
}
