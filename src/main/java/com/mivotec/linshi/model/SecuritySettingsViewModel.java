/*
 * Overrides paddingResult with an empty body, so no task result is kept.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.taco.tasktool.TaskToken;

public class SecuritySettingsViewModel extends LinShiViewModel {
    @Override
    public void paddingResult(TaskToken token) {
    }
}
