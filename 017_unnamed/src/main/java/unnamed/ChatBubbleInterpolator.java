/*
 * Supplies the falling animation curve 1 − sin(πx/2): input 0 gives 1, 0.5 gives about 0.293, and
 * 1 gives 0.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.tencent.mobileqq.activity.ChatAdapter;

public class ChatBubbleInterpolator
  implements Interpolator
{
  final ChatAdapter adapter;
  
  public ChatBubbleInterpolator(ChatAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public float getInterpolation(float input)
  {
    return (float)(1.0D - Math.sin(3.141592653589793D * input / 2.0D));
  }
}
