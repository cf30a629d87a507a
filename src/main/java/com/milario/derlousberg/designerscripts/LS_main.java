/*
 * Applies the layout builder's automatic scaling at rate 0.3 to every view of this layout, with no
 * further adjustments.
 */
package com.milario.derlousberg.designerscripts;

public class LS_main {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
