/*
 * Tests the JSON controller base through WsControllerTest.call, reading success, message and data
 * from each answer. Greet turns the parsed Person into a greeting, throws for "boom", returns its
 * own FResponse for "envelope" and leaves a statement batch open for "batch". Blocked is written
 * to the block-list file before the tests run and must answer failure. Callback checks that the
 * batch fields and the user JSON inside them both arrive parsed.
 */
package com.gartafen.common.ext.web;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.fesco.pafa.dto.FResponse;
import com.gartafen.common.ext.biz.BizContext;
import com.gartafen.common.ext.biz.dao.impl.ExtendDaoT;
import com.gartafen.common.schedule.domain.vo.TbBatchVo;
import com.gartafen.common.ws.web.WsControllerTest;

import java.io.FileWriter;

import org.junit.BeforeClass;
import org.junit.Test;

public class AbstractControllerTest {

	public static class Person {
		public String name;
	}

	public static class Greet extends AbstractController<Person> {
		protected Object doHandle(Person p) {
			if ("boom".equals(p.name)) {
				throw new IllegalStateException("boom!");
			}
			// Leaves batching on, so the test can check that the controller ends it after the
			// call.
			if ("batch".equals(p.name)) {
				BizContext.getContext().getBean(ExtendDaoT.class).startBatch();
			}
			// A returned FResponse must be passed through as is, not wrapped again.
			if ("envelope".equals(p.name)) {
				return new FResponse(true, "as is", p.name);
			}
			return "hello " + p.name;
		}
	}

	public static class Blocked extends Greet {
	}

	public static class Callback extends AbstractTaskCallbackController<Person> {
		protected Object doCallback(TbBatchVo vo, Person p) {
			// For the input in the callback test this gives "9:2:9:ann": the batch id, the
			// fragment count, the second fragment's batch id and the name parsed from userJson.
			return vo.getBatchId() + ":" + vo.getTaskFragments().length + ":" + vo.getTaskFragments()[1].getBatchId() + ":" + p.name;
		}
	}

	@BeforeClass
	public static void listBlocked() throws Exception {
		// the tests' app-config.properties turns the block list on and names this file
		FileWriter writer = new FileWriter("target/cs_interim.properties");
		// Each line of the file holds a class name and an empty value; a class listed there is
		// blocked.
		writer.write(Blocked.class.getName() + "=\n");
		writer.close();
	}

	@Test
	public void parsesJsondataIntoTheTypeArgument() throws Exception {
		JSONObject answer = WsControllerTest.call(new Greet(), "{\"name\":\"ann\"}");
		assertTrue(answer.getBooleanValue("success"));
		assertEquals("hello ann", answer.getString("data"));

		answer = WsControllerTest.call(new Greet(), "{\"name\":\"envelope\"}");
		assertEquals("as is", answer.getString("message"));
		assertEquals("envelope", answer.getString("data"));
	}

	@Test
	public void failuresAnswerErrorsAndTheBatchIsCleared() throws Exception {
		JSONObject answer = WsControllerTest.call(new Greet(), "{\"name\":\"boom\"}");
		assertFalse(answer.getBooleanValue("success"));
		assertEquals("boom!", answer.getString("message"));

		// Missing jsondata must be answered with a failure message, not an exception.
		answer = WsControllerTest.call(new Greet(), null);
		assertFalse(answer.getBooleanValue("success"));
		assertEquals("jsondata为空", answer.getString("message"));

		WsControllerTest.call(new Greet(), "{\"name\":\"batch\"}");
		assertFalse(BizContext.getContext().getBean(ExtendDaoT.class).isBatch());
	}

	@Test
	public void listedControllerAnswersSuper() throws Exception {
		// The listed subclass must answer failure with "super", while its unlisted parent still
		// answers normally.
		JSONObject answer = WsControllerTest.call(new Blocked(), "{\"name\":\"ann\"}");
		assertFalse(answer.getBooleanValue("success"));
		assertEquals("super", answer.getString("message"));
		assertEquals("hello ann", WsControllerTest.call(new Greet(), "{\"name\":\"ann\"}").getString("data"));
	}

	@Test
	public void callbackGetsTheBatchAndItsUserJson() throws Exception {
		JSONObject answer = WsControllerTest.call(new Callback(),
				"{\"batchId\":9,\"userJson\":\"{\\\"name\\\":\\\"ann\\\"}\",\"taskFragments\":[{\"batchId\":9},{\"batchId\":9}]}");
		assertEquals("9:2:9:ann", answer.getString("data"));
	}
}
