package com.lorrator.thestudyias.model.NotificationModel;

import com.lorrator.thestudyias.model.CommonModel.CommonResponseModel;

/**
 * No screen reads this answer yet beyond its success and message.
 */
public class NotificationModel extends CommonResponseModel {
}
