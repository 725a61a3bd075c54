/*
 * Tests the web-service controllers end to end through Spring's mock servlet objects, checking the
 * JSON envelope of each answer and the rows left in ws_request. An immediate request gets the echo
 * service's response. A deferred one gets no data and runs only when its transaction is closed, in
 * arrival order and once. An unknown service name and a missing jsondata parameter both come back
 * as failed answers.
 */
package com.gartafen.common.ws.web;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gartafen.common.ext.biz.BizContext;
import com.gartafen.example.EchoService;

import java.util.Arrays;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.mvc.Controller;

public class WsControllerTest {

	private final EchoService echo = BizContext.getContext().getBean("echo", EchoService.class);
	private final JdbcTemplate jdbc = new JdbcTemplate(BizContext.getContext().getBean(DataSource.class));

	/**
	 * Adds jsondata only when non-null, so null reproduces a request without the parameter. The
	 * body is parsed as the success, message and data envelope.
	 */
	public static JSONObject call(Controller controller, String jsondata) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/ws.do");
		if (jsondata != null) {
			request.addParameter("jsondata", jsondata);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		controller.handleRequest(request, response);
		return JSON.parseObject(response.getContentAsString());
	}

	@Test
	public void immediateCallAnswersWithTheServiceResponseAndStoresIt() throws Exception {
		JSONObject answer = call(new WsController(), "{\"transId\":\"t1\",\"serviceName\":\"echo\",\"now\":true,\"content\":\"hi\"}");
		assertTrue(answer.getBooleanValue("success"));
		assertEquals("hi", answer.getJSONObject("data").getString("content"));
		assertEquals(1, jdbc.queryForInt("select count(*) from ws_request where trans_id = 't1' and now_flag"));
	}

	@Test
	public void closingRunsTheDeferredRequestsOnce() throws Exception {
		// Clears runs recorded by other tests so the list holds only this test's deferred
		// contents.
		echo.ran.clear();
		for (String content : new String[] { "one", "two" }) {
			JSONObject answer = call(new WsController(), "{\"transId\":\"t2\",\"serviceName\":\"echo\",\"now\":false,\"content\":\"" + content + "\"}");
			assertTrue(answer.getBooleanValue("success"));
			assertNull(answer.get("data"));
		}
		assertTrue(echo.ran.isEmpty());
		// Neither deferred request is marked finished before the close.
		assertEquals(0, jdbc.queryForInt("select count(*) from ws_request where trans_id = 't2' and finished"));

		assertTrue(call(new CloseWsTransactionController(), "{\"transId\":\"t2\"}").getBooleanValue("success"));
		assertEquals(Arrays.asList("one", "two"), echo.ran);
		assertEquals(2, jdbc.queryForInt("select count(*) from ws_request where trans_id = 't2' and finished"));

		// Closing the same transaction again must not rerun finished requests, so the count stays
		// at two.
		call(new CloseWsTransactionController(), "{\"transId\":\"t2\"}");
		assertEquals(2, echo.ran.size());
	}

	@Test
	public void unknownServiceAndMissingJsondataAnswerErrors() throws Exception {
		JSONObject answer = call(new WsController(), "{\"transId\":\"t3\",\"serviceName\":\"nobody\",\"now\":true}");
		assertFalse(answer.getBooleanValue("success"));
		assertTrue(answer.getString("message"), answer.getString("message").contains("nobody"));

		answer = call(new WsController(), null);
		assertFalse(answer.getBooleanValue("success"));
		// AbstractJsonController throws this message when jsondata is empty and required.
		assertEquals("jsondata为空", answer.getString("message"));
	}
}
