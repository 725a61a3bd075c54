/*
 * Looks up services by bean name from the Spring BeanFactory that BizContext builds when its class
 * initialises.
 */
package com.gartafen.common.ext.biz;

import com.gartafen.common.schedule.biz.service.IScheduleService;
import com.gartafen.common.ws.biz.service.IWsRequestService;

import org.springframework.beans.factory.BeanFactory;

public class BaseServiceManager
{
  /**
   * This is resolved once, on first use of the class, and reading it forces BizContext to load the
   * application context.
   */
  protected static BeanFactory context = BizContext.getContext();

  protected static Object getService(String serviceName)
  {
    return context.getBean(serviceName);
  }

  public static IScheduleService getFScheduleService()
  {
    return (IScheduleService)getService("fscheduleService");
  }

  /**
   * The bean named "wsRequestService" is cast to IWsRequestService, so a bean of another type
   * fails with ClassCastException.
   */
  public static IWsRequestService getWsRequestServiceTx() {
    return (IWsRequestService)getService("wsRequestService");
  }
}
