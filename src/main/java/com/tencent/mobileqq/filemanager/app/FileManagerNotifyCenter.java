package com.tencent.mobileqq.filemanager.app;

import java.util.Observable;

/**
 * Where the file manager tells its screens what happened to files and transfers. Each notice goes
 * to every FMObserver added, as an Object[] whose first element is one of FMObserver's TYPE_ codes
 * and whose other elements are that callback's arguments.
 */
public class FileManagerNotifyCenter extends Observable {

	/** Tells the observers a notice of this type with these arguments. */
	public void notify(int type, Object... args) {
		Object[] notice = new Object[args.length + 1];
		notice[0] = Integer.valueOf(type);
		System.arraycopy(args, 0, notice, 1, args.length);
		setChanged();
		notifyObservers(notice);
	}
}
