package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A list adapter whose rows show a picture loaded off the UI thread. createView makes or reuses a
 * row; the view getPlaceholderResId names in it first shows what bindImageView has at hand, then
 * a pool thread runs loadItemBitmap for the position and applyBitmap shows the result, unless the
 * row has been reused for another item meanwhile. A position loaded once is not loaded again
 * until clearLoadedItems.
 */
public abstract class SmoothAdapterWithThreadPool extends BaseAdapter {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(2, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "SmoothAdapterLoader");
			t.setDaemon(true);
			return t;
		}
	});

	protected Context context;
	private final Handler uiHandler;
	private final HashSet<Integer> loadedItems = new HashSet<Integer>();
	private int generation;

	public SmoothAdapterWithThreadPool(Context context) {
		this.context = context;
		this.uiHandler = new Handler(context.getMainLooper());
	}

	/** Forgets which positions were loaded: every row loads its picture again when shown. */
	public void clearLoadedItems() {
		synchronized (loadedItems) {
			loadedItems.clear();
			generation++;
		}
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		View row = createView(position, convertView, parent);
		final View target = row.findViewById(getPlaceholderResId());
		if (target == null) {
			return row;
		}
		bindImageView(target, position);
		final Object token;
		synchronized (loadedItems) {
			if (loadedItems.contains(position)) {
				target.setTag(null);
				return row;
			}
			token = generation + ":" + position;
		}
		target.setTag(token);
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				final Object result = loadItemBitmap(position);
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (token.equals(target.getTag())) {
							applyBitmap(target, result);
							synchronized (loadedItems) {
								if (token.equals(generation + ":" + position)) {
									loadedItems.add(position);
								}
							}
						}
					}
				});
			}
		});
		return row;
	}

	protected abstract View createView(int position, View convertView, ViewGroup parent);

	/** The id of the view in a row that shows the loaded picture. */
	protected abstract int getPlaceholderResId();

	/** Shows at once what is at hand for position (a cached picture, or none). */
	protected abstract void bindImageView(View view, int position);

	/** Loads the picture of position; runs on a pool thread. */
	protected abstract Object loadItemBitmap(int position);

	/** Shows a loaded picture (on the UI thread). */
	protected abstract void applyBitmap(View view, Object result);
}
