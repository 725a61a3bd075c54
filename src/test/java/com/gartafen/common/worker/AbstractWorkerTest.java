/*
 * Runs a counting worker whose first doWorking call throws. The tests check that it keeps running
 * after that failure, runs on a thread with the configured name, wakes early on
 * captureImmediately, stops fully when asked to wait, and runs inside a time window that spans
 * midnight. Each test ends by stopping the worker and waiting for it to finish.
 */
package com.gartafen.common.worker;

import static org.junit.Assert.*;

import com.gartafen.common.worker.impl.AbstractWorker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

public class AbstractWorkerTest {

	static class Counting extends AbstractWorker {
		final AtomicInteger runs = new AtomicInteger();
		volatile Thread thread;

		protected void doWorking() throws Exception {
			thread = Thread.currentThread();
			if (runs.incrementAndGet() == 1) {
				throw new Exception("first run fails");
			}
		}
	}

	private final Counting worker = new Counting();

	@After
	public void stop() {
		worker.setWaitFinished(true);
		worker.stopWorker();
	}

	/**
	 * Polls up to 200 times at 10 ms each, about 2 s, then asserts the count was reached.
	 */
	private void await(int runs) throws InterruptedException {
		for (int i = 0; i < 200 && worker.runs.get() < runs; i++) {
			Thread.sleep(10);
		}
		assertTrue(worker.runs.get() >= runs);
	}

	@Test
	public void runsUntilStoppedAndWakesAtOnce() throws Exception {
		worker.setWorkerName("counting-worker");
		worker.setInterval(60000L);
		worker.startWorker();
		await(1);
		assertEquals("counting-worker", worker.thread.getName());
		// the failed first run is followed by a 60 s wait, which captureImmediately cuts short
		worker.captureImmediately();
		await(2);
		worker.setWaitFinished(true);
		worker.stopWorker();
		// Because waitFinished is set, the thread has ended when stopWorker returns, and no run
		// happens after the second.
		assertFalse(worker.thread.isAlive());
		assertEquals(2, worker.runs.get());
	}

	@Test
	public void windowSpanningMidnightIncludesItsStart() throws Exception {
		long now = System.currentTimeMillis();
		SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
		// The window starts at the current minute and ends one minute earlier, so it covers almost
		// the whole day across midnight. The current minute is its start, which must count as
		// inside.
		worker.setStartTime(hhmm.format(new Date(now)));
		worker.setEndTime(hhmm.format(new Date(now - 60000L)));
		worker.setInterval(10L);
		worker.startWorker();
		await(2);
	}
}
