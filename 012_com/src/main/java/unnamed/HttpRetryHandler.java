package unnamed;

import com.tencent.huanji.protocol.HttpClientUtils;

import java.io.IOException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Limits retries by count, then retries no-response and protocol errors, and otherwise retries
 * only requests without a body.
 */
public final class HttpRetryHandler implements HttpRequestRetryHandler {

	/**
	 * 
	 * @param exception the cause
	 * @param executionCount the number of times the current request has been executed
	 * @param context the execution context
	 * @return true 重复请求 false 放弃请求
	 */
	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		// Checked first, so no exception type gets past HttpClientUtils.maxRetries executions.
		if (executionCount >= HttpClientUtils.maxRetries)
			return false;
		if (exception instanceof NoHttpResponseException) {
			return true;
		}
		if (exception instanceof ClientProtocolException) {
			return true;
		}
		// Requests with a body such as POST are not retried on other IO errors because resending
		// could repeat a side effect.
		HttpRequest httpRequest = (HttpRequest) context.getAttribute("http.request");
		return !(httpRequest instanceof HttpEntityEnclosingRequest);
	}
}
