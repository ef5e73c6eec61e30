package unnamed;

import android.graphics.Typeface;

import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

/**
 * Loads the red packet number font that the config names (downloaded into the manager's resource
 * folder) into the manager, and clears its loading flag either way.
 */
public class TypefaceLoader implements Runnable
{
	final QQSportRedPacketManager manager;

	public TypefaceLoader(QQSportRedPacketManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void run()
	{
		try {
			if (this.manager.config != null && this.manager.config.font != null) {
				String path = QQSportRedPacketManager.getLocalFilePath(this.manager.config.font.url);
				if (path != null && new File(path).isFile()) {
					this.manager.typeface = Typeface.createFromFile(path);
				}
			}
		} catch (Throwable t) {
			QLog.e("qqsport_redPacket_TypefaceLoader", 1, "load font failed", t);
		} finally {
			this.manager.typefaceLoading = false;
		}
	}
}
