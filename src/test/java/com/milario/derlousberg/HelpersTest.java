package com.milario.derlousberg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private BA ba;
	private String dir;
	/** Easting = 1000 + 100000 * (lon - 6), northing = 2000 + 100000 * (lat - 50). */
	private final double[] coeffs = new double[28];

	@Before
	public void setUp() {
		ba = new BA(RuntimeEnvironment.getApplication(), null, null, "com.milario.derlousberg", "com.milario.derlousberg.main");
		main.initializeProcessGlobals();
		dir = folder.getRoot().getPath();
		coeffs[14] = 50;
		coeffs[15] = 6;
		coeffs[19] = 100000;
		coeffs[21] = 1000;
		coeffs[23] = 100000;
		coeffs[27] = 2000;
	}
	private void write(String name, String text) throws Exception {
		Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
	private static helpers._eprojcoordinate[] coords(double... xy) {
		helpers._eprojcoordinate[] c = new helpers._eprojcoordinate[xy.length / 2];
		for (int i = 0; i < c.length; i++) {
			c[i] = new helpers._eprojcoordinate();
			c[i].Easting = xy[2 * i];
			c[i].Northing = xy[2 * i + 1];
			c[i].Elevation = 7;
		}
		return c;
	}
	private static helpers._eprojcoordinatewithdistance[] track(double... xyd) {
		helpers._eprojcoordinatewithdistance[] t = new helpers._eprojcoordinatewithdistance[xyd.length / 3];
		for (int i = 0; i < t.length; i++) {
			t[i] = new helpers._eprojcoordinatewithdistance();
			t[i].Easting = xyd[3 * i];
			t[i].Northing = xyd[3 * i + 1];
			t[i].Distance = xyd[3 * i + 2];
		}
		return t;
	}

	@Test
	public void loadsTrackPointsProjectedWithBounds() throws Exception {
		write("walk.txt", "<HEADER>\r\n<TRACKPOINTS>\r\n50.0 6.0\r\n50.001 6.002\r\nbad line here\r\n50.002 6.001\r\n<\\TRACKPOINTS>\r\n50.5 6.5\r\n");
		main._etrackfile file = helpers._loadtrackfile(ba, dir, "walk.txt", coeffs, false);
		main._etrack track = file.Tracks[0];
		assertEquals(3, track.Trackpoints.length);
		assertEquals(1200, track.TrackpointsProj[1].Easting, 1e-6);
		assertEquals(2100, track.TrackpointsProj[1].Northing, 1e-6);
		assertNull(file.Pins);
		assertArrayEquals(new double[] {1000, 1200, 2000, 2200}, new double[] {track.XMin, track.XMax, track.YMin, track.YMax}, 1e-6);
		assertArrayEquals(new double[] {1000, 1200, 2000, 2200}, new double[] {file.XMin, file.XMax, file.YMin, file.YMax}, 1e-6);

		assertEquals(0, helpers._loadtrackfile(ba, dir, "walk.txt", coeffs, true).Tracks[0].Trackpoints.length);
		assertNull(helpers._loadtrackfile(ba, dir, "missing.txt", coeffs, false));
		assertNull(helpers._loadtrackfile(ba, dir, "", coeffs, false));
	}

	@Test
	public void blankHeaderLineMakesAnEmptyPinThatWidensTheBounds() throws Exception {
		// the pin markers are hidden strings: as written, a line of blanks opens and closes a pin
		write("pins.txt", "<HEADER>\n   \n<TRACKPOINTS>\n50.0 6.0\n50.001 6.002\n<\\TRACKPOINTS>\n");
		main._etrackfile file = helpers._loadtrackfile(ba, dir, "pins.txt", coeffs, false);
		assertEquals(1, file.Pins.length);
		assertEquals("", file.Pins[0].Name);
		assertEquals(1000 - 600000, file.Pins[0].Easting, 1e-6);
		assertEquals(file.Pins[0].Northing, file.Pins[0].AlarmNorthing, 1e-6);
		assertEquals(2000 - 5000000, file.YMin, 1e-6);
		assertEquals(2100, file.YMax, 1e-6);

		// without a track points section the whole file is the pin section
		write("nostart.txt", "<HEADER>\n   \n");
		file = helpers._loadtrackfile(ba, dir, "nostart.txt", coeffs, false);
		assertEquals(0, file.Tracks[0].Trackpoints.length);
		assertEquals(1, file.Pins.length);
	}

	@Test
	public void loadsRouteFromAssetsWithSuffixFallbackAndNullWhenIncomplete() throws Exception {
		main._eroutedata route = helpers._loadroutedata(ba, "hilltop", "");
		assertEquals("hilltop", route.UID);
		assertEquals("hilltop.jpg", route.sBitmapName);
		assertEquals("Hilltop Trail", route.BigName);
		assertEquals("Hilltop", route.SmallName);
		assertEquals("Up to the viewpoint on the hill.<l>3.5 km, one steep climb.", route.Teaser);
		assertEquals("hilltop_track.txt", route.TrackURL);
		assertEquals("hilltop_files.txt", route.FilesURL);
		assertEquals("The trail leaves the car park by the north gate.\nIt climbs through the beech wood to the viewpoint\n"
				+ "and comes back along the ridge.", route.Text);
		assertEquals("Parkrunde", helpers._loadroutedata(ba, "parkwalk", "_de").BigName);
		assertEquals("Old Town Walk", helpers._loadroutedata(ba, "oldtown", "_de").BigName);
		assertNull(helpers._loadroutedata(ba, "nowhere", ""));
		assertNull(helpers._loadroutedata(ba, "nojpg", ""));
		assertNull(helpers._loadroutedata(ba, "short", ""));
	}

	@Test
	public void densifiesWithDistancesAndNeedsTheMapFile() throws Exception {
		main._emap map = new main._emap();
		map.Filename = "area.map";
		main._mapdirectory = dir;
		try {
			helpers._densifytrack(ba, coords(0, 0, 10, 0), 3, map, false);
			fail("the map file is missing");
		} catch (FileNotFoundException expected) {
		}
		write("area.map", "map");
		helpers._eprojcoordinatewithdistance[] d = helpers._densifytrack(ba, coords(0, 0, 10, 0, 10, 2), 3, map, false);
		assertEquals(6, d.length);
		double[] expected = {0, 2.5, 5, 7.5, 10, 10};
		for (int i = 0; i < d.length; i++)
			assertEquals(expected[i], d[i].Easting, 1e-9);
		assertEquals(12, d[5].Distance, 1e-9);
		assertEquals(7.5, d[3].Distance, 1e-9);
		assertEquals(0, d[2].Elevation, 1e-9);
		assertEquals(7, d[4].Elevation, 1e-9);
		assertNull(helpers._densifytrack(ba, coords(0, 0), 3, map, false));
	}

	@Test
	public void simplifiesCloseAndCollinearPoints() throws Exception {
		helpers._eprojcoordinate[] s = helpers._simplifytrack(ba, coords(0, 0, 0.1, 0, 5, 0.2, 10, 0, 10, 10), 0.5, 2);
		assertEquals(3, s.length);
		assertEquals(10, s[1].Easting, 1e-9);
		assertEquals(10, s[2].Northing, 1e-9);
		assertNull(helpers._simplifytrack(ba, coords(1, 1), 0.5, 2));
		assertEquals(1E20, helpers._distance_point2d_line(ba, 1, 1, 1, 1, 5, 5), 0);
		assertEquals(3, helpers._distance_point2d_line(ba, 0, 0, 10, 0, 4, -3), 1e-9);
	}

	@Test
	public void findsNearestTrackPointRefinedToOneMetre() throws Exception {
		helpers._eprojcoordinatewithdistance[] t = track(0, 0, 0, 10, 0, 10, 20, 0, 20, 30, 0, 30, 40, 0, 40);
		helpers._eprojcoordinatewithdistanceanddirection r = helpers._findnearesttrackpoint(ba, 12.3, 5, t, 0, 5, 0, 0, 5, false);
		assertEquals(12, r.Easting, 1e-9);
		assertEquals(0, r.Northing, 1e-9);
		assertEquals(12, r.Distance, 1e-9);
		assertEquals(Math.PI, r.Angle, 1e-9);
		r = helpers._findnearesttrackpoint(ba, -5, 1, t, 0, 5, 0, 0, 5, false);
		assertEquals(0, r.Easting, 1e-9);
		assertEquals(Math.PI, r.Angle, 1e-9);
		r = helpers._findnearesttrackpoint(ba, 3, 4, track(0, 0, 0, 1, 0, 1), 0, 5, 0, 0, 5, false);
		assertEquals(3, r.Easting, 1e-9);
		assertEquals(4, r.Northing, 1e-9);
	}

	@Test
	public void historyPrefersThePointReachableSinceTheLastFix() throws Exception {
		// out along y = 0 and back along y = 40; the last fix was on the way back at 340 m
		helpers._eprojcoordinatewithdistance[] t = track(0, 0, 0, 100, 0, 100, 200, 0, 200, 200, 40, 240, 100, 40, 340, 0, 40, 440);
		long now = DateTime.getNow();
		helpers._eprojcoordinatewithdistanceanddirection r = helpers._findnearesttrackpoint(ba, 100, 15, t, 120000, 5, 340, now, 5, true);
		assertEquals(40, r.Northing, 1e-9);
		assertEquals(340, r.Distance, 1e-9);
		assertEquals(0, r.Angle, 1e-9);
		r = helpers._findnearesttrackpoint(ba, 100, 15, t, 120000, 5, 340, now, 5, false);
		assertEquals(0, r.Northing, 1e-9);
		assertEquals(100, r.Distance, 1e-9);
	}

	@Test
	public void projectsBackToGps() throws Exception {
		double[] c = {100, 200, 1, 2, 3, 4, 5, 6, 1, 1, 1, 1, 1, 1};
		helpers._egpslocation gps = helpers._projectedtogps(ba, 102, 203, c);
		assertEquals(83, gps.Latitude, 1e-9);
		assertEquals(25, gps.Longitude, 1e-9);
	}

	@Test
	public void countsDownloadSizeByTypeAndOptions() throws Exception {
		main._eroutedata route = new main._eroutedata();
		route.Initialize();
		String[] types = {"<LIDARMAP>", "<aerialmap>", "<STREETMAP>", "<SLIDER>", "<MAINIMAGE>", "<IMAGE>", "<VIDEO>", "<AUDIO>", "<OVERLAY>", "<TEXT>"};
		for (int i = 0; i < types.length; i++) {
			main._efiletype f = new main._efiletype();
			f.Typ = types[i];
			f.SizeInBytes = 1 << i;
			route.lFiles.Add(f);
		}
		assertEquals(31, helpers._gettotaldownloadsize(ba, route, false, false, false, false));
		assertEquals(31 + 32, helpers._gettotaldownloadsize(ba, route, true, false, false, false));
		assertEquals(31 + 64, helpers._gettotaldownloadsize(ba, route, false, true, false, false));
		assertEquals(31 + 128, helpers._gettotaldownloadsize(ba, route, false, false, true, false));
		assertEquals(511, helpers._gettotaldownloadsize(ba, route, true, true, true, true));
		assertEquals(0, helpers._gettotaldownloadsize(ba, null, true, true, true, true));
	}

	@Test
	public void parsesOverlayFileNames() throws Exception {
		helpers._eoverlaydata d = helpers._parseoverlayfilename(ba, "city_map_1234567_7654321_500.png");
		assertTrue(d.bValid);
		assertEquals(1234.567, d.X0, 1e-9);
		assertEquals(7654.321, d.Y0, 1e-9);
		assertEquals(0.5, d.Resolution, 1e-9);
		assertEquals("city_map_1234567_7654321_500.png", d.Filename);
		assertFalse(helpers._parseoverlayfilename(ba, "map_1_2.png").bValid);
		assertFalse(helpers._parseoverlayfilename(ba, "a_1_2_3.tar.gz").bValid);
		assertFalse(helpers._parseoverlayfilename(ba, "").bValid);
	}

	@Test
	public void formatsDurationsAndColourBytes() throws Exception {
		assertEquals("01:02:03", helpers._formatduration(ba, 3723000));
		assertEquals("00:00:59", helpers._formatduration(ba, 59999));
		assertEquals(0x56, helpers._lowbyte(ba, 0xFF123456));
		assertEquals(0x34, helpers._middlebyte(ba, 0xFF123456));
		assertEquals(0x12, helpers._highbyte(ba, 0xFF123456));
	}

	@Test
	public void readsTextWithoutByteOrderMark() throws Exception {
		write("bom.txt", "\uFEFFline");
		assertEquals("line", helpers._readtextfile(ba, dir, "bom.txt"));
		assertEquals("", helpers._readtextfile(ba, dir, "none.txt"));
	}

	@Test
	public void styledTextKeepsPlainPartsAndDropsUnknownStyles() throws Exception {
		TypefaceWrapper tf = new TypefaceWrapper();
		tf.setObject(TypefaceWrapper.DEFAULT);
		assertEquals("Hello again", helpers._buildstyledtext(ba, "Hello <xxWorld<>again", tf, tf, tf, 16, 18, 20).getObject().toString());
		// the label lookups are hidden strings: as written only an empty name matches
		assertEquals(0, helpers._getindexforname(ba, "", 9));
		assertEquals(9, helpers._getindexforname(ba, "Map", 9));
		assertEquals("", helpers._getlabelforindex(ba, 2, true, 0));
	}

	@Test
	public void networkCheckFollowsTheActiveNetwork() throws Exception {
		assertTrue(helpers._isnetworkconnected(ba));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(helpers._isnetworkconnected(ba));
	}
}
