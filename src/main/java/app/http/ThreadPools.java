/*
 * Shared executors: cachedPool creates threads on demand and reuses idle ones, while fixedPool
 * keeps twice the processor count, so 8 threads on a 4-core device.
 */
package app.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
  public static final ExecutorService cachedPool = Executors.newCachedThreadPool();

  public static final ExecutorService fixedPool = Executors.newFixedThreadPool(Runtime.getRuntime()
      .availableProcessors() * 2);
}
