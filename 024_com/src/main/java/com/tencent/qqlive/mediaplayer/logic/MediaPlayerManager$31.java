/*
 * Lookup table from VideoAdState ordinals to switch case numbers.
 */
package com.tencent.qqlive.mediaplayer.logic;

class MediaPlayerManager$31
{
  /**
   * Sized to the enum, so every state without a case keeps 0; CGIING, PREPARING, PREPARED and
   * PLAYING map to 1 through 4.
   */
  static final int[] $SwitchMap$com$tencent$qqlive$mediaplayer$logic$MediaPlayerManager$VideoAdState = new int[MediaPlayerManager$VideoAdState.values().length];

  static
  {
    try
    {
      $SwitchMap$com$tencent$qqlive$mediaplayer$logic$MediaPlayerManager$VideoAdState[MediaPlayerManager$VideoAdState.AD_STATE_CGIING.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$tencent$qqlive$mediaplayer$logic$MediaPlayerManager$VideoAdState[MediaPlayerManager$VideoAdState.AD_STATE_PREPARING.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$tencent$qqlive$mediaplayer$logic$MediaPlayerManager$VideoAdState[MediaPlayerManager$VideoAdState.AD_STATE_PREPARED.ordinal()] = 3;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$tencent$qqlive$mediaplayer$logic$MediaPlayerManager$VideoAdState[MediaPlayerManager$VideoAdState.AD_STATE_PLAYING.ordinal()] = 4;
    }
    catch (NoSuchFieldError e) {}
  }
}
