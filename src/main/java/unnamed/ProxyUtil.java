package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SQLiteDatabase;

/** Set-up that ProxyManager runs for an account before it makes its proxies. */
public class ProxyUtil {
	private static QQAppInterface app;

	/** Remembers the runtime whose database the proxies write. */
	public static synchronized void init(QQAppInterface runtime) {
		app = runtime;
	}

	public static synchronized QQAppInterface getApp() {
		return app;
	}

	/** Reads whether the account database writes through a write-ahead log (WalConfig.enabled). */
	public static void initConfig(QQAppInterface runtime) {
		SQLiteDatabase db = runtime.getWritableDatabase();
		WalConfig.enabled = db != null && db.getSQLiteDatabase() != null
				&& db.getSQLiteDatabase().isWriteAheadLoggingEnabled();
	}
}
