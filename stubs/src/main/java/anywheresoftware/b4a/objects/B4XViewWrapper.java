// Stand-in for the B4A runtime's B4XViewWrapper and XUI: a cross-platform view wrapper acting on the
// wrapped Android view.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	private View view() {
		return (View) getObject();
	}
	public void SetBitmap(Bitmap bitmap) {
		if (view() instanceof ImageView)
			((ImageView) view()).setImageBitmap(bitmap);
		else
			view().setBackground(new BitmapDrawable(view().getResources(), bitmap));
	}
	public void setText(CharSequence text) {
		((TextView) view()).setText(text);
	}
	public void setColor(int color) {
		view().setBackgroundColor(color);
	}
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		ViewWrapper.setLayoutAnimated(view(), duration, left, top, width, height);
	}
	public int getWidth() {
		return view().getLayoutParams().width;
	}
	public int getHeight() {
		return view().getLayoutParams().height;
	}
	/** The height of the scroll view's inner panel. */
	public int getScrollViewContentHeight() {
		return ((ViewGroup) view()).getChildAt(0).getLayoutParams().height;
	}
	public void setScrollViewContentHeight(int height) {
		View inner = ((ScrollView) view()).getChildAt(0);
		inner.getLayoutParams().height = height;
		inner.setMinimumHeight(height);
		inner.requestLayout();
	}

	public static class XUI {
		/**
		 * The eventName argument is ignored in this stub, so the panel raises no events, unlike
		 * B4A's XUI, where the panel raises its events under that name.
		 */
		public B4XViewWrapper CreatePanel(BA ba, String eventName) {
			B4XViewWrapper panel = new B4XViewWrapper();
			panel.setObject(new BALayout(ba.context));
			return panel;
		}
		public boolean getIsB4J() {
			return false;
		}
	}
	public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
	}
}
