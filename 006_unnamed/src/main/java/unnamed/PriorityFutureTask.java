/*
 * FutureWorker that orders itself for priority queues. A higher priority comes first, and tasks of
 * equal priority are ordered by the sequence number drawn from ThreadPool.SEQ at construction.
 */
package unnamed;

import com.syteria.component.thread.FutureListener;
import com.syteria.component.thread.ThreadPool;
import com.syteria.component.thread.ThreadPool$Job;

public class PriorityFutureTask<T> extends FutureWorker<T>
  implements Comparable<PriorityFutureTask>
{
  final ThreadPool pool2;
  private final int priority;
  private final boolean reversed;
  private final long sequence;

  public PriorityFutureTask(ThreadPool pool, ThreadPool$Job<T> job, FutureListener<T> listener, int priority, boolean reversed)
  {
    super(pool, job, listener);
    this.pool2 = pool;
    this.priority = priority;
    this.reversed = reversed;
    this.sequence = ThreadPool.SEQ.getAndIncrement();
  }

  private int compareSequence(PriorityFutureTask another)
  {
    int i;
    if (this.sequence < another.sequence)
      i = -1;
    else if (this.sequence > another.sequence)
      i = 1;
    else
      i = 0;
    // With reversed set, later tasks come first: sequences 10 and 11 give -1 normally and 1 when
    // reversed.
    return this.reversed ? -i : i;
  }

  @Override
  public int compareTo(PriorityFutureTask another)
  {
    // higher priority first, then by submission order
    if (this.priority > another.priority)
      return -1;
    // For priorities 5 and 3, the 5-task compares as -1 and sorts ahead of the other.
    if (this.priority < another.priority)
      return 1;
    return compareSequence(another);
  }
}
