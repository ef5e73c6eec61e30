package unnamed;

import com.tencent.qqreadinjoy.widget.ReadInJoyWebViewActivity;

/**
 * The read-in-joy web screen's hooks into the browser core's own engine, set only when that engine
 * runs (the core's extension); the screen they belong to.
 */
public class ReadInJoyWebViewClientExtension
{
  final ReadInJoyWebViewActivity activity;

  public ReadInJoyWebViewClientExtension(ReadInJoyWebViewActivity activity)
  {
    this.activity = activity;
  }
}
