package com.tencent.qphone.base.util;

/**
 * The listener a BusinessHelper hands to the kernel with each request it sends: told the reply of
 * the config service (ContactActivity's plug-in list) the same way as a BaseActionListener.
 */
public abstract class BusinessActionListener extends BaseActionListener
{
}
