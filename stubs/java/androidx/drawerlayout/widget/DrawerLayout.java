// Stand-in for androidx's DrawerLayout: children with a layout_gravity are drawers, hidden until openDrawer shows them.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setDrawersVisibility(GONE);
    }

    /**
     * Ignores gravity and shows every drawer; androidx opens only the drawer matching that
     * gravity.
     */
    public void openDrawer(int gravity) {
        setDrawersVisibility(VISIBLE);
    }

    private void setDrawersVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity != LayoutParams.UNSPECIFIED_GRAVITY) {
                child.setVisibility(visibility);
            }
        }
    }
}
