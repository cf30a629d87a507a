// Stand-in for the B4A runtime's ViewWrapper: position and size live in the view's BALayout params
// (pixels), as B4A keeps them, so they read back before the next layout pass.
package anywheresoftware.b4a.objects;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	private static final WeakHashMap<View, ValueAnimator> animations = new WeakHashMap<View, ValueAnimator>();

	private static BALayout.LayoutParams params(View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp instanceof BALayout.LayoutParams)
			return (BALayout.LayoutParams) lp;
		BALayout.LayoutParams blp = new BALayout.LayoutParams(v.getLeft(), v.getTop(), lp == null ? v.getWidth() : lp.width, lp == null ? v.getHeight() : lp.height);
		if (lp == null)
			v.setLayoutParams(blp);
		return blp;
	}
	static void setLayout(View v, int left, int top, int width, int height) {
		ValueAnimator running = animations.remove(v);
		if (running != null)
			running.cancel();
		BALayout.LayoutParams lp = params(v);
		lp.left = left;
		lp.top = top;
		lp.width = width;
		lp.height = height;
		v.setLayoutParams(lp);
	}
	/** Moves v from its place to the new one within duration milliseconds. */
	static void setLayoutAnimated(final View v, int duration, final int left, final int top, final int width, final int height) {
		if (duration <= 0) {
			setLayout(v, left, top, width, height);
			return;
		}
		BALayout.LayoutParams now = params(v);
		final BALayout.LayoutParams from = new BALayout.LayoutParams(now.left, now.top, now.width, now.height);
		// stops a running animation where it is
		setLayout(v, from.left, from.top, from.width, from.height);
		final ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator a) {
				float f = a.getAnimatedFraction();
				BALayout.LayoutParams lp = params(v);
				lp.left = Math.round(from.left + (left - from.left) * f);
				lp.top = Math.round(from.top + (top - from.top) * f);
				lp.width = Math.round(from.width + (width - from.width) * f);
				lp.height = Math.round(from.height + (height - from.height) * f);
				v.setLayoutParams(lp);
				if (f == 1)
					animations.remove(v);
			}
		});
		animations.put(v, animator);
		animator.start();
	}
	public void SetLayout(int left, int top, int width, int height) {
		setLayout(getObject(), left, top, width, height);
	}
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		setLayoutAnimated(getObject(), duration, left, top, width, height);
	}
	public int getLeft() {
		return params(getObject()).left;
	}
	public int getTop() {
		return params(getObject()).top;
	}
	public int getWidth() {
		return params(getObject()).width;
	}
	public int getHeight() {
		return params(getObject()).height;
	}
	public void setLeft(int left) {
		SetLayout(left, getTop(), getWidth(), getHeight());
	}
	public void setTop(int top) {
		SetLayout(getLeft(), top, getWidth(), getHeight());
	}
	public void setWidth(int width) {
		SetLayout(getLeft(), getTop(), width, getHeight());
	}
	public void setHeight(int height) {
		SetLayout(getLeft(), getTop(), getWidth(), height);
	}
	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	public void Invalidate() {
		getObject().invalidate();
	}
}
