/*
 * Base for animation tasks holding an index, callback, state code, source and title, with prepare
 * and load left to subclasses.
 */
package unnamed;

import android.text.TextUtils;

abstract class AnimationTask
{
  protected int index;
  protected AnimationTaskCallback listener;
  protected int state;
  protected String source;
  protected String title;
  
  public void setIndex(int paramInt)
  {
    this.index = paramInt;
  }
  
  public void setListener(AnimationTaskCallback paramCallback)
  {
    this.listener = paramCallback;
  }
  
  public int getState()
  {
    return this.state;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public abstract void prepare();
  
  public abstract boolean load(String paramString);
  
  public boolean setSource(String paramString)
  {
    // prepare runs on every call, even when the source is then rejected.
    prepare();
    if (TextUtils.isEmpty(paramString)) {}
    // Runs once: null or empty input returns false with source and state untouched; otherwise the
    // source is stored and state set to -1.
    for (boolean bool = !TextUtils.isEmpty(paramString);; bool = true)
    {
      if (bool)
      {
        this.source = paramString;
        this.state = -1;
      }
      return bool;
    }
  }
}
