/*
 * Stand-in for the pull-to-refresh library's header, which no registry serves: a line of text
 * with a dot in the circle colour before it.
 */
package zrc.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.widget.TextView;

public class SimpleHeader extends TextView {

    public SimpleHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setCompoundDrawablePadding(padding);
        setCircleColor(0xff33bbee);
        setVisibility(GONE);
    }

    public void setCircleColor(int color) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        int size = (int) getTextSize();
        circle.setBounds(0, 0, size, size);
        setCompoundDrawables(circle, null, null, null);
    }
}
