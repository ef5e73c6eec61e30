/*
 * Animation that sets the layout's alpha from the interpolated time, 0 to 1, or 1 to 0 when
 * reversed. It invalidates the layout each frame so the layout redraws with the new value.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.tencent.mobileqq.widget.ShaderAnimLayout;

public class ShaderAnimation extends Animation
{
	final ShaderAnimLayout layout;

	public ShaderAnimation(ShaderAnimLayout layout){
		this.layout = layout;
	}
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
	  if(layout.reversed){
		  layout.alpha = (1.0F-interpolatedTime);
	  }else{
		  layout.alpha = interpolatedTime;
	  }
	  layout.invalidate();
	}
}
