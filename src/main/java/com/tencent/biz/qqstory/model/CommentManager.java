package com.tencent.biz.qqstory.model;

import com.tencent.biz.qqstory.database.CommentEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manager 18: the comments of each story video known on this device, those still being sent among
 * them, so a comment panel shows them before the service answers.
 */
public class CommentManager {
	private final Map<String, List<CommentEntry>> comments = new HashMap<String, List<CommentEntry>>();

	public synchronized List getCacheComments(String vid) {
		List<CommentEntry> list = comments.get(vid);
		return list == null ? new ArrayList<CommentEntry>() : new ArrayList<CommentEntry>(list);
	}

	/** Stores list as vid's comments; replace drops those held before. */
	public synchronized void saveComments(List list, String vid, boolean replace) {
		List<CommentEntry> held = comments.get(vid);
		if (held == null || replace) {
			held = new ArrayList<CommentEntry>();
			comments.put(vid, held);
		}
		for (Object entry : list)
			held.add((CommentEntry) entry);
	}

	public synchronized void addCacheComment(CommentEntry entry) {
		List<CommentEntry> held = comments.get(entry.vid);
		if (held == null) {
			held = new ArrayList<CommentEntry>();
			comments.put(entry.vid, held);
		}
		held.add(entry);
	}

	/** Keeps entry as vid's comment in place of the one with its client id. */
	public synchronized void saveComment(CommentEntry entry) {
		deleteCacheComment(entry);
		addCacheComment(entry);
	}

	/** Drops the held comment with entry's client id. */
	public synchronized void deleteCacheComment(CommentEntry entry) {
		List<CommentEntry> held = comments.get(entry.vid);
		if (held != null)
			for (int i = 0; i < held.size(); i++)
				if (held.get(i).fakeId == entry.fakeId) {
					held.remove(i);
					return;
				}
	}
}
