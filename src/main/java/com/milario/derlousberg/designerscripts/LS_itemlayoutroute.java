/*
 * Lays out the route list item. Every view is scaled by the layout builder at rate 0.3, then the
 * divider panel is pinned to the top with a height of one scale unit, which is 2 pixels at scale
 * 2.
 */
package com.milario.derlousberg.designerscripts;

public class LS_itemlayoutroute {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnlitemroutedivider").vw.setHeight((int)((1.0)*(scale)));
views.get("pnlitemroutedivider").vw.setTop((int)(0));
views.get("pnlitemroutedivider").vw.setHeight((int)((views.get("pnlitemroutedivider").vw.getHeight()-(0.0))));
}
}
