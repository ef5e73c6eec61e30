/*
 * A feed item that also exposes its comment text as a CharSequence.
 */
package com.tencent.qqservice.sub.qzone.base;

public interface IFeedComment extends IBaseFeedInfo {

    public CharSequence getCommentText();
}
