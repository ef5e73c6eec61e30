/*
 * Starts a search on the PoiMapActivity with a text field's contents when the enter key goes down
 * in it.
 */
package unnamed;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.biz.PoiMapActivity;

public class PoiMapKeyListener
  implements View.OnKeyListener
{
  final PoiMapActivity activity;
  
  public PoiMapKeyListener(PoiMapActivity paramPoiMapActivity)
  {
    this.activity = paramPoiMapActivity;
  }
  
  @Override
  public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = false;
    // enter key pressed down: search for the typed text
    if ((66 == paramInt) && (paramKeyEvent.getAction() == 0))
    {
      String str = ((TextView)paramView).getText().toString();
      if (!TextUtils.isEmpty(str)) {
        this.activity.search(str);
      }
      // The key-down is consumed even when the text is empty, so enter never reaches the view's
      // own handling; other keys and the key-up return false.
      bool = true;
    }
    return bool;
  }
}
