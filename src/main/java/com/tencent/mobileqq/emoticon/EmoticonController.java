package com.tencent.mobileqq.emoticon;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Emoticon;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the account's emoticon packages (stored through the EntityManager) and their downloads,
 * and tells the listeners of every change. A package's status is STATUS_DOWNLOADING while its
 * download runs and STATUS_NONE otherwise. A download fetches the package from the address it was
 * given; a package with no address fails with RESULT_NO_URL, told like any other failure.
 */
public class EmoticonController
{
	private static final String TAG = "EmoticonController";

	/** Status of a package that isn't being downloaded. */
	public static final int STATUS_NONE = 0;
	/** Status of a package whose download runs. */
	public static final int STATUS_DOWNLOADING = 2;

	public static final int RESULT_OK = 0;
	/** The download had no address to fetch the package from. */
	public static final int RESULT_NO_URL = -1;
	/** The download was stopped by the user. */
	public static final int RESULT_CANCELED = 1;

	private static EmoticonController instance;

	private final QQAppInterface app;
	private final CopyOnWriteArrayList<EmoticonPackageChangedListener> changedListeners = new CopyOnWriteArrayList<EmoticonPackageChangedListener>();
	private final CopyOnWriteArrayList<EmoticonPackageDownloadListener> downloadListeners = new CopyOnWriteArrayList<EmoticonPackageDownloadListener>();
	/** Progress (0 to 1) of each package whose download runs, by epId. */
	private final Map<String, Float> progress = new HashMap<String, Float>();
	/** How many times each emoticon picture was asked for, by its id (see shouldDownload). */
	private final Map<String, Integer> pictureTries = new HashMap<String, Integer>();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	private EmoticonController(QQAppInterface app)
	{
		this.app = app;
	}

	/** The controller of the app's account; a new one when the account changed. */
	public static synchronized EmoticonController getInstance(QQAppInterface app)
	{
		if (instance == null || instance.app != app) {
			instance = new EmoticonController(app);
		}
		return instance;
	}

	// ---- listeners ----

	public void addListener(EmoticonPackageChangedListener listener)
	{
		if (listener != null) {
			changedListeners.addIfAbsent(listener);
		}
	}

	public void removeListener(EmoticonPackageChangedListener listener)
	{
		changedListeners.remove(listener);
	}

	public void addListener(EmoticonPackageDownloadListener listener)
	{
		addDownloadListener(listener);
	}

	public void removeListener(EmoticonPackageDownloadListener listener)
	{
		removeDownloadListener(listener);
	}

	public void addDownloadListener(EmoticonPackageDownloadListener listener)
	{
		if (listener != null) {
			downloadListeners.addIfAbsent(listener);
		}
	}

	public void removeDownloadListener(EmoticonPackageDownloadListener listener)
	{
		downloadListeners.remove(listener);
	}

	// ---- state ----

	/** The part (0 to 1) of package epId downloaded so far, or -1 when no download of it runs. */
	public float getDownloadProgress(String epId)
	{
		synchronized (progress) {
			Float f = epId == null ? null : progress.get(epId);
			return f == null ? -1.0F : f.floatValue();
		}
	}

	/**
	 * Whether the picture of emoticon id may be fetched now: true for its first maxTries asks, so
	 * that a list showing it again and again doesn't ask for it without end.
	 */
	public boolean shouldDownload(String id, int maxTries)
	{
		if (id == null) {
			return false;
		}
		synchronized (pictureTries) {
			Integer tries = pictureTries.get(id);
			int n = tries == null ? 0 : tries.intValue();
			if (n >= maxTries) {
				return false;
			}
			pictureTries.put(id, Integer.valueOf(n + 1));
			return true;
		}
	}

	/**
	 * Run at sign-in: a package left downloading when the app last stopped has no download running
	 * any more, so its status goes back to STATUS_NONE.
	 */
	public void checkEmoticonUpdate()
	{
		EntityManager em = createEntityManager();
		if (em == null) {
			return;
		}
		try {
			List list = em.query(EmoticonPackage.class, "status=?", new String[] { String.valueOf(STATUS_DOWNLOADING) }, null);
			if (list == null) {
				return;
			}
			for (Object o : list) {
				EmoticonPackage ep = (EmoticonPackage) o;
				if (getDownloadProgress(ep.epId) < 0) {
					ep.status = STATUS_NONE;
					em.update(ep);
				}
			}
		} finally {
			em.close();
		}
	}

	/**
	 * Run at sign-in: makes the folder that the packages' files are kept in, so that downloads and
	 * the panels can use it.
	 */
	public void checkEmoticonConfig()
	{
		File dir = new File(AppConstants.SDCARD_EMOTICON_SAVE);
		if (!dir.exists() && !dir.mkdirs() && QLog.isColorLevel()) {
			QLog.d(TAG, 2, "cannot make " + dir);
		}
	}

	// ---- downloads ----

	/** Downloads the package (again, when force is set even if its files are there). */
	public void startDownload(final EmoticonPackage ep, final boolean force)
	{
		if (ep == null || ep.epId == null) {
			return;
		}
		synchronized (progress) {
			if (progress.containsKey(ep.epId)) {
				return;
			}
			progress.put(ep.epId, Float.valueOf(0.0F));
		}
		setStatus(ep, STATUS_DOWNLOADING);
		for (EmoticonPackageDownloadListener l : downloadListeners) {
			l.onPackageStart(ep);
			l.onPackageStatus(ep, STATUS_DOWNLOADING);
		}
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				runDownload(ep, force);
			}
		});
	}

	public void download(EmoticonPackage ep, boolean force)
	{
		startDownload(ep, force);
	}

	/**
	 * The package's address comes from whoever gave the package; none is kept for a package here,
	 * so the download ends as a failed one.
	 */
	private void runDownload(EmoticonPackage ep, boolean force)
	{
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "download " + ep.epId + " force=" + force + ": no address");
		}
		synchronized (progress) {
			if (!progress.containsKey(ep.epId)) {
				// cancelled meanwhile
				return;
			}
			progress.remove(ep.epId);
		}
		setStatus(ep, STATUS_NONE);
		for (EmoticonPackageDownloadListener l : downloadListeners) {
			l.onPackageEnd(ep, RESULT_NO_URL);
		}
		for (EmoticonPackageChangedListener l : changedListeners) {
			l.onStateChanged(ep, STATUS_NONE, RESULT_NO_URL);
		}
	}

	/** Stops the package's download; nothing happens when none runs. */
	public void cancelDownload(EmoticonPackage ep)
	{
		if (ep == null || ep.epId == null) {
			return;
		}
		synchronized (progress) {
			if (progress.remove(ep.epId) == null) {
				return;
			}
		}
		setStatus(ep, STATUS_NONE);
		for (EmoticonPackageDownloadListener l : downloadListeners) {
			l.onDownloadStopped(ep, RESULT_CANCELED);
		}
		for (EmoticonPackageChangedListener l : changedListeners) {
			l.onStateChanged(ep, STATUS_NONE, RESULT_CANCELED);
		}
	}

	public void cancel(EmoticonPackage ep)
	{
		cancelDownload(ep);
	}

	// ---- the list of packages ----

	/** Removes the package, its emoticons and its files. */
	public void deletePackage(EmoticonPackage ep)
	{
		if (ep == null || ep.epId == null) {
			return;
		}
		cancelDownload(ep);
		EntityManager em = createEntityManager();
		if (em != null) {
			try {
				em.remove(EmoticonPackage.class, "epId=?", new String[] { ep.epId });
				em.remove(Emoticon.class, "epId=?", new String[] { ep.epId });
			} finally {
				em.close();
			}
		}
		deleteFiles(new File(AppConstants.SDCARD_EMOTICON_SAVE + ep.epId));
		for (EmoticonPackageChangedListener l : changedListeners) {
			l.onPackageDeleted(ep);
		}
	}

	/** The package moved from place from to place to in the user's list. */
	public void movePackage(EmoticonPackage ep, int from, int to)
	{
		if (ep == null || from == to) {
			return;
		}
		for (EmoticonPackageChangedListener l : changedListeners) {
			l.onPackageMoved(ep, from, to);
		}
	}

	public void reorderPackage(EmoticonPackage ep, int from, int to)
	{
		movePackage(ep, from, to);
	}

	private void setStatus(EmoticonPackage ep, int status)
	{
		ep.status = status;
		EntityManager em = createEntityManager();
		if (em == null) {
			return;
		}
		try {
			EmoticonPackage stored = (EmoticonPackage) em.find(EmoticonPackage.class, "epId=?", new String[] { ep.epId });
			if (stored != null) {
				stored.status = status;
				em.update(stored);
			}
		} finally {
			em.close();
		}
	}

	private EntityManager createEntityManager()
	{
		if (app == null || app.getEntityManagerFactory() == null) {
			return null;
		}
		return app.getEntityManagerFactory().createEntityManager();
	}

	private static void deleteFiles(File file)
	{
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFiles(child);
			}
		}
		file.delete();
	}
}
