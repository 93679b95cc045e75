package com.mivotec.linshi.base;

import com.mivotec.taco.base.CommonBaseActivity;

/**
 * APP Activity公用类
 * 
 */
public class LinShiBaseActivity extends CommonBaseActivity {



}
