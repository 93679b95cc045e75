/*
 * Empty class with no fields or methods, so it holds no state and performs no work.
 */
package com.mivotec.linshi.chat.db;

public class CourseDataManage {
}
