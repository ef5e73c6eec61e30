package com.tencent.qqreadinjoy.kandian;

/**
 * A channel held down in a channel grid: unless its place is fixed, it starts to be dragged and its
 * cell is hidden under the floating copy.
 */
class LongPressRunnable implements Runnable {
	final ChannelGrid grid;

	LongPressRunnable(ChannelGrid grid) {
		this.grid = grid;
	}

	@Override
	public void run() {
		int position = ChannelGrid.getPosition(this.grid);
		ChannelGridListener listener = ChannelGrid.getListener(this.grid);
		if (position < 0 || listener == null || listener.isFixedPosition(this.grid, position)) {
			return;
		}
		ChannelGrid.setDragging(this.grid, true);
		if (ChannelGrid.getVibrator(this.grid) != null) {
			ChannelGrid.getVibrator(this.grid).vibrate(50L);
		}
		ChannelGrid.performStartDrag(this.grid);
		listener.setHideItem(this.grid, position);
	}
}
