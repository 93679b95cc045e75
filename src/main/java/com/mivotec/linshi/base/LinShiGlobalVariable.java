/*
 * Holds a session id in a public static, null until assigned.
 */
package com.mivotec.linshi.base;

public class LinShiGlobalVariable {

	/**SessionId*/
	public static String  SESSION_ID;
	
}
