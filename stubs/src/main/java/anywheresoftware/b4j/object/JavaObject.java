// Stand-in for the B4A JavaObject library: calls a method of the wrapped object by name.
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** Calls the public method with this name that takes these arguments. */
	public Object RunMethod(String method, Object[] params) throws Exception {
		for (Method m : getObject().getClass().getMethods()) {
			if (m.getName().equals(method) && m.getParameterTypes().length == params.length) {
				try {
					return m.invoke(getObject(), params);
				} catch (IllegalArgumentException wrongTypes) {
					// an overload with other parameter types
				}
			}
		}
		throw new NoSuchMethodException(method);
	}
}
