/*
 * Serializable fee record whose four public strings start with sample values for amount, name,
 * remark and time. The getters return them unchanged, and there are no setters, so callers replace
 * the values by assigning the public fields.
 */
package com.mivotec.linshi.bean;

import java.io.Serializable;

public class Fee implements Serializable{
    public String feeSize = "2000元";
    public String feeName = "交通费";
    public String remark = "飞机票";
    public String feeTime = "2015.02.02";
    @Override
	public String toString() {
		return "Fee [feeSize=" + feeSize + ", feeName=" + feeName + ", remark="
				+ remark + ", feeTime=" + feeTime + "]";
	}
	public String getFeeSize() {
		return feeSize;
	}
	public String getFeeName() {
		return feeName;
	}
	public String getRemark() {
		return remark;
	}
	public String getFeeTime() {
		return feeTime;
	}
    
}
