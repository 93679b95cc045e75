/*
 * Data record for one task: sender ID and name, description text, voice file ID, date, a 1–3
 * importance level and a 0/1 read flag. The private attachment info, raw List and duration have no
 * accessors and are read in this class only by toString.
 */
package com.mivotec.linshi.bean;

import java.util.List;

public class TaskDetail {
	public int taskid = 0;			//ID
	public int senduserid = 0;		//发送者用户ID	
	public String name = "";		//发送者姓名
	public String text = "";		//文件说明
	public int voiceid = 0;			//语音文件ID
	private String fileinfos = "";		//附件信息
	/**
	 * Raw List that starts null; toString then prints "list = null".
	 */
	private List list = null;
	private int duration = 0;
	public String date = "";
	public int important = 0;			//重要程度1星--3星
	public int read = 0;				//阅读标记 0未读， 1 已读
	@Override
	public String toString() {
		return "TaskDetail [taskid = " + taskid + ", " +
				"senduserid = " + senduserid + ", " +
				"name = " + name + ", " +
				"text = " + text + ", " +
				"voiceid = " + voiceid + ", " +
				"fileinfos = " + fileinfos + ", " +
				"list = " + list + ", " +
				"duration = " + duration + ", " +
				"date = " + date + ", "+
				"important = " + important + ", " +
				"read = " + read + "]";
	}
	
}
