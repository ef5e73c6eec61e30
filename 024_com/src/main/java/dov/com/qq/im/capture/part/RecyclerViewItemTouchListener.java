/*
 * Turns a GestureDetector into a RecyclerView item-touch listener. Every event RecyclerView offers
 * for interception goes to the detector, and the detector's result decides whether the event is
 * intercepted.
 */
package dov.com.qq.im.capture.part;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ItemGestureListener;

public class RecyclerViewItemTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * Kept for the gesture listener, which is created with this instance in the constructor.
     */
    private RecyclerViewItemTouchListener.ItemClickListener itemClickListener;

    private GestureDetector gestureDetector;

    private RecyclerView recyclerView;

    public RecyclerViewItemTouchListener(Context ctx, RecyclerViewItemTouchListener.ItemClickListener listener) {
        itemClickListener = listener;
        gestureDetector = new GestureDetector(ctx, new ItemGestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        // This is reassigned on every intercepted event, so recyclerView stays null until the
        // first touch reaches this listener.
        recyclerView = view;
        // Returning true makes RecyclerView claim the rest of the gesture, so child views stop
        // receiving it.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Left empty because all gesture handling happens in onInterceptTouchEvent.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent event) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
