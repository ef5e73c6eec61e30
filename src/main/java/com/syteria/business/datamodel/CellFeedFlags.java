package com.syteria.business.datamodel;

/**
 * How a feed takes comments (BusinessFeedData.getFeedFlags): private comments, replies only, or
 * comments synced to the feed. The server's cell carries none, so a feed takes public comments,
 * open to all and synced.
 */
public class CellFeedFlags {

    public boolean privateComment;
    public boolean replyOnly;
    public boolean syncComment = true;
}
