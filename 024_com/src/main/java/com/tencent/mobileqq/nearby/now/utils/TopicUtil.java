/*
 * Holds only an empty public constructor, with no other members.
 */
package com.tencent.mobileqq.nearby.now.utils;

public class TopicUtil
{

    public TopicUtil()
    {
    }

}
