/*
 * Keeps the results of the five address tasks used when choosing the class mode, one field for
 * each method name.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.Address;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

/**
 * 选择上课方式上课
 * 
 */
public class ClassModeViewModel extends LinShiViewModel{
	
	public String addressCode; //  添加地址
	public String editAddressCode; // 编辑地址
	public List<Address> addressList; // 地址列表
	public String deleteAddressCode; // 删除地址
	public String defaultAddressCode; // 设置默认地址
	
	public ClassModeViewModel() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void paddingResult(TaskToken token) {

		// The base paddingResult is not called; the three code fields and the two others take the
		// raw response cast to String or to List<Address>, and an unmatched method changes no
		// field.
		ServiceResponse response = getResponse();
		if (token.method.equals("serviceAddAddress")) {  // 添加
			addressCode = (String) response.getResponse();
		}else if (token.method.equals("deleteAddress")) { // 删除
			deleteAddressCode = (String) response.getResponse();
		}else if(token.method.equals("getAddressList")){ // 获取地址列表
			addressList = (List<Address>) response.getResponse();
		}else if(token.method.equals("editAddress")){  // 编辑地址
			editAddressCode = (String) response.getResponse();
		}else if(token.method.equals("setDefaultAddress")){  // 设置默认地址
			defaultAddressCode = (String) response.getResponse();
		}
		
		
	}
}
