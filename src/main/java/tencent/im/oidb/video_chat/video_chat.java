package tencent.im.oidb.video_chat;

/**
 * Holder for the nearby video chat message types; it is never instantiated.
 */
public final class video_chat
{
  private video_chat() {}
}
