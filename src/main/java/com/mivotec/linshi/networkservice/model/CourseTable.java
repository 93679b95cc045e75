package com.mivotec.linshi.networkservice.model;

/**
 * 课程表中的一条时间记录（getCourseTable / getMyCourseTable 返回的列表项）
 * 由 CourseUtil.buildTableStatus 换算成表格格子：列 = 星期几（date），行 = 时间段（time，07:00 起每半小时一行）
 */
public class CourseTable {

    private String date;  // 日期 yyyy-MM-dd，与请求参数 begin_time/end_time 同格式
    private String time;  // 时间段，半小时一格，如 "07:00-07:30"，多个用逗号分隔（同 getCourseTableSeat 的 time 参数）
    private String status;  // 格子状态，与 CourseTableAdapter 的取值一致：1 本人已选/已约；2 已被他人预约；3 老师开放可约（表中没有的时间段为 0 不可约）

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
