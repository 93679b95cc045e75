/*
 * Holds the results of two feedback calls, chosen by token.method: "getSuggestion" fills the
 * suggestion list and "addSuggestion" sets the success flag.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.Suggestion;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

public class FeedBackViewModel extends LinShiViewModel {
    public List<Suggestion> suggestion;
    public Boolean  success;
    
    @Override
    public void paddingResult(TaskToken token) {
        // Each branch reads this local response taken from getResponse(); any other method name
        // leaves both fields as they were.
        ServiceResponse<?> response = getResponse();
        if (token.method.equals("getSuggestion")) {
            suggestion = (List<Suggestion>) response.getResponse();
        }else if(token.method.equals("addSuggestion")){
        	success = (Boolean) response.getResponse();
        }
    }
}
