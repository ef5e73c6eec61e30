/*
 * A clickable text span that, when tapped, asks the adapter's activity to show managed dialog 230
 * through Activity.showDialog.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.mobileqq.activity.ChatAdapter;

public class ShowDialogSpan
  extends ClickableSpan
{
  final ChatAdapter adapter;
  
  public ShowDialogSpan(ChatAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View widget)
  {
    this.adapter.activity.showDialog(230);
  }
}
