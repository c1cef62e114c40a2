/*
 * Runs once per process start, loading saved settings, registering the storage-card receiver and
 * giving the UI helper the Application context.
 */
package com.obletec.bplusc;

import android.app.Application;

import com.obletec.bplusc.reader.ui.UiUtil;
import com.obletec.bplusc.settings.AppSettings;
import com.obletec.bplusc.util.StorageUtil;

/**
 * 应用入口
 */
public class ClientApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AppSettings.init(this);
		StorageUtil.registerMediaReceiver(this);
		UiUtil.setContext(this);
	}
}
