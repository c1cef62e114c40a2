/*
 * Reads Android system properties to detect a vendor ROM version, opens the system settings page
 * for an app, and shows a blocking hint dialog. getSystemProperty runs the getprop command, and
 * the two property getters wrap it; isMiuiV6OrLater combines their results. openAppDetails chooses
 * how to build its intent by API level. showMiuiDialog builds a dialog and hands this instance,
 * the context and the dialog to MiuiDialogClickListener.
 */
package com.obletec.bplusc.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletec.bplusc.reader.ui.CustomDialog;
import com.obletec.bplusc.reader.ui.UiUtil;
import com.suming.client.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 名称：系统版本相关<br>
 * 描述：对一些系统特殊处理<br>
 */
public class RomUtil {
	private static RomUtil instance = null;
	private Context context = null;

	private RomUtil() {
	}

	public static RomUtil getInstance() {
		if (instance == null) {
			instance = new RomUtil();
		}
		return instance;
	}

	public boolean isMiuiV6OrLater(){
		boolean result=false;
		String miuiRomName = getMiuiVersionName();
		String sdkVersion = getSdkVersion();
		// With no vendor version-name property the device is not treated as this ROM, and the
		// result stays false.
		if (!StringUtil.isEmpty(miuiRomName)){
			if (StringUtil.isEmpty(sdkVersion)){
				result=miuiRomName.equalsIgnoreCase("V6");
			}else{
				// When the SDK property is readable it decides alone: "19" or higher gives true
				// and "18" gives false. Otherwise only an exact "V6" name (any case) counts.
				result=Integer.parseInt(sdkVersion)>=Build.VERSION_CODES.KITKAT;
			}
		}
		return result;
	}

	/**
	 * 取miui ro.miui.ui.version.name属性
	 */
	public String getMiuiVersionName() {
		return getSystemProperty("ro.miui.ui.version.name");
	}

	public String getSdkVersion() {
		return getSystemProperty("ro.build.version.sdk");
	}

	/**
	 * 取系统指定属性
	 */
	public String getSystemProperty(String property){
		Process process = null;
		BufferedReader bReader = null;
		String result = null;
		try {
			// Runs the getprop command and keeps only its first output line; null on IOException
			// or no output. The process is destroyed afterwards.
			process = Runtime.getRuntime().exec("getprop " + property);
			bReader = new BufferedReader(new InputStreamReader(
					process.getInputStream()), 1024);
			result = bReader.readLine();
			bReader.close();
		} catch (IOException e) {
			result = null;
		} finally{
			try {
				if (bReader!=null){
					bReader.close();
				}
			} catch (IOException ex) {
			}
			if (process!=null){
				process.destroy();
			}
		}
		return result;
	}

	/**
	 * 打开应用详情，包括清除缓存之类功能
	 */
	public void openAppDetails(Context context, String packageName) {
		Intent intent = new Intent();
		final int apiLevel = Build.VERSION.SDK_INT;
		// From API 9 the public settings action takes a URI such as "package:<name>" built from
		// the package name.
		if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) { // 2.3（ApiLevel 9）以上，使用SDK提供的接口
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			Uri uri = Uri.fromParts("package", packageName, null);
			intent.setData(uri);
		} else { // 2.3以下，使用非公开的接口（查看InstalledAppDetails源码）
			// 2.2和2.1中，InstalledAppDetails使用的APP_PKG_NAME不同。
			final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? "pkg"
					: "com.android.settings.ApplicationPkgName");
			intent.setAction("android.intent.action.VIEW");
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra(appPkgName, packageName);
		}
		context.startActivity(intent);
	}

	public void showMiuiDialog(Context context) {
		if (context == null) {
			return;
		}
		View view = LayoutInflater.from(context).inflate(
				R.layout.miui_dialog_layout, null);
		TextView title = view.findViewById(R.id.TitleText);
		title.setText(R.string.miui_windowmanager_dialog_title);

		TextView msg = view.findViewById(R.id.DialogText);
		msg.setTextColor(UiUtil
				.getColor(R.color.content_text_color));
		msg.setText(context.getResources().getString(R.string.miui_windowmanager_hint_info));

		LinearLayout line_layout = view.findViewById(R.id.line_layout);
		line_layout.setVisibility(View.VISIBLE);
		CustomDialog dialog = new CustomDialog(context, 0, 2);
		dialog.setCustomView(view);
		// With cancelable false the back key does not close the dialog.
		dialog.setCancelable(false);
		dialog.show();

		// The listener is attached after show and receives the dialog itself, so it can act on the
		// same instance that is on screen.
		view.findViewById(R.id.single_btn_ok)
				.setOnClickListener(new MiuiDialogClickListener(this,
						context, dialog));
	}
}
