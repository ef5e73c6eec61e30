/*
 * Lets the file adapter ask whether an entity is ticked while in selection mode.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

/**
 * Interface of selection checker.
 */
public abstract interface SelectionChecker {
	public abstract boolean isSelected(FileManagerEntity info);
}
