/*
 * Requests go through send, which queues them on a pool of three threads, or through sendSync,
 * which does the work on the calling thread. Both paths fill one NetResp in place, so a retry
 * keeps adding to the same answer. The canceled set is shared by cancel, the read loop and the
 * worker. A mark there stops reading at the next chunk and keeps the listener from hearing the
 * answer.
 */
package com.tencent.mobileqq.transfile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An INetEngine over HttpURLConnection: runs each HttpNetReq on a small pool, writes the body to
 * the request's file (through a ".tmp" file renamed when complete), its stream, or keeps it in
 * respData, and answers through the request's listener. A download that breaks after some bytes
 * is retried once from where it stopped, after the request's break-down fix has mended it.
 */
public class HttpNetEngine implements INetEngine {
	/**
	 * Codes put in errCode by setResult: 9302 for a request that is not an HttpNetReq or has no
	 * url, 9300 for a non-2xx status, 9301 for an IOException or a failed rename, and 9037 for a
	 * cancel during reading.
	 */
	public static final long ERR_NO_URL = 9302L;
	public static final long ERR_IO = 9301L;
	public static final long ERR_HTTP = 9300L;
	public static final long ERR_CANCELED = 9037L;

	private final ExecutorService pool = Executors.newFixedThreadPool(3);
	private final Set<NetReq> canceled = ConcurrentHashMap.newKeySet();

	@Override
	public void send(final NetReq req) {
		if (req == null) {
			return;
		}
		// The old mark is cleared first; otherwise a request cancelled earlier and sent again
		// would be dropped.
		canceled.remove(req);
		pool.execute(new Runnable() {
			@Override
			public void run() {
				NetResp resp = sendSync(req);
				// remove both tests and clears the mark, so a cancelled request gets no
				// handleResponse at all.
				if (canceled.remove(req)) {
					return;
				}
				INetEngineListener l = req.getListener();
				if (l != null) {
					l.handleResponse(resp);
				}
			}
		});
	}

	@Override
	public void cancel(NetReq req) {
		if (req != null) {
			canceled.add(req);
		}
	}

	@Override
	public NetResp sendSync(NetReq req) {
		NetResp resp = new NetResp(req);
		req.response = resp;
		if (!(req instanceof HttpNetReq) || ((HttpNetReq) req).getUrl() == null) {
			resp.setResult(NetResp.RESULT_FAIL, ERR_NO_URL, "no url");
			return resp;
		}
		HttpNetReq http = (HttpNetReq) req;
		run(http, resp);
		// Only one retry, and only when the failed try wrote some bytes, a fix is set and the
		// request is not cancelled.
		if (resp.result != NetResp.RESULT_OK && resp.writtenSize > 0 && http.getBreakDownFix() != null && !canceled.contains(req)) {
			http.getBreakDownFix().fixBreakDown(http, resp);
			// For example, with startOffset 1000 and 5000 bytes written, range becomes 6000.
			// getStartOffset then takes the largest value, 6000, and the next request asks for
			// "bytes=6000-". writtenSize is reset so that it counts only the second try.
			http.range = http.getStartOffset() + resp.writtenSize;
			resp.writtenSize = 0;
			run(http, resp);
		}
		return resp;
	}

	private void run(HttpNetReq req, NetResp resp) {
		HttpURLConnection conn = null;
		OutputStream out = null;
		File tmp = null;
		try {
			conn = (HttpURLConnection) new URL(req.getUrl()).openConnection();
			conn.setConnectTimeout(req.timeout);
			conn.setReadTimeout(req.timeout);
			long offset = req.getStartOffset();
			for (Map.Entry<String, String> h : req.getAllHeaders().entrySet()) {
				conn.setRequestProperty(h.getKey(), h.getValue());
			}
			// A Range header the caller set wins over the computed offset.
			if (offset > 0 && !req.getAllHeaders().containsKey("Range")) {
				conn.setRequestProperty("Range", "bytes=" + offset + "-");
			}
			if (req.isPost()) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream body = conn.getOutputStream();
				body.write(req.sendData == null ? new byte[0] : req.sendData);
				body.close();
			}
			int code = conn.getResponseCode();
			resp.httpCode = code;
			for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
				if (h.getKey() != null && h.getValue() != null && !h.getValue().isEmpty()) {
					resp.putHeader(h.getKey(), h.getValue().get(0));
				}
			}
			if (code < 200 || code >= 300) {
				resp.setResult(NetResp.RESULT_FAIL, ERR_HTTP, "http " + code);
				return;
			}
			resp.contentLength = conn.getContentLength();
			// Only 206 means the server honoured the range; on a 200 the body starts at byte 0, so
			// both progress and the file start over.
			resp.contentOffset = code == 206 ? offset : 0;
			String path = req.getOutPath();
			ByteArrayOutputStream memory = null;
			if (req.getOutputStream() != null) {
				out = req.getOutputStream();
			} else if (path != null) {
				tmp = new File(path + ".tmp");
				File parent = tmp.getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
				// The .tmp file is appended to only on a 206 when it already exists; otherwise it
				// is overwritten.
				out = new FileOutputStream(tmp, code == 206 && tmp.exists());
			} else {
				memory = new ByteArrayOutputStream();
				out = memory;
			}
			InputStream in = conn.getInputStream();
			byte[] buf = new byte[8192];
			// For example, a Content-Length of 3000 with an offset of 5000 gives a total of 8000;
			// an unknown length gives -1.
			long total = resp.contentLength > 0 ? resp.contentLength + resp.contentOffset : -1;
			long done = resp.contentOffset;
			int n;
			INetEngineListener l = req.getListener();
			while ((n = in.read(buf)) > 0) {
				// The chunk just read is dropped, and the .tmp file keeps only what was written
				// before it.
				if (canceled.contains(req)) {
					resp.setResult(NetResp.RESULT_FAIL, ERR_CANCELED, "canceled");
					in.close();
					return;
				}
				out.write(buf, 0, n);
				done += n;
				resp.writtenSize += n;
				if (l != null) {
					l.onProgressUpdate(req, (int) Math.min(done, Integer.MAX_VALUE), (int) Math.min(total, Integer.MAX_VALUE));
				}
			}
			in.close();
			// A stream the caller supplied stays open; the caller owns it.
			if (out != req.getOutputStream()) {
				out.close();
				out = null;
			}
			if (tmp != null) {
				File dest = new File(path);
				dest.delete();
				if (!tmp.renameTo(dest)) {
					resp.setResult(NetResp.RESULT_FAIL, ERR_IO, "rename failed");
					return;
				}
				resp.fileSize = dest.length();
			}
			if (memory != null) {
				resp.respData = memory.toByteArray();
				resp.fileSize = resp.respData.length;
			}
			resp.setResult(NetResp.RESULT_OK, 0, "");
		} catch (IOException e) {
			resp.setResult(NetResp.RESULT_FAIL, ERR_IO, e.toString());
		} finally {
			if (out != null && out != req.getOutputStream()) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
