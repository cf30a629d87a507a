// Stand-in for the B4A runtime's List: an ordered list that keeps insertion order.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}
	public void Add(Object item) {
		getObject().add(item);
	}
	public Object Get(int index) {
		return getObject().get(index);
	}
	public int getSize() {
		return getObject().size();
	}
	public void Clear() {
		getObject().clear();
	}
	/** Sorts items of a type by the text of their field, character by character. */
	public void SortType(String field, boolean ascending) {
		sortType(field, ascending, false);
	}
	/** Sorts items of a type by the text of their field, ignoring case. */
	public void SortTypeCaseInsensitive(String field, boolean ascending) {
		sortType(field, ascending, true);
	}
	private void sortType(final String field, boolean ascending, final boolean ignoreCase) {
		Comparator<Object> byField = new Comparator<Object>() {
			public int compare(Object a, Object b) {
				try {
					String x = String.valueOf(a.getClass().getField(field).get(a)), y = String.valueOf(b.getClass().getField(field).get(b));
					return ignoreCase ? x.compareToIgnoreCase(y) : x.compareTo(y);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		};
		Collections.sort(getObject(), ascending ? byField : Collections.reverseOrder(byField));
	}
}
