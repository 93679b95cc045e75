/*
 * Validates form input. Each check returns NULL for null or empty input, CORRECT when the value
 * passes, or a message describing the problem. Callers compare the result with CORRECT and can
 * show anything else directly.
 */
package com.mivotec.taco.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyUtils {
	public static final String NULL = "Parameter is null";
	public static final String CORRECT = "";
	private static final String PHONE_NOT_RIGHT = "手机号不太对哦";
	private static final String EMAIL_NOT_RIGHT = "您输入的邮箱不对哦";
	private static final String NAME_NOT_RIGHT = "您输入的名字太长啦";
	private static final String PWD_NOT_RIGHT = "密码需要6-20位长哟";
	public static final String VLP_NOT_RIGHT = "请填写正确的车牌号";
	public static final String CODE_NOT_RIGHT = "哎呀，验证码好像不正确";
    public static String checkMobileNO(String mobileNo) {
    	String status = NULL;
    	 if (mobileNo != null && !"".equals(mobileNo) ) {
    		 boolean flag = false;
    		 try {
    			 // Accepts 11 digits made of one of the listed three-digit prefixes followed by
    			 // eight digits, e.g. "13812345678". The pattern is compiled on every call, and
    			 // any exception leaves flag false.
    			 Pattern p = Pattern
    					 .compile("^((13[0-9])|(14[5,6,7])|(15[[0-3],[5-9]])|(17[0-9])|(18[0-9]))\\d{8}$");
    			 Matcher m = p.matcher(mobileNo);
    			 flag = m.matches(); 
    		 } catch (Exception e) {  
    		 }
    		 status = flag? CORRECT:PHONE_NOT_RIGHT;
    	}
		return status;   
   }
    
    /*
     * 密码 6-20位 任意
     */
    
    public static String checkPwd(String pwd) {
    	String status = NULL;
   	 if (pwd != null && !"".equals(pwd)) {
   		int len = pwd.length();
   		// Both bounds are inclusive and count chars, so "12345" fails and any 6-character string
   		// passes.
   		boolean flag = len>=6&&len<=20;
   		status = flag? CORRECT:PWD_NOT_RIGHT;
   	}
		return status;   
  }
    
    /*
     * 用户名 任意
     */
    
    public static String checkAccount(String account) {
    	String status = NULL;
   	 if (account != null && !"".equals(account)) {
   		status = CORRECT;;
   	}
		return status;   
   }
    
    public static String checkName(String name) {
    	String status = NULL;
   	 if (name != null && !"".equals(name)) {
   		boolean flag = name.length() <= 20;
   		status = flag? CORRECT:NAME_NOT_RIGHT;;
   	}
		return status;   
   }
    
    public static String checkEmail(String email) {
    	String status = NULL;
    	 if (email != null && !"".equals(email) ) {
    		 boolean flag = false;
    		 try {
    			 Pattern p = Pattern
    					 .compile("^([a-zA-Z0-9_.+-])+@([a-zA-Z0-9_-])+((\\.[a-zA-Z0-9_-]{2,})+)$");
    			 Matcher m = p.matcher(email);
    			 flag = m.matches(); 
    		 } catch (Exception e) {  
    		 }
    		 status = flag? CORRECT:EMAIL_NOT_RIGHT;
    	}
		return status;   
   }
    
    public static String checkVLP(String vlp) {
    	String status = NULL;
    	 if (vlp != null && !"".equals(vlp) ) {
    		 boolean flag = false;
    		 try {
    			 // Requires exactly seven characters: one CJK ideograph in U+4E00 to U+9FA5, then
    			 // a letter, then four letters or digits, then a last letter, digit or 学.
    			 // Underscores are also accepted in the class positions.
    			 Pattern p = Pattern.compile("^[\u4E00-\u9FA5]{1}[A-Z_a-z]{1}[A-Z_0-9_a-z]{4}[A-Z_0-9_a-z_学]{1}$");
    			 Matcher m = p.matcher(vlp);
    			 flag = m.matches(); 
    		 } catch (Exception e) {  
    		 }
    		 status = flag? CORRECT:VLP_NOT_RIGHT;
    	}
		return status;   
   }
    
    public static String checkCode(String code){
    	String status = NULL;
    	if(code != null && !"".equals(code)){
    		// Only the length is checked, so any six characters pass.
    		status = code.length() == 6 ? CORRECT:CODE_NOT_RIGHT;
    	}
		return status;
    	
    }
}
