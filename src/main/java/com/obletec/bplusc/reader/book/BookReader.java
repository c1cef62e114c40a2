/*
 * Reader activity that exposes its live instance through a static field, set on create and cleared
 * on destroy; getInstance returns null when no reader is alive.
 */
package com.obletec.bplusc.reader.book;

import android.app.Activity;
import android.os.Bundle;

/**
 * 阅读器界面
 */
public class BookReader extends Activity {
	private static BookReader instance = null;

	public static BookReader getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	protected void onDestroy() {
		// Cleared only if the field still points here, so a newer reader created before this one
		// is destroyed keeps its reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
