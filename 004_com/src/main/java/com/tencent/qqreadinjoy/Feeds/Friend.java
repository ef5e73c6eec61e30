/*
 * Plain data pairing a name with an integer id that starts at -1.
 */
package com.tencent.qqreadinjoy.Feeds;

public class Friend {

    public String name;

    public int friendId = -1;
}
