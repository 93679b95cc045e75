/*
 * Keeps the outcome of each address-management call in its own field. "getAddressList" supplies
 * the list, and adding, deleting, editing and setting the default address each return a String
 * code. paddingResult dispatches on token.method, and unmatched names change nothing.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.Address;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

public class ManageAdressViewModel extends LinShiViewModel {
	
	public String addressCode;
	public String deleteAddressCode;
	public List<Address> addressList;
	public String editAddressCode;
	public String defaultAddressCode;
	
	@Override
	public void paddingResult(TaskToken token) {
		ServiceResponse<?> response = getResponse();
		if (token.method.equals("serviceAddAddress")) {
			// The add, delete, edit and default results each have their own code field, so one
			// result never overwrites another.
			addressCode = (String) response.getResponse();
		}else if(token.method.equals("deleteAddress")){
			deleteAddressCode = (String) response.getResponse();
		}else if(token.method.equals("getAddressList")) {
			addressList = (List<Address>) response.getResponse();
		}else if(token.method.equals("editAddress")){
			editAddressCode = (String) response.getResponse();
		}else if(token.method.equals("setDefaultAddress")){
			defaultAddressCode = (String) response.getResponse();
		}
	}
}
