/*
 * Per-user task statistics: task and user IDs, the user's name, counts of tasks sent, received and
 * finished, and three star-level completion rates stored as ints. All fields start at 0 or empty.
 */
package com.mivotec.linshi.bean;

public class SubOrdinate {		
	public int  taskid = 0;				//任务ID
	public int  userid = 0;				//用户ID
	public String name = "";			//用户姓名
	public int  send = 0;					//发送的任务总数	
	public int  receive = 0;				//收到的任务总数
	public int  finish = 0;				//完成的任务总数
	/**
	 * Completion rates are ints, so any fractional part is gone before the value arrives here.
	 */
	public int  level1 = 0;				//1星完成率
	public int  level2 = 0;				//2星完成率
	public int  level3 = 0;				//3星完成率
	@Override
	public String toString() {
		return "Work [taskid = " + taskid + ", " +
				"userid = " + userid + ", " +
				"name = " + name + ", " +
				"send = " + send + ", " +
				"receive = " + receive + ", " +
				"finish = " + finish + ", " +
				"level1 = " + level1 + ", " +
				"level2 = " + level2 + ", " +
				"level3 = " + level3 + "]";
	}
	
}
