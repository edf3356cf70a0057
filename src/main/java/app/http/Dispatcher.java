/*
 * Caps how many submitted tasks run at once on the shared cached thread pool. enqueue starts a
 * task right away while fewer than maxRequests are running, and otherwise parks it in readyCalls.
 * finished must be called when a running task ends, so the task leaves runningCalls and waiting
 * tasks start in arrival order. Both methods are synchronized on the dispatcher, which guards the
 * two deques.
 */
package app.http;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

/**
 * 分发器。控制网络请求数量。
 */

public class Dispatcher {
  public static final ExecutorService executorService = ThreadPools.cachedPool;
  public ArrayDeque<Runnable> runningCalls = new ArrayDeque<>();
  public ArrayDeque<Runnable> readyCalls = new ArrayDeque<>();
  public int maxRequests = 64;

  public synchronized void enqueue(Runnable runnable) {
    if(runningCalls.size() < maxRequests) {
      runningCalls.add(runnable);
      executorService.execute(runnable);
    } else {
      readyCalls.add(runnable);
    }
  }

  public synchronized void finished(Runnable runnable) {
    runningCalls.remove(runnable);
    if(runningCalls.isEmpty() && readyCalls.isEmpty()) {
      return;
    }
    if(runningCalls.size() >= maxRequests) {
      return;
    }
    Iterator<Runnable> iterator = readyCalls.iterator();
    // Keeps promoting waiting tasks until the cap is hit again; with 64 running, one finishing
    // frees room for exactly one waiting task.
    while(iterator.hasNext()) {
      runnable = iterator.next();
      if(runningCalls.size() >= maxRequests) {
        return;
      }
      iterator.remove();
      runningCalls.add(runnable);
      executorService.execute(runnable);
    }
  }
}
