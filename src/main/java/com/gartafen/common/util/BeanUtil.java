/*
 * Bean helpers. Copying delegates to Spring. compareObject decides equality by trying equals
 * first, then comparing every readable property pairwise through compareValue, which loosens the
 * rule for numbers and dates.
 */
package com.gartafen.common.util;

import com.fesco.pafa.exceptions.AppException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeanUtils;

/**
 * 对象处理类
 *
 */
public class BeanUtil {
	/**
	 *  拷贝属性
	 * @param source 源对象
	 * @param target 目标对象
	 */
	public static void copyProperties(Object source, Object target) {
		// Copies readable source properties onto matching writable target properties; the overload
		// below skips the named ones.
		BeanUtils.copyProperties(source, target);
	}

	/**
	 * 拷贝属性
	 * @param source 源对象
	 * @param target 目标对象
	 * @param ingoreProperties 忽略栏位名称
	 */
	public static void copyProperties(Object source, Object target,
			String[] ingoreProperties) {
		BeanUtils.copyProperties(source, target, ingoreProperties);
	}
	
	/**
	 * 比较两个对象是否相同
	 * @param bean1 任意对象
	 * @param bean2 任意对象
	 * @return true:代表相同
	 */
	public static boolean compareObject(Object bean1,Object bean2) {
		
		if(bean1==null && bean2==null){
			return true;
		}
		if(bean1==null || bean2==null){
			return false;
		}
		//比较类型必须相同
		if(bean1.getClass() != bean2.getClass()){
			return false;
		}
		//如果对象相等，直接比较成功
		if(bean1.equals(bean2)){
			return true;
		}
		Map<String,Object> propMap1;
		Map<String,Object> propMap2;
		try {
			
			// describe maps each readable property name, class included, to its value; any
			// reflection failure is rethrown as AppException.
			propMap1 = new HashMap<String,Object>(org.apache.commons.beanutils.PropertyUtils.describe(bean1));
			propMap2 = new HashMap<String,Object>(org.apache.commons.beanutils.PropertyUtils.describe(bean2));
		} catch (Exception e) {
			throw new AppException("获取对象属性Map失败!",e);
		}
		if(propMap1.size() != propMap2.size()){
			return false;
		}
		for(Map.Entry<String,Object> cmpEntry:propMap1.entrySet()){
			Object val1 = cmpEntry.getValue();
			// A key missing from the second map yields null, which compareValue treats as unequal
			// to any non-null value.
			Object val2 = propMap2.get(cmpEntry.getKey());
			if(!compareValue(val1, val2)){
				return false;
			}
		}
		return true;
	}
	/**
	 * 比较栏位值是否相等
	 * @param fieldVal1 任意值
	 * @param fieldVal2 任意值
	 * @return true:代表相等
	 */
	public static boolean compareValue(Object fieldVal1,Object fieldVal2 ){
		if(fieldVal1!=null && fieldVal2==null){
			return false;
		}
		if(fieldVal1==null && fieldVal2!=null){
			return false;
		}
		if(fieldVal1==null && fieldVal2==null){
			return true;
		}
		// The first value's class picks the rule: for example, a Long 5 against an Integer 5 goes
		// through createLong on both before equalsLong.
		final Class fieldType = fieldVal1.getClass();
		if(fieldType.equals(Long.class)){
			return NumberUtil.equalsLong(NumberUtil.createLong(fieldVal1), NumberUtil.createLong(fieldVal2));
		}
		if(fieldType.equals(Integer.class)){
			return NumberUtil.equalsInteger(NumberUtil.createInteger(fieldVal1), NumberUtil.createInteger(fieldVal2));
		}
		if(fieldType.equals(Double.class)){
			return NumberUtil.equalsDouble(NumberUtil.createDouble(fieldVal1),NumberUtil.createDouble(fieldVal2));
		}
		//日期按DateUtil.getDate的结果比较
		if(fieldType.equals(Date.class)){
			// Dates count as equal when their DateUtil.getDate strings match, so any detail that
			// string leaves out is ignored.
			String s1 = DateUtil.getDate((Date)fieldVal1);
			String s2 = DateUtil.getDate((Date)fieldVal2);
			return s1.equals(s2);
		}
		// Other types use their own equals; for arrays this is identity.
		return fieldVal1.equals(fieldVal2);
	}
}
