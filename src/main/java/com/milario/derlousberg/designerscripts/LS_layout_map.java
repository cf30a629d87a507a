/*
 * Scales the map screen's views, then positions them relative to each other. Later steps read
 * positions that earlier steps set, so statement order matters. The overlay controls are shrunk
 * only when they would run into the station info panel. The slider, the audio controls and the
 * help labels are then aligned to their reference views.
 */
package com.milario.derlousberg.designerscripts;

public class LS_layout_map {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// The middle foreground piece fills the gap between the left piece's right edge and the right
// piece's left edge: left piece at 10 with width 20 and right piece at 100 give the middle piece
// left 30 and width 70.
views.get("pnlstationsliderforegroundmiddle").vw.setLeft((views.get("pnlstationsliderforegroundleft").vw.getLeft())+(views.get("pnlstationsliderforegroundleft").vw.getWidth()));
views.get("pnlstationsliderforegroundmiddle").vw.setWidth((views.get("pnlstationsliderforegroundright").vw.getLeft())-((views.get("pnlstationsliderforegroundleft").vw.getLeft())+(views.get("pnlstationsliderforegroundleft").vw.getWidth())));
// Keep the overlay controls from overlapping the station info panel
if ((views.get("pnloverlaycontrols").vw.getTop())+(views.get("pnloverlaycontrols").vw.getHeight())>(views.get("pnlstationinfo").vw.getTop())) { 
// Placed at the map image's bottom edge, with its bottom ending 10 scaled units above the station
// info panel's top.
views.get("pnloverlaycontrols").vw.setTop((views.get("ivmaps").vw.getTop())+(views.get("ivmaps").vw.getHeight()));
// At scale 2, with the info panel top at 800 and the map bottom at 600, the overlay height becomes
// 800 - 20 - 600 = 180.
views.get("pnloverlaycontrols").vw.setHeight((int)((views.get("pnlstationinfo").vw.getTop())-(10.0)*(scale)-((views.get("ivmaps").vw.getTop())+(views.get("ivmaps").vw.getHeight()))));
// The touch panel leaves room for the overlays image plus a 10-unit gap inside the possibly shrunk
// overlay panel.
views.get("pnltransparencytouchpanel").vw.setHeight((int)((views.get("pnloverlaycontrols").vw.getHeight())-(views.get("ivoverlays").vw.getHeight())-(10.0)*(scale)));
// The unselected slider track gives up 50 scaled units plus the overlays image height. The button
// and selected-track lines below read this height even when the if block is skipped.
views.get("ivtransparencyslidernotselected").vw.setHeight((int)((views.get("pnloverlaycontrols").vw.getHeight())-(50.0)*(scale)-(views.get("ivoverlays").vw.getHeight())));
 };
// Integer division puts the button's vertical centre on the track's top edge: a button 40 high
// sits 20 above it.
views.get("ivtransparencysliderbutton").vw.setTop((views.get("ivtransparencyslidernotselected").vw.getTop())-(views.get("ivtransparencysliderbutton").vw.getHeight())/2);
// The selected track copies the unselected track's top and height, so the two overlap exactly.
views.get("ivtransparencysliderselected").vw.setTop((views.get("ivtransparencyslidernotselected").vw.getTop()));
views.get("ivtransparencysliderselected").vw.setHeight((views.get("ivtransparencyslidernotselected").vw.getHeight()));
// Centres the toolbar vertically on the map image's midline.
views.get("pnltoolbaraudiotime").vw.setTop((views.get("ivmaps").vw.getTop())+(views.get("ivmaps").vw.getHeight())/2-(views.get("pnltoolbaraudiotime").vw.getHeight())/2);
// Both time labels are centred vertically on the audio slider, each using its own height.
views.get("lblaudioprogresscurrenttime").vw.setTop((views.get("audioslider").vw.getTop())+(views.get("audioslider").vw.getHeight())/2-(views.get("lblaudioprogresscurrenttime").vw.getHeight())/2);
views.get("lblaudioprogressduration").vw.setTop((views.get("audioslider").vw.getTop())+(views.get("audioslider").vw.getHeight())/2-(views.get("lblaudioprogressduration").vw.getHeight())/2);
// The play button must be centred horizontally here, before the skip buttons read its left edge on
// the following lines.
views.get("ivaudioplay").vw.setLeft((int)(0.5*width-(views.get("ivaudioplay").vw.getWidth())/2));
// Both skip buttons share the play button's vertical centre.
views.get("ivaudiobackward15").vw.setTop((views.get("ivaudioplay").vw.getTop())+(views.get("ivaudioplay").vw.getHeight())/2-(views.get("ivaudiobackward15").vw.getHeight())/2);
views.get("ivaudioforward15").vw.setTop((views.get("ivaudioplay").vw.getTop())+(views.get("ivaudioplay").vw.getHeight())/2-(views.get("ivaudioforward15").vw.getHeight())/2);
// The backward button ends 10 scaled units left of play, and the forward button starts 10 units
// right of it.
views.get("ivaudiobackward15").vw.setLeft((int)((views.get("ivaudioplay").vw.getLeft())-(views.get("ivaudiobackward15").vw.getWidth())-(10.0)*(scale)));
views.get("ivaudioforward15").vw.setLeft((int)((views.get("ivaudioplay").vw.getLeft())+(views.get("ivaudioplay").vw.getWidth())+(10.0)*(scale)));
// Help separators sit centered under their icons
views.get("pnlhelpsep1").vw.setLeft((int)((views.get("ivhelpmaps").vw.getLeft())+(views.get("ivhelpmaps").vw.getWidth())/2-(1.0)*(scale)));
// With width 2 units and left shifted by 1 unit, the separator's centre matches the icon's centre:
// icon left 100, width 40, scale 2 give left 118, width 4, centre 120.
views.get("pnlhelpsep1").vw.setWidth((int)(2.0*(scale)));
// Each label starts 10 scaled units left of its separator, so the separators must be placed first.
views.get("lblhelpmaps").vw.setLeft((int)((views.get("pnlhelpsep1").vw.getLeft())-(10.0)*(scale)));
views.get("pnlhelpsep2").vw.setLeft((int)((views.get("ivhelpgps").vw.getLeft())+(views.get("ivhelpgps").vw.getWidth())/2-(1.0)*(scale)));
views.get("pnlhelpsep2").vw.setWidth((int)(2.0*(scale)));
views.get("lblhelpgps").vw.setLeft((int)((views.get("pnlhelpsep2").vw.getLeft())-(10.0)*(scale)));
views.get("pnlhelpsep3").vw.setLeft((int)((views.get("ivhelpzoomfit").vw.getLeft())+(views.get("ivhelpzoomfit").vw.getWidth())/2-(1.0)*(scale)));
views.get("pnlhelpsep3").vw.setWidth((int)(2.0*(scale)));
views.get("lblhelpzoomfit").vw.setLeft((int)((views.get("pnlhelpsep3").vw.getLeft())-(10.0)*(scale)));
views.get("pnlhelpsep4").vw.setLeft((int)((views.get("ivhelpcenteronlocation").vw.getLeft())+(views.get("ivhelpcenteronlocation").vw.getWidth())/2-(1.0)*(scale)));
views.get("pnlhelpsep4").vw.setWidth((int)(2.0*(scale)));
views.get("lblhelplocation").vw.setLeft((int)((views.get("pnlhelpsep4").vw.getLeft())-(10.0)*(scale)));
}
}
