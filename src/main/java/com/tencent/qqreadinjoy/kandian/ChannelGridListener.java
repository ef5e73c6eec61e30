package com.tencent.qqreadinjoy.kandian;

import android.widget.AdapterView;

/**
 * What a channel grid asks of the channel manager while its channels are tapped and dragged.
 */
public interface ChannelGridListener {
	/** Whether the grid's channels swap places when dragged (the user's own channels). */
	boolean isDraggable(AdapterView grid);

	boolean isFixedPosition(AdapterView grid, int position);

	void onItemMove(AdapterView grid, int from, int to);

	void setHideItem(AdapterView grid, int position);

	/** The channel was dragged out of the grid: it goes to the other grid. */
	void onItemRemove(AdapterView grid, int position);

	void onItemClick(AdapterView grid, int position);

	void onDragFinished(AdapterView grid);
}
