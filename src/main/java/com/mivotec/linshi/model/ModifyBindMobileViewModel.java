/*
 * Records the Boolean result of "editBindMobile" in success; no other method name is handled.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

public class ModifyBindMobileViewModel extends LinShiViewModel {
    /**
     * Stays null until an editBindMobile result has been stored.
     */
    public Boolean success;

    @Override
    public void paddingResult(TaskToken token) {
        ServiceResponse<?> response = getResponse();
        if (token.method.equals("editBindMobile")) {
            success = (Boolean) response.getResponse();
        }
    }
}
