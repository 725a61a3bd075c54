/*
 * Holds a single static BeanFactory built from classpath:application-context.xml when the class
 * first loads.
 */
package com.gartafen.common.ext.biz;

import com.fesco.pafa.app.contexton.ApplicationContexton;

import org.springframework.beans.factory.BeanFactory;

public class BizContext
{
  private static BeanFactory factory = ApplicationContexton.getContext("classpath:application-context.xml");

  public static BeanFactory getContext() {
    return factory;
  }
}
