/*
 * Tests xuiviewsutils against a customlistview placed in a 300 x 800 px parent inside the started
 * main activity. Robolectric runs at xhdpi, so one dip is 2 px. setUp builds the activity, runs
 * its pending main-looper messages and keeps its BA, which add and the helpers need. add appends
 * panels of a given pixel height, and wrap puts a plain view into a B4XViewWrapper for the helpers
 * that take one.
 */
package com.milario.derlousberg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import b4a.example3.customlistview;

/** The view utilities on views and a list set up the way the app's list screens do, at device scale 2. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class XuiViewsUtilsTest {
	private BA ba;
	private customlistview clv;

	@Before
	public void setUp() throws Exception {
		// Clears the static left by an earlier test, so setting up main does not reuse that test's
		// process BA.
		main.processBA = null;
		main start = Robolectric.buildActivity(main.class).setup().get();
		// Runs the messages the activity posted to the main looper during setup, such as events
		// sent through BA.handler, before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
		ba = start.activityBA;
		clv = new customlistview();
		clv._initialize(ba, null, "clv");
		// The 300 x 800 px parent gives the list the height that the bottom filler is measured
		// against.
		new BALayout(start).addView((View) clv._asview().getObject(), new BALayout.LayoutParams(0, 0, 300, 800));
	}
	private void add(int height) throws Exception {
		B4XViewWrapper item = xuiviewsutils.xuiInstance.CreatePanel(ba, "");
		// A duration of 0 sets the size at once, so the list sees the final pixel height when the
		// panel is added.
		item.SetLayoutAnimated(0, 0, 0, 300, height);
		clv._add(item, "");
	}
	private B4XViewWrapper wrap(View view) {
		B4XViewWrapper v = new B4XViewWrapper();
		v.setObject(view);
		return v;
	}

	@Test
	public void bottomFillerFillsTheSpaceBelowTheLastItem() throws Exception {
		add(296);
		add(296);
		add(120);
		// The two 296 px items and the gaps after them place the third item at 600 px, and the
		// filler's height depends on this offset.
		assertEquals(600, clv._getrawlistitem(2).Offset);
		xuiviewsutils._addbottomfiller(ba, clv, Color.RED);
		assertEquals(4, clv._getsize());
		customlistview._clvitem filler = clv._getrawlistitem(3);
		// The 74 px are what is left of the 800 px list below the third item. The last check then
		// shows that the filler ends exactly where the scroll content ends.
		assertEquals(74, filler.Panel.getHeight());
		assertEquals(Color.RED, ((ColorDrawable) ((View) filler.Panel.getObject()).getBackground()).getColor());
		assertEquals(filler.Offset + 74, clv._sv.getScrollViewContentHeight());
	}

	@Test
	public void noFillerForAFullOrEmptyList() throws Exception {
		// On an empty list no filler is added, so the size stays 0.
		xuiviewsutils._addbottomfiller(ba, clv, Color.RED);
		assertEquals(0, clv._getsize());
		// An 800 px item already fills the 800 px list, so again no filler is added and the size
		// stays 1.
		add(800);
		xuiviewsutils._addbottomfiller(ba, clv, Color.RED);
		assertEquals(1, clv._getsize());
	}

	@Test
	public void setsBitmapTextAndHapticFeedbackOnViews() throws Exception {
		ImageView iv = new ImageView(ba.context);
		B4XViewWrapper.B4XBitmapWrapper bmp = new B4XViewWrapper.B4XBitmapWrapper();
		bmp.setObject(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
		xuiviewsutils._setviewbitmap(ba, wrap(iv), bmp);
		assertSame(bmp.getObject(), ((BitmapDrawable) iv.getDrawable()).getBitmap());
		assertEquals(ImageView.ScaleType.FIT_XY, iv.getScaleType());

		TextView label = new TextView(ba.context);
		xuiviewsutils._setviewtext(ba, wrap(label), 42);
		assertEquals("42", label.getText().toString());

		// Cleared first, so the check after the call shows that _vibrateview sets it itself.
		xuiviewsutils.initialized = false;
		xuiviewsutils._vibrateview(ba, wrap(label));
		// 1 is HapticFeedbackConstants.VIRTUAL_KEY.
		assertEquals(1, shadowOf(label).lastHapticFeedbackPerformed());
		assertTrue(xuiviewsutils.initialized);
	}
}
