/*
 * Layer contract: add nodes of type T, list all nodes, and look up one node by a string, returned
 * as the caller's type.
 */
package com.tencent.mobileqq.surfaceviewaction;

import java.util.List;

/*
 * 层的接口
 */
public abstract interface ILayer<T extends BaseNode>
{
    public abstract void addNode(T paramBaseNode);

    public abstract List<BaseNode> getNodes();

    public abstract <N extends BaseNode> N findNode(String paramString);
}
