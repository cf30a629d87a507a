package com.milario.derlousberg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import anywheresoftware.b4a.objects.ImageViewWrapper;

/** The app as a user drives it: main, the Images button, the slider's touches, and back to main. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private main start;
	private activityimages slider;

	@Before
	public void startAndOpenSlider() {
		// a new process for each test
		main.processBA = null;
		main.isFirst = true;
		activityimages.processBA = null;
		activityimages.isFirst = true;
		ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
		start = controller.get();
		idle(100);
		start._btnimages.getObject().performClick();
		controller.pause().stop();
		Intent next = shadowOf(start.getApplication()).getNextStartedActivity();
		assertEquals(activityimages.class.getName(), next.getComponent().getClassName());
		slider = Robolectric.buildActivity(activityimages.class, next).setup().get();
		idle(100);
	}
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
	private void touch(int action, float x) {
		slider._pnlimageslider.getObject().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 200, 0));
	}
	private void swipe(float from, float to) {
		touch(MotionEvent.ACTION_DOWN, from);
		idle(50);
		touch(MotionEvent.ACTION_MOVE, to);
		touch(MotionEvent.ACTION_UP, to);
		idle(300);
	}
	private static boolean visible(anywheresoftware.b4a.objects.ViewWrapper<?> view) {
		return view.getObject().getVisibility() == View.VISIBLE;
	}
	private Object shown(ImageViewWrapper iv) {
		return ((BitmapDrawable) iv.getObject().getDrawable()).getBitmap();
	}
	private void assertShowsEntry(int index) {
		assertEquals(index, main._currentindex);
		assertSame(main._imagelist.Get(index), shown(slider._ivimage));
		int centred = (slider._pnlimageslider.getWidth() - slider._ivimage.getWidth()) / 2;
		assertEquals(centred, slider._ivimage.getLeft(), 1);
	}
	private void assertBackOnMain() {
		assertTrue(slider.isFinishing());
		assertTrue(main._returntomain);
		assertEquals(3, main._returntarget);
		Intent intent = shadowOf(slider.getApplication()).getNextStartedActivity();
		assertEquals(main.class.getName(), intent.getComponent().getClassName());
		main back = Robolectric.buildActivity(main.class, intent).setup().get();
		idle(100);
		assertTrue("the earlier main is replaced", start.isFinishing());
		assertEquals("Images", back._btnimages.getObject().getText().toString());
	}

	@Test
	public void imagesButtonOpensTheSliderOnEntryOneWithItsCaption() {
		assertEquals(4, main._imagelist.getSize());
		assertNull(main._imagelist.Get(0));
		assertShowsEntry(1);
		assertEquals("Up to the viewpoint on the hill.\n3.5 km, one steep climb.", slider._lblimageslidertext.getText());
		assertSame(main._imagelist.Get(3), shown(slider._ivimagepreviewleft));
		assertSame(main._imagelist.Get(2), shown(slider._ivimagepreviewright));
		assertFalse(visible(slider._pnlimageslidertext));
		assertTrue(visible(slider._pnlimageindicators));
	}

	@Test
	public void swipeLeftShowsTheNextEntryAndWrapsToTheFirst() {
		swipe(250, 150);
		assertShowsEntry(2);
		assertEquals("Through the lanes of the old town.", slider._lblimageslidertext.getText());
		swipe(250, 150);
		assertShowsEntry(3);
		swipe(250, 150);
		assertShowsEntry(1);
	}

	@Test
	public void swipeRightFromTheFirstWrapsToTheLast() {
		swipe(100, 200);
		assertShowsEntry(3);
	}

	@Test
	public void tapTogglesCaptionAndCloseAgainstIndicators() {
		swipe(160, 161);
		assertTrue(visible(slider._pnlimageslidertext));
		assertTrue(visible(slider._ivcloseimageslider));
		assertFalse(visible(slider._pnlimageindicators));
		assertShowsEntry(1);
		swipe(160, 160);
		assertFalse(visible(slider._pnlimageslidertext));
		assertFalse(visible(slider._ivcloseimageslider));
		assertTrue(visible(slider._pnlimageindicators));
	}

	@Test
	public void slowDragSnapsToTheNearestOfTheThree() {
		touch(MotionEvent.ACTION_DOWN, 300);
		touch(MotionEvent.ACTION_MOVE, 200);
		idle(600);
		touch(MotionEvent.ACTION_UP, 200);
		idle(300);
		assertShowsEntry(1);

		touch(MotionEvent.ACTION_DOWN, 300);
		touch(MotionEvent.ACTION_MOVE, 200);
		touch(MotionEvent.ACTION_MOVE, 100);
		assertEquals(-200, slider._ivimage.getLeft());
		assertEquals(125, slider._ivimagepreviewright.getLeft());
		idle(600);
		final java.util.List<Integer> lefts = new java.util.ArrayList<Integer>();
		slider._ivimagepreviewright.getObject().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
				lefts.add(l);
			}
		});
		touch(MotionEvent.ACTION_UP, 100);
		idle(300);
		assertTrue("slides over 200 ms: " + lefts, lefts.size() > 3 && lefts.get(1) > 0 && lefts.get(1) < 125);
		assertShowsEntry(2);
	}

	@Test
	public void sliderWithOnlyTheSkippedEntryOpensEmpty() {
		main._imagelist.Clear();
		main._imagelist.Add(null);
		slider = Robolectric.buildActivity(activityimages.class).setup().get();
		idle(100);
		swipe(250, 150);
		assertNull(slider._ivimage.getObject().getDrawable());
	}

	@Test
	public void closeButtonReturnsToMain() {
		slider._ivcloseimageslider.getObject().performClick();
		assertBackOnMain();
	}

	@Test
	public void backReturnsToMain() {
		slider.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(10);
		assertBackOnMain();
	}
}
