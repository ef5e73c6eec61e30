/*
 * Hook that receives an ApolloEngine; ApolloPosMover implements it to step both roles.
 */
package com.tencent.mobileqq.apollo.task;

import com.tencent.mobileqq.apollo.ApolloEngine;

public abstract interface IFrameDrawNotify
{
  public abstract void onFrameDraw(ApolloEngine paramApolloEngine);
}
