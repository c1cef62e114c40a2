/*
 * Click handler for the hint dialog's confirm button: it dismisses the dialog, then asks RomUtil
 * to open the settings details page for this app's own package, taken from the stored context.
 */
package com.obletec.bplusc.util;

import android.content.Context;
import android.view.View;

import com.obletec.bplusc.reader.ui.CustomDialog;

/**
 * MIUI 悬浮窗提示的确定按钮：关闭对话框并打开本应用详情
 */
public class MiuiDialogClickListener implements View.OnClickListener {
	private RomUtil romUtil;
	private Context context;
	private CustomDialog dialog;

	public MiuiDialogClickListener(RomUtil romUtil, Context context, CustomDialog dialog) {
		this.romUtil = romUtil;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		romUtil.openAppDetails(context, context.getPackageName());
	}
}
