/*
 * Supplies the cells of one emoticon grid page: of cellCount cells, the first emoCount show
 * emoticons, the last shows a delete button and any in between show a blank bitmap. The
 * constructor maps each slot to a drawable id through EmoWindow.EMOTION_POS_ARRAY, counting
 * cellCount - 1 emoticons per page. getView renders each cell from that array in the same way
 * whether it creates or recycles it. getEmoIndex maps a cell back to its overall emoticon index or
 * to a negative marker.
 */
package com.syteria.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mobileqq.R;

/**
 * Data adapter supplying the emoticon cells of one page.
 * 
 */
public class EmoWindowAdapter extends BaseAdapter {
	// Member variables ---------------------------------------------------------
	private Context context;
	private Integer[] emoIds;
	/**
	 * Total cells in the grid, including the delete cell at the end.
	 */
	private int cellCount;
	private int page;
	private int emoCount;
	private Bitmap blankBitmap;
	// CONSTRUCTORS ---------------------------------------------------------
	public EmoWindowAdapter(Context context, int page, int emoCount,
			int cellCount) {
		this.context = context;
		emoIds = new Integer[emoCount];
		this.emoCount = emoCount;
		this.cellCount = cellCount;
		this.page = page;
		cellSize = (int) this.context.getResources().getDimension(
				R.dimen.emotion_cell_size);
		// Build the ID array
		for (int i = 0; i < emoCount; i++) {
			// page counts from 1 and each page holds cellCount - 1 emoticons, so with cellCount
			// 21, slot 0 of page 2 reads array index 20. Adding emoji_1000 turns the stored value
			// into a drawable id, and getView subtracts it again.
			emoIds[i] = com.tencent.mobileqq.service.message.EmoWindow.EMOTION_POS_ARRAY[(page - 1)
					* (cellCount - 1) + i]
					+ R.drawable.emoji_1000;
		}
		Drawable d = this.context.getResources().getDrawable(
				R.drawable.emoji_1000);
		// The blank cell is a transparent square whose side is the intrinsic height of emoji_1000.
		int blankWidth = d.getIntrinsicHeight();
		blankBitmap = Bitmap.createBitmap(blankWidth, blankWidth,
				Bitmap.Config.ARGB_8888);
	}

	int cellSize;

	// CLASS METHODS & FUNCTIONS
	// ---------------------------------------------------------
	@Override
	public int getCount() {
		// The grid always has cellCount cells, whatever emoCount is.
		return cellCount;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	// create a new ImageView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout;
		ImageView imageView;

		if (convertView == null) { // if it's not recycled, initialize some
									// attributes

			imageView = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cellSize, cellSize);
			// Margins and drawable size both derive from cellSize: with cellSize 70 each margin is
			// 10 and the drawable is 60 pixels square.
			lp.setMargins(cellSize / 7, cellSize / 7, cellSize / 7, cellSize / 7);
			imageView.setLayoutParams(lp);
			imageView.setAdjustViewBounds(false);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Cases are tested in this order, so if emoCount reached cellCount the last cell would
			// show an emoticon rather than delete.
			if (position < emoCount) {
				Drawable d = EmoWindow.getLocalEmoDrawable((emoIds[position]
						- R.drawable.emoji_1000), cellSize - cellSize / 7, context);
				// A null drawable from EmoWindow falls back to the resource id held in emoIds.
				if (d != null) {
					d.setBounds(0, 0, cellSize - cellSize / 7, cellSize - cellSize / 7);
					imageView.setImageDrawable(d);
				} else
					imageView.setImageResource(emoIds[position]);
			} else if (position == cellCount - 1) {
				imageView.setImageResource(R.drawable.qr_form_delete_btn);
			} else {
				imageView.setImageBitmap(blankBitmap);
			}
			
			layout = new LinearLayout(context);
			layout.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			layout.setGravity(Gravity.CENTER);
			layout.addView(imageView);
		} else { // else it's recycled so use it
			// A recycled cell keeps its layout params, so only the image is reassigned, by the
			// same three-way choice as above.
			layout = (LinearLayout) convertView;
			imageView = (ImageView) layout.getChildAt(0);
			if (position < emoCount) {
				Drawable d = EmoWindow.getLocalEmoDrawable((emoIds[position]
						- R.drawable.emoji_1000), cellSize - cellSize / 7, context);
				if (d != null) {
					d.setBounds(0, 0, cellSize - cellSize / 7, cellSize - cellSize / 7);
					imageView.setImageDrawable(d);
				} else {
					imageView.setImageResource(emoIds[position]);
				}
			} else if (position == cellCount - 1) {
				imageView.setImageResource(R.drawable.qr_form_delete_btn);
			} else {
				imageView.setImageBitmap(blankBitmap);
			}
		}

		// return any view object
		return layout;
	}

	/**
	 * With page 2 and cellCount 21, pos 3 gives 23, the delete cell at pos 20 gives -1, and a
	 * blank slot gives -2.
	 */
	public final int getEmoIndex(int pos) {
		return pos < emoCount ? (page - 1) * (cellCount - 1) + pos : (pos == cellCount - 1 ? -1 : -2);
	}
}
