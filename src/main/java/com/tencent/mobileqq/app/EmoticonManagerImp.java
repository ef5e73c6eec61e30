package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.Emoticon;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emosm.EmosmUtils;
import com.tencent.mobileqq.model.EmoticonManager;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityTransaction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The current account's emoticon packages and emoticons: EmoticonPackage rows (one a package, told
 * by its epId) and Emoticon rows (one a picture, told by its epId and eId) of the account's
 * database, with what was read so far kept in memory.
 *
 * The list of packages comes from the server through the Emosm handler, which this build lacks, so
 * syncEmoticons only reads the stored state again.
 */
public class EmoticonManagerImp implements EmoticonManager {
	private final EntityManager em;
	/** The stored packages by epId, in the order of their rows; null until read. */
	private LinkedHashMap<String, EmoticonPackage> packages;
	/** The stored emoticons of each package read so far, by epId. */
	private final HashMap<String, List<Emoticon>> emoticons = new HashMap<String, List<Emoticon>>();

	public EmoticonManagerImp(QQAppInterface app) {
		this.em = app.getEntityManagerFactory().createEntityManager();
	}

	/** Writes the entity over the row that holds the same key (selection), or inserts it. */
	private boolean store(Entity e, String selection, String[] args) {
		if (e.getId() == -1L) {
			Entity stored = em.find(e.getClass(), selection, args);
			if (stored != null) {
				e.setId(stored.getId());
			}
		}
		if (e.getId() != -1L) {
			return em.update(e, true);
		}
		em.persist(e);
		return e.getStatus() == Entity.MANAGED;
	}

	private static List list(List stored) {
		return stored == null ? new ArrayList() : stored;
	}

	// ---- packages

	private LinkedHashMap<String, EmoticonPackage> packages() {
		if (packages == null) {
			refreshPackages();
		}
		return packages;
	}

	/** Reads every stored package again. */
	@Override
	public synchronized void refreshPackages() {
		LinkedHashMap<String, EmoticonPackage> map = new LinkedHashMap<String, EmoticonPackage>();
		for (Object o : list(em.query(EmoticonPackage.class))) {
			EmoticonPackage ep = (EmoticonPackage) o;
			if (ep.epId != null) {
				map.put(ep.epId, ep);
			}
		}
		packages = map;
	}

	@Override
	public synchronized EmoticonPackage findEmoticonPackage(String packageId) {
		return packageId == null ? null : packages().get(packageId);
	}

	@Override
	public EmoticonPackage getEmoticonPackage(String packageId) {
		return findEmoticonPackage(packageId);
	}

	@Override
	public synchronized List getEmoticonPackages() {
		return new ArrayList<EmoticonPackage>(packages().values());
	}

	@Override
	public synchronized void saveEmoticonPackage(EmoticonPackage emoticonPackage) {
		if (emoticonPackage == null || emoticonPackage.epId == null) {
			return;
		}
		if (store(emoticonPackage, "epId=?", new String[] { emoticonPackage.epId })) {
			packages().put(emoticonPackage.epId, emoticonPackage);
		}
	}

	/** Turns the package on or off (its valid column). */
	@Override
	public synchronized void setEmoticonEnabled(String packageId, Boolean enabled) {
		EmoticonPackage ep = findEmoticonPackage(packageId);
		if (ep != null && enabled != null) {
			ep.valid = enabled.booleanValue();
			saveEmoticonPackage(ep);
		}
	}

	/**
	 * Stores the download state of the package. The package keeps its state only: path and progress
	 * have no column in it.
	 */
	@Override
	public synchronized void updateEmoticonState(String packageId, int state, String path, int progress) {
		EmoticonPackage ep = findEmoticonPackage(packageId);
		if (ep != null) {
			ep.status = state;
			saveEmoticonPackage(ep);
		}
	}

	/** Removes the package with its emoticons. */
	@Override
	public synchronized void removePackage(String packageId) {
		if (packageId == null) {
			return;
		}
		EntityTransaction t = em.getTransaction();
		t.begin();
		try {
			em.remove(Emoticon.class, "epId=?", new String[] { packageId });
			em.remove(EmoticonPackage.class, "epId=?", new String[] { packageId });
			t.commit();
		} finally {
			t.end();
		}
		emoticons.remove(packageId);
		packages().remove(packageId);
	}

	/** The order is read again from the stored rows at the next use. */
	@Override
	public synchronized void clearPackageOrder() {
		packages = null;
	}

	/**
	 * Writes the packages again in the order of epIds, so that their rows (and the list) follow it;
	 * packages not named keep their place after them.
	 */
	@Override
	public synchronized void savePackageOrder(List<String> epIds) {
		if (epIds == null) {
			return;
		}
		LinkedHashMap<String, EmoticonPackage> old = packages();
		LinkedHashMap<String, EmoticonPackage> map = new LinkedHashMap<String, EmoticonPackage>();
		for (String id : epIds) {
			EmoticonPackage ep = old.get(id);
			if (ep != null) {
				map.put(id, ep);
			}
		}
		for (EmoticonPackage ep : old.values()) {
			if (!map.containsKey(ep.epId)) {
				map.put(ep.epId, ep);
			}
		}
		EntityTransaction t = em.getTransaction();
		t.begin();
		try {
			for (EmoticonPackage ep : map.values()) {
				em.remove(EmoticonPackage.class, "epId=?", new String[] { ep.epId });
				ep.setId(-1L);
				ep.setStatus(Entity.NEW);
				em.persist(ep);
			}
			t.commit();
		} finally {
			t.end();
		}
		packages = map;
	}

	// ---- emoticons

	@Override
	public synchronized List getEmoticonsInPackage(String packageId) {
		if (packageId == null) {
			return new ArrayList();
		}
		List<Emoticon> list = emoticons.get(packageId);
		if (list == null) {
			list = new ArrayList<Emoticon>(list(em.query(Emoticon.class, "epId=?", new String[] { packageId }, null)));
			emoticons.put(packageId, list);
		}
		return new ArrayList<Emoticon>(list);
	}

	@Override
	public synchronized Emoticon findEmoticon(String packageId, String eId) {
		if (packageId == null || eId == null) {
			return null;
		}
		for (Object o : getEmoticonsInPackage(packageId)) {
			Emoticon e = (Emoticon) o;
			if (eId.equals(e.eId)) {
				return e;
			}
		}
		return null;
	}

	@Override
	public synchronized List getAllEmoticons() {
		return list(em.query(Emoticon.class));
	}

	/** The stored emoticons whose type is emojiType. */
	@Override
	public synchronized List getPackageEmoticons(String emojiType) {
		if (emojiType == null) {
			return new ArrayList();
		}
		return list(em.query(Emoticon.class, "type=?", new String[] { emojiType }, null));
	}

	private boolean storeEmoticon(Emoticon emoticon) {
		if (emoticon == null || emoticon.epId == null || emoticon.eId == null) {
			return false;
		}
		boolean ok = store(emoticon, "epId=? and eId=?", new String[] { emoticon.epId, emoticon.eId });
		emoticons.remove(emoticon.epId);
		return ok;
	}

	@Override
	public synchronized void saveEmoticon(Emoticon emoticon) {
		storeEmoticon(emoticon);
	}

	@Override
	public synchronized void saveEmoticons(List emoticons) {
		if (emoticons == null) {
			return;
		}
		EntityTransaction t = em.getTransaction();
		t.begin();
		try {
			for (Object o : emoticons) {
				storeEmoticon((Emoticon) o);
			}
			t.commit();
		} finally {
			t.end();
		}
	}

	/** Writes the emoticons that are stored already; one that is not stored stays out. */
	@Override
	public synchronized void updateEmoticons(List emoticons) {
		if (emoticons == null) {
			return;
		}
		EntityTransaction t = em.getTransaction();
		t.begin();
		try {
			for (Object o : emoticons) {
				Emoticon e = (Emoticon) o;
				if (e != null && e.epId != null && e.eId != null
						&& em.find(Emoticon.class, "epId=? and eId=?", new String[] { e.epId, e.eId }) != null) {
					storeEmoticon(e);
				}
			}
			t.commit();
		} finally {
			t.end();
		}
	}

	@Override
	public synchronized void removeEmoticons(List emoticons) {
		if (emoticons == null) {
			return;
		}
		EntityTransaction t = em.getTransaction();
		t.begin();
		try {
			for (Object o : emoticons) {
				Emoticon e = (Emoticon) o;
				if (e != null && e.epId != null && e.eId != null) {
					em.remove(Emoticon.class, "epId=? and eId=?", new String[] { e.epId, e.eId });
					this.emoticons.remove(e.epId);
				}
			}
			t.commit();
		} finally {
			t.end();
		}
	}

	/** Removes the stored emoticons of the package; the package stays. */
	@Override
	public synchronized void clearPackage(String packageId) {
		if (packageId == null) {
			return;
		}
		em.remove(Emoticon.class, "epId=?", new String[] { packageId });
		emoticons.remove(packageId);
	}

	/** Removes the emoticons of the package with their picture and sound files; the package stays. */
	@Override
	public synchronized void deleteEmoticon(String packageId) {
		if (packageId == null) {
			return;
		}
		for (Object o : getEmoticonsInPackage(packageId)) {
			Emoticon e = (Emoticon) o;
			if (e.eId != null) {
				new File(EmosmUtils.getFilePath(packageId, e.eId)).delete();
				new File(EmosmUtils.getEmoticonSoundPath(packageId, e.eId)).delete();
			}
		}
		clearPackage(packageId);
	}

	/** Removes every stored emoticon; the packages stay. */
	@Override
	public synchronized void clearEmoticons() {
		em.remove(Emoticon.class, null, null);
		emoticons.clear();
	}

	/** Forgets the emoticons read so far and the packages, to be read again on their next use. */
	@Override
	public synchronized void reloadEmoticons() {
		emoticons.clear();
		refreshPackages();
	}

	/** Lets go of the emoticons held in memory; they are read again when next asked for. */
	@Override
	public synchronized void releaseEmoticons() {
		emoticons.clear();
	}

	/** Reads the stored packages and emoticons again (the server list has no handler here). */
	@Override
	public void syncEmoticons() {
		reloadEmoticons();
	}

	@Override
	public synchronized void onDestroy() {
		emoticons.clear();
		packages = null;
		em.close();
	}
}
