// Stand-in for the B4X library class CustomListView: a vertical list of panels in a ScrollView. Each
// item is placed below the previous one with the divider size between them.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class customlistview {
	public B4XViewWrapper _sv;
	private final ArrayList<_clvitem> _items = new ArrayList<_clvitem>();
	private float _dividersize;

	public static class _clvitem {
		public B4XViewWrapper Panel;
		public int Offset;
	}
	public String _initialize(BA ba, Object callback, String eventName) {
		ScrollView sv = new ScrollView(ba.context);
		sv.addView(new BALayout(ba.context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		_sv = new B4XViewWrapper();
		_sv.setObject(sv);
		_dividersize = Common.DipToCurrent(2);
		return "";
	}
	public B4XViewWrapper _asview() {
		return _sv;
	}
	public int _getsize() {
		return _items.size();
	}
	public _clvitem _getrawlistitem(int index) {
		return _items.get(index);
	}
	public float _getdividersize() {
		return _dividersize;
	}
	/** Adds panel below the last item, as wide as the list, and grows the content by its height and a divider. */
	public String _add(B4XViewWrapper panel, Object value) {
		_clvitem item = new _clvitem();
		item.Panel = panel;
		item.Offset = _sv.getScrollViewContentHeight();
		View view = (View) panel.getObject();
		int height = panel.getHeight();
		view.setLayoutParams(new BALayout.LayoutParams(0, item.Offset, _sv.getWidth(), height));
		((ViewGroup) ((ScrollView) _sv.getObject()).getChildAt(0)).addView(view);
		_items.add(item);
		_sv.setScrollViewContentHeight((int) (item.Offset + height + _dividersize));
		return "";
	}
}
