/*
 * Handles a web request by reading its "jsondata" parameter, turning it into the bean type T that
 * the concrete subclass names as its type argument, and passing that bean to doHandle. The result
 * is written to the response: as JSON via JsonBuilder when it is an FResponse, otherwise through
 * writeResponse. handleRequestInternal wraps handle, logs any exception and writes it as an error
 * response, and returns null, so no view is rendered. When "mis.interim.flag" is on,
 * InterimMonitor can block a controller by class name, and handle then fails with the message
 * "super".
 */
package com.gartafen.common.ext.web;

import com.fesco.pafa.app.web.AbstractViewController;
import com.fesco.pafa.app.web.util.WebAccessUtil;
import com.fesco.pafa.dto.FResponse;
import com.fesco.pafa.exceptions.AppException;
import com.fesco.pafa.exceptions.MessageException;
import com.fesco.pafa.util.JsonBuilder;
import com.fesco.pafa.util.StringUtil;
import com.gartafen.common.config.AppConfig;
import com.gartafen.common.ext.biz.dao.impl.ExtendDaoT;
import com.gartafen.common.ext.web.support.InterimMonitor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * T is the request bean type; a subclass must extend this class directly with a concrete argument
 * such as AbstractController<OrderVo>, or getGenericClass cannot resolve it.
 */
public abstract class AbstractController<T> extends AbstractViewController {
	/**
	 * Resolved on the first parseReqJson call and reused for later requests.
	 */
	private Class<T> clazz = null;

	/**
	 * Read once per controller instance when it is constructed.
	 */
	private boolean interimFlag = AppConfig.me().getPropValueAsBool(
			"mis.interim.flag", false);

	private static final String SKIP_RESULT = "super";

	protected static final String SUCCESS = "success";

	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			Object rslt = handle(request, response);
			// Anything that is not an FResponse, including null, goes through writeResponse
			// unchanged.
			if (rslt != null && (rslt instanceof FResponse)) {
				WebAccessUtil.writeHttpResponse(response, JsonBuilder
						.buildJsonParam(rslt));
			} else {
				WebAccessUtil.writeResponse(response, rslt);
			}
		} catch (SQLException e) {
			String msg = "数据库操作失败!";
			logger.error(msg, e);
			WebAccessUtil.writeErrorResponse(response, msg);
		} catch (AppException e) {
			String msg = e.getMessage();
			logger.error(msg, e);
			WebAccessUtil.writeErrorResponse(response, msg);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			WebAccessUtil.writeErrorResponse(response, e.getMessage());
		}
		return null;
	}

	protected Object handle(HttpServletRequest req, HttpServletResponse res)
			throws Exception {
		// The block check comes before jsondata is read, so a blocked controller rejects every
		// request, even one with no jsondata.
		if (checkInterimSkip()) {
			throw new MessageException(SKIP_RESULT);
		}
		String jsonData = getJsondata(req, true);
		T param = null;
		try {
			param = parseReqJson(jsonData);
			return doHandle(param);
		} catch (MessageException e1) {
			throw e1;
		} catch (Throwable e) {
			String msg = e.getMessage();
			logger.error(msg, e);
			throw new MessageException(msg);
		} finally {
			// Runs whether parsing or doHandle succeeds or throws; it is not reached when the
			// block check or the empty jsondata check fails.
			ExtendDaoT.clear();
		}
	}

	/**
	 * 检查当前Controller是否被屏蔽
	 */
	private boolean checkInterimSkip() {
		// With the flag off, InterimMonitor.me() is never called, so its file is not created and
		// its watcher is not started.
		if (!interimFlag) {
			return false;
		}
		// Matching uses the runtime class name, so the concrete subclass's fully qualified name is
		// what must be listed.
		return InterimMonitor.me().skipController(this.getClass().getName());
	}

	/**
	 * 获得jsondata值
	 */
	private String getJsondata(HttpServletRequest request, boolean checkNull) {
		String jsondata = request.getParameter("jsondata");
		logger.info("jsondata=" + jsondata);
		if (StringUtil.isEmpty(jsondata) && checkNull) {
			throw new MessageException("jsondata为空");
		}
		return jsondata;
	}

	protected abstract Object doHandle(T param);

	/**
	 * 解析请求传过来的json数据为Bean对象
	 */
	protected T parseReqJson(String json) {
		if (clazz == null) {
			clazz = getGenericClass(this.getClass());
		}
		return parseObject(json, clazz);

	}

	/**
	 * 反序列化对象
	 * 
	 * @param <P>
	 * @param text
	 *            字符串
	 * @param clazzP
	 *            要实例化的Class
	 */
	protected <P> P parseObject(final String text, Class<P> clazzP) {
		// Whitespace around the text is trimmed before parsing, so text must not be null.
		return JsonBuilder.parseObject(text.trim(), clazzP);
	}
	
    /**
     * 获取当前对象父类的泛型参数类型
     */
    protected Class getGenericClass(Class clacc) {
  	  Class claxx = null;
  	  // Only the direct superclass's type arguments are read; for Foo extends
  	  // AbstractController<Bar> the result is Bar.class, and if that superclass is not
  	  // parameterized the cast throws ClassCastException.
  	  Type[] types = ((ParameterizedType) clacc.getGenericSuperclass())
  	    .getActualTypeArguments();
  	  if (types == null||types.length==0) {
  		  return null;
  	  }
  	  Type trueType = types[0];
  	  // A parameterized argument yields its raw class, so AbstractController<List<Bar>> resolves
  	  // to List.class.
  	  if(trueType instanceof ParameterizedType){
  		  claxx = (Class) ((ParameterizedType) trueType).getRawType(); 
  	  }else{
  		  claxx = (Class) trueType; 
  	  }
  	  return claxx;
    }
}
