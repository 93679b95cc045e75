/*
 * Converts between the server's course-table entries and a flat 210-cell status array, and from
 * that array back to the request string of selected cells. buildTableStatus maps each entry's date
 * to a weekday column and its time ranges to half-hour rows, parseTableStatus walks the cells day
 * by day from a given Monday, and countCourse turns selected cells into hours. getDayOfWeek
 * anchors week offsets on the current week's Monday to produce date labels.
 */
package com.mivotec.taco.utils;

import com.mivotec.linshi.networkservice.model.CourseTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 课程表工具
 * <p>
 * 课程表是 7 列 x 30 行的表格（共 210 格）：列为星期一到星期日，行为 07:00-22:00 每半小时一个时间段
 * （第1段 "07:00-07:30" …… 第30段 "21:30-22:00"，与 Time2ColorUtil.time2Table 一致），
 * 格子下标 = (时间段 - 1) * 7 + (星期 - 1)。
 * 格子状态与 CourseTableAdapter 一致：0 不可约；1 本人已选；2 已被他人预约；3 老师开放可约。
 */
public class CourseUtil {

	private static final String TAG = "CourseUtil";

	public static final int DAYS_OF_WEEK = 7;
	public static final int TIME_SLOTS = 30;
	public static final int TABLE_SIZE = DAYS_OF_WEEK * TIME_SLOTS;

	public static final int STATUS_DISABLE = 0;
	public static final int STATUS_SELECTED = 1;
	public static final int STATUS_OCCUPIED = 2;
	public static final int STATUS_FREE = 3;

	/** 第一个时间段的开始时间 07:00（分钟） */
	private static final int FIRST_SLOT_MINUTES = 7 * 60;
	private static final int SLOT_MINUTES = 30;

	private static final String DATE_PATTERN = "yyyy-MM-dd";
	private static final String SHORT_DATE_PATTERN = "MM月dd日";

	/**
	 * 第 week 周（0 为本周，-1 上周，1 下周……）的星期 day（1 星期一 …… 7 星期日）
	 */
	private static Calendar getDayOfWeek(int week, int day) {
		Calendar calendar = Calendar.getInstance();
		// 星期一为一周的第一天
		int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		// Example: on a Wednesday (offset 2), week 1 and day 5 add -2 + 7 + 4 = 9 days, landing on
		// next week's Friday.
		calendar.add(Calendar.DATE, -offset + week * 7 + (day - 1));
		return calendar;
	}

	/**
	 * 显示用日期，如 "06月01日"
	 */
	public static String getWeekDay(int week, int day) {
		return new SimpleDateFormat(SHORT_DATE_PATTERN, Locale.CHINA).format(getDayOfWeek(week, day).getTime());
	}

	/**
	 * 带年份的日期 yyyy-MM-dd（请求参数用）
	 */
	public static String getWeekDayWithYear(int week, int day) {
		return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(getDayOfWeek(week, day).getTime());
	}

	/**
	 * 时间段序号（1-30）转为 "07:00-07:30" 形式，超出范围返回 ""
	 */
	public static String getTimeStr(int slot) {
		if (slot < 1 || slot > TIME_SLOTS) {
			return "";
		}
		// Example: slot 3 gives begin 420 + 60 = 480 (08:00) and end 510 (08:30), so
		// "08:00-08:30".
		int begin = FIRST_SLOT_MINUTES + (slot - 1) * SLOT_MINUTES;
		int end = begin + SLOT_MINUTES;
		return String.format(Locale.US, "%02d:%02d-%02d:%02d", begin / 60, begin % 60, end / 60, end % 60);
	}

	/**
	 * 根据服务器返回的课程表生成 210 个格子的状态，没有返回的格子为 0（不可约）
	 */
	public static int[] buildTableStatus(List<CourseTable> courseTableList) {
		// Java zero-fills the new array, so cells no entry mentions stay STATUS_DISABLE.
		int[] table = new int[TABLE_SIZE];
		if (courseTableList == null) {
			return table;
		}
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
		for (CourseTable courseTable : courseTableList) {
			if (courseTable == null || courseTable.getDate() == null || courseTable.getTime() == null) {
				continue;
			}
			int status;
			try {
				// A null status throws here and is skipped the same way as a non-numeric one.
				status = Integer.parseInt(courseTable.getStatus().trim());
			} catch (Exception e) {
				LogUtil.e(TAG, "bad status: " + courseTable.getStatus());
				continue;
			}
			if (status < STATUS_DISABLE || status > STATUS_FREE) {
				continue;
			}
			int day;
			try {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(format.parse(courseTable.getDate().trim()));
				// Same Monday-first shift as getDayOfWeek plus 1, so a Sunday date gives 7;
				// entries from any week land in their weekday's column.
				day = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;// 1 星期一 …… 7 星期日
			} catch (ParseException e) {
				LogUtil.e(TAG, "bad date: " + courseTable.getDate());
				continue;
			}
			// Time ranges are comma-separated, and a later range or entry overwrites an earlier
			// status in the same cell.
			for (String time : courseTable.getTime().split(",")) {
				int[] slots = parseTimeSlots(time);
				// The empty range {1, 0} makes this loop run zero times.
				for (int slot = slots[0]; slot <= slots[1]; slot++) {
					table[(slot - 1) * DAYS_OF_WEEK + (day - 1)] = status;
				}
			}
		}
		return table;
	}

	/**
	 * "HH:mm-HH:mm" 转为覆盖的时间段区间 {第一段, 最后一段}，无法解析时返回空区间
	 */
	private static int[] parseTimeSlots(String time) {
		// {1, 0} has first greater than last, so callers iterating from first to last do nothing.
		int[] empty = new int[] { 1, 0 };
		if (time == null) {
			return empty;
		}
		String[] range = time.trim().split("-");
		if (range.length != 2) {
			return empty;
		}
		int begin = toMinutes(range[0]);
		int end = toMinutes(range[1]);
		if (begin < 0 || end <= begin) {
			return empty;
		}
		// Example: "08:15-09:00" gives begin 495 and end 540; first = 75/30 + 1 = 3 and last =
		// (120 + 29)/30 = 4, so slots 3 and 4, with partial slots at either end included; starts
		// before 07:00 are clamped to slot 1.
		int first = Math.max((begin - FIRST_SLOT_MINUTES) / SLOT_MINUTES + 1, 1);
		int last = Math.min((end - FIRST_SLOT_MINUTES + SLOT_MINUTES - 1) / SLOT_MINUTES, TIME_SLOTS);
		// Ranges lying wholly before 07:00 or after 22:00 end up here.
		if (first > last) {
			return empty;
		}
		return new int[] { first, last };
	}

	private static int toMinutes(String hhmm) {
		try {
			String[] parts = hhmm.trim().split(":");
			// Yields -1 for a missing ':', non-numeric parts or null input; hour and minute values
			// are not range-checked.
			return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 把已选（状态1）的格子拼成 "yyyy-MM-dd|07:00-07:30,07:30-08:00_yyyy-MM-dd|...._"，
	 * 每天一段，以 "_" 结尾；没有选中时返回 ""
	 *
	 * @param firstDayOfWeek 本周星期一的日期 yyyy-MM-dd
	 */
	public static String parseTableStatus(int[] table, String firstDayOfWeek) {
		if (table == null) {
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
		Date monday;
		try {
			monday = format.parse(firstDayOfWeek);
		} catch (Exception e) {
			LogUtil.e(TAG, "bad date: " + firstDayOfWeek);
			return "";
		}
		StringBuilder result = new StringBuilder();
		for (int day = 1; day <= DAYS_OF_WEEK; day++) {
			List<String> times = new ArrayList<String>();
			for (int slot = 1; slot <= TIME_SLOTS; slot++) {
				int index = (slot - 1) * DAYS_OF_WEEK + (day - 1);
				// The bounds check accepts a shorter array, treating its missing cells as not
				// selected.
				if (index < table.length && table[index] == STATUS_SELECTED) {
					times.add(getTimeStr(slot));
				}
			}
			if (times.isEmpty()) {
				continue;
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(monday);
			// Dates are counted from firstDayOfWeek rather than from today, independently of
			// getDayOfWeek.
			calendar.add(Calendar.DATE, day - 1);
			result.append(format.format(calendar.getTime())).append("|");
			for (int i = 0; i < times.size(); i++) {
				if (i > 0) {
					result.append(",");
				}
				result.append(times.get(i));
			}
			// Each day's segment ends with '_': selecting Monday slots 3 and 4 gives "<Monday's
			// date>|08:00-08:30,08:30-09:00_".
			result.append("_");
		}
		return result.toString();
	}

	/**
	 * 已选的课时数（每格半小时）
	 */
	public static float countCourse(int[] table) {
		if (table == null) {
			return 0;
		}
		int count = 0;
		for (int status : table) {
			if (status == STATUS_SELECTED) {
				count++;
			}
		}
		// Example: 5 selected cells give 5 * 30 / 60f = 2.5 hours; dividing by a float keeps the
		// half hours.
		return count * SLOT_MINUTES / 60f;
	}
}
