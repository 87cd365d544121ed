/*
 * Holds one shared pool of three worker threads, created when the class first loads.
 */
package com.velrero.blackmirror.db;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors {
    public static final AppExecutors INSTANCE = new AppExecutors();
    public final ExecutorService executor = Executors.newFixedThreadPool(3);
}
