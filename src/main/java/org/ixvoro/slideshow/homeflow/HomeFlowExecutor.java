/*
 * One shared single-thread executor: submitted jobs run one after another, in the order given.
 */
package org.ixvoro.slideshow.homeflow;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The home flow's background thread: file work runs on it one job at a time.
 */
public class HomeFlowExecutor {

    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
}
