/*
 * Checks the order in which the schedule server drives its workers. Start calls the listener's
 * before hook, starts each worker in list order after handing it the server, then calls the after
 * hook. Stop runs the workers in reverse between its hooks. A worker that throws while stopping
 * must not keep the others from stopping or skip afterStop. updateConfig keeps the last value set
 * for a key.
 */
package com.gartafen.common.worker;

import static org.junit.Assert.*;

import com.gartafen.common.worker.impl.ScheduleServerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ScheduleServerTest {

	private final List<String> events = new ArrayList<String>();

	class Worker implements IScheduleWorker {
		private final String name;
		private IScheduleServer server;

		Worker(String name) {
			this.name = name;
		}

		public void setCapturerServer(IScheduleServer server) {
			this.server = server;
		}

		public void startWorker() {
			// The " on srv" suffix appears only if the server was set on the worker before it
			// started.
			events.add("start " + name + (server == null ? "" : " on " + server.getName()));
		}

		public void stopWorker() {
			events.add("stop " + name);
			// B throws while stopping; the expected events show that A is still stopped and
			// afterStop still fires.
			if (name.equals("B")) {
				throw new IllegalStateException("B will not stop");
			}
		}

		public void captureImmediately() {
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
		}
	}

	class Listener implements IScheduleServerListener {
		public void beforeStartWorker(IScheduleServer s, List<IScheduleWorker> w) {
			events.add("beforeStart " + w.size());
		}

		public void beforeStopWorker(IScheduleServer s, List<IScheduleWorker> w) {
			events.add("beforeStop");
		}

		public void afterStartWorker(IScheduleServer s, List<IScheduleWorker> w) {
			events.add("afterStart");
		}

		public void afterStopWorker(IScheduleServer s, List<IScheduleWorker> w) {
			events.add("afterStop");
		}
	}

	@Test
	public void startsInOrderAndStopsInReverseBetweenTheHooks() {
		ScheduleServerImpl server = new ScheduleServerImpl();
		server.setName("srv");
		server.setListener(new Listener());
		server.setWorkers(Arrays.<IScheduleWorker>asList(new Worker("A"), new Worker("B"), new Worker("C")));
		server.startServer();
		assertEquals(Arrays.asList("beforeStart 3", "start A on srv", "start B on srv", "start C on srv", "afterStart"), events);
		events.clear();
		server.stopServer();
		assertEquals(Arrays.asList("beforeStop", "stop C", "stop B", "stop A", "afterStop"), events);

		// Setting the same key twice keeps the second value, 2.
		server.updateConfig("k", 1);
		server.updateConfig("k", 2);
		assertEquals(2, server.getServerConfig().get("k"));
	}
}
