// Stand-in for the B4A runtime's CSBuilder: builds a styled text of real Android spans. Each style
// call opens a span; Pop closes the last open one over the text appended since it was opened.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
	private final ArrayList<Object> spans = new ArrayList<Object>();
	private final ArrayList<Integer> starts = new ArrayList<Integer>();

	public CSBuilder Initialize() {
		setObject(new SpannableStringBuilder());
		return this;
	}
	private CSBuilder open(Object span) {
		spans.add(span);
		starts.add(getObject().length());
		return this;
	}
	public CSBuilder Alignment(Layout.Alignment alignment) {
		return open(new AlignmentSpan.Standard(alignment));
	}
	public CSBuilder Typeface(android.graphics.Typeface typeface) {
		return open(new TypefaceSpan(typeface));
	}
	public CSBuilder Size(int size) {
		return open(new AbsoluteSizeSpan(size, true));
	}
	public CSBuilder Bold() {
		return open(new StyleSpan(android.graphics.Typeface.BOLD));
	}
	/** Shifts the baseline of the text by shift pixels. */
	public CSBuilder VerticalAlign(final int shift) {
		return open(new MetricAffectingSpan() {
			public void updateMeasureState(TextPaint paint) {
				paint.baselineShift += shift;
			}
			public void updateDrawState(TextPaint paint) {
				paint.baselineShift += shift;
			}
		});
	}
	public CSBuilder Append(CharSequence text) {
		getObject().append(text);
		return this;
	}
	public CSBuilder Pop() {
		int start = starts.remove(starts.size() - 1);
		Object span = spans.remove(spans.size() - 1);
		if (start < getObject().length())
			getObject().setSpan(span, start, getObject().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}
	public CSBuilder PopAll() {
		while (!spans.isEmpty())
			Pop();
		return this;
	}
}
