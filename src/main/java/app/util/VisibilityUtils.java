package app.util;

import android.view.View;

public class VisibilityUtils {

    /*
    maps a flag to View.VISIBLE (true) or View.GONE (false)
    */
    public static int toVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        return visible ? View.VISIBLE : View.GONE;
    }
}
