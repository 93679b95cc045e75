/*
 * Integer codes for the four HTTP verbs, GET to DELETE, numbered one to four.
 */
package com.mivotec.taco.networkaccessor;

public class RequestMethod {
	public static final int METHOD_GET = 1;
	public static final int METHOD_POST = 2;
	public static final int METHOD_PUT = 3;
	public static final int METHOD_DELETE = 4;
}
