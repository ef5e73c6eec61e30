/*
 * Queues list positions whose views should play an entry animation. markForAnimation records a
 * position and refreshes the list. The next time the view for that position is passed to
 * animateIfPending, the position is consumed once and a pre-draw listener is attached to that
 * view. A header child view can also be slid down from minus its own height to its resting offset
 * of zero.
 */
package com.tencent.biz.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.widget.XBaseAdapter;

import java.util.HashSet;

import unnamed.HeaderSlideUpdateListener;
import unnamed.PreDrawSlideInListener;

public class CustomAnimationAdapter extends XBaseAdapter
{
    private HashSet<Integer> pendingPositions = new HashSet<Integer>();

    /**
     * Static entry point that lets callers holding only the adapter reach the private
     * slideInHeader.
     */
    public static void startHeaderSlideIn(CustomAnimationAdapter adapter, View view)
    {
        adapter.slideInHeader(view);
    }

    public View animateIfPending(View view, int pos)
    {
        if (view == null)
            return view;

        // The set is a HashSet, so marking one position twice still yields a single animation.
        if (this.pendingPositions.contains(Integer.valueOf(pos)))
        {
            this.pendingPositions.remove(Integer.valueOf(pos));
            PreDrawSlideInListener listener = new PreDrawSlideInListener(this, view);
            view.getViewTreeObserver().addOnPreDrawListener(listener);
        }
        return view;
    }

    public void markForAnimation(int pos)
    {
        this.pendingPositions.add(Integer.valueOf(pos));
        notifyDataSetChanged();
    }

    private void slideInHeader(View convertView)
    {
        View header = convertView.findViewById(2131428444);
        if (header != null)
        {
            final View viewheader = header;
            ValueAnimator translate = ValueAnimator.ofInt(new int[] { -header.getHeight(), 0 });
            translate.setDuration(500L);
            translate.addUpdateListener(new HeaderSlideUpdateListener(this, viewheader));
            translate.start();
        }
    }

    @Override
    public int getCount()
    {
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return null;
    }
}
