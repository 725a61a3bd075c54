/*
 * Runs the extended DAO against the test database, checking results through plain JDBC counts. The
 * tests cover statement batching, inserting a list, keyed maps, paging through the SQL executor's
 * dialect, sequence keys from a BO subclass, and the debug log line. Some tests change shared
 * state on the DAO and its executor (the dialect, enableLimit, a log appender) and put it back in
 * finally blocks.
 */
package com.gartafen.common.ext.biz.dao;

import static org.junit.Assert.*;

import com.gartafen.common.ext.biz.BizContext;
import com.gartafen.common.ext.biz.bo.impl.ExtendBoT;
import com.gartafen.common.ext.biz.dao.impl.ExtendDaoT;
import com.gartafen.common.ibatis.Dialect;
import com.gartafen.common.ibatis.PageSqlExecutor;
import com.gartafen.common.ibatis.dialect.H2Dialect;
import com.gartafen.common.ws.domain.WsRequest;
import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.jdbc.core.JdbcTemplate;

public class ExtendDaoTTest {

	private final BeanFactory context = BizContext.getContext();
	private final ExtendDaoT dao = context.getBean("extendDaoT", ExtendDaoT.class);
	private final JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DataSource.class));

	private static WsRequest request(String transId, String content) {
		WsRequest r = new WsRequest();
		r.setTransId(transId);
		r.setServiceName("echo");
		r.setContent(content);
		return r;
	}

	private int count(String transId) {
		return jdbc.queryForInt("select count(*) from ws_request where trans_id = ?", transId);
	}

	/**
	 * Lists the unfinished requests of a transaction, which is why a row stops showing here once
	 * the update has marked it finished.
	 */
	private List<WsRequest> pending(String transId) {
		return dao.queryForList("wsRequestSql.queryByTransId", transId, WsRequest.class);
	}

	@Test
	public void batchQueuesStatementsUntilExecuted() {
		dao.insert("wsRequestSql.insert", request("b1", "first"));
		String id = pending("b1").get(0).getId();
		// While batching, insert returns null and update returns 0, and the row count stays at 1.
		// This shows that the statements are only queued.
		dao.startBatch();
		assertNull(dao.insert("wsRequestSql.insert", request("b1", "second")));
		assertEquals(0, dao.update("wsRequestSql.update", id));
		assertEquals(1, count("b1"));
		try {
			dao.startBatch();
			fail();
		} catch (RuntimeException e) {
			assertEquals("当前已经开启了SQL批量处理，请先调用executeBatch执行！", e.getMessage());
		}
		// Running the batch applies both statements: a second row exists, and the first, now
		// finished, drops out of the pending list.
		dao.executeBatch();
		assertEquals(2, count("b1"));
		assertEquals("second", pending("b1").get(0).getContent());
		assertEquals(1, pending("b1").size());
		try {
			dao.executeBatch();
			fail();
		} catch (RuntimeException e) {
			assertEquals("当前还未开启SQL批量处理，请先调用startBatch开启！", e.getMessage());
		}
		// ExtendDaoT.clear() throws away the queued insert and ends batching, so the count stays
		// at 2.
		dao.startBatch();
		dao.insert("wsRequestSql.insert", request("b1", "dropped"));
		ExtendDaoT.clear();
		assertFalse(dao.isBatch());
		assertEquals(2, count("b1"));
	}

	@Test
	public void insertListAndQueryForMap() {
		// A list parameter inserts one row per element, three here.
		dao.insert("wsRequestSql.insert", Arrays.asList(request("m1", "a"), request("m1", "b"), request("m1", "c")));
		assertEquals(3, count("m1"));
		// With a key property only, each row object is mapped by its id. With a value property as
		// well, id maps to that property's value.
		Map byId = dao.queryForMap("wsRequestSql.queryByTransId", "m1", "id");
		assertEquals(3, byId.size());
		String id = pending("m1").get(1).getId();
		assertEquals("b", ((WsRequest) byId.get(id)).getContent());
		Map contents = dao.queryForMap("wsRequestSql.queryByTransId", "m1", "id", "content");
		assertEquals(new HashSet<Object>(Arrays.asList("a", "b", "c")), new HashSet<Object>(contents.values()));
		assertEquals("b", contents.get(id));
	}

	@Test
	public void pagingRunsTheDialectsLimitForm() {
		for (String c : new String[] { "p0", "p1", "p2", "p3" }) {
			dao.insert("wsRequestSql.insert", request("pg", c));
		}
		// The DAO's client shares its executor, so swapping its dialect here changes how this
		// DAO's queries are paged.
		PageSqlExecutor executor = (PageSqlExecutor) ((ExtendedSqlMapClient) dao.getSqlMapClient())
				.getDelegate().getSqlExecutor();
		final List<String> limited = new ArrayList<String>();
		executor.setDialect(new Dialect() {
			public boolean supportsLimit() {
				return true;
			}

			public String getLimitString(String sql, int offset, int limit) {
				String s = new H2Dialect().getLimitString(sql, offset, limit);
				limited.add(s);
				return s;
			}
		});
		try {
			// Skip 1 and max 2 over p0..p3 give p1 and p2, and the recorded SQL ends in " limit 2
			// offset 1".
			List<WsRequest> page = dao.queryForList("wsRequestSql.queryByTransId", "pg", WsRequest.class, 1, 2);
			assertEquals(Arrays.asList("p1", "p2"), Arrays.asList(page.get(0).getContent(), page.get(1).getContent()));
			assertEquals(1, limited.size());
			assertTrue(limited.get(0), limited.get(0).endsWith(" limit 2 offset 1"));

			// With limits off, the dialect is not called again, yet the page is the same, because
			// the rows are then skipped without the limit SQL.
			dao.setEnableLimit(false);
			page = dao.queryForList("wsRequestSql.queryByTransId", "pg", WsRequest.class, 1, 2);
			assertEquals(Arrays.asList("p1", "p2"), Arrays.asList(page.get(0).getContent(), page.get(1).getContent()));
			assertEquals(1, limited.size());
		} finally {
			dao.setEnableLimit(true);
			executor.setDialect(new H2Dialect());
		}
	}

	static class SeqBo extends ExtendBoT {
		String seqName = "seq_tb_batch";

		@Override
		protected String getSeqName() {
			return seqName;
		}
	}

	static class NoSeqBo extends ExtendBoT {
	}

	@Test
	public void keysComeFromTheBosSequence() {
		SeqBo bo = new SeqBo();
		bo.setExtendDaoT(dao);
		// Each key must exceed the previous one. The five keys from one call must be distinct and
		// all past the first key.
		Long first = bo.createKey();
		assertTrue(bo.createKey() > first);
		List<Long> keys = bo.createKey(5);
		assertEquals(5, new HashSet<Long>(keys).size());
		assertTrue(keys.get(0) > first);
		try {
			// One over the 1000000 cap must be refused with the exact message.
			bo.createKey(1000001);
			fail();
		} catch (RuntimeException e) {
			assertEquals("批量获取序列值数量[1000001]超过上限[1000000]！", e.getMessage());
		}
		// A name in this form must be rejected by the format check.
		bo.seqName = "seq_1";
		try {
			bo.createKey();
			fail();
		} catch (RuntimeException e) {
			assertEquals("seqName格式有误", e.getMessage());
		}
		try {
			// A BO that does not override getSeqName must fail with a message naming its class and
			// the method.
			new NoSeqBo().createKey();
			fail();
		} catch (RuntimeException e) {
			assertEquals("请在[NoSeqBo]中覆盖方法[getSeqName]", e.getMessage());
		}
	}

	@Test
	public void debugLogShowsRenderedSqlAndParameters() {
		final List<String> lines = new ArrayList<String>();
		// Collects each rendered log message so the test can look for the line written for one
		// statement.
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				lines.add(event.getRenderedMessage());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		Logger logger = Logger.getLogger(ExtendDaoT.class);
		logger.addAppender(appender);
		try {
			// An id that matches no row is enough, since the log line shows the statement id, the
			// SQL with its placeholder and the parameter list.
			dao.update("wsRequestSql.update", "no-such-id");
		} finally {
			logger.removeAppender(appender);
		}
		assertTrue(lines.toString(), lines.contains(
				"执行wsRequestSql.update,Sql内容:update ws_request set finished = true where id = ?,参数为:[no-such-id]"));
	}
}
