// Stand-in for the B4A runtime's B4AMenuItem: an options-menu entry added by the activity.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
	public String title, eventName;
	public Drawable drawable;
	public boolean addToBar;
}
