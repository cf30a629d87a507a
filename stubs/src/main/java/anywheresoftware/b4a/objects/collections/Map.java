// Stand-in for the B4A runtime's Map: a map that keeps insertion order.
package anywheresoftware.b4a.objects.collections;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Entries sit in a LinkedHashMap; Keys returns a snapshot copy.
 */
public class Map extends AbsObjectWrapper<LinkedHashMap<Object, Object>> {
	public void Initialize() {
		setObject(new LinkedHashMap<Object, Object>());
	}
	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}
	public Object Get(Object key) {
		return getObject().get(key);
	}
	public int getSize() {
		return getObject().size();
	}
	public BA.IterableList Keys() {
		List keys = new List();
		keys.setObject(new java.util.ArrayList<Object>(getObject().keySet()));
		return keys;
	}
}
