// Stand-in for the camera library's task that runs another one, then counts a latch down.
package f3;

import java.util.concurrent.CountDownLatch;

public final class i implements Runnable {
    public final int kind;
    private final Runnable task;
    private final CountDownLatch latch;

    public i(int kind, Runnable task, CountDownLatch latch) {
        this.kind = kind;
        this.task = task;
        this.latch = latch;
    }

    @Override
    public void run() {
        task.run();
        latch.countDown();
    }
}
