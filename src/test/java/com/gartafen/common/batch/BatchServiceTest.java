/*
 * Tests the batch service with a task that runs exec once for each of 1 to 4 and fails on 3.
 * execBatch runs in the background, so the test polls until after() has run, then checks that
 * before and after each ran once, 1, 2 and 4 succeeded and 3 failed. execBatchSync must return the
 * sorted successes, or throw a timeout message when the task never reports completion.
 */
package com.gartafen.common.batch;

import static org.junit.Assert.*;

import com.fesco.pafa.exceptions.MessageException;
import com.gartafen.common.batch.biz.service.impl.BatchService;
import com.gartafen.common.batch.biz.task.AbsBatchTask;
import com.gartafen.common.batch.biz.task.IBatchSyncTask;
import com.gartafen.common.ext.biz.BizContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class BatchServiceTest {

	private final BatchService service = BizContext.getContext().getBean("batchService", BatchService.class);

	static class Task extends AbsBatchTask<Integer> implements IBatchSyncTask<Integer, List<Integer>> {
		int before, after;
		final List<Integer> done = new ArrayList<Integer>(), failed = new ArrayList<Integer>();
		long timeOut = 5000L;

		public void before() {
			before++;
		}

		public void exec(Integer p) {
			if (p == 3) {
				throw new IllegalArgumentException("three");
			}
		}

		public void success(Integer p) {
			done.add(p);
		}

		public void error(Integer p, Exception e) {
			failed.add(p);
		}

		public void after() {
			after++;
		}

		/**
		 * Complete once every one of the four elements has landed in either list.
		 */
		public boolean isCompleted() {
			return done.size() + failed.size() == 4;
		}

		public String getName() {
			return "numbers";
		}

		public List<Integer> getParamList() {
			return Arrays.asList(1, 2, 3, 4);
		}

		public List<Integer> syncAfter() {
			Collections.sort(done);
			return done;
		}

		public long getWaitingTime() {
			return 20L;
		}

		public long getTimeOut() {
			return timeOut;
		}
	}

	/**
	 * Polls up to 500 times at 10 ms each, about 5 s, before failing.
	 */
	private static void awaitAfter(Task task) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			synchronized (task) {
				if (task.after > 0) {
					return;
				}
			}
			Thread.sleep(10);
		}
		fail("after() never ran");
	}

	@Test
	public void execBatchRunsEachElementOnThePool() throws Exception {
		Task task = new Task();
		service.execBatch(task);
		awaitAfter(task);
		synchronized (task) {
			assertEquals(1, task.before);
			assertEquals(1, task.after);
			assertEquals(Arrays.asList(1, 2, 4), task.syncAfter());
			assertEquals(Arrays.asList(3), task.failed);
		}

		// Passing the element list in directly is expected to skip before(), so its count stays 0.
		Task listed = new Task();
		service.execBatch(listed, listed.getParamList());
		awaitAfter(listed);
		assertEquals(0, listed.before);
	}

	@Test
	public void execBatchSyncWaitsOrTimesOut() {
		assertEquals(Arrays.asList(1, 2, 4), service.execBatchSync(new Task()));

		// isCompleted never turns true, so with the 100 ms timeout the sync call must give up with
		// a message naming the task.
		Task never = new Task() {
			public boolean isCompleted() {
				return false;
			}
		};
		never.timeOut = 100L;
		try {
			service.execBatchSync(never);
			fail();
		} catch (MessageException e) {
			assertEquals("批量任务[numbers]执行超时!", e.getMessage());
		}
	}
}
