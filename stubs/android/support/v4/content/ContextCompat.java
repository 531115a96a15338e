// Stand-in for android.support.v4.content.ContextCompat from the Android support library.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Reads a drawable resource with the context's theme.
 */
public class ContextCompat {

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
