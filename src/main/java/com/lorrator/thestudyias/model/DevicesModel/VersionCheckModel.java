package com.lorrator.thestudyias.model.DevicesModel;

import com.lorrator.thestudyias.model.CommonModel.CommonResponseModel;

/**
 * No screen reads this answer yet beyond its success and message.
 */
public class VersionCheckModel extends CommonResponseModel {
}
