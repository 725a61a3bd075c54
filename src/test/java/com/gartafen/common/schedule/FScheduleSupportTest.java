package com.gartafen.common.schedule;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.esotericsoftware.reflectasm.MethodAccess;
import com.fesco.pafa.exceptions.MessageException;
import com.gartafen.common.ext.biz.BizContext;
import com.gartafen.common.schedule.domain.TbBatch;
import com.gartafen.common.schedule.domain.TbBatchTask;
import com.gartafen.common.schedule.support.FScheduleSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class FScheduleSupportTest {

	private final JdbcTemplate jdbc = new JdbcTemplate(BizContext.getContext().getBean(DataSource.class));

	/**
	 * Task rows are found by their persistent key. The row map is read through upper-case column
	 * names.
	 */
	private Map<String, Object> task(String key) {
		return jdbc.queryForMap("select * from t_anlz_data_refresh_task where persistent_key = ?", key);
	}

	@Test
	public void plainCallStoresTheConfiguredUrlPrefixAsRemark() {
		FScheduleSupport.callSchedule("k-plain", "proc", "c1");
		Map<String, Object> row = task("k-plain");
		assertEquals("proc", row.get("PROCESSOR"));
		assertEquals("c1", row.get("CONTENT"));
		assertEquals(FScheduleSupport.TASK_STATUS_TODO, row.get("STATUS"));
		// app-config.properties of the tests sets " http://localhost:8080/app "
		assertEquals("{\"url_prefix\":\"http://localhost:8080/app\"}", row.get("REMARK"));
	}

	@Test
	public void remarkOverloads() {
		// A string remark is stored verbatim.
		FScheduleSupport.callSchedule("k-json", "proc", "c", "{\"x\":1}");
		assertEquals("{\"x\":1}", task("k-json").get("REMARK"));

		// A null map still gives a remark, holding only the callFrom entry.
		FScheduleSupport.callSchedule("k-null-map", "proc", "c", (Map<String, Object>) null);
		assertEquals(Collections.singletonMap("callFrom", "客服优化"), JSON.parseObject((String) task("k-null-map").get("REMARK")));

		Map<String, Object> remark = new HashMap<String, Object>();
		remark.put("a", "b");
		FScheduleSupport.callSchedule("k-map", "proc", "c", remark);
		Map<String, Object> expected = new HashMap<String, Object>(remark);
		expected.put("callFrom", "客服优化");
		assertEquals(expected, JSON.parseObject((String) task("k-map").get("REMARK")));

		// A callFrom already in the map is kept, not replaced.
		remark.put("callFrom", "mine");
		FScheduleSupport.callSchedule("k-map-own", "proc", "c", remark);
		assertEquals(remark, JSON.parseObject((String) task("k-map-own").get("REMARK")));
	}

	@Test
	public void objectCallKeyNamesTheCaller() {
		// The line number is taken on the same line as the call, so the expected key
		// "42-<line>:<class>.<method>" matches the caller's frame. The content map is stored as
		// JSON.
		int line = new Throwable().getStackTrace()[0].getLineNumber(); FScheduleSupport.callSchedule((Object) 42L, "proc", Collections.singletonMap("n", 7));
		String key = "42-" + line + ":" + getClass().getName() + ".objectCallKeyNamesTheCaller";
		assertEquals("{\"n\":7}", task(key).get("CONTENT"));

		// a generated accessor's frame has no source file; the key names the code that called it
		MethodAccess access = MethodAccess.get(FScheduleSupport.class);
		int index = access.getIndex("callSchedule", Object.class, String.class, Object.class);
		line = new Throwable().getStackTrace()[0].getLineNumber(); access.invoke(null, index, 43L, "proc", "c");
		key = "43-" + line + ":" + getClass().getName() + ".objectCallKeyNamesTheCaller";
		// The string content is stored JSON-encoded, with its quotes.
		assertEquals("\"c\"", task(key).get("CONTENT"));
	}

	@Test
	public void batchStoresItsFragmentsWithItsId() {
		TbBatch batch = new TbBatch();
		batch.setUserJson("{\"u\":1}");
		List<TbBatchTask> tasks = Arrays.asList(new TbBatchTask(), new TbBatchTask(), new TbBatchTask());
		// The returned id must be the stored batch's key, and all three fragments must carry it.
		Long id = FScheduleSupport.callSynScheduleBatch(batch, tasks);
		assertNotNull(id);
		assertEquals("{\"u\":1}", jdbc.queryForObject("select user_json from tb_batch where batch_id = ?", String.class, id));
		assertEquals(3, jdbc.queryForInt("select count(*) from tb_batch_task where batch_id = ?", id));

		int batches = jdbc.queryForInt("select count(*) from tb_batch");
		// Both an empty list and null must fail with the same message.
		for (List<TbBatchTask> none : Arrays.asList(new ArrayList<TbBatchTask>(), null)) {
			try {
				FScheduleSupport.callSynScheduleBatch(new TbBatch(), none);
				fail();
			} catch (MessageException e) {
				assertEquals("批量任务参数缺失!", e.getMessage());
			}
		}
		// The unchanged count shows that a refused batch writes no tb_batch row.
		assertEquals(batches, jdbc.queryForInt("select count(*) from tb_batch"));
	}
}
