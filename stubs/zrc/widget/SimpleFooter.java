/*
 * Stand-in for the pull-to-refresh library's footer, which no registry serves: it looks like the
 * header and shows while more rows load.
 */
package zrc.widget;

import android.content.Context;

public class SimpleFooter extends SimpleHeader {

    public SimpleFooter(Context context) {
        super(context);
        setText("加载中…");
    }
}
