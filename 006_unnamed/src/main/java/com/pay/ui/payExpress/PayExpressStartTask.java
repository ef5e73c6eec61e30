/*
 * Runnable that holds one APPayExpressActivity and, when run, calls the static access$12300 and
 * then access$12500 on it, in that order.
 */
package com.pay.ui.payExpress;

final class PayExpressStartTask implements Runnable
{
  private APPayExpressActivity activity;

  private PayExpressStartTask(APPayExpressActivity paramAPPayExpressActivity)
  {
    this.activity = paramAPPayExpressActivity;
  }

  PayExpressStartTask(APPayExpressActivity paramAPPayExpressActivity, byte paramByte)
  {
    this(paramAPPayExpressActivity);
  }

  @Override
  public final void run()
  {
    APPayExpressActivity.access$12300(this.activity);
    APPayExpressActivity.access$12500(this.activity);
  }
}
