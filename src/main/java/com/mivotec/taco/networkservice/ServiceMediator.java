/*
 * Dispatches a named task by reflection to a public method of the runtime class whose name equals
 * the task and which carries Field_Method_Parameter_Annotation. Arguments come from the params map
 * in the annotation's key order. An unknown task, an exception thrown by the task, or a reflection
 * or cast exception all come back as a FAILED ServiceResponse instead of propagating.
 */
package com.mivotec.taco.networkservice;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 通讯中间件：任务名即方法名，参数按注解取自HashMap
 */
public class ServiceMediator {

	/**
	 * 执行任务（在子线程中调用）
	 */
	public ServiceResponse<?> execute(String taskName, HashMap<String, ?> params) {
		// getMethods includes inherited public methods; if overloads share the task name,
		// whichever annotated one comes first here is used.
		for (Method method : getClass().getMethods()) {
			Field_Method_Parameter_Annotation annotation = method
					.getAnnotation(Field_Method_Parameter_Annotation.class);
			if (!method.getName().equals(taskName) || annotation == null) {
				continue;
			}
			String[] keys = annotation.args();
			Object[] values = new Object[keys.length];
			for (int i = 0; i < keys.length; i++) {
				// A null map gives all-null arguments; a primitive parameter then makes invoke
				// throw, which the generic catch reports as a failure.
				values[i] = params == null ? null : params.get(keys[i]);
			}
			try {
				return (ServiceResponse<?>) method.invoke(this, values);
			} catch (InvocationTargetException e) {
				// Unwraps the exception thrown inside the task so the description names it rather
				// than the reflection wrapper.
				return failed(String.valueOf(e.getCause()));
			} catch (Exception e) {
				return failed(e.toString());
			}
		}
		return failed("未知的任务：" + taskName);
	}

	public static ServiceResponse<Object> failed(String desc) {
		ServiceResponse<Object> response = new ServiceResponse<Object>();
		response.setReturnCode(ServiceResponse.FAILED);
		response.setReturnDesc(desc);
		return response;
	}
}
