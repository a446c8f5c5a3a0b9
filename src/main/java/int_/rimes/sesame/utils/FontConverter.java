/*
 * Converts digit strings into another digit set by looking up each character in a map filled once
 * per instance. It also reorders a three-part, dash-separated string.
 */
package int_.rimes.sesame.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

/**
 * <b>FontConverter</b><br>
 * <i>Convert Latin digits to Myanmar digits</i>
 */

public class FontConverter {
    private static final String TAG = "FontConverter";

    private HashMap<Character, Character> mHashMapMapper;

    public FontConverter() {
        mHashMapMapper = new HashMap<>();
        initMapper();
    }

    public static FontConverter newInstance() {
        return new FontConverter();
    }

    public String convert(String text) {
        Log.d(TAG, "convert: " + text);
        // Only the first character decides: if it is in the map, every character is translated;
        // otherwise the text is returned as is. So "3.5" is converted while "v3.5" is not.
        if (mHashMapMapper.get(text.charAt(0)) != null) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < text.length(); i++) {
                buffer.append(mHashMapMapper.get(text.charAt(i)));
            }
            return buffer.toString();
        } else {
            return text;
        }
    }

    private void initMapper() {
        mHashMapMapper.put('1', '\u1041');
        mHashMapMapper.put('2', '\u1042');
        mHashMapMapper.put('3', '\u1043');
        mHashMapMapper.put('4', '\u1044');
        mHashMapMapper.put('5', '\u1045');
        mHashMapMapper.put('6', '\u1046');
        mHashMapMapper.put('7', '\u1047');
        mHashMapMapper.put('8', '\u1048');
        mHashMapMapper.put('9', '\u1049');
        mHashMapMapper.put('0', '\u1040');
        // Dot and dash map to themselves, so separators survive when numbers are converted.
        mHashMapMapper.put('.', '.');
        mHashMapMapper.put('-', '-');
    }

    public String reverseString(String inputString) {
        // Splits on "-" and puts the three parts back in reverse order, so "a-b-c" becomes
        // "c-b-a"; the input needs at least three parts.
        String[] splitForInputDate = TextUtils.split(inputString, "-");
        String date = splitForInputDate[0];
        String month = splitForInputDate[1];
        String year = splitForInputDate[2];
        String completeDate = year + "-" + month + "-" + date;
        return completeDate;
    }

}
