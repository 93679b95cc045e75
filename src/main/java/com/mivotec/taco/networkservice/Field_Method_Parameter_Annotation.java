/*
 * Method annotation kept at runtime that lists, in parameter order, the map keys
 * ServiceMediator.execute looks up to build a task method's arguments.
 */
package com.mivotec.taco.networkservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 任务方法的参数名：doTask的HashMap按此顺序取值传入
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Field_Method_Parameter_Annotation {
	/**
	 * Key i supplies parameter i; a key absent from the map passes null.
	 */
	String[] args();
}
