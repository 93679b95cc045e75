/*
 * Declares a public type with no members, so instances hold no state.
 */
package com.mivotec.linshi.networkservice;

public class LinShiServiceParameters {
}
