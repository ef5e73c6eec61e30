/*
 * Touch listener for an emoticon view that checks, on each press, whether the adapter holds more
 * emoticons than visibleCount.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.adapter.EmoWindowAdapter;

  public class EmoTouchListener implements View.OnTouchListener {
    final EmoWindowAdapter adapter;
    final int visibleCount;

    public EmoTouchListener(EmoWindowAdapter adapter ,int count) {
      this.adapter = adapter;
      this.visibleCount = count;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
      if ((this.visibleCount < adapter.emoCount) && (motionEvent.getAction() == MotionEvent.ACTION_DOWN))
      {
        Rect localRect = new Rect();
        view.getGlobalVisibleRect(localRect);
      }
      
      // Returning false leaves every event unconsumed, so the view still gets its normal touch
      // handling.
      return false;
    }
  }
