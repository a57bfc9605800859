package androidx.activity.result;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.EditText;

/**
 * Small shared helpers that the app's screens call.
 */
public final class ScreenHelpers {

    /**
     * True when the field holds no text.
     */
    public static boolean isEmpty(EditText editText) {
        return editText.getText().toString().isEmpty();
    }

    /**
     * value / divisor, kept at or above floor, times factor. The seek handlers use it to turn a
     * negative seek value of -1000..0 into a contrast of -100..0.
     */
    public static float clampedScale(float value, float divisor, float floor, float factor) {
        return Math.max(value / divisor, floor) * factor;
    }

    /**
     * Appends (number + offset) and the suffix to the builder and returns the whole text.
     */
    public static String appendNumber(int number, int offset, StringBuilder builder, String suffix) {
        builder.append(number + offset);
        builder.append(suffix);
        return builder.toString();
    }


    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    /**
     * Gives the window a plain background of the given colour.
     */
    public static void setWindowBackground(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}
