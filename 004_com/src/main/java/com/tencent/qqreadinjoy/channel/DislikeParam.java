/*
 * Plain holder for an article id, a reason id and a list of reasons.
 */
package com.tencent.qqreadinjoy.channel;

import java.util.List;

public class DislikeParam {
    public List reasons;
    public long articleId;
    public int reasonId;
}
