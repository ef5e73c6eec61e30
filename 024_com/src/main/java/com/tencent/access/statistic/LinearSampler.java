/*
 * Samples about one call in sampleRate. With the default of 10, shouldSample returns true only
 * when nextInt(10) draws 0, roughly 10% of calls.
 */
package com.tencent.access.statistic;

import com.tencent.access.statistic.concept.Sampler;

import java.util.Random;

public class LinearSampler extends Sampler {

  protected Random random     = new Random(System.currentTimeMillis());

  protected int    sampleRate = 1;

  public LinearSampler() {
    super();
    
    setSampleRate(10);
  }

  /**
   * Zero or negative rates become 1. That samples every call and keeps the bound passed to nextInt
   * positive.
   */
  private void setSampleRate(int sampleRate) {
    this.sampleRate = sampleRate <= 0 ? 1 : sampleRate;
  }

  @Override
  public final int getSampleRate() {
    return sampleRate;
  }

  @Override
  public final boolean shouldSample() {
    return random.nextInt(sampleRate) <= 0 ? true : false;
  }
}
