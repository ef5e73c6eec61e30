/*
 * Turns a raw coordinate into a corrected one by asking a remote service once and caching the
 * resulting offset. requestLocation either answers at once with the cached offset or starts a
 * LocateThread, which encodes the JSON in requestJson with DataCodec, posts it through postRequest
 * and doRequest, decodes the reply and stores the offset and the point it was measured at. A
 * result of (360, 360) reports failure. The caller and the worker thread share the offset, the
 * last point, the listener and the requesting flag.
 */
package com.tencent.map.locate;

import android.location.Location;

import com.tencent.map.util.DataCodec;
import com.tencent.mapsdk.net.HttpResponse;
import com.tencent.mapsdk.net.NetUnavailableException;
import com.tencent.mapsdk.net.NetworkUtil;
import com.tencent.mapsdk.net.RetryPolicy;
import com.tencent.mapsdk.net.dns.DnsResolver;
import com.tencent.mapsdk.net.dns.model.DnsResult;
import com.tencent.mapsdk.net.http.HttpClient;
import com.tencent.mapsdk.net.http.HttpListener;
import com.tencent.mapsdk.net.http.HttpRequestException;
import com.tencent.mapsdk.net.http.HttpResponseException;
import com.tencent.mapsdk.net.http.HttpStatusException;

import java.net.URL;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationDeflector {

	/**
	 * Created lazily by getInstance.
	 */
	private static LocationDeflector instance;

	private LocateListener listener;

	/**
	 * Input point of the last successful request, used as the centre of the 1500 m reuse radius.
	 */
	private double lastLatitude = 0.0d;
	private double lastLongitude = 0.0d;

	private double requestLatitude = 0.0d;
	private double requestLongitude = 0.0d;

	/**
	 * Server coordinate minus request coordinate; while either is exactly zero the cache is
	 * skipped.
	 */
	private double offsetLatitude = 0.0d;
	private double offsetLongitude = 0.0d;

	private LocateThread locateThread = null;

	/**
	 * Volatile because the worker thread clears it while caller threads read it; calls made while
	 * it is true start no new request.
	 */
	private volatile boolean requesting = false;

	/**
	 * Rebuilt on each new request and resent unchanged by every retry.
	 */
	public String requestJson = "";

	public interface LocateListener {
		void onLocated(double latitude, double longitude);
	}

	/**
	 * True for null, empty or whitespace-only text.
	 */
	public static boolean isBlank(String src) {
		return (src == null) || (src.trim().length() == 0);
	}

	public static LocationDeflector getInstance() {
		if (instance == null) {
			instance = new LocationDeflector();
		}
		return instance;
	}

	public final void requestLocation(double curLatitude, double curLongitude, LocateListener callback) {
		final double curlat = curLatitude;
		final double curlon = curLongitude;
		listener = callback;

		// Reuse needs both offsets to be non-zero, so a request is sent whenever either axis
		// offset is exactly 0.0.
		if ((offsetLatitude != 0.0d) && (offsetLongitude != 0.0d)) {
			float[] distance = new float[10];
			// Writes the distance in metres to distance[0].
			Location.distanceBetween(curlat, curlon, lastLatitude, lastLongitude, distance);
			if (distance[0] < 1500.0f) {
				// 小于1.5千米就直接使用上次的偏移值。
				listener.onLocated(offsetLatitude + curlat, offsetLongitude + curlon);
				return;
			}
		}

		// While a request is running, this call gets no callback of its own, but the listener was
		// already replaced, so the running request reports to the newest callback.
		if (!requesting) {
			requestJson = "{\"source\":101,\"access_token\":\"YOUR_ACCESS_TOKEN\",\"location\":{\"latitude\":"
					+ curlat
					+ ",\"longitude\":"
					+ curlon
					+ "}\t}";
			// Saved so the worker measures the offset against the point this request carried.
			requestLatitude = curlat;
			requestLongitude = curlon;
			requesting = true;
			locateThread = new LocateThread();
			locateThread.start();
		}
		return;
	}

	public final class LocateThread extends Thread {

		public LocateThread() {
			super();
		}

		@Override
		public final void run() {
			// Snapshot of the point taken when the thread starts.
			final double reqLatitude = requestLatitude;
			final double reqLongitude = requestLongitude;
			try {
				byte[] locateRawData = DataCodec.encode(requestJson.getBytes());
				requesting = true;
				HttpResponse result = postRequest("http://location.example/deflect?c=1",
						"MAP LBS SDK", locateRawData);
				// Cleared only after the post returns; an exception skips this and leads to the
				// retry loop.
				requesting = false;
				byte[] netResult = DataCodec.decode(result.data);

				StringBuffer buffer = new StringBuffer();
				try {
					// If the response charset cannot be used, failure is reported and no retry
					// follows.
					buffer.append(new String(netResult, result.charset));
				} catch (Exception e) {
					// 360 表示定位失败
					if (listener != null) {
						// 360 lies outside every valid latitude and longitude, so it cannot be
						// confused with a real result.
						listener.onLocated(360, 360);
					}
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(buffer.toString());
					JSONObject locationjson = jsonObject
							.getJSONObject("location");
					double lat = locationjson.getDouble("latitude");
					double lon = locationjson.getDouble("longitude");
					// Example: sent 39.9, got 39.9014, so offset is 0.0014, and later points
					// within 1500 m of 39.9 get 0.0014 added without a request.
					offsetLatitude = lat - reqLatitude;
					offsetLongitude = lon - reqLongitude;
					lastLatitude = reqLatitude;
					lastLongitude = reqLongitude;
					if (listener != null) {
						listener.onLocated(lat, lon);
					}
				} catch (JSONException e) {
					if (listener != null) {
						listener.onLocated(360, 360);
					}
				}
			} catch (Exception e) {
				// 失败后最多再重试3次
				for (int i = 1; i <= 3; i++) {
					try {

						sleep(2000L);
						byte[] locateRawData = DataCodec.encode(requestJson.getBytes());
						HttpResponse result = postRequest("http://location.example/deflect?c=1",
								"MAP LBS SDK", locateRawData);
						requesting = false;
						byte[] netResult = DataCodec.decode(result.data);

						StringBuffer buffer = new StringBuffer();
						try {
							buffer.append(new String(netResult, result.charset));
						} catch (Exception e1) {
							if (listener != null) {
								listener.onLocated(360, 360);
							}
							return;
						}
						try {
							JSONObject jsonObject = new JSONObject(
									buffer.toString());
							JSONObject locationjson = jsonObject
									.getJSONObject("location");
							double lat = locationjson.getDouble("latitude");
							double lon = locationjson.getDouble("longitude");
							offsetLatitude = lat - reqLatitude;
							offsetLongitude = lon - reqLongitude;
							lastLatitude = reqLatitude;
							lastLongitude = reqLongitude;
							if (listener != null) {
								listener.onLocated(lat, lon);
							}
						} catch (JSONException e1) {
							if (listener != null) {
								listener.onLocated(360, 360);
							}
						}

						// Ends the loop after the first attempt whose post succeeds, even if
						// parsing it failed.
						return;
					} catch (Exception e2) {
						continue;
					}
				}

				// All three retries threw, so the flag is cleared here and failure is reported.
				requesting = false;
				if (listener != null) {
					listener.onLocated(360, 360);
				}

			}
			return;
		}// run()
	}// thread

	public static HttpResponse postRequest(String url, String userAgent, byte[] content)
			throws NetUnavailableException, HttpStatusException, Exception {
		// Throws before any request when the network is unavailable.
		if (!NetworkUtil.isNetworkAvailable())
			throw new NetUnavailableException();

		try {
			// Calls doRequest with auto-retry off, so exactly one HttpClient.request is made.
			HttpResponse resp = doRequest(false, url, userAgent, content, false, false,
					null);
			return resp;
		} catch (Exception e1) {
			throw e1;
		}
	}

	public static HttpResponse doRequest(boolean isGetOrPost, String url,
			String userAgent, byte[] content, boolean keepAlive, boolean isAutoRetry,
			HttpListener listener) throws Exception {
		HttpResponse resp;

		// Without auto-retry the call goes straight to HttpClient with no DNS step and no second
		// attempt.
		if (!isAutoRetry)
			return HttpClient.request(isGetOrPost, url, userAgent, null, content, keepAlive,
					true, null);

		try {
			if (!NetworkUtil.supportsDnsLookup(url))
				return HttpClient.request(isGetOrPost, url, userAgent, null, content,
						keepAlive, false, null);

			URL mURL;

			try {
				mURL = new URL(url);
			} catch (Exception e) {
				e.printStackTrace();
				// A URL that cannot be parsed returns null instead of throwing.
				return null;
			}

			String host = mURL.getHost();
			DnsResult dnsResult = DnsResolver.getInstance().resolve(host);

			if ((!dnsResult.valid) || (dnsResult.ipList == null)
					|| (dnsResult.ipList.size() <= 0)) {
				resp = HttpClient.request(isGetOrPost, url, userAgent, null, content,
						keepAlive, false, null);
			} else {
				// 随机选一个解析到的IP替换域名
				int size = dnsResult.ipList.size();
				Random rand = new Random();
				String ip = dnsResult.ipList.get(rand.nextInt(size));

				String tmpurl = url.replaceFirst(dnsResult.host, ip);
				resp = HttpClient.request(isGetOrPost, tmpurl, userAgent, dnsResult.host,
						content, keepAlive, false, null);
			}
		} catch (HttpRequestException e) {
			throw e;
		} catch (HttpResponseException e) {
			throw e;
		} catch (HttpStatusException e) {
			throw e;
		} catch (Exception e) {
			// Other exceptions, including DNS failures, lead to one more request to the original
			// URL after the RetryPolicy delay; an interrupted sleep is printed and does not stop
			// that request.
			try {
				Thread.sleep(RetryPolicy.getRetryDelay());
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
			// 等待后按原地址再请求一次
			resp = HttpClient.request(isGetOrPost, url, userAgent,
					null, content, keepAlive, true, null);
		}

		return resp;
	}

}
