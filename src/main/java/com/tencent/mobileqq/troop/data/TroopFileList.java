package com.tencent.mobileqq.troop.data;

import com.tencent.mobileqq.troop.utils.TroopFileManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/** The rows of a troop file group, each an entry for one file, in the order last sorted. */
public class TroopFileList {
	protected final List<TroopFileEntry> entries = new ArrayList<TroopFileEntry>();

	public int getEntryCount() {
		return entries.size();
	}

	public TroopFileEntry getEntry(int index) {
		return index >= 0 && index < entries.size() ? entries.get(index) : null;
	}

	public void addEntry(TroopFileInfo info, TroopFileManager manager) {
		entries.add(new TroopFileEntry(info, manager));
	}

	/** Removes the file's entry; returns it, or null when the list has none. */
	public TroopFileEntry removeEntry(UUID id) {
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).entryId.equals(id)) {
				return entries.remove(i);
			}
		}
		return null;
	}

	/** Orders the entries by their files with a comparator of TroopFileInfo. */
	public void sortEntries(final Comparator comparator) {
		Collections.sort(entries, new Comparator<TroopFileEntry>() {
			@Override
			public int compare(TroopFileEntry a, TroopFileEntry b) {
				return comparator.compare(a.getInfo(), b.getInfo());
			}
		});
	}
}
