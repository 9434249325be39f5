/*
 * Runs queued Callables one at a time, in queue order, on one thread that the constructor starts;
 * that thread blocks on take and never exits.
 */
package com.evdaza.myosotis.push;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

public class PacketProcessor implements Runnable {
    private BlockingQueue<Callable<Integer>> queue = new LinkedBlockingQueue<>();
    private Thread thread;

    public PacketProcessor() {
        this.thread = new Thread(this, "Packet Process");
        this.thread.start();
    }

    public void enqueue(Callable<Integer> runnable) {
        queue.offer(runnable);
    }

    @Override
    public void run() {
        while (true) {
            try {
                Callable<Integer> handler = queue.take();
                if (handler != null)
                    handler.call();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
