/*
 * Pool job that sorts by priority and then by creation order. Jobs with higher priority compare
 * lower, so they come first in an ascending ordering. Ties fall back to the sequence number taken
 * from ThreadPool.SEQ at construction: older jobs come first, or newer first when reverseOrder is
 * set.
 */
package unnamed;

import com.tencent.mobileqq.troop.ablum.util.FutureListener;
import com.tencent.mobileqq.troop.ablum.util.ThreadPool;
import com.tencent.mobileqq.troop.ablum.util.ThreadPool.Job;

public class PrioritizedPoolJob extends PoolJobBase implements Comparable {
  final ThreadPool pool;
  private final long sequence;
  private final int priority;
  private final boolean reverseOrder;

  @Override
  public int compareTo(Object object) {
    return this.compareOrder((PrioritizedPoolJob) object);
  }

  public PrioritizedPoolJob(ThreadPool pool, Job job, FutureListener listener, int priority, boolean reverseOrder) {
    super(pool, job, listener);
    this.pool = pool;
    this.reverseOrder = reverseOrder;
    this.priority = priority;
    this.sequence = ThreadPool.SEQ.getAndIncrement();
  }

  private int compareSequence(PrioritizedPoolJob another) {
    int result = this.sequence < another.sequence ? -1 : (this.sequence > another.sequence ? 1 : 0);
    // Uses only this job's reverseOrder. Sequences 5 and 7 give -1, and with reverseOrder they
    // give 1, putting job 7 first.
    return this.reverseOrder ? -result : result;
  }

  public int compareOrder(PrioritizedPoolJob another) {
    // Priority 2 compared with priority 1 gives -1, so the priority 2 job comes first.
    return this.priority > another.priority ? -1 : (this.priority < another.priority ?
            1 : this.compareSequence(another));
  }
}
