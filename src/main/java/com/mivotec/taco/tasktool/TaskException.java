/*
 * A checked exception whose toString returns only the message string passed to its constructor.
 */
package com.mivotec.taco.tasktool;

public class TaskException extends Exception {
	private static final long serialVersionUID = 1L;
	
	private String info;
	public TaskException(String info) {
		this.info = info;
	}
	public String toString() {
		return info;
	}
}
