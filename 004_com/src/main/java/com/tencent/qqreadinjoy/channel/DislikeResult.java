/*
 * Plain mutable holder pairing a result code and message with an article id.
 */
package com.tencent.qqreadinjoy.channel;

public class DislikeResult
{

    public int resultCode;
    public String message;
    public long articleId;
}
