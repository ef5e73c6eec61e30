/*
 * Runs a list of processors in insertion order and returns the last one's output, with a cache key
 * joined from their keys.
 */
package com.syteria.business.image.processor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MergerImageProcessor
  extends ImageProcessor
{
  private List processors = new ArrayList();
  
  private void addProcessor(ImageProcessor paramImageProcessor)
  {
    this.processors.add(paramImageProcessor);
  }
  
  @Override
  public final String getCacheKey()
  {
    String str = null;
    if (!this.processors.isEmpty())
    {
      StringBuilder localStringBuilder = new StringBuilder();
      Iterator localIterator = this.processors.iterator();
      while (localIterator.hasNext()) {
        // Each key is followed by #, for example A#1#2#B#3#4#.
        localStringBuilder.append(((ImageProcessor)localIterator.next()).getCacheKey()).append("#");
      }
      str = localStringBuilder.toString();
    }
    return str;
  }
  
  @Override
  public final Object process()
  {
    Object localResult;
    if (!this.processors.isEmpty())
    {
      Iterator localIterator = this.processors.iterator();
      while (localIterator.hasNext()) {
        // Each result overwrites source, but it is not passed to the next processor, which reads
        // its own source. An empty list gives null here and from getCacheKey.
        this.source = ((ImageProcessor)localIterator.next()).process();
      }
      localResult = this.source;
    }
    else
    {
      localResult = null;
    }
    return localResult;
  }
}
