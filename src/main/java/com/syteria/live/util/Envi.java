package com.syteria.live.util;

/** The live plug-in's environment: the thread pool that its event center hands work to. */
public class Envi {
    public interface IEnvi {
        interface IThreadPool {
            void submit(Runnable runnable);
        }
    }
}
