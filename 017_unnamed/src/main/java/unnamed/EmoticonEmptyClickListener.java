/*
 * Click handler that takes no action when clicked. It only keeps the panel it was given.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.emoticonview.EmoticonPanel;

public class EmoticonEmptyClickListener implements View.OnClickListener {
 final EmoticonPanel panel;

 public EmoticonEmptyClickListener(EmoticonPanel emoticonpanel)
 {
  panel = emoticonpanel;
 }

 @Override
 public void onClick(View paramView)
 {
 }
}
