// Stands in for the maker's async library (tribe): a chain of segments run one after another.
package com.tribe.async.reactive;

import com.tribe.async.async.Bosses;
import com.tribe.async.async.Job;
import com.tribe.async.async.JobContext;
import com.tribe.async.async.JobSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * A value handed through segments in order, off the UI thread: each segment's result is the next
 * one's input; the last result reaches the observer's onNext, the first error its onError.
 */
public class Stream<T> {
	private final Object first;
	private final List<JobSegment> segments;

	private Stream(Object first, List<JobSegment> segments) {
		this.first = first;
		this.segments = segments;
	}

	public static <T> Stream<T> of(T value) {
		return new Stream<T>(value, new ArrayList<JobSegment>());
	}

	public <R> Stream<R> map(JobSegment<T, R> segment) {
		List<JobSegment> next = new ArrayList<JobSegment>(segments);
		next.add(segment);
		return new Stream<R>(first, next);
	}

	public void subscribe(final SimpleObserver<T> observer) {
		Bosses.get().postJob(new Job() {
			@Override
			protected void doInBackground(JobContext jobContext) {
				runFrom(0, first, jobContext, observer);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void runFrom(final int index, Object input, final JobContext context, final SimpleObserver<T> observer) {
		if (index == segments.size()) {
			observer.onNext((T) input);
			return;
		}
		segments.get(index).run(context, input, new JobSegment.Callback() {
			@Override
			public void onResult(Object result) {
				runFrom(index + 1, result, context, observer);
			}

			@Override
			public void onError(Error error) {
				observer.onError(error);
			}
		});
	}
}
