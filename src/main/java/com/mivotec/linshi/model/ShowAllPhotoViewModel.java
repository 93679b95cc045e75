/*
 * Declares no members of its own and relies entirely on LinShiViewModel.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;

public class ShowAllPhotoViewModel extends LinShiViewModel {
}
