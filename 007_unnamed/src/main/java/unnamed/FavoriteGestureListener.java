/*
 * Maps a rightward, mostly flat fling onto the activity's back event.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.mobileqq.favorites.activity.AbsFavoriteActivity;

public class FavoriteGestureListener extends GestureDetector.SimpleOnGestureListener {
  final AbsFavoriteActivity activity;

  public FavoriteGestureListener(AbsFavoriteActivity activity) {
    this.activity = activity;
  }

  // A mostly horizontal fling to the right triggers the back event.
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
    float dx = e1.getX() - e2.getX();
    // Moving from x=10,y=50 to x=110,y=80 gives dx=-100 and a ratio of 0.3, which triggers back.
    float ttyAng = Math.abs((e1.getY() - e2.getY()) / dx);
    if (dx < 0 && ttyAng < 0.5f) {
      this.activity.onBackEvent();
    }
    // The fling is consumed whether or not it triggered back.
    return true;
  }
}
