/*
 * Static holder of a Context used to resolve color resources; setContext must run before getColor,
 * which otherwise throws NullPointerException on the null field.
 */
package com.obletec.bplusc.reader.ui;

import android.content.Context;

/**
 * 界面工具，持有应用的 Context
 */
public class UiUtil {
	private static Context context;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static int getColor(int colorId) {
		return context.getResources().getColor(colorId);
	}
}
