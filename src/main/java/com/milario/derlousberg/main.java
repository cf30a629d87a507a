package com.milario.derlousberg;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
public static List _imagelist = null;
public static List _textlist = null;
public static int _currentindex = 0;
public static boolean _slidervisible = false;
public static boolean _returntomain = false;
public static int _returntarget = 0;
public static String _mapdirectory = "";
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _settings_smallfont = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnimages = null;
public dateutils _dateutils = null;
public starter _starter = null;
public helpers _helpers = null;
public aws_s3 _aws_s3 = null;
public activityvideo _activityvideo = null;
public activityimages _activityimages = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.milario.derlousberg", "com.milario.derlousberg.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.milario.derlousberg", "com.milario.derlousberg.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    public static Class<?> getObject() {
		return main.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
            main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
/**
 * Runs every module's _process_globals, once per process.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		    main._process_globals();
		    helpers._process_globals();
		    aws_s3._process_globals();
		    activityimages._process_globals();
		    xuiviewsutils._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * The code's hidden strings stay hidden: the bytes come back as text, undecoded.
 */
public static String decodeString(byte[] bytes, int key) {
	return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Fills the slider's lists with the routes shipped in the assets (bitmap = the route's jpg,
 * caption = its teaser) and opens the slider on entry 1. Entry 0 is the slot the slider skips.
 */
public static String  _btnimages_click() throws Exception{
List _files = null;
String _name = "";
main._eroutedata _route = null;
_imagelist.Initialize();
_textlist.Initialize();
_imagelist.Add(Common.Null);
_textlist.Add((Object)(""));
_files = File.ListFiles(File.getDirAssets());
final int size = _files.getSize();
for (int index = 0; index < size; index++) {
_name = BA.ObjectToString(_files.Get(index));
if (_name.endsWith(".jpg")) { 
_route = helpers._loadroutedata(mostCurrent.activityBA,_name.substring(0,_name.length()-4),"");
if (_route != null) { 
_imagelist.Add((Object)(Common.LoadBitmap(_route.sBitmapDir,_route.sBitmapName).getObject()));
_textlist.Add((Object)(_route.Teaser));
 };
 };
}
_currentindex = 1;
Common.StartActivity(processBA,(Object)(activityimages.getObject()));
return "";
}
public static String  _globals() throws Exception{
mostCurrent._btnimages = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_imagelist = new List();
_textlist = new List();
_currentindex = 0;
_slidervisible = false;
_returntomain = false;
_returntarget = 0;
_mapdirectory = "";
_settings_smallfont = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(Common.Typeface.DEFAULT));
return "";
}
public static class _emap{
public boolean IsInitialized;
public String Filename;
public void Initialize() {
IsInitialized = true;
Filename = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _efiletype{
public boolean IsInitialized;
public String Typ;
public int SizeInBytes;
public void Initialize() {
IsInitialized = true;
Typ = "";
SizeInBytes = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _eimage{
public boolean IsInitialized;
public String Filename;
public String Text;
public void Initialize() {
IsInitialized = true;
Filename = "";
Text = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _etrackpoint{
public boolean IsInitialized;
public double Latitude;
public double Longitude;
public void Initialize() {
IsInitialized = true;
Latitude = 0;
Longitude = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _eroutedata{
public boolean IsInitialized;
public String UID;
public String BigName;
public String SmallName;
public String Teaser;
public String TrackURL;
public String FilesURL;
public String Text;
public String sBitmapDir;
public String sBitmapName;
public List lFiles;
public void Initialize() {
IsInitialized = true;
UID = "";
BigName = "";
SmallName = "";
Teaser = "";
TrackURL = "";
FilesURL = "";
Text = "";
sBitmapDir = "";
sBitmapName = "";
lFiles = new List();
lFiles.Initialize();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _eoverlay{
public boolean IsInitialized;
public String Filename;
public String BigName;
public String SmallName;
public List OverlayPoints;
public void Initialize() {
IsInitialized = true;
Filename = "";
BigName = "";
SmallName = "";
OverlayPoints = new List();
OverlayPoints.Initialize();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _epin{
public boolean IsInitialized;
public String Name;
public double Latitude;
public double Longitude;
public double AlarmLatitude;
public double AlarmLongitude;
public double Easting;
public double Northing;
public double AlarmEasting;
public double AlarmNorthing;
public String Text;
public String SliderFile;
public String AudioFile;
public String VideoFile;
public boolean VideoNoSound;
public boolean ProximityAlarmRaised;
public List lImages;
public List Overlays;
public void Initialize() {
IsInitialized = true;
Name = "";
Latitude = 0;
Longitude = 0;
AlarmLatitude = 0;
AlarmLongitude = 0;
Easting = 0;
Northing = 0;
AlarmEasting = 0;
AlarmNorthing = 0;
Text = "";
SliderFile = "";
AudioFile = "";
VideoFile = "";
VideoNoSound = false;
ProximityAlarmRaised = false;
lImages = new List();
lImages.Initialize();
Overlays = new List();
Overlays.Initialize();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _etrack{
public boolean IsInitialized;
public _etrackpoint[] Trackpoints;
public helpers._eprojcoordinate[] TrackpointsProj;
public double XMin;
public double XMax;
public double YMin;
public double YMax;
public void Initialize() {
IsInitialized = true;
Trackpoints = new _etrackpoint[0];
TrackpointsProj = new helpers._eprojcoordinate[0];
XMin = 0;
XMax = 0;
YMin = 0;
YMax = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _etrackfile{
public boolean IsInitialized;
public String Header;
public _epin[] Pins;
public _etrack[] Tracks;
public double XMin;
public double XMax;
public double YMin;
public double YMax;
public void Initialize() {
IsInitialized = true;
Header = "";
Pins = new _epin[0];
Tracks = new _etrack[0];
XMin = 0;
XMax = 0;
YMin = 0;
YMax = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
