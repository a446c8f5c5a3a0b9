/*
 * Tells whether the device renders Myanmar text in Unicode or Zawgyi style by measuring an
 * off-screen TextView. The constructor runs the detection at once, so isUniCode reads a result
 * fixed at creation.
 */
package int_.rimes.sesame.utils.language;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public class MMLanguageDetect {

    private Context mContext;
    private final int DEFAULT_LAN_TYPE = 0;
    private final int ZAWGYI_TYPE = 1;
    private final int UNICODE_TYPE = 2;
    /**
     * Stays at DEFAULT_LAN_TYPE only until detect() assigns one of the two other types.
     */
    private int fontType = DEFAULT_LAN_TYPE;

    public MMLanguageDetect(Context context) {
        mContext = context;
        detect();
    }

    public static MMLanguageDetect instanceOf(Context context) {
        return new MMLanguageDetect(context);
    }

    /**
     * Compares the measured width of a single consonant with the same consonant followed by a
     * stacked one.
     */
    private void detect() {
        TextView textView = new TextView(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setText("\u1000");
        textView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int firstWidth = textView.getMeasuredWidth();

        // A Unicode font stacks the second consonant, so the width stays the same
        textView.setText("\u1000\u1039\u1000");
        textView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int secondWidth = textView.getMeasuredWidth();

        // Equal widths mean the pair was stacked into one glyph, so the font is treated as
        // Unicode. Any change in width is taken as Zawgyi.
        if (firstWidth == secondWidth) {
            fontType = UNICODE_TYPE;
        } else {
            fontType = ZAWGYI_TYPE;
        }
    }

    public boolean isUniCode() {
        if (fontType == DEFAULT_LAN_TYPE) {
            // Raised if detection has not set a font type.
            throw new UnsupportedOperationException("--------< Language can't detect >--------");
        }
        return fontType == UNICODE_TYPE;
    }
}
