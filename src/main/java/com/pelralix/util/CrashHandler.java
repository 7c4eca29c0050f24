/*
 * Handles an uncaught throwable on a thread it is registered for. It formats the stack trace and
 * the device and firmware fields of Build into one text report, writes that report to the debug
 * log and then ends the process.
 */
package com.pelralix.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "TAG --> " + CrashHandler.class.getSimpleName();
	private final String LINE_SEPARATOR = "\n";
	private final Context myContext;

	public CrashHandler(final Context context) {
		myContext = context;
	}

	@Override
	public void uncaughtException(final Thread thread, final Throwable exception) {
		final StringWriter stackTrace = new StringWriter();
		// printStackTrace writes into the StringWriter, so the whole trace, with its causes,
		// becomes one string for the report.
		exception.printStackTrace(new PrintWriter(stackTrace));
		final StringBuilder errorReport = new StringBuilder();
		final String brand = Build.BRAND;
		final String device = Build.DEVICE;
		final String model = Build.MODEL;
		final String id = Build.ID;
		final String product = Build.PRODUCT;
		final String sdk = Build.VERSION.SDK;
		final String release = Build.VERSION.RELEASE;
		final String incremental = Build.VERSION.INCREMENTAL;

		errorReport.append("************ CAUSE OF ERROR ************\n\n");
		errorReport.append(stackTrace.toString());
		errorReport.append("\n************ DEVICE INFORMATION ***********\n");
		errorReport.append("Brand: ");
		errorReport.append(brand);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Device: ");
		errorReport.append(device);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Model: ");
		errorReport.append(model);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Id: ");
		errorReport.append(id);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Product: ");
		errorReport.append(product);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("\n************ FIRMWARE ************\n");
		errorReport.append("SDK: ");
		errorReport.append(sdk);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Release: ");
		errorReport.append(release);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Incremental: ");
		errorReport.append(incremental);
		errorReport.append(LINE_SEPARATOR);



		// The report only goes to the debug log; nothing is saved or sent before the process ends.
		Log.d(TAG, errorReport.toString());

		// Kills the app's own process so it does not keep running after the throwable;
		// System.exit(10) comes next, with status 10 if execution gets that far.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}
}
