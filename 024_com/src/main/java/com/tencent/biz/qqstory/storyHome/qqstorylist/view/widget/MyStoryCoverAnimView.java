/*
 * A custom ImageView that builds two one-shot frame animations from the same fifteen drawables at
 * 50 ms per frame, so each run lasts 750 ms. One animation plays the frames in order and the other
 * plays them in reverse. Every constructor calls setupAnimations once the ImageView part exists,
 * and that method ends by showing the forward animation as the image. Nothing in this class starts
 * either animation or swaps in the reverse one, so that is left to other code working through the
 * protected fields.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.widget;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyStoryCoverAnimView
  extends ImageView
{
  /**
   * Frames 01 to 15 in order; becomes the view's drawable at construction.
   */
  protected AnimationDrawable forwardAnimation;
  /**
   * The same frames from 15 back to 01; built ready for use but not attached here.
   */
  protected AnimationDrawable reverseAnimation;
  
  public MyStoryCoverAnimView(Context context)
  {
    super(context);
    // Runs after super so getResources can be used; each constructor does this, so every instance
    // gets both animations whatever way it is inflated.
    setupAnimations();
  }
  
  public MyStoryCoverAnimView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setupAnimations();
  }
  
  public MyStoryCoverAnimView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    setupAnimations();
  }
  
  /**
   * Builds both AnimationDrawables, each with fifteen 50 ms frames, then installs the forward one.
   */
  private void setupAnimations()
  {
    this.forwardAnimation = new AnimationDrawable();
    this.forwardAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_01), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_02), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_03), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_04), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_05), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_06), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_07), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_08), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_09), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_10), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_11), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_12), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_13), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_14), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_15), 50);
    // One-shot means the animation stops on its last frame (anim_15) and does not loop.
    this.forwardAnimation.setOneShot(true);
    this.reverseAnimation = new AnimationDrawable();
    // Starts on frame 15, the frame where the forward run stops, so playing it afterwards returns
    // the picture smoothly to frame 01.
    this.reverseAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_15), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_14), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_13), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_12), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_11), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_10), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_09), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_08), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_07), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_06), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_05), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_04), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_03), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_02), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(R.drawable.my_story_cover_anim_01), 50);
    // Also one-shot, so it comes to rest on frame 01, the forward animation's first frame.
    this.reverseAnimation.setOneShot(true);
    // Calls the ImageView version directly, so an override of setImageDrawable in a subclass does
    // not run during construction.
    super.setImageDrawable(this.forwardAnimation);
  }
}
