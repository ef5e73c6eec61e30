package com.syteria.proxy.wacomponent.env;

/**
 * Reports the outcome of one resource download along with its remote and local addresses.
 */
public interface IResDownLoadListener {
  void onResoureLoad(int result, String imgUrl, String imgLocalUrl, String medium);
}
