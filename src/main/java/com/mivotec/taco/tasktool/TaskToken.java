/*
 * A plain mutable holder pairing a method string with a view-model id string.
 */
package com.mivotec.taco.tasktool;

public class TaskToken {
	public String method;
	public String viewModelId;
}
