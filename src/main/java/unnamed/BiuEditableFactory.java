package unnamed;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.tencent.biz.pubaccount.readinjoy.activity.ReadInJoyDeliverBiuActivity;
import com.tencent.biz.pubaccount.readinjoy.biu.BiuNicknameSpan;

/**
 * The forward input's text: a nickname is one piece, so a deletion that reaches into it removes
 * the whole nickname (that forwarder then leaves the chain).
 */
public class BiuEditableFactory extends Editable.Factory
{
  final ReadInJoyDeliverBiuActivity activity;

  public BiuEditableFactory(ReadInJoyDeliverBiuActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public Editable newEditable(CharSequence source)
  {
    return new SpannableStringBuilder(source)
    {
      @Override
      public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend)
      {
        if (tbend == tbstart && end > start)
        {
          for (BiuNicknameSpan span : getSpans(start, end, BiuNicknameSpan.class))
          {
            int spanStart = getSpanStart(span);
            int spanEnd = getSpanEnd(span);
            if (spanStart < end && spanEnd > start)
            {
              start = Math.min(start, spanStart);
              end = Math.max(end, spanEnd);
            }
          }
        }
        return super.replace(start, end, tb, tbstart, tbend);
      }
    };
  }
}
