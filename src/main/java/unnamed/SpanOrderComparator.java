package unnamed;

import android.text.Spanned;

import com.tencent.biz.pubaccount.readinjoy.activity.ReadInJoyDeliverBiuActivity;
import com.tencent.biz.pubaccount.readinjoy.biu.BiuNicknameSpan;

import java.util.Comparator;

/** Orders the forward input's nickname spans as they stand in its text. */
public class SpanOrderComparator implements Comparator<BiuNicknameSpan>
{
  final ReadInJoyDeliverBiuActivity activity;
  private final Spanned text;

  public SpanOrderComparator(ReadInJoyDeliverBiuActivity activity, Spanned text)
  {
    this.activity = activity;
    this.text = text;
  }

  public int compare(BiuNicknameSpan a, BiuNicknameSpan b)
  {
    return this.text.getSpanStart(a) - this.text.getSpanStart(b);
  }
}
