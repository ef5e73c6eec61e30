/*
 * Holds the shared state behind SpecifiedDrawable, adding a clip width and height to
 * BaseDrawableState, and creates new SpecifiedDrawables from that state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.troop.ablum.image.DrawableContainer;
import com.tencent.mobileqq.troop.ablum.image.SpecifiedDrawable;

public class SpecifiedDrawableState extends BaseDrawableState{
	/** 成员变量 */
	  public int clipWidth;
	  public int clipHeight;
	  
	  /**
	   * 构造函数，初始化SpecifiedDrawableState的图片
	   */
	  public SpecifiedDrawableState(Drawable drawable,DrawableContainer container){
		  // clipWidth and clipHeight start at 0 here.
		  super(drawable,container);
	  }
	  
	  /**
	   * 构造函数，复制SpecifiedDrawableState的图片和裁剪尺寸
	   */
	  public SpecifiedDrawableState(SpecifiedDrawableState state,DrawableContainer container,Resources resources){
		  super(state,container,resources);
		  clipWidth = state.clipWidth;
		  // Copying both clip sizes gives a drawable built from this state the same clip as the
		  // source.
		  clipHeight = state.clipHeight;  
	  }
	  
	  /**
	   * 获取新的drawable
	   */
	  public Drawable newDrawable(){
		  // Only the no-argument newDrawable is given here, and it passes null resources.
		  return new SpecifiedDrawable(this, null, null);
	  }
}
