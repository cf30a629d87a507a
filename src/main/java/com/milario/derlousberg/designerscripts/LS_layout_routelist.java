/*
 * Scales all views at rate 0.3, then centres the second language panel in the width by height
 * area; at width 1080, a panel 600 wide gets left 240.
 */
package com.milario.derlousberg.designerscripts;

public class LS_layout_routelist {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Center the language panel on the screen
views.get("pnllanguage2").vw.setTop((int)(height*0.5-(views.get("pnllanguage2").vw.getHeight())/2));
views.get("pnllanguage2").vw.setLeft((int)(width*0.5-(views.get("pnllanguage2").vw.getWidth())/2));
}
}
