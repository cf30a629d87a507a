/*
 * Static helpers for XUI views and the custom list view. They pad a list with a coloured filler
 * panel, set a view's bitmap or text, and trigger haptic feedback. The shared XUI instance is
 * created in _process_globals and must exist before _addbottomfiller uses it. _initialize only
 * sets the initialized flag once, and _vibrateview calls it first.
 */
package com.milario.derlousberg;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import b4a.example.dateutils;
import b4a.example3.customlistview;

public class xuiviewsutils {
private static xuiviewsutils mostCurrent = new xuiviewsutils();
public static boolean initialized;
public static B4XViewWrapper.XUI xuiInstance;
public Common __c;

public dateutils _dateutils;
public main _main;
public starter _starter;
public helpers _helpers;
public aws_s3 _aws_s3;
public activityvideo _activityvideo;
public activityimages _activityimages;
public httputils2service _httputils2service;

public static Object getObject() {
	  // The module has only static members, so there is no instance object to return.
	  throw new RuntimeException("Code module does not support this method.");
}
public static String _process_globals() throws Exception{
initialized = false;
xuiInstance = new B4XViewWrapper.XUI();
return "";
}
/**
 * Adds a filler only when the list has items and the last item's bottom (Offset plus panel height)
 * lies above the list view's bottom. At scale 2, a view 800 high with the last item at offset 500
 * and 200 high gives 800 - 500 - 200 - 6 = 94, or 99 on B4J.
 */
public static String  _addbottomfiller(BA _ba,customlistview _clv,int _color) throws Exception{
b4a.example3.customlistview._clvitem _clvi = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
int _height = 0;
if (_clv._getsize()!=0) { 
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_clvi = _clv._getrawlistitem(_clv._getsize()-1);
// Fill the space below the last item so the list reaches the bottom of its view
if (_clvi.Offset+_clvi.Panel.getHeight()<_clv._asview().getHeight()) { 
// The panel is created against processBA when one is set, otherwise against the given BA.
_p = xuiviewsutils.xuiInstance.CreatePanel(_ba.processBA != null ? _ba.processBA : _ba,"");
_p.setColor(_color);
_height = (int) (_clv._asview().getHeight()-_clvi.Offset-_clvi.Panel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
if (xuiviewsutils.xuiInstance.getIsB4J()) { 
_height = (int) (_height+5);};
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_clv._asview().getWidth(),_height);
_clv._add(_p,"");
// The filler must not add a divider to the content height
_clv._sv.setScrollViewContentHeight((int) (_clv._sv.getScrollViewContentHeight()-_clv._getdividersize()));
 };
 };
return "";
}
public static String  _initialize(BA _ba) throws Exception{
if (!initialized) { 
initialized = true;
 };
return "";
}
public static String  _setviewbitmap(BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _v,anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
_v.SetBitmap((android.graphics.Bitmap)(_bmp.getObject()));
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_v.getObject()));
// FILL gravity stretches the new bitmap to the full view bounds; the cast above requires the view
// to be an ImageView.
_iv.setGravity(Gravity.FILL);
return "";
}
public static String  _setviewtext(BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _v,Object _o) throws Exception{
// Any object is converted to a char sequence, so numbers and other values can be shown as text.
_v.setText(BA.ObjectToCharSequence(_o));
return "";
}
public static String  _vibrateview(final BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _v) throws Exception{
_initialize(_ba);
// Trigger the native view's haptic feedback
((anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _v.getObject()))).RunMethod("performHapticFeedback",new Object[]{(Object)(1)});
return "";
}
}
