/*
 * Chains processors. process runs each added processor in insertion order, stores each output in
 * source, and returns the last one. The cache key joins each processor's key, each followed by
 * "#". With no processors, both methods return null.
 */
package com.syteria.business.image.processor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MergerImageProcessor
  extends ImageProcessor
{
  private List processors = new ArrayList();
  
  private void addProcessor(ImageProcessor processor)
  {
    this.processors.add(processor);
  }
  
  @Override
  public final String getCacheKey()
  {
    String key = null;
    if (!this.processors.isEmpty())
    {
      StringBuilder keyBuilder = new StringBuilder();
      Iterator processorIterator = this.processors.iterator();
      while (processorIterator.hasNext()) {
        // Keys "A" and "B" join to "A#B#", with a trailing separator.
        keyBuilder.append(((ImageProcessor)processorIterator.next()).getCacheKey()).append("#");
      }
      key = keyBuilder.toString();
    }
    return key;
  }
  
  @Override
  public final Object process()
  {
    Object result;
    if (!this.processors.isEmpty())
    {
      Iterator processorIterator = this.processors.iterator();
      while (processorIterator.hasNext()) {
        // Each output overwrites source, so after the loop source holds the last processor's
        // output.
        this.source = ((ImageProcessor)processorIterator.next()).process();
      }
      result = this.source;
    }
    else
    {
      result = null;
    }
    return result;
  }
}
