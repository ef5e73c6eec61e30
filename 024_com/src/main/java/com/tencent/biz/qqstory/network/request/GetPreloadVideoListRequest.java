/*
 * Base for the preload-video-list requests. All subclasses share one command name, resolved once
 * through StoryApi when the class loads, and each sets its own pull type.
 */
package com.tencent.biz.qqstory.network.request;

import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.channel.NetworkRequest;

public abstract class GetPreloadVideoListRequest
  extends NetworkRequest
{
  private static final String serviceCommand = StoryApi.getCommand("StorySvc.videolist_preload_unexpire");
  
  @Override
  public String getCommandName()
  {
    return serviceCommand;
  }
}
