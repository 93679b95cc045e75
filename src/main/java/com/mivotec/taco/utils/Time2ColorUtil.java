/*
 * Converts strings from elsewhere in the app into ints. Two fixed hex colour codes become opaque
 * ARGB colour values. Half-hour slot labels between 07:00 and 22:00 become 1-based slot numbers.
 * Both methods match whole strings exactly and return 0 for anything they don't recognise.
 */
package com.mivotec.taco.utils;

public class Time2ColorUtil {
	
	
	private static String S_SELECT = "";
	private static String UN_SELECT;
	private static String CUR_SELECT;
	private static String T_SELECT;
	
	
	/**
	 * Matching is exact and case-sensitive, so "#ff0000" falls through; a null argument throws
	 * because equals is called on it.
	 */
	public static int time2Color(String color){
		
		if(color.equals("#FF0000")){
			
			return 0xFFFF0000;
			
		}else if(color.equals("#00FF00")){
			
			return 0xFF00FF00;
		}
		
		// The alpha byte of 0 is zero, so unmatched colours come out fully transparent rather than
		// black.
		return 0x000000;
	}
	
	
	
	/**
	 * Slot n starts at 07:00 plus (n-1)*30 minutes, e.g. "09:30-10:00" starts 150 minutes after
	 * 07:00, giving 150/30+1 = 6.
	 */
	public static int time2Table(String time){
		
		if(time.equals("07:00-07:30")){
			return 1;
		}else if(time.equals("07:30-08:00")){
			return 2;
		}else if(time.equals("08:00-08:30")){
			return 3;
		}else if(time.equals("08:30-09:00")){
			return 4;
		}else if(time.equals("09:00-09:30")){
			return 5;
		}else if(time.equals("09:30-10:00")){
			return 6;
		}else if(time.equals("10:00-10:30")){
			return 7;
		}else if(time.equals("10:30-11:00")){
			return 8;
		}else if(time.equals("11:00-11:30")){
			return 9;
		}else if(time.equals("11:30-12:00")){
			return 10;
		}else if(time.equals("12:00-12:30")){
			return 11;
		}else if(time.equals("12:30-13:00")){
			return 12;
		}else if(time.equals("13:00-13:30")){
			return 13;
		}else if(time.equals("13:30-14:00")){
			return 14;
		}else if(time.equals("14:00-14:30")){
			return 15;
		}else if(time.equals("14:30-15:00")){
			return 16;
		}else if(time.equals("15:00-15:30")){
			return 17;
		}else if(time.equals("15:30-16:00")){
			return 18;
		}else if(time.equals("16:00-16:30")){
			return 19;
		}else if(time.equals("16:30-17:00")){
			return 20;
		}else if(time.equals("17:00-17:30")){
			return 21;
		}else if(time.equals("17:30-18:00")){
			return 22;
		}else if(time.equals("18:00-18:30")){
			return 23;
		}else if(time.equals("18:30-19:00")){
			return 24;
		}else if(time.equals("19:00-19:30")){
			return 25;
		}else if(time.equals("19:30-20:00")){
			return 26;
		}else if(time.equals("20:00-20:30")){
			return 27;
		}else if(time.equals("20:30-21:00")){
			return 28;
		}else if(time.equals("21:00-21:30")){
			return 29;
		}else if(time.equals("21:30-22:00")){
			return 30;
		}
		// Returned for any other label, including ones without leading zeros such as "7:00-7:30".
		return 0;
	}
}
