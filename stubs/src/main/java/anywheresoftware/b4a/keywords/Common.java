// Stand-in for the B4A runtime's Common keywords that this app calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	/**
	 * Null here, unlike B4A's TypefaceWrapper instance; static members such as DEFAULT still
	 * resolve through it.
	 */
	public static final TypefaceWrapper Typeface = null;
	/** The device scale, set with BALayout.setDeviceScale. */
	public static float Density = 1;

	public static int DipToCurrent(int length) {
		return (int) (Density * length);
	}
	public static double Abs(double n) {
		return Math.abs(n);
	}
	public static double Sqrt(double n) {
		return Math.sqrt(n);
	}
	public static double Ceil(double n) {
		return Math.ceil(n);
	}
	public static double ATan2(double y, double x) {
		return Math.atan2(y, x);
	}
	public static boolean Not(boolean value) {
		return !value;
	}
	public static int Asc(char c) {
		return c;
	}
	public static char Chr(int code) {
		return (char) code;
	}
	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		nf.setMinimumIntegerDigits(minimumIntegers);
		nf.setMaximumFractionDigits(maximumFractions);
		return nf.format(number);
	}
	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper bmp = new CanvasWrapper.BitmapWrapper();
		try (InputStream in = File.OpenInput(dir, fileName)) {
			bmp.setObject(BitmapFactory.decodeStream(in));
		}
		return bmp;
	}
	/** Starts the activity class that activity names. */
	public static void StartActivity(BA ba, Object activity) {
		// Casts activity to Class, so only a class works here; B4A's StartActivity also accepts
		// the activity's name as a string.
		Intent intent = new Intent(ba.context, (Class<?>) activity);
		if (!(ba.context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(intent);
	}
	/** Resumes sub after the given milliseconds. */
	public static void Sleep(final BA ba, final BA.ResumableSub sub, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				try {
					sub.resume(ba, null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, milliseconds);
	}
}
