package unnamed;

import android.content.Context;
import android.widget.RadioButton;

import com.tencent.mobileqq.emoticonview.EmoticonPagerRadioGroup;

/**
 * Indicator button whose checked state is set only from code, never by a tap.
 */
public class NonClickRadioButton extends RadioButton
{
  final EmoticonPagerRadioGroup group;

  public NonClickRadioButton(EmoticonPagerRadioGroup paramEmoticonPagerRadioGroup, Context paramContext)
  {
    super(paramContext);
    this.group = paramEmoticonPagerRadioGroup;
  }

  // Clicks are swallowed so the button cannot be toggled by the user
  @Override
  public boolean performClick()
  {
    // Reports the click as handled without toggling or calling any listener.
    return true;
  }
}
