package com.mivotec.linshi.networkservice.model;

//教授方式
public class ClassMethod {
}
