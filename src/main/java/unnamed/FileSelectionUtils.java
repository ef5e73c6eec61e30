package unnamed;

import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.OfflineFileInfo;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;

/**
 * The file assistant's picked files, as the list adapters and cloud tabs ask for them: the rows hold
 * their file as a plain Object, so each call picks the FMDataCache selection for the file's kind.
 */
public class FileSelectionUtils
{
	public static boolean isSelected(Object file)
	{
		if (file instanceof VelneLiaFileInfo) {
			return FMDataCache.isSelected((VelneLiaFileInfo)file);
		}
		if (file instanceof FileManagerEntity) {
			return FMDataCache.isSelected((FileManagerEntity)file);
		}
		if (file instanceof OfflineFileInfo) {
			return FMDataCache.isSelected((OfflineFileInfo)file);
		}
		if (file instanceof FileInfo) {
			return FMDataCache.isSelected((FileInfo)file);
		}
		return false;
	}

	public static void addSelected(Object file)
	{
		if (file instanceof VelneLiaFileInfo) {
			FMDataCache.addSelected((VelneLiaFileInfo)file);
		} else if (file instanceof FileManagerEntity) {
			FMDataCache.addSelected((FileManagerEntity)file);
		} else if (file instanceof OfflineFileInfo) {
			FMDataCache.addSelected((OfflineFileInfo)file);
		} else if (file instanceof FileInfo) {
			FMDataCache.addSelected((FileInfo)file);
		}
	}

	public static void removeSelected(Object file)
	{
		if (file instanceof VelneLiaFileInfo) {
			FMDataCache.removeSelected((VelneLiaFileInfo)file);
		} else if (file instanceof FileManagerEntity) {
			FMDataCache.removeSelected((FileManagerEntity)file);
		} else if (file instanceof OfflineFileInfo) {
			FMDataCache.removeSelected((OfflineFileInfo)file);
		} else if (file instanceof FileInfo) {
			FMDataCache.removeSelected((FileInfo)file);
		}
	}

	/** True when the cloud file with this id is picked. */
	public static boolean isSelectedUuid(String fileId)
	{
		VelneLiaFileInfo info = FMDataCache.getVelneLiaFileInfo(fileId);
		return (info != null) && FMDataCache.isSelected(info);
	}

	/**
	 * Unpicks the cloud file with this id and returns it, so the caller can take it off its list;
	 * null when no screen knows the id.
	 */
	public static VelneLiaFileInfo removeSelected(String fileId)
	{
		VelneLiaFileInfo info = FMDataCache.getVelneLiaFileInfo(fileId);
		if (info != null) {
			FMDataCache.removeSelected(info);
		}
		return info;
	}
}
