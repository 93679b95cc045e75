/*
 * A contract for a view that can be shown and hidden on demand.
 */
package com.mivotec.linshi.common.widget;

public interface ViewBaseAction {
    public abstract void show();

    public abstract void hide();
}
