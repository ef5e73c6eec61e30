/*
 * Animation that writes its interpolated time into a ShaderAnimLayout's progress field and redraws
 * the layout.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.tencent.mobileqq.widget.ShaderAnimLayout;

public class ShaderAnimation
  extends Animation
{
  final ShaderAnimLayout layout;
  
  public ShaderAnimation(ShaderAnimLayout paramShaderAnimLayout)
  {
    this.layout = paramShaderAnimLayout;
  }
  
  protected void applyTransformation(float paramFloat, Transformation paramTransformation)
  {
    // Runs the progress backwards when reverse is set. For example, time 0.25 gives progress 0.75.
    if (this.layout.reverse) {
      this.layout.progress = (1.0F - paramFloat);
    } else {
      this.layout.progress = paramFloat;
    }
    this.layout.invalidate();
  }
}
