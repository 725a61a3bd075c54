package com.gartafen.common.schedule.support;

import com.alibaba.fastjson.JSON;
import com.fesco.pafa.util.StringUtil;
import com.gartafen.common.config.AppConfig;
import com.gartafen.common.ext.biz.BaseServiceManager;
import com.gartafen.common.schedule.biz.service.IScheduleService;
import com.gartafen.common.schedule.domain.TbBatch;
import com.gartafen.common.schedule.domain.TbBatchTask;
import com.gartafen.common.util.StringHelper;

import java.util.List;
import java.util.Map;

/**
 * 调度功能使用入口
 *
 */
public class FScheduleSupport {
	/**
	 * 待执行状态
	 */
	public static final String TASK_STATUS_TODO = "TODO";
	/**
	 * 成功状态
	 */
	public static final String TASK_STATUS_DONE = "DONE";
	/**
	 * 失败状态
	 */
	public static final String TASK_STATUS_ERROR = "ERROR";
	/**
	 * Resolved once when the class loads, and shared by every static entry point.
	 */
	private static IScheduleService scheduleService = BaseServiceManager.getFScheduleService();
	
	/**
	 * 调用同步调度
	 * @param persistentKey
	 * @param processor
	 * @param content
	 * @param remarkParam remark 为map类型，转成json后传入
	 */
	public static void callSchedule(String persistentKey,String processor,String content,Map<String,Object> remarkParam){
		scheduleService.callSynSchedule(persistentKey, processor, content,remarkParam);
	}
	
	/**
	 * 调用同步调度
	 * @param persistentKey
	 * @param processor
	 * @param content
	 * @param jsonRemark json格式的备注
	 */
	public static void callSchedule(String persistentKey,String processor,String content,String jsonRemark){
		scheduleService.callSynSchedule(persistentKey, processor, content,jsonRemark);
	}
	
	/**
	 * 调用同步调度
	 * @param persistentKey
	 * @param processor
	 * @param content
	 */
	public static void callSchedule(String persistentKey,String processor,String content){
		// If localServiceUrlPrefix is configured, its JSON wrapper becomes the remark. Otherwise
		// no remark is stored.
		String urlJson = getUrlJson();
		if(StringHelper.isEmptyByTrim(urlJson)){
			scheduleService.callSynSchedule(persistentKey, processor, content);
		}else{
			scheduleService.callSynSchedule(persistentKey, processor, content,urlJson);
		}
	}
	
	/**
	 * 调用同步调度
	 * @param persistentKey 需要调用者带入编号,该编号最好使用无歧义且唯一的编号。
	 * @param processor 处理调度事件的服务名称。
	 * @param content 调度事件的内容
	 */
	public static void callSchedule(Object persistentKey,String processor,Object content){
		// A null persistentKey throws NullPointerException. The caller location is appended to the
		// key, e.g. "42" becomes "42-88:com.x.Foo.bar".
		String key = persistentKey.toString();
		key += callInfo();
        // The content object is serialized with fastjson before it is stored.
        String json = JSON.toJSONString(content);
        callSchedule(key, processor, json);
	}
	
	private static String callInfo(){
		StringBuilder sb =new StringBuilder();
		//跳过Base开头的文件，查找调用位置
		 StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		 // Frames 0 to 2 are getStackTrace, callInfo and callSchedule, so scanning starts at the
		 // caller, index 3, and stops at the first frame whose file name does not start
		 // with Base. Frames with no file name, such as generated accessors, are skipped too.
		 // If no frame qualifies, the suffix is empty.
		 for (int i = 3; i < elements.length; i++) {
             StackTraceElement st = elements[i];
             String file = st.getFileName();
             if(file == null || file.startsWith("Base")) {
                 continue;
             }
             sb.append("-");
             sb.append(st.getLineNumber());
             sb.append(":");
             sb.append(st.getClassName());
             sb.append(".");
             sb.append(st.getMethodName());
             break;
         }
        return sb.toString();
	}
	
	public static String getUrlJson(){
		String url = AppConfig.me().getPropValue("localServiceUrlPrefix");
		// Null or empty config yields null, which callers treat as "no remark".
		if(StringUtil.isEmpty(url)){
			return null;
		}
		// The value is trimmed only, e.g. " abc " gives {"url_prefix":"abc"}.
		return	new StringBuilder("{\"url_prefix\":\"")
				.append(url.trim())
				.append("\"}")
				.toString();
	}
	
	/**
	 * 调用批量任务
	 * @param batch 批任务
	 * @param tasks 批任务的片段列表
	 * @return 批任务的流水号
	 */
	public static Long callSynScheduleBatch(TbBatch batch,List<TbBatchTask> tasks){
		return  scheduleService.callSynScheduleBatch(batch, tasks);
	}
}
