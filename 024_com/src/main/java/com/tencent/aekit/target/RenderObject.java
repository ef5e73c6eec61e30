/*
 * Base of the render graph nodes: a shared RenderContext plus the init, render and clear steps.
 */
package com.tencent.aekit.target;

public abstract class RenderObject {
    public volatile RenderContext context;

    public abstract void init();

    public abstract void render(RefFrame frame, long tsMs);

    public abstract void clear();
}
