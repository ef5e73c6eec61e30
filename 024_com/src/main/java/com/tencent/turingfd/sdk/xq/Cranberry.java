/*
 * Builds one request from the app, device and identifier data, encodes, compresses and encrypts
 * it, then hands it to a worker thread and waits up to ten seconds for an answer. The reply is
 * decoded and turned into a Chestnut holding either the payload under body key 1 or a negative
 * error code, with transport codes shifted by 10000 and server codes by 30000. Every outcome after
 * sending also saves a stats report through Almond. deviceConfig must be set before fetch is
 * called, since it is read without a null check.
 */
package com.tencent.turingfd.sdk.xq;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class Cranberry {
	/**
	 * Created once in the static initializer below.
	 */
	public static Cranberry instance;

	public static FingerprintConfig getDeviceConfig(Cranberry cranberry) {
		return cranberry.deviceConfig;
	}

	public static final String NAME = StringConstants.get(StringConstants.REQUEST_NAME);
	public CanisMinor appInfo = null;
	public FingerprintConfig deviceConfig;

	public Chestnut fetch(byte[] reqData, String seed) {
		Canesatici req = new Canesatici();
		req.timestamp = System.currentTimeMillis();

		Map<Integer, byte[]> bodies = new HashMap<>();
		bodies.put(1, reqData);
		req.bodies = bodies;
		req.type = 0;

		Cassiopeia clientInfo = new Cassiopeia();
		clientInfo.code = 50;
		clientInfo.codeText = "50";
		clientInfo.appKey = "APP_KEY_PLACEHOLDER";
		clientInfo.appVersion = Texts.builder("").append(BuildInfo.VERSION).toString();
		clientInfo.flag = 2;
		req.header = clientInfo;

		// App info is built on the first call and reused by later calls on this instance.
		if (appInfo == null) {
			appInfo = new CanisMinor();
			Context context = AppContext.get();
			CanisMinor appInfo1 = appInfo;
			String pkg = context.getPackageName();
			appInfo1.packageName = pkg == null ? "" : pkg;

			String packageName = context.getPackageName();
			String versionName = "0.0.0";
			int versionCode = 0;
			try {
				PackageInfo packageInfo =
					context.getPackageManager().getPackageInfo(packageName, 64);
				versionName = packageInfo.versionName;
				versionCode = packageInfo.versionCode;
			} catch (Throwable th) {}
			// Gives "name,code", for example "1.2.3,45"; if the package lookup throws, the
			// defaults give "0.0.0,0".
			String version = String.format("%s,%d", new Object[] { versionName, Integer.valueOf(versionCode) });
			appInfo.version = version;
		}
		req.appInfo = appInfo;

		Centaurus deviceInfo = new Centaurus();
		deviceInfo.deviceId = deviceConfig.getImei();
		String value = deviceConfig.getMetaData();
		deviceInfo.metaData = value;
		value = deviceConfig.getChannel();
		deviceInfo.channel = value;
		deviceInfo.osType = deviceConfig.getSdkVersion();
		// The value from getOaid goes into the version field and getAppKey into model.
		value = deviceConfig.getOaid();
		deviceInfo.version = value;
		value = deviceConfig.getAppKey();
		deviceInfo.model = value;
		req.deviceInfo = deviceInfo;

		Map<Integer, String> ids = new HashMap<>();
		Context context = AppContext.get();
		Serpens device = (Serpens) ServiceLocator.locate(context);

		value = device.primaryId;
		ids.put(1, value == null ? "" : value);
		deviceConfig.release();

		value = null;
		try {
			// getDeviceId can throw without the phone permission; the throw is swallowed and an
			// empty string is stored instead.
			value = ((TelephonyManager) context.getSystemService("phone"))
				.getDeviceId();
		} catch (Throwable th) {}
		ids.put(2, value == null ? "" : value);
		value = deviceConfig.getUniqueId();
		ids.put(6, value == null ? "" : value);
		// A null seed is sent as an empty string under key 4, like every other id in this map.
		ids.put(4, seed == null ? "" : seed);
		value = device.secondaryId;
		ids.put(3, value == null ? "" : value);
		req.idMap = ids;

		Map<Integer, String> extras = new HashMap<>();
		extras.put(1, Almond.read(deviceConfig.getContext(), "601"));
		extras.put(2, Almond.read(deviceConfig.getContext(), "602"));
		req.extraMap = extras;

		byte reqbpParam = AppContext.getNetworkType(AppContext.get());

		String name = NAME;
		byte[] toBeSent = null;
		// Any exception while encoding, compressing or encrypting is swallowed, so toBeSent stays
		// null; it is still sent, and the stats size below becomes 0.
		try {
			RequestPacket packet = new RequestPacket();
			packet.head.name = name;
			packet.head.alias = name;
			packet.put("req", req);
			byte[] data = AppContext.compress(packet.encode());
			if (data == null) {
				throw new RuntimeException("compress data fail");
			}
			toBeSent = AppContext.encrypt(
				data,
				AppContext.getEncryptKey()
			);
		} catch (Exception ignored) {}

		long ds = System.currentTimeMillis();
		DecodeResult result = sendAndWait(toBeSent, 10000L);

		Builder query;
		{
			Builder builder = new Builder(null);
			builder.size = toBeSent == null ? 0 : toBeSent.length;
			builder.costMillis = System.currentTimeMillis() - ds;
			builder.success = true;
			builder.networkType = reqbpParam;
			query = builder;
		}
		Codlin stats = new Codlin(query);
		// A transport failure such as the -10 timeout result becomes -10010.
		if (result.code != 0) {
			Chestnut res = Chestnut.ofCode(
				result.code - 10000L,
				stats
			);
			Almond.saveStats(
				deviceConfig.getContext(),
				res.stats.toReportString()
			);
			return res;
		}

		byte[] respPayload = result.data;
		CanisMajor resp = new CanisMajor();
		BaseStruct decoded;
		try {
			decoded = AppContext.decode(
				resp,
				respPayload
			);
		} catch (Throwable th) {
			Chestnut res = Chestnut.ofCode(-102L, stats);
			Almond.saveStats(
				deviceConfig.getContext(),
				res.stats.toReportString()
			);
			return res;
		}
		// A decode that returns null or another type is reported as -103, apart from a throwing
		// decode (-102).
		if (decoded == null || !(decoded instanceof CanisMajor)) {
			Chestnut res = Chestnut.ofCode(-103L, stats);
			Almond.saveStats(
				deviceConfig.getContext(),
				res.stats.toReportString()
			);
			return res;
		}

		Map<Integer, byte[]> respBodies = ((CanisMajor) decoded).bodies;

		// A nonzero server result code such as 5 becomes 5 - 30000 = -29995.
		if (((CanisMajor) decoded).resultCode != 0) {
			Chestnut res = Chestnut.ofCode(
				((CanisMajor) decoded).resultCode - 30000L,
				stats
			);
			Almond.saveStats(
				deviceConfig.getContext(),
				res.stats.toReportString()
			);
			return res;
		}

		// A null or empty body map gives -301; a non-empty map without key 1 gives -302.
		if (respBodies != null && respBodies.size() != 0) {
			if (!respBodies.containsKey(1)) {
				Chestnut res = Chestnut.ofCode(-302L, stats);
				Almond.saveStats(
					deviceConfig.getContext(),
					res.stats.toReportString()
				);
				return res;
			}

			Chestnut res = Chestnut.ofData(
				respBodies.get(1),
				stats
			);
			Almond.saveStats(
				deviceConfig.getContext(),
				res.stats.toReportString()
			);
			return res;
		} else {
			Chestnut res = Chestnut.ofCode(-301L, stats);
			Almond.saveStats(
				deviceConfig.getContext(),
				res.stats.toReportString()
			);
			return res;
		}
	}

	static {
		instance = new Cranberry();
	}

	/**
	 * Returns whatever result the worker stored in the shared reference within the timeout, or the
	 * preset -10 result with an empty array if it stored nothing.
	 */
	public final DecodeResult sendAndWait(byte[] bytes, long timeout) {
		Object lock = new Object();
		AtomicReference<DecodeResult> result =
			new AtomicReference<>();
		AtomicBoolean cancelled = new AtomicBoolean(false);
		// reported when the worker does not answer within the timeout
		result.set(DecodeResult.of(-10, new byte[0]));

		// The worker starts while this thread holds the lock, so it cannot notify on the lock
		// until wait releases the monitor, and a quick notify is not lost.
		synchronized (lock) {
			new Core(
				this,
				bytes,
				cancelled,
				result,
				lock
			).start();
			try {
				lock.wait(timeout);
			} catch (InterruptedException ignored) {}
		}
		// Set on every return, after a notify or a timeout, so the worker can see that no one is
		// waiting anymore.
		cancelled.set(true);

		return result.get();
	}

}
