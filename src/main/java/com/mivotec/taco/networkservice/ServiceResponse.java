/*
 * Result holder for ServiceMediator tasks: a return code compared against SUCCESS or FAILED, a
 * description and a typed payload.
 */
package com.mivotec.taco.networkservice;

/**
 * 通讯结果：返回码（200成功，90001失败）、描述和数据
 */
public class ServiceResponse<T> {

	public static final int SUCCESS = 200;
	public static final int FAILED = 90001;

	private T response;
	/**
	 * Starts at 0, which matches neither SUCCESS nor FAILED until a setter runs.
	 */
	private int returnCode;
	private String returnDesc;

	public T getResponse() {
		return response;
	}

	public void setResponse(T response) {
		this.response = response;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnDesc() {
		return returnDesc;
	}

	public void setReturnDesc(String returnDesc) {
		this.returnDesc = returnDesc;
	}
}
