/*
 * A feed item that also exposes the text of a reply as a CharSequence.
 */
package com.tencent.qqservice.sub.qzone.base;

public interface IFeedCommentReply extends IBaseFeedInfo {

    public CharSequence getReplyText();
}
