/*
 * A radio button for the emoticon pager's group. Its performClick returns true without calling the
 * base class, so a click neither checks it nor runs its click listener.
 */
package unnamed;

import android.content.Context;
import android.widget.RadioButton;

import com.tencent.mobileqq.emoticonview.EmoticonPagerRadioGroup;

public class EmoticonPagerRadioButton extends RadioButton
{
 final EmoticonPagerRadioGroup group;

 public EmoticonPagerRadioButton(EmoticonPagerRadioGroup emoticonpagerradiogroup, Context context)
 {
  super(context);
  group = emoticonpagerradiogroup;
 }

 /**
  * 屏蔽了 radio 的点击事件
  */
 @Override
 public boolean performClick()
 {
  return true;
 }
}
