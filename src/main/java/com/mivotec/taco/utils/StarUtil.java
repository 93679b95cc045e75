/*
 * Converts between 10-point scores and a 0-5 star rating at two points per star, clamping input
 * that falls outside the range.
 */
package com.mivotec.taco.utils;

/**
 * 评分与星级换算：评分为10分制，星级为5颗星，每颗星2分
 */
public class StarUtil {

	private static final int MAX_STAR = 5;
	private static final int SCORE_PER_STAR = 2;

	/**
	 * 分数转星级（可以出现半颗星）
	 */
	public static float getScore2Star(int score) {
		// Example: score 7 gives 3.5 stars; score 12 gives 6, which is clamped to 5.
		float star = score / (float) SCORE_PER_STAR;
		if (star < 0) {
			star = 0;
		} else if (star > MAX_STAR) {
			star = MAX_STAR;
		}
		return star;
	}

	/**
	 * 星级转分数
	 */
	public static int getStar2Score(int star) {
		if (star < 0) {
			star = 0;
		} else if (star > MAX_STAR) {
			star = MAX_STAR;
		}
		// Example: 4 stars give 8 points.
		return star * SCORE_PER_STAR;
	}
}
