/*
 * Shows a full-screen image slider over the bitmaps in main's _imagelist, with captions from
 * main's _textlist, and skips list entry 0. onCreate installs the layout, and WaitForLayout polls
 * until it has a width; afterFirstLayout then runs the globals and raises activity_create, which
 * loads the layout, positions the images and draws the page dots. Touch events on the slider panel
 * run a resumable state machine that drags the current image and its two neighbours, then swipes,
 * toggles the caption or snaps to the nearest image. It animates the move and calls _showimages to
 * lay out the images around main's new _currentindex. The back key and the close button store
 * return flags in main, finish this activity and start main.
 */
package com.milario.derlousberg;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.StringUtils;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class activityimages extends Activity implements B4AActivity{
	/**
	 * The instance currently in front: set in onCreate and onResume, and cleared in onPause unless
	 * dontPause is set. The static event subs below reach every view through it.
	 */
	public static activityimages mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a width, and reset in each onCreate so that polling
	 * runs again for the new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of this process has been raised; it is passed to
	 * that event as firstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Kept by onPause when the activity is not finishing, so that a later onCreate can finish that
     * older instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
/**
 * X position at touch down; the up event compares it with the final x to tell a swipe from a tap.
 */
public static double _touchdownx = 0;
/**
 * Last x seen, updated on every move event so each drag step moves the views only by the distance
 * since the previous event.
 */
public static int _touchx = 0;
public static boolean _istouching = false;
/**
 * Time of the touch down; a touch released within 400 ms counts as a swipe or a tap rather than a
 * drag.
 */
public static long _touchdowntime = 0L;
/**
 * Set by _showimages to the neighbour indices, wrapped within 1 to size-1; the touch handler
 * copies them into main's _currentindex on a swipe.
 */
public static int _previousindex = 0;
public static int _nextindex = 0;
public static StringUtils _stringutils = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _indicatorcanvas = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivimagepreviewleft = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivimage = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivimagepreviewright = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlimageindicators = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlimageslider = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblimageslidertext = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivcloseimageslider = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlimageslidertext = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public helpers _helpers = null;
public aws_s3 _aws_s3 = null;
public activityvideo _activityvideo = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

	@Override
	public void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The process-wide BA is created only by the first onCreate in the process; later
		// instances reuse it.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.milario.derlousberg", "com.milario.derlousberg.activityimages");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (activityimages).");
                p.finish();
			}
		}
        // The process counts as paused until afterFirstLayout has raised the create and resume
        // events.
        processBA.setActivityPaused(true);
         processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen){     	
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		
        // No activity BA is registered until afterFirstLayout creates the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Layout polling starts here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // An older instance whose layout settled after a newer instance was created does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.milario.derlousberg", "com.milario.derlousberg.activityimages");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids start again from zero for the views this activity creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.milario.derlousberg.activityimages", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, delegated to main, and then this activity's globals must exist before
        // activity_create, because _activity_create uses the wrappers made in _globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (activityimages) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again after the create event: if another instance became current meanwhile, the
		// resume steps are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (activityimages) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Called by reflection so that the options menu is rebuilt from the items added
				// during create.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first item, and an item added twice appears twice in the
		// menu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true replaces the menu building below.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes to the
				        // action bar when there is space.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased, so the raised event is "<name>_click" in lowercase.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
        	return true;
        }
        else
            return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return activityimages.class;
	}
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		// The lookup runs once per instance; the result is cached for later key presses.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is handled on a later message loop pass and
			// reported as consumed at once, so the handler's result cannot reach the system.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && 
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				// Other keys run the handler synchronously and fall through to the default
				// handling only when it returns false.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A missing (null) or true result consumes the key; a false result for back finishes
			// the activity itself.
			if (res == null || res == true)
				return true;
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Later calls to getIntent return this new intent instead of the one that started the
		// activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Does nothing for an instance that never finished its create or is no longer current.
        if (_activity == null || this != mostCurrent)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (activityimages) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (activityimages) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // The activity is kept weakly only when it is not finishing, so onCreate can finish it if
        // a new instance is made.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised now, so it runs after the current lifecycle
        	// callback has returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
            activityimages mc = mostCurrent;
			// Dropped if a different instance has become current or this one has been collected.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (activityimages) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // A result of 0 is PackageManager.PERMISSION_GRANTED; each permission raises its own
            // event with its name and a granted flag.
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

    static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of zero means the layout is not measured yet, so this runnable reposts
			// itself every 5 ms until it is.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is written into the layout params so the root keeps that fixed
			// size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}

public static void initializeProcessGlobals() {
             try {
                // Finds main through the application's package name by reflection; any failure is
                // rethrown unchecked.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public static String  _activity_create(boolean _firstTime) throws Exception{
mostCurrent._activity.LoadLayout("Layout_Images",mostCurrent.activityBA);
if (_firstTime) { 
// Reset only on the first create in the process, so a recreated activity keeps the caption state
// the user chose.
mostCurrent._main._slidervisible = Common.False;
 };
// The canvas draws onto the indicator panel, which _drawindicators later invalidates.
mostCurrent._indicatorcanvas.Initialize((android.view.View)(mostCurrent._pnlimageindicators.getObject()));
mostCurrent._ivimagepreviewleft.setVisible(Common.False);
mostCurrent._ivimagepreviewright.setVisible(Common.False);
_setslidervisible(mostCurrent._main._slidervisible);
// _showimages also draws the indicators, but it returns early when the list has fewer than 2
// entries or the panel is unmeasured, so the next call still draws them.
_showimages(Common.False);
_drawindicators();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back closes the slider like the close button and returns true, so runDirectly does not call
// finish a second time.
if (_keycode==KeyCodes.KEYCODE_BACK) { 
_ivcloseimageslider_click();
if (true) return Common.True;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static int  _measuretextheight(String _text,anywheresoftware.b4a.objects.LabelWrapper _label) throws Exception{
// An empty caption is given zero height without measuring; otherwise the label's font and width
// decide the multiline height.
if ((_text).equals("")) { 
if (true) return (int) (0);};
if (true) return (int) (_stringutils.MeasureMultilineTextHeight((android.widget.TextView)(_label.getObject()),(CharSequence)(BA.ObjectToCharSequence(_text))));
return 0;
}
public static String  _drawindicators() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
int _lineclr = 0;
int _count = 0;
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r.Initialize((int) (0),(int) (0),mostCurrent._pnlimageindicators.getWidth(),mostCurrent._pnlimageindicators.getHeight());
// clear the indicator area
mostCurrent._indicatorcanvas.DrawRect((android.graphics.Rect)(_r.getObject()),Colors.Transparent,Common.True,(float) (0));
_lineclr = 0;
// White at alpha 200 of 255, used for both filled and outlined dots.
_lineclr = Colors.ARGB((int) (200),(int) (255),(int) (255),(int) (255));
// one circle per image from index 1 on, filled for the current image
{
final int step = 1;
final int limit = (int) (mostCurrent._main._imagelist.getSize()-1);
// Indices run from 1 to size-1, so list entry 0 never gets a circle. With 4 list entries, limit is
// 3 and the circles sit at -1, 0 and +1 times 15dip from the panel centre, that is -15, 0 and
// +15dip.
for (_count = (int) (1) ; (step > 0 && _count <= limit) || (step < 0 && _count >= limit); _count = ((int)(0 + _count + step)) ) {
if (mostCurrent._main._currentindex==_count) { 
// The current image gets a filled dot of radius 5dip; the others get a 4dip outline with a 1dip
// stroke. With 3 list entries limit is 2, so the offsets are -0.5 and +0.5 times 15dip, that is
// -7.5 and +7.5dip.
mostCurrent._indicatorcanvas.DrawCircle((float) (_r.getCenterX()+(-(limit-1)/(double)2+(_count-1))*Common.DipToCurrent((int) (15))),(float) (_r.getCenterY()),(float) (Common.DipToCurrent((int) (5))),_lineclr,Common.True,(float) (Common.DipToCurrent((int) (1))));
 }else {
mostCurrent._indicatorcanvas.DrawCircle((float) (_r.getCenterX()+(-(limit-1)/(double)2+(_count-1))*Common.DipToCurrent((int) (15))),(float) (_r.getCenterY()),(float) (Common.DipToCurrent((int) (4))),_lineclr,Common.False,(float) (Common.DipToCurrent((int) (1))));
 };
 }
};
// Invalidating makes the panel redraw with the new canvas content.
mostCurrent._pnlimageindicators.Invalidate();
return "";
}
public static String  _globals() throws Exception{
// Fresh, empty wrappers; they must exist before _activity_create loads the layout and uses them.
mostCurrent._indicatorcanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._ivimagepreviewleft = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._ivimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._ivimagepreviewright = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnlimageindicators = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlimageslider = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblimageslidertext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ivcloseimageslider = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnlimageslidertext = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * The flag sets the visibility of both preview views; it is false on create and true after a
 * swipe, so the neighbours stay visible while the slider is in use.
 */
public static String  _showimages(boolean _previewslidevisible) throws Exception{
int _previewmargin = 0;
double _pnlwidth = 0;
double _pnlheight = 0;
double _pnlratio = 0;
String _text = "";
int _sliderheight = 0;
double _bmpratio = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
double _bmpratioleft = 0;
double _bmpratioright = 0;
// Entry 0 is never shown, so a list that holds only it has nothing to show.
if (mostCurrent._main._imagelist.getSize()<2) { 
if (true) return "";};
_previewmargin = 0;
_pnlwidth = 0;
_pnlheight = 0;
_pnlwidth = mostCurrent._pnlimageslider.getWidth();
_pnlheight = mostCurrent._pnlimageslider.getHeight();
// An unmeasured panel would give a zero or undefined ratio, so nothing is laid out yet.
if (_pnlwidth==0 || _pnlheight==0) { 
if (true) return "";};
// Clamps the index to 1..size-1; for example, with 4 entries an index of 7 becomes 3 and an index
// of 0 becomes 1.
if (mostCurrent._main._currentindex<1) { 
mostCurrent._main._currentindex = (int) (1);};
if (mostCurrent._main._currentindex>mostCurrent._main._imagelist.getSize()-1) { 
mostCurrent._main._currentindex = (int) (mostCurrent._main._imagelist.getSize()-1);};
_previewmargin = Common.DipToCurrent((int) (5));
_pnlratio = 0;
_pnlratio = _pnlwidth/(double)_pnlheight;
_sliderheight = 0;
_drawindicators();
mostCurrent._ivimage.setVisible(Common.True);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.setObject((android.graphics.Bitmap)(mostCurrent._main._imagelist.Get(mostCurrent._main._currentindex)));
mostCurrent._ivimage.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
_text = "";
// The caption is read at the same index, so _textlist needs at least as many entries as
// _imagelist.
_text = BA.ObjectToString(mostCurrent._main._textlist.Get(mostCurrent._main._currentindex));
// "<l>" marks a line break in the caption
_text = _text.replace("<l>",Common.CRLF);
if ((_text).equals("") == false) { 
_sliderheight = _measuretextheight(_text,mostCurrent._lblimageslidertext);
// Adds 10dip of padding above and below the text, and the caption panel is anchored to the bottom
// of the slider panel.
_sliderheight = (int) (_sliderheight+2*Common.DipToCurrent((int) (10)));
mostCurrent._pnlimageslidertext.SetLayout((int) (0),(int) (mostCurrent._pnlimageslider.getHeight()-_sliderheight),mostCurrent._pnlimageslider.getWidth(),_sliderheight);
mostCurrent._lblimageslidertext.setTypeface((android.graphics.Typeface)(mostCurrent._main._settings_smallfont.getObject()));
mostCurrent._lblimageslidertext.setText(BA.ObjectToCharSequence(_text));
// The label is inset 20dip on each side of the caption panel.
mostCurrent._lblimageslidertext.SetLayout((int) (Common.DipToCurrent((int) (20))),(int) (0),(int) (mostCurrent._pnlimageslidertext.getWidth()-Common.DipToCurrent((int) (40))),_sliderheight);
 }else {
mostCurrent._lblimageslidertext.setText(BA.ObjectToCharSequence(""));
 };
// Applied after the label text is set, because _setslidervisible shows the caption panel only when
// the label has text.
_setslidervisible(mostCurrent._main._slidervisible);
_bmpratio = 0;
_bmpratio = _bmp.getWidth()/(double)_bmp.getHeight();
// fit the image into the panel, keeping its aspect ratio
if (_pnlratio<_bmpratio) { 
mostCurrent._ivimage.SetLayout((int) (0),(int) ((_pnlheight-_pnlwidth/(double)_bmpratio)/(double)2),(int) (_pnlwidth),(int) (_pnlwidth/(double)_bmpratio));
 }else {
mostCurrent._ivimage.SetLayout((int) ((_pnlwidth-_pnlheight*_bmpratio)/(double)2),(int) (0),(int) (_bmpratio*_pnlheight),(int) (_pnlheight));
 };
_previousindex = (int) (mostCurrent._main._currentindex-1);
if (_previousindex<1) { 
// Wraps around, so from index 1 the previous image is the last entry; with a single image, both
// neighbours are that same image.
_previousindex = (int) (mostCurrent._main._imagelist.getSize()-1);};
mostCurrent._ivimagepreviewleft.setVisible(_previewslidevisible);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.setObject((android.graphics.Bitmap)(mostCurrent._main._imagelist.Get(_previousindex)));
mostCurrent._ivimagepreviewleft.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
_bmpratioleft = 0;
_bmpratioleft = _bmp.getWidth()/(double)_bmp.getHeight();
// the previous image waits one panel width to the left
if (_pnlratio<_bmpratioleft) { 
// The same fit as for the centre image, shifted left by one panel width plus the 5dip margin.
mostCurrent._ivimagepreviewleft.SetLayout((int) (-_pnlwidth-_previewmargin),(int) ((_pnlheight-_pnlwidth/(double)_bmpratioleft)/(double)2),(int) (_pnlwidth),(int) (_pnlwidth/(double)_bmpratioleft));
 }else {
mostCurrent._ivimagepreviewleft.SetLayout((int) (-_pnlwidth-_previewmargin+(_pnlwidth-_pnlheight*_bmpratioleft)/(double)2),(int) (0),(int) (_bmpratioleft*_pnlheight),(int) (_pnlheight));
 };
_nextindex = (int) (mostCurrent._main._currentindex+1);
if (_nextindex>mostCurrent._main._imagelist.getSize()-1) { 
// After the last entry the next image wraps to index 1.
_nextindex = (int) (1);};
mostCurrent._ivimagepreviewright.setVisible(_previewslidevisible);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.setObject((android.graphics.Bitmap)(mostCurrent._main._imagelist.Get(_nextindex)));
mostCurrent._ivimagepreviewright.setBitmap((android.graphics.Bitmap)(_bmp.getObject()));
_bmpratioright = 0;
_bmpratioright = _bmp.getWidth()/(double)_bmp.getHeight();
// the next image waits one panel width to the right
if (_pnlratio<_bmpratioright) { 
mostCurrent._ivimagepreviewright.SetLayout((int) (_previewmargin+_pnlwidth),(int) ((_pnlheight-_pnlwidth/(double)_bmpratioright)/(double)2),(int) (_pnlwidth),(int) (_pnlwidth/(double)_bmpratioright));
 }else {
mostCurrent._ivimagepreviewright.SetLayout((int) ((_pnlwidth-_pnlheight*_bmpratioright)/(double)2+(_previewmargin+_pnlwidth)),(int) (0),(int) (_bmpratioright*_pnlheight),(int) (_pnlheight));
 };
return "";
}
public static String  _ivcloseimageslider_click() throws Exception{
mostCurrent._ivimagepreviewleft.setVisible(Common.False);
mostCurrent._ivimagepreviewright.setVisible(Common.False);
mostCurrent._main._returntomain = Common.True;
mostCurrent._main._returntarget = 3;
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
public static void  _pnlimageslider_touch(int _action,float _x,float _y) throws Exception{
// Every touch event starts a new sub with a null parent; the sub reaches only static members
// through parent, which Java resolves without an instance.
ResumableSub_pnlImageSlider_Touch rsub = new ResumableSub_pnlImageSlider_Touch(null,_action,_x,_y);
rsub.resume(processBA, null);
}
public static class ResumableSub_pnlImageSlider_Touch extends BA.ResumableSub {
public ResumableSub_pnlImageSlider_Touch(com.milario.derlousberg.activityimages parent,int _action,float _x,float _y) {
this.parent = parent;
this._action = _action;
this._x = _x;
this._y = _y;
}
com.milario.derlousberg.activityimages parent;
int _action;
float _x;
float _y;
int _dx = 0;
int _x1 = 0;
int _x2 = 0;
int _x3 = 0;
int _iimageslideranimationtime = 0;
double _pnlwidth = 0;
double _dshift = 0;
boolean _bneedsreload = false;
double _diff = 0;
double _dleft = 0;
double _dmid = 0;
double _dright = 0;
int _ishift = 0;

@Override
public void resume(BA processBA, Object[] result) throws Exception{

    // A state machine: each case sets the next state and breaks back into the loop, state -1 ends
    // it, and the Sleep below returns early and later re-enters at state 66.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 65;
// touch actions: 0 = down, 2 = move, 1 = up
switch (BA.switchObjectToInt(_action,(int)(0),(int)(2),(int)(1))) {
case 0: {
this.state = 3;
if (true) break;
}
// switchObjectToInt returns the position in its list, so position 1 here is action 2 (move) and
// goes to state 5.
case 1: {
this.state = 5;
if (true) break;
}
// Position 2 is action 1 (up) and goes to state 11; any other action falls through to state 65 and
// ends.
case 2: {
this.state = 11;
if (true) break;
}
}
if (true) break;

case 3:
this.state = 65;
parent._istouching = Common.True;
parent._touchdownx = _x;
parent._touchx = (int) (_x);
parent._touchdowntime = DateTime.getNow();
// Both neighbours are shown so they slide in while dragging.
parent.mostCurrent._ivimagepreviewleft.setVisible(Common.True);
parent.mostCurrent._ivimagepreviewright.setVisible(Common.True);
if (true) break;

case 5:
this.state = 6;
if (true) break;

case 6:
this.state = 9;
// Moves are applied only after a down event has set _istouching.
if (parent._istouching) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 9;
// drag all three images along with the finger
_dx = 0;
// A positive _dx means the finger moved left: from _touchx 300 to x 280, _dx is 20 and all three
// views move 20 pixels left, keeping their spacing.
_dx = (int) (parent._touchx-_x);
parent._touchx = (int) (_x);
_x1 = 0;
_x2 = 0;
_x3 = 0;
_x1 = (int) (parent.mostCurrent._ivimage.getLeft()-_dx);
_x2 = (int) (parent.mostCurrent._ivimagepreviewleft.getLeft()-_dx);
_x3 = (int) (parent.mostCurrent._ivimagepreviewright.getLeft()-_dx);
parent.mostCurrent._ivimage.SetLayout(_x1,parent.mostCurrent._ivimage.getTop(),parent.mostCurrent._ivimage.getWidth(),parent.mostCurrent._ivimage.getHeight());
parent.mostCurrent._ivimagepreviewleft.SetLayout(_x2,parent.mostCurrent._ivimagepreviewleft.getTop(),parent.mostCurrent._ivimagepreviewleft.getWidth(),parent.mostCurrent._ivimagepreviewleft.getHeight());
parent.mostCurrent._ivimagepreviewright.SetLayout(_x3,parent.mostCurrent._ivimagepreviewright.getTop(),parent.mostCurrent._ivimagepreviewright.getWidth(),parent.mostCurrent._ivimagepreviewright.getHeight());
if (true) break;

case 9:
this.state = 65;
;
 if (true) break;

case 11:
this.state = 12;
// Clearing the flag stops any later move events from dragging until the next down.
parent._istouching = Common.False;
_iimageslideranimationtime = 0;
_iimageslideranimationtime = (int) (200);
_pnlwidth = 0;
_pnlwidth = parent.mostCurrent._pnlimageslider.getWidth();
_dshift = 0;
_dshift = 0;
_bneedsreload = false;
_bneedsreload = Common.False;
// a short touch is a swipe or a tap, a longer one a drag
if ((DateTime.getNow()-parent._touchdowntime)<400) { 
this.state = 14;
}else {
this.state = 29;
}if (true) break;

case 14:
this.state = 15;
_diff = 0;
_diff = parent._touchdownx-_x;
_dshift = parent.mostCurrent._ivimage.getLeft();
if (true) break;

case 15:
this.state = 27;
// more than 4dip of movement counts as a swipe, less as a tap
if (Common.Abs(_diff)>Common.DipToCurrent((int) (4))) { 
this.state = 17;
}else {
this.state = 26;
}if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 21;
if (_diff>Common.DipToCurrent((int) (4))) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
// swipe left: move to the next image
_dshift = parent.mostCurrent._ivimagepreviewright.getLeft();
// _dshift is the distance that brings the right preview to the centred position (panel width minus
// its width, halved). For example, in a 1000-wide panel a 500-wide preview at left 1255 gives 1255
// - 250 = 1005.
_dshift = _dshift-((_pnlwidth-parent.mostCurrent._ivimagepreviewright.getWidth())/(double)2);
_bneedsreload = Common.True;
// The index changes before the animation; _showimages lays out the views around it after the
// sleep.
parent.mostCurrent._main._currentindex = parent._nextindex;
if (true) break;

case 21:
this.state = 24;
if (_diff<-Common.DipToCurrent((int) (4))) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
// swipe right: move to the previous image
_dshift = parent.mostCurrent._ivimagepreviewleft.getLeft();
_dshift = _dshift-((_pnlwidth-parent.mostCurrent._ivimagepreviewleft.getWidth())/(double)2);
_bneedsreload = Common.True;
parent.mostCurrent._main._currentindex = parent._previousindex;
if (true) break;

case 24:
this.state = 27;
;
 if (true) break;

case 26:
this.state = 27;
// tap: toggle the caption and close button
parent.mostCurrent._main._slidervisible = Common.Not(parent.mostCurrent._main._slidervisible);
_setslidervisible(parent.mostCurrent._main._slidervisible);
// The drag events already moved the views left by _diff, so a shift of -_diff moves them back; a
// tap that drifted 3 pixels left moves the views 3 pixels right.
_dshift = -_diff;
 if (true) break;

case 27:
this.state = 58;
;
 if (true) break;

case 29:
this.state = 30;
// after a drag, snap to the image whose centre is nearest the panel centre
_dleft = 0;
// Each value is the distance from a view's centre to the panel's centre.
_dleft = Common.Abs(parent.mostCurrent._ivimagepreviewleft.getLeft()+parent.mostCurrent._ivimagepreviewleft.getWidth()/(double)2-_pnlwidth/(double)2);
_dmid = 0;
_dmid = Common.Abs(parent.mostCurrent._ivimage.getLeft()+parent.mostCurrent._ivimage.getWidth()/(double)2-_pnlwidth/(double)2);
_dright = 0;
_dright = Common.Abs(parent.mostCurrent._ivimagepreviewright.getLeft()+parent.mostCurrent._ivimagepreviewright.getWidth()/(double)2-_pnlwidth/(double)2);
_ishift = 0;
_ishift = (int) (0);
if (true) break;

case 30:
this.state = 35;
// The three checks run in order and a later match overrides an earlier one, so on a tie the right
// image beats the centre one and the centre one beats the left.
if (_dleft<=_dmid && _dleft<=_dright) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 35;
_ishift = (int) (-1);
if (true) break;

case 35:
this.state = 36;
;
if (true) break;

case 36:
this.state = 41;
if (_dmid<=_dleft && _dmid<=_dright) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 41;
_ishift = (int) (0);
if (true) break;

case 41:
this.state = 42;
;
if (true) break;

case 42:
this.state = 47;
if (_dright<=_dleft && _dright<=_dmid) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 47;
_ishift = (int) (1);
if (true) break;

case 47:
this.state = 48;
;
if (true) break;

case 48:
this.state = 51;
if (_ishift==-1) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
_bneedsreload = Common.True;
_dshift = parent.mostCurrent._ivimagepreviewleft.getLeft();
_dshift = _dshift-((_pnlwidth-parent.mostCurrent._ivimagepreviewleft.getWidth())/(double)2);
parent.mostCurrent._main._currentindex = parent._previousindex;
if (true) break;

case 51:
this.state = 54;
if (_ishift==0) { 
this.state = 53;
}if (true) break;

case 53:
this.state = 54;
_dshift = parent.mostCurrent._ivimage.getLeft();
// Re-centres the current image without changing the index or reloading.
_dshift = _dshift-((_pnlwidth-parent.mostCurrent._ivimage.getWidth())/(double)2);
parent.mostCurrent._main._currentindex = parent.mostCurrent._main._currentindex;
if (true) break;

case 54:
this.state = 57;
if (_ishift==1) { 
this.state = 56;
}if (true) break;

case 56:
this.state = 57;
_bneedsreload = Common.True;
_dshift = parent.mostCurrent._ivimagepreviewright.getLeft();
_dshift = _dshift-((_pnlwidth-parent.mostCurrent._ivimagepreviewright.getWidth())/(double)2);
parent.mostCurrent._main._currentindex = parent._nextindex;
if (true) break;

case 57:
this.state = 58;
;
if (true) break;

case 58:
this.state = 59;
// Dots are redrawn for the new index before the images start moving.
_drawindicators();
// All three views move by the same -_dshift over 200 ms, so their spacing is kept.
parent.mostCurrent._ivimage.SetLayoutAnimated(_iimageslideranimationtime,(int) (parent.mostCurrent._ivimage.getLeft()-_dshift),parent.mostCurrent._ivimage.getTop(),parent.mostCurrent._ivimage.getWidth(),parent.mostCurrent._ivimage.getHeight());
parent.mostCurrent._ivimagepreviewleft.SetLayoutAnimated(_iimageslideranimationtime,(int) (parent.mostCurrent._ivimagepreviewleft.getLeft()-_dshift),parent.mostCurrent._ivimagepreviewleft.getTop(),parent.mostCurrent._ivimagepreviewleft.getWidth(),parent.mostCurrent._ivimagepreviewleft.getHeight());
parent.mostCurrent._ivimagepreviewright.SetLayoutAnimated(_iimageslideranimationtime,(int) (parent.mostCurrent._ivimagepreviewright.getLeft()-_dshift),parent.mostCurrent._ivimagepreviewright.getTop(),parent.mostCurrent._ivimagepreviewright.getWidth(),parent.mostCurrent._ivimagepreviewright.getHeight());
// wait for the animation before reloading the images
Common.Sleep(parent.mostCurrent.activityBA,this,_iimageslideranimationtime);
// Returning here hands control back; the runtime calls resume again after the sleep and continues
// at state 66.
this.state = 66;
return;
case 66:
this.state = 59;
;
if (true) break;

case 59:
this.state = 64;
// Reloading happens only when the index changed; it re-lays out all three views around the new
// image and keeps the previews visible.
if (_bneedsreload) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 64;
_showimages(Common.True);
 if (true) break;

case 64:
this.state = 65;
;
 if (true) break;

case 65:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static String  _process_globals() throws Exception{
// Resets the touch state and creates the StringUtils instance that _measuretextheight uses.
_touchdownx = 0;
_touchx = 0;
_istouching = false;
_touchdowntime = 0L;
_previousindex = 0;
_nextindex = 0;
_stringutils = new StringUtils();
return "";
}
public static String  _setslidervisible(boolean _slidervisible) throws Exception{
// With the slider shown, the close button and a non-empty caption appear and the dots hide;
// otherwise the caption hides and the dots appear. The caption text must already be set before
// this call.
mostCurrent._ivcloseimageslider.setVisible(_slidervisible);
if (_slidervisible) { 
if ((mostCurrent._lblimageslidertext.getText()).equals("") == false) { 
mostCurrent._pnlimageslidertext.setVisible(Common.True);
 }else {
mostCurrent._pnlimageslidertext.setVisible(Common.False);
 };
mostCurrent._pnlimageindicators.setVisible(Common.False);
 }else {
mostCurrent._pnlimageslidertext.setVisible(Common.False);
mostCurrent._pnlimageindicators.setVisible(Common.True);
 };
return "";
}

}
