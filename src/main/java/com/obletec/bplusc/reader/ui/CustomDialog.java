/*
 * Dialog built with a given theme whose whole content is one caller-supplied view; setCustomView
 * replaces any earlier content.
 */
package com.obletec.bplusc.reader.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 自定义内容的对话框
 */
public class CustomDialog extends Dialog {
	public CustomDialog(Context context, int theme, int type) {
		super(context, theme);
	}

	public void setCustomView(View view) {
		setContentView(view);
	}
}
