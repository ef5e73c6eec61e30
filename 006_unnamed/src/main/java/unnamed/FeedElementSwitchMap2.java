/*
 * Builds a table once, when the class loads, that is indexed by FeedElement ordinal and gives each
 * of nine listed constants a case number from 1 to 9. A switch can then branch on these fixed
 * ints, which do not shift when the enum's constants are reordered.
 */
package unnamed;

import com.syteria.view.feed.FeedElement;

// Maps FeedElement constants to the case numbers used when switching over them
public class FeedElementSwitchMap2
{
  /**
   * The table is sized to the enum's constant count at run time. Any constant not listed keeps the
   * default 0, which matches no case.
   */
  static final int[] $SwitchMap$com$qzone$view$feed$FeedElement = new int[FeedElement.values().length];

  static
  {
    // Each assignment has its own catch. A constant missing from the enum at run time
    // (NoSuchFieldError) skips only its own entry, and the rest of the table is still filled.
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.NOTHING.ordinal()] = 1;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.PHOTO.ordinal()] = 2;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.PRAISE_BUTTON.ordinal()] = 3;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.COMMENT_BUTTON.ordinal()] = 4;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.FRIEND_NICKNAME.ordinal()] = 5;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.USER_AVATAR.ordinal()] = 6;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.USER_NICKNAME.ordinal()] = 7;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.URL.ordinal()] = 8;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
    try
    {
      $SwitchMap$com$qzone$view$feed$FeedElement[FeedElement.REFER.ordinal()] = 9;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
  }
}
