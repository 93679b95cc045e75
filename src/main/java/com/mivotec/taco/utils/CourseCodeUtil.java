/*
 * Turns lists of AreaCourseInfo into three tiers of display names and ids for step-by-step
 * selection, with all state kept in one shared instance created on the first getSingleton call.
 * Each tier has a private name list and a public code list filled together, so index i of the
 * names matches index i of the codes. getProvince fills tier one from a flat list, while getCity
 * and getCouny fill tiers two and three from a map looked up by a parent id. Each fill clears its
 * tier first, so a list returned earlier changes in place on the next call.
 */
package com.mivotec.taco.utils;

import android.content.Context;

import com.mivotec.linshi.networkservice.model.AreaCourseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseCodeUtil {

	public static CourseCodeUtil model;
	private Context context;
	
	private CourseCodeUtil(){
		
	}
	
	/**
	 * The fill methods return these lists themselves and reuse them on every call.
	 */
	private ArrayList<String> courseFirList = new ArrayList<String>();
	private ArrayList<String> courseSecList = new ArrayList<String>();
	private ArrayList<String> courseThrList = new ArrayList<String>();	
	
	/**
	 * These are public and can be replaced through the setters; the fill methods clear and refill
	 * whichever list is current when they run.
	 */
	public ArrayList<String> courseFirListCode = new ArrayList<String>();
	public ArrayList<String> courseSecListCode = new ArrayList<String>();
	public ArrayList<String> courseThrListCode = new ArrayList<String>();
	
	
	
	public ArrayList<String> getCourseFirListCode() {
		return courseFirListCode;
	}

	public void setCourseFirListCode(ArrayList<String> courseFirListCode) {
		this.courseFirListCode = courseFirListCode;
	}

	public ArrayList<String> getCourseSecListCode() {
		return courseSecListCode;
	}

	public void setCourseSecListCode(ArrayList<String> courseSecListCode) {
		this.courseSecListCode = courseSecListCode;
	}

	public ArrayList<String> getCourseThrListCode() {
		return courseThrListCode;
	}

	public void setCourseThrListCode(ArrayList<String> courseThrListCode) {
		this.courseThrListCode = courseThrListCode;
	}

	public static CourseCodeUtil getSingleton(){
		if (model == null){
			model = new CourseCodeUtil();
		}
		
		return model;
	}
	
	
	/**
	 * For two entries A (id 1) and B (id 2), this returns names [A, B] and leaves
	 * courseFirListCode as [1, 2]; a null argument throws NullPointerException.
	 */
	public ArrayList<String> getProvince(List<AreaCourseInfo> provice) {
		
		if (courseFirListCode.size()>0){
			courseFirListCode.clear();
		}
		
		if (courseFirList.size() > 0){
			courseFirList.clear();
		}

		for (int i = 0 ;i < provice.size();i++){
			courseFirList.add(provice.get(i).getCourseName());
			
			courseFirListCode.add(provice.get(i).getId());
		}
		
		return courseFirList;
	}
	
	public ArrayList<String> getCity(HashMap<String, List<AreaCourseInfo>> cityHashMap, String provicecode){
		
		if (courseSecListCode.size()>0){
			courseSecListCode.clear();
		}
		
		if (courseSecList.size() > 0){
			courseSecList.clear();
		}
		
		ArrayList<String> city_arr = new ArrayList<String>();
		// A province code that is not in the map gives null, and the loop guard turns that into
		// empty tier-two lists.
		List<AreaCourseInfo> city = cityHashMap.get(provicecode);
		
		for (int i = 0 ;city != null && i < city.size();i++){
			courseSecList.add((city.get(i).getCourseName() ));
			
			courseSecListCode.add(city.get(i).getId());
		}
		
		return courseSecList;
	}
	
	public ArrayList<String> getCouny(HashMap<String, List<AreaCourseInfo>> cityHashMap, String citycode){
		
		System.out.println("citycode" + citycode);
		
		List<AreaCourseInfo> couny = null;
		
		if (courseThrListCode.size() > 0){
			courseThrListCode.clear();
		}
		
		if (courseThrList.size() > 0){
			courseThrList.clear();
		}
		
		int count = 0;
		if (count == 0){
			ArrayList<String> couny_arr = new ArrayList<String>();
		}else{
			
			couny.clear();
			
		}
		
		// As in getCity, an unknown code leaves tier three empty.
		couny = cityHashMap.get(citycode);
		
		if(couny != null){
			for(int i = 0; i < couny.size(); i++){

				courseThrList.add(couny.get(i).getCourseName());
				
				courseThrListCode.add(couny.get(i).getId());
			}
		}
		return courseThrList;
	}
}
