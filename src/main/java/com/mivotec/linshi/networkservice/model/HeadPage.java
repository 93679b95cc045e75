/*
 * Public class with no fields or methods; instances hold no state.
 */
package com.mivotec.linshi.networkservice.model;

public class HeadPage {
}
