package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;

/**
 * 分享二维
 */
public class ShareDBarcodeViewModel extends LinShiViewModel {
}
