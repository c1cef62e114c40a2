/*
 * Drives RomUtil with fake system properties, a plain activity to start intents from and a
 * BookReader to host the hint dialog, checking ROM detection, the details intent and the dialog's
 * OK button.
 */
package com.obletec.bplusc.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obletec.bplusc.reader.book.BookReader;
import com.suming.client.R;

import java.io.FileWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RomUtilTest extends AppTestCase {
	/**
	 * Overwrites the file named by the GETPROP_FILE environment variable with key=value lines; the
	 * assertions below expect RomUtil to read them again on every call.
	 */
	private static void setProps(String props) throws Exception {
		FileWriter writer = new FileWriter(System.getenv("GETPROP_FILE"));
		writer.write(props);
		writer.close();
	}

	@Test
	public void isMiuiV6OrLaterReadsSystemProperties() throws Exception {
		RomUtil rom = RomUtil.getInstance();
		// Cases: V6 with SDK 19 is true, SDK 18 is false, no version name is false, V6 with no SDK
		// entry is true, and V5 is false.
		setProps("ro.miui.ui.version.name=V6\nro.build.version.sdk=19\n");
		assertTrue(rom.isMiuiV6OrLater());
		setProps("ro.miui.ui.version.name=V6\nro.build.version.sdk=18\n");
		assertFalse(rom.isMiuiV6OrLater());
		setProps("ro.build.version.sdk=19\n");
		assertFalse(rom.isMiuiV6OrLater());
		setProps("ro.miui.ui.version.name=V6\n");
		assertTrue(rom.isMiuiV6OrLater());
		setProps("ro.miui.ui.version.name=V5\n");
		assertFalse(rom.isMiuiV6OrLater());
	}

	@Test
	public void openAppDetailsStartsDetailsSettings() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RomUtil.getInstance().openAppDetails(activity, "com.example.app");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
		assertEquals("package:com.example.app", intent.getDataString());
	}

	@Test
	public void miuiDialogShowsHintAndOkOpensThisAppsDetails() {
		// A null activity shows no dialog and does not throw.
		RomUtil.getInstance().showMiuiDialog(null);
		assertNull(ShadowDialog.getLatestDialog());

		BookReader activity = Robolectric.buildActivity(BookReader.class).setup().get();
		RomUtil.getInstance().showMiuiDialog(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.miui_windowmanager_dialog_title),
				((TextView) dialog.findViewById(R.id.TitleText)).getText().toString());
		assertEquals(activity.getString(R.string.miui_windowmanager_hint_info),
				((TextView) dialog.findViewById(R.id.DialogText)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.line_layout).getVisibility());

		// OK dismisses the dialog, then opens details for the app's own package, not the name used
		// in the earlier test.
		dialog.findViewById(R.id.single_btn_ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("package:com.suming.client",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
