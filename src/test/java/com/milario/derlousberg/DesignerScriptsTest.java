package com.milario.derlousberg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

/** Each layout loaded by the app's loader into a 1000 x 600 px panel at device scale 2. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DesignerScriptsTest {
	private static final int W = 1000, H = 600;
	private main start;
	private LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views;

	@Before
	public void startMain() {
		main.processBA = null;
		start = Robolectric.buildActivity(main.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}
	private void load(String layout) throws Exception {
		BALayout parent = new BALayout(start);
		parent.setLayoutParams(new ViewGroup.LayoutParams(W, H));
		views = LayoutBuilder.loadLayout(layout, start.activityBA, parent);
	}
	private ViewWrapper<?> v(String name) {
		return views.get(name).vw;
	}
	private int centreY(String name) {
		return v(name).getTop() + v(name).getHeight() / 2;
	}

	@Test
	public void stationButtonsSpanFractionsOfTheWidth() throws Exception {
		load("Layout_Station");
		assertEquals(270, v("btnimages").getLeft());
		assertEquals(430, v("btnimages").getLeft() + v("btnimages").getWidth());
		assertEquals(20, v("btnlocation").getLeft());
		assertEquals(v("btntext").getLeft(), v("btnlocation").getLeft() + v("btnlocation").getWidth());
		assertEquals(970, v("btnoverlay").getLeft() + v("btnoverlay").getWidth());
	}

	@Test
	public void routeItemDividerIsOneScaledUnitAtTheTop() throws Exception {
		load("itemlayoutroute");
		assertEquals(0, v("pnlitemroutedivider").getTop());
		assertEquals(2, v("pnlitemroutedivider").getHeight());
		assertEquals(W, v("pnlitemroutedivider").getWidth());
	}

	@Test
	public void mapScriptPlacesSliderOverlayAudioAndHelp() throws Exception {
		load("Layout_Map");
		ViewWrapper<?> left = v("pnlstationsliderforegroundleft"), middle = v("pnlstationsliderforegroundmiddle");
		assertEquals(left.getLeft() + left.getWidth(), middle.getLeft());
		assertEquals(v("pnlstationsliderforegroundright").getLeft(), middle.getLeft() + middle.getWidth());

		ViewWrapper<?> overlay = v("pnloverlaycontrols"), maps = v("ivmaps");
		assertEquals(maps.getTop() + maps.getHeight(), overlay.getTop());
		assertEquals(v("pnlstationinfo").getTop() - 20, overlay.getTop() + overlay.getHeight());
		assertEquals(overlay.getHeight() - v("ivoverlays").getHeight() - 20, v("pnltransparencytouchpanel").getHeight());
		ViewWrapper<?> track = v("ivtransparencyslidernotselected");
		assertEquals(overlay.getHeight() - 100 - v("ivoverlays").getHeight(), track.getHeight());
		assertEquals(track.getTop(), centreY("ivtransparencysliderbutton"));
		assertEquals(track.getTop(), v("ivtransparencysliderselected").getTop());
		assertEquals(track.getHeight(), v("ivtransparencysliderselected").getHeight());
		assertEquals(maps.getTop() + maps.getHeight() / 2, centreY("pnltoolbaraudiotime"), 1);
		assertEquals(centreY("audioslider"), centreY("lblaudioprogresscurrenttime"), 1);

		ViewWrapper<?> play = v("ivaudioplay");
		assertEquals(W / 2 - play.getWidth() / 2, play.getLeft());
		assertEquals(play.getLeft() - 20, v("ivaudiobackward15").getLeft() + v("ivaudiobackward15").getWidth());
		assertEquals(play.getLeft() + play.getWidth() + 20, v("ivaudioforward15").getLeft());
		assertEquals(centreY("ivaudioplay"), centreY("ivaudioforward15"), 1);

		String[][] help = {{"ivhelpmaps", "pnlhelpsep1", "lblhelpmaps"}, {"ivhelpgps", "pnlhelpsep2", "lblhelpgps"},
				{"ivhelpzoomfit", "pnlhelpsep3", "lblhelpzoomfit"}, {"ivhelpcenteronlocation", "pnlhelpsep4", "lblhelplocation"}};
		for (String[] h : help) {
			assertEquals(v(h[0]).getLeft() + v(h[0]).getWidth() / 2, v(h[1]).getLeft() + v(h[1]).getWidth() / 2);
			assertEquals(4, v(h[1]).getWidth());
			assertEquals(v(h[1]).getLeft() - 20, v(h[2]).getLeft());
		}
	}

	@Test
	public void routeDetailsCentresDownloadPanels() throws Exception {
		load("Layout_RouteDetails");
		assertEquals(v("btndownload").getTop() + v("btndownload").getHeight(), v("pnldownload").getHeight());
		assertEquals(centreY("pnldownloadselection"), centreY("pnldownload"), 1);
		assertEquals(centreY("pnldownloadprogress"), centreY("pnldownloadprogress2"), 1);
		assertEquals(v("pnldownloadprogress").getLeft() + v("pnldownloadprogress").getWidth() / 2,
				v("pnldownloadprogress2").getLeft() + v("pnldownloadprogress2").getWidth() / 2, 1);
	}

	@Test
	public void routeListCentresTheLanguagePanel() throws Exception {
		load("Layout_RouteList");
		assertEquals(W / 2, v("pnllanguage2").getLeft() + v("pnllanguage2").getWidth() / 2, 1);
		assertEquals(H / 2, centreY("pnllanguage2"), 1);
	}

	@Test
	public void layoutsThatOnlyScaleLoadScaled() throws Exception {
		double factor = 1 + 0.3 * ((W + H) / (790.0 * 2) - 1);
		load("main");
		assertEquals((int) (200 * 2 * factor), v("btnimages").getWidth());
		assertEquals((int) (80 * 2 * factor), v("btnimages").getTop());
		load("Layout_Images");
		assertEquals(W, v("pnlimageslider").getWidth());
		assertEquals((int) (36 * 2 * factor), v("ivcloseimageslider").getWidth());
		for (String layout : new String[] {"itemlayoutstation", "Layout_Video", "searchtemplate"}) {
			load(layout);
			assertTrue(views.isEmpty());
		}
	}
}
