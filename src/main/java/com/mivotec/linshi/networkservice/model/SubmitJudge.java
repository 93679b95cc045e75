package com.mivotec.linshi.networkservice.model;

//提交评价
public class SubmitJudge {
	
}
