package com.tencent.mobileqq.config.struct;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * One block of the configuration the config server sends (server lists, texts, pictures, links,
 * SMS entries): its id, version, the time window it is valid in, its type and its items. A block
 * reads itself from and writes itself to a data stream, in the layout its subclass gives.
 */
public abstract class BaseConf {
	public short id;
	public long version;
	/** The window (ms since the epoch) the block is valid in; -1 for no bound. */
	public long startTime = -1L;
	public long endTime = -1L;
	public byte type;
	public ArrayList items = new ArrayList();
	private boolean changed;

	public BaseConf(short id, byte type) {
		this.id = id;
		this.type = type;
	}

	public int getVersion() {
		return (int) version;
	}

	public int getCount() {
		return items.size();
	}

	/** Whether the block's window is over. */
	public boolean isExpired() {
		return endTime > 0 && System.currentTimeMillis() > endTime;
	}

	/** Whether the block holds items that are valid now. */
	public boolean isReady() {
		long now = System.currentTimeMillis();
		return !items.isEmpty() && !isExpired() && (startTime <= 0 || now >= startTime);
	}

	/** Marks the block as changed since it was last saved (or not). */
	public void markChanged(boolean changed) {
		this.changed = changed;
	}

	public boolean isChanged() {
		return changed;
	}

	/** Puts an item read from the stream into the block; by default it is added at the end. */
	public void replaceItem(Object item) {
		items.add(item);
	}

	/** Drops the items the block does not keep. */
	public void filter() {
	}

	public abstract void reset();

	public abstract void readFrom(DataInputStream in) throws IOException;

	public abstract void writeTo(DataOutputStream out) throws IOException;
}
