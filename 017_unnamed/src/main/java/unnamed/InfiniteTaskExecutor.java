/*
 * Thread pool with the given core size and keep-alive in seconds; its LinkedBlockingQueue is
 * unbounded, so extra tasks queue up rather than adding threads past the core size.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class InfiniteTaskExecutor extends ThreadPoolExecutor {
	public static final String threadNamePrefix = "InfiniteTaskThread_";
	static int threadCount = 0;
	
	public InfiniteTaskExecutor(int corePoolSize, long keepalive) {
		super(corePoolSize,Integer.MAX_VALUE,keepalive,
				TimeUnit.SECONDS,new LinkedBlockingQueue(),new InfiniteTaskThreadFactory(),new ThreadPoolExecutor.CallerRunsPolicy());
	}
}
