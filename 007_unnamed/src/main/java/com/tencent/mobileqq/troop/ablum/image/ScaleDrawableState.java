/*
 * Keeps the shared state behind a ScaleDrawable: it extends BaseDrawableState with a scale type.
 * Both newDrawable methods build a new ScaleDrawable over this same state object. The copy
 * constructor carries the scale type over from another state.
 */
package com.tencent.mobileqq.troop.ablum.image;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;


public class ScaleDrawableState extends BaseDrawableState{
	  /** 成员变量 */
	  public ScaleDrawable$ScaleType scaleType;
	  
	  /**
	   * 构造函数，初始化ScaleDrawableState的图片
	   * @param drawable
	   * @param scaledrawable
	   */
	  public ScaleDrawableState(Drawable drawable,ScaleDrawable scaledrawable){
		  super(drawable,scaledrawable);
	  }
	  
	  /**
	   * 构造函数，初始化ScaleDrawableState的图片，ScaleType
	   * @param state
	   * @param drawable
	   * @param resources
	   */
	  public ScaleDrawableState(ScaleDrawableState state,ScaleDrawable drawable,Resources resources){
		  super(state,drawable,resources);
		  // The new state takes the source state's scale type as it is; only this constructor sets
		  // it.
		  scaleType = state.scaleType;
	  }
	
	  /**
	   * 获取新的drawable
	   */
	  public Drawable newDrawable(){
		  return new ScaleDrawable(this, null, null);
	  }
	  
	  /**
	   * 获取新的drawable
	   */
	  public Drawable newDrawable(Resources resources){
		  return new ScaleDrawable(this, resources, null);
	  }
}
