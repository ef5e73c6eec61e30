package com.tencent.mobileqq.triton.render.core;

/**
 * Shared render modes and debug flags. The DEBUG_* values are single bits and can be combined with
 * |.
 */
public class RenderConstant {

    /**
     * The renderer only renders
     * when the surface is created, or when
     * requestRender is called.
     */
    public final static int RENDERMODE_WHEN_DIRTY    = 0;
    /**
     * The renderer is called
     * continuously to re-render the scene.
     */
    public final static int RENDERMODE_CONTINUOUSLY  = 1;

    /**
     * Check glError() after every GL call.
     */
    public final static int DEBUG_CHECK_GL_ERROR = 1;

    /**
     * Log GL calls to the system log.
     */
    public final static int DEBUG_LOG_GL_CALLS = 2;

    /**
     * These are compile-time constants, so javac drops if-blocks guarded by a false one. Changing
     * one needs a rebuild.
     */
    public static final boolean LOG_ATTACH_DETACH = true;
    public static final boolean LOG_THREADS = true;
    public static final boolean LOG_PAUSE_RESUME = true;
    public static final boolean LOG_SURFACE = true;
    public static final boolean LOG_RENDERER = true;
    public static final boolean LOG_RENDERER_DRAW_FRAME = false;
    public static final boolean LOG_EGL = true;

}
