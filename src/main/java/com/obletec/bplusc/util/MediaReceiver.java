/*
 * Receives storage broadcasts and, for eject, bad removal or USB sharing, hands off to
 * StorageUtil, which per StorageUtilTest switches to phone storage.
 */
package com.obletec.bplusc.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * SD卡 状态变化
 */
public class MediaReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// A null action matches none of the checks because equals is called on the constants.
		String action = intent.getAction();
		// 卡被移除时切换到手机存储；挂载无需处理
		if (Intent.ACTION_MEDIA_EJECT.equals(action)
				|| Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)
				|| Intent.ACTION_MEDIA_SHARED.equals(action)) {
			StorageUtil.handleSdcardChange();
		}
	}
}
