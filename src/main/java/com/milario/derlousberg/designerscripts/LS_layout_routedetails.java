/*
 * Scales the route details views, then sizes and centres the download panel inside the selection
 * panel, and centres the inner progress panel inside the outer one on both axes.
 */
package com.milario.derlousberg.designerscripts;

public class LS_layout_routedetails {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnldownload").vw.setTop(0);
// The height must be set before the next line centres the panel, because the centring reads it;
// the panel spans from 0 down to the download button's bottom edge.
views.get("pnldownload").vw.setHeight((int)((views.get("btndownload").vw.getTop())+(views.get("btndownload").vw.getHeight())-(0.0)));
views.get("pnldownload").vw.setTop((views.get("pnldownloadselection").vw.getTop())+(views.get("pnldownloadselection").vw.getHeight())/2-(views.get("pnldownload").vw.getHeight())/2);
views.get("pnldownloadprogress2").vw.setTop((views.get("pnldownloadprogress").vw.getTop())+(views.get("pnldownloadprogress").vw.getHeight())/2-(views.get("pnldownloadprogress2").vw.getHeight())/2);
views.get("pnldownloadprogress2").vw.setLeft((views.get("pnldownloadprogress").vw.getLeft())+(views.get("pnldownloadprogress").vw.getWidth())/2-(views.get("pnldownloadprogress2").vw.getWidth())/2);
}
}
