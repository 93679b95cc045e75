/*
 * Collects the results of the login screen's calls, chosen by token.method. "doLogin" fills
 * member, "getMemberInfo" fills the separate memberInfo field, and both "sendValidCode" and
 * "sendVoiceValidCode" write the same session field.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.linshi.networkservice.model.Session;
import com.mivotec.linshi.networkservice.model.VersionsInfo;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

public class LoginViewModel extends LinShiViewModel {

    public Member member;
    
    public Member memberInfo;
    
    public VersionsInfo versionsInfo;

    public Session session;
    
    @Override
    public void paddingResult(TaskToken token) {
        ServiceResponse<?> response = getResponse();
        if (token.method.equals("doLogin")) {
            member = (Member) response.getResponse();
        }else if(token.method.equals("getMemberInfo")){
			memberInfo = (Member) response.getResponse();
		}else if (token.method.equals("sendValidCode")){
			session = (Session) response.getResponse();
		}else if (token.method.equals("sendVoiceValidCode")){
			// Voice and text code requests share session, so the later result replaces the earlier
			// one.
			session = (Session) response.getResponse();
		}
    }
}
