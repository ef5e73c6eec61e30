/*
 * Holds one shared conversation loading state, created lazily by getInstance; setLoadingState
 * stores any int, and isLoading is true only for states 1 and 2.
 */
package com.tencent.mobileqq.managers;

public class ConversationLoadingStateManager
{
  public static final int LOADING_STATE_CONNECT = 1;
  public static final int LOADING_START_RECEIVE = 2;
  public static final int LOADING_STATE_END = 3;
  private static ConversationLoadingStateManager manager;
  /**
   * Starts at 1, so isLoading is true until setLoadingState moves it, e.g. to 3.
   */
  public int loadingState = 1;
  
  private ConversationLoadingStateManager() {}
  
  public final void setLoadingState(int state)
  {
    loadingState = state;
  }
  
  public static ConversationLoadingStateManager getInstance()
  {
    if (manager == null) {
      manager = new ConversationLoadingStateManager();
    }
    return manager;
  }
  
  public final boolean isLoading()
  {
    return (loadingState == 1) || (loadingState == 2);
  }
}
