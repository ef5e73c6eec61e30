/*
 * Produces an emoticon drawable on demand from the EmoLoader singleton for the application
 * context, using the id and type held in public fields that callers set before createDrawable
 * runs.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.adapter.EmoWindowAdapter;
import com.tencent.mobileqq.resources.EmoLoader;
import com.tencent.mobileqq.util.ImageCreator;
import com.tencent.qphone.base.util.BaseApplication;

  public class EmoDrawableCreator implements ImageCreator
  {
    final EmoWindowAdapter adapter;
    public int emoId;
    public int emoType;
    
    public EmoDrawableCreator(EmoWindowAdapter adapter)
    {
      this.adapter = adapter;
      this.emoId = -1;
      this.emoType = 0;
    }
    
    @Override
    public Drawable createDrawable()
    {
      return EmoLoader.getInstance(BaseApplication.getContext()).getEmoDrawable(this.emoId, this.emoType);
    }
  }
