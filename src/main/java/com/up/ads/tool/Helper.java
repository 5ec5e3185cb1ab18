/*
 * Runs tasks on one shared pool of two threads; further tasks wait in a queue until a thread is
 * free.
 */
package com.up.ads.tool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Helper {

    private static final ExecutorService sWorkThreadPool = Executors.newFixedThreadPool(2);

    public static void runInWorkThreadPool(Runnable runnable) {
        sWorkThreadPool.execute(runnable);
    }
}
