package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

/**
 * Falls back to 30 seconds when the response gives no keep-alive duration.
 */
public final class ExtendedKeepAliveStrategy extends DefaultConnectionKeepAliveStrategy {

	@Override
	public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
		// The default strategy returns -1 when the response has no Keep-Alive timeout.
		long keepAliveDuration = super.getKeepAliveDuration(response, context);
		// Milliseconds: 30000 is 30 seconds.
		return keepAliveDuration == -1 ? 30000 : keepAliveDuration;
	}
}
