/*
 * Limits how often each task, keyed by any object, may run within a time window. A caller
 * registers a limit with addFrequenceStrategy and then asks canRun before each run; canRun both
 * answers and records the run. Both methods are synchronized because they share one map of
 * per-task counters.
 */
package com.tencent.feedback.common;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FrequenceControler
{
  /**
   * Task id to FrequencyStrategy. It is only read or changed inside the synchronized methods.
   */
  private Map strategies = null;

  public FrequenceControler()
  {
    this.strategies = new HashMap();
  }

  /**
   * Registering a task again keeps its entry but replaces its limits and clears its counters.
   */
  public synchronized void addFrequenceStrategy(Object taskId, int maxTimes, long period)
  {
    if (taskId != null)
    {
      ELog.debug("addFrequenceStrategy taskid:" + taskId + " will happen maxTime:" + maxTimes + " in period:" + period);
      FrequencyStrategy strategy = (FrequencyStrategy)this.strategies.get(taskId);
      if (strategy == null)
        strategy = new FrequencyStrategy();
      strategy.periodMillis = period;
      strategy.maxTimes = maxTimes;
      // With lastRunTime at 0, the first canRun finds the window long past and opens a new one.
      strategy.lastRunTime = 0L;
      strategy.runCount = 0L;
      this.strategies.put(taskId, strategy);
    }
  }

  // A new period starts once the previous one has elapsed; within a period at most maxTimes runs are allowed.
  public synchronized boolean canRun(Object taskId)
  {
    boolean result = true;
    // A null id, or an id never registered, is always allowed to run.
    if (taskId != null)
    {
      FrequencyStrategy strategy = (FrequencyStrategy)this.strategies.get(taskId);
      if (strategy != null)
      {
        if (strategy.maxTimes <= 0)
        {
          ELog.warn("strategy maxTime <= 0 , will not run! taskid " + taskId);
          result = false;
        }
        else
        {
          long now = new Date().getTime();
          // With maxTimes 2 and period 1000, calls at 0, 100 and 200 give count 1, then 2, then a
          // refusal; a call at 1000 opens a new window. Refused calls do not raise the count. A
          // period of 0 or less opens a new window on every call.
          if (strategy.lastRunTime + strategy.periodMillis <= now)
          {
            strategy.lastRunTime = now;
            strategy.runCount = 1L;
          }
          else if (strategy.runCount >= strategy.maxTimes)
          {
            ELog.warn("should not run,pls check your code!! taskid:" + taskId + " should control in times:" + strategy.maxTimes + " in period:" + strategy.periodMillis);
            result = false;
          }
          else
          {
            strategy.runCount = (1L + strategy.runCount);
          }
        }
      }
    }
    return result;
  }

  final class FrequencyStrategy
  {
    public int maxTimes;
    public long periodMillis;
    public long lastRunTime;
    public long runCount;

    FrequencyStrategy()
    {
    }
  }
}
