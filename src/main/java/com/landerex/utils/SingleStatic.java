package com.landerex.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared background thread: downloads handed to execute run one after another, in the order
 * given.
 */
public class SingleStatic {
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

	public static void execute(Runnable runnable) {
		// Tasks never overlap. If one throws, later ones still run, because the executor replaces
		// its thread.
		EXECUTOR.execute(runnable);
	}
}
