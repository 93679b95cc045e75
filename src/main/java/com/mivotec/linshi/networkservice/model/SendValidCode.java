package com.mivotec.linshi.networkservice.model;

/**发送验证码*/
public class SendValidCode {
	
	
}
