/*
 * Holds a table from each FeedElement constant's ordinal to a case number from 1 to 10. The table
 * is filled once, when the class is initialized, and slots for ordinals not listed stay 0.
 */
package unnamed;

import com.syteria.view.feed.FeedElement;

public class FeedElementSwitchMap3
{
  /**
   * The array is sized from the enum's value count at runtime, so the ordinal of any existing
   * constant fits.
   */
  static final int[] $SwitchMap$com$qzone$view$feed$FeedElement = new int[FeedElement.values().length];
  
  static
  {
    // Each entry has its own try block, so if a constant is missing from the runtime enum, the
    // NoSuchFieldError is caught. That slot stays 0 and the later entries are still filled.
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.PHOTO.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.PRAISE_BUTTON.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.URL.ordinal()] = 3;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.COMMENT_BUTTON.ordinal()] = 4;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.VIDEO.ordinal()] = 5;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.USER_AVATAR.ordinal()] = 6;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.USER_NICKNAME.ordinal()] = 7;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.NOTHING.ordinal()] = 8;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.DELFEED.ordinal()] = 9;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.REFER.ordinal()] = 10;
    }
    catch (NoSuchFieldError e) {}
  }
}
