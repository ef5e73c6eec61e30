package unnamed;

import java.io.File;
import java.util.ArrayList;

import com.tencent.mobileqq.bubble.BubbleSettingManager;
import com.tencent.mobileqq.data.BubbleEntity;

/**
 * Runs a while after a bubble's pictures could not be loaded: the bubbles of the kept list whose
 * folder is missing are fetched again.
 */
public class RetryLoadRunnable implements Runnable
{
	final BubbleSettingManager manager;

	public RetryLoadRunnable(BubbleSettingManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void run()
	{
		ArrayList<BubbleEntity> entities = manager.readConfigList();
		if (entities == null) {
			return;
		}
		File configDir = manager.getConfigDir();
		for (BubbleEntity entity : entities) {
			if (!new File(configDir, BubbleSettingManager.getBubbleDirName(entity)).exists()) {
				manager.downloadBubbleAsync(entity);
			}
		}
	}
}
