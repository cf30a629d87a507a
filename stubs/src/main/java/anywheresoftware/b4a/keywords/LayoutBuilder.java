// Stand-in for the B4A runtime's LayoutBuilder. B4A's own layout files are binary; this loader reads a
// plain layout file from the assets instead: one view a line, "Type name parent left top width height"
// in dip (or % of the parent) and then text=, color=, textcolor= or image=; '#' starts a comment.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class LayoutBuilder {
	private static double scaleRate;
	private static int width, height;

	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;
		/** Sized in % of its parent: it follows the parent and is not scaled. */
		public boolean fill;
	}
	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}
	/** factor = 1 + rate * ((width + height) / (320 + 470 dip) - 1): 320 x 470 dip is the size the layouts are drawn for. */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double factor = 1 + scaleRate * ((width + height) / ((320 + 470) * Common.Density) - 1);
		for (ViewWrapperAndAnchor v : views.values())
			if (!v.fill)
				v.vw.SetLayout((int) (v.vw.getLeft() * factor), (int) (v.vw.getTop() * factor), (int) (v.vw.getWidth() * factor), (int) (v.vw.getHeight() * factor));
	}

	/** Creates the layout's views in parent, binds them to the activity's _name fields, wires their
	 * name_click and name_touch subs and runs the layout's designer script. Returns the views by name. */
	public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(String name, final BA ba, ViewGroup parent) throws Exception {
		String layout = name.toLowerCase(BA.cul);
		width = parent.getLayoutParams() != null && parent.getLayoutParams().width > 0 ? parent.getLayoutParams().width : parent.getWidth();
		height = parent.getLayoutParams() != null && parent.getLayoutParams().height > 0 ? parent.getLayoutParams().height : parent.getHeight();
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		HashMap<String, ViewGroup> parents = new HashMap<String, ViewGroup>();
		parents.put("activity", parent);
		for (String line : File.ReadString(File.getDirAssets(), layout + ".layout").split("\n")) {
			String[] f = line.trim().split("\\s+");
			if (f.length < 7 || f[0].startsWith("#"))
				continue;
			ViewGroup p = parents.get(f[2]);
			int pw = p == parent ? width : p.getLayoutParams().width, ph = p == parent ? height : p.getLayoutParams().height;
			View v = f[0].equals("Panel") ? new BALayout(ba.context)
					: (View) Class.forName("android.widget." + f[0]).getConstructor(Context.class).newInstance(ba.context);
			v.setLayoutParams(new BALayout.LayoutParams(px(f[3], pw), px(f[4], ph), px(f[5], pw), px(f[6], ph)));
			for (int i = 7; i < f.length; i++) {
				String key = f[i].substring(0, f[i].indexOf('=')), value = f[i].substring(key.length() + 1);
				if (key.equals("text"))
					((TextView) v).setText(value);
				else if (key.equals("textcolor"))
					((TextView) v).setTextColor(Color.parseColor(value));
				else if (key.equals("color"))
					v.setBackgroundColor(Color.parseColor(value));
				else if (key.equals("image"))
					((ImageView) v).setImageBitmap(Common.LoadBitmap(File.getDirAssets(), value).getObject());
			}
			p.addView(v);
			if (v instanceof BALayout)
				parents.put(f[1], (ViewGroup) v);
			ViewWrapperAndAnchor vwa = new ViewWrapperAndAnchor();
			vwa.vw = bind(ba, f[1].toLowerCase(BA.cul), v);
			vwa.fill = line.contains("%");
			views.put(f[1].toLowerCase(BA.cul), vwa);
		}
		Class.forName(ba.packageName + ".designerscripts.LS_" + layout)
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, width, height, Common.Density);
		return views;
	}
	private static int px(String value, int parentSize) {
		return value.endsWith("%") ? (int) (parentSize * Double.parseDouble(value.substring(0, value.length() - 1)) / 100)
				: Common.DipToCurrent(Integer.parseInt(value));
	}
	@SuppressWarnings("unchecked")
	private static ViewWrapper<?> bind(final BA ba, final String name, final View v) throws Exception {
		ViewWrapper<View> vw;
		try {
			java.lang.reflect.Field field = ba.activity.getClass().getField("_" + name);
			vw = (ViewWrapper<View>) field.get(ba.activity);
			if (vw == null) {
				vw = (ViewWrapper<View>) field.getType().getConstructor().newInstance();
				field.set(ba.activity, vw);
			}
		} catch (NoSuchFieldException e) {
			vw = new ViewWrapper<View>();
		}
		vw.setObject(v);
		if (ba.subExists(name + "_click"))
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ba.raiseEvent(view, name + "_click");
				}
			});
		if (ba.subExists(name + "_touch"))
			v.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, android.view.MotionEvent e) {
					ba.raiseEvent(view, name + "_touch", e.getAction(), e.getX(), e.getY());
					return true;
				}
			});
		return vw;
	}
}
