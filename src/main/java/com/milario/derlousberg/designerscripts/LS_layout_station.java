package com.milario.derlousberg.designerscripts;

public class LS_layout_station {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Toolbar buttons laid out as fractions of the screen width
views.get("btnlocation").vw.setLeft((int)(0.02*width));
views.get("btnlocation").vw.setWidth((int)(0.11*width-(0.02)*width));
// Each button's left edge is a fixed fraction of width; at width 1000 btnimages spans 270 to 430.
// btnlocation ends where btntext starts, at 0.11.
views.get("btntext").vw.setLeft((int)(0.11*width));
views.get("btntext").vw.setWidth((int)(0.27*width-(0.11)*width));
views.get("btnimages").vw.setLeft((int)(0.27*width));
views.get("btnimages").vw.setWidth((int)(0.43*width-(0.27)*width));
views.get("btnvideo").vw.setLeft((int)(0.43*width));
views.get("btnvideo").vw.setWidth((int)(0.59*width-(0.43)*width));
views.get("btnaudio").vw.setLeft((int)(0.59*width));
views.get("btnaudio").vw.setWidth((int)(0.75*width-(0.59)*width));
views.get("btnoverlay").vw.setLeft((int)(0.75*width));
views.get("btnoverlay").vw.setWidth((int)(0.97*width-(0.75)*width));
}
}
