package com.syteria.protocol;

import java.util.concurrent.atomic.AtomicInteger;

public class SequenceGenerator
{
  private static volatile SequenceGenerator instance = null;
  private static Object lock = new Object();
  private AtomicInteger counter;

  private SequenceGenerator()
  {
    this.counter = new AtomicInteger(0);
  }

  public static SequenceGenerator get()
  {
    // Double-checked lazy init. The field is volatile, so the outer check only ever sees
    // a fully published instance.
    if (instance == null)
    {
      synchronized (lock)
      {
        if (instance == null)
          instance = new SequenceGenerator();
      }
    }
    return instance;
  }

  public int nextSequence()
  {
    // Starts at 1 and wraps to negative after Integer.MAX_VALUE calls.
    return this.counter.incrementAndGet();
  }

  public String nextSequenceString()
  {
    // Takes its own increment, so mixing this with nextSequence still never repeats a number.
    int sequence = this.counter.incrementAndGet();
    return new String("" + sequence);
  }
}
