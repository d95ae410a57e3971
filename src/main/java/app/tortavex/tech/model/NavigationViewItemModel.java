/*
 * Navigation menu entry holding an id, title, icon and an optional click callback declared in the
 * nested interface.
 */
package app.tortavex.tech.model;

import android.view.MenuItem;

public class NavigationViewItemModel {

    public long id;
    public int icon;
    public String title;
    public OnMenuItemClickListener menuItemClickListener;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem menuItem);
    }

    /**
     * Leaves icon at 0 and menuItemClickListener null, so callers must check the listener for null
     * before calling it.
     */
    public NavigationViewItemModel(long id, String title) {
        this.id = id;
        this.title = title;
    }

    public NavigationViewItemModel(long id, String title, int icon, OnMenuItemClickListener menuItemClickListener) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.menuItemClickListener = menuItemClickListener;
    }
}
