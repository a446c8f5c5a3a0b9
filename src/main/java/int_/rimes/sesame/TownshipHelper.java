package int_.rimes.sesame;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>TownshipHelper</b><br>
 * <i>The sesame townships: ids, English and Myanmar (Zawgyi) names in one order</i>
 */

public class TownshipHelper {
    private static TownshipHelper sInstance;

    /**
     * Ids shared with the map file's ID_3 and the backend.
     */
    public static final int[] TOWNSHIP_ID = {101, 102, 103, 104, 105, 106, 107, 108, 109, 110};

    public static final String[] TOWNSHIP_ENG = {"Magway", "Minbu", "Pakokku", "Myingyan",
            "Nyaung-U", "Chauk", "Yenangyaung", "Monywa", "Meiktila", "Kyaukpadaung"};

    public static final String[] TOWNSHIPS_MM = {
            "\u1019\u1031\u1000\u103c\u1038",
            "\u1019\u1004\u1039\u1038\u1018\u1030\u1038",
            "\u1015\u1001\u102f\u1000\u1060\u1030",
            "\u103b\u1019\u1004\u1039\u1038\u107f\u1001\u1036",
            "\u1031\u100a\u102c\u1004\u1039\u1026\u1038",
            "\u1031\u1001\u103a\u102c\u1000\u1039",
            "\u1031\u101b\u1014\u1036\u1031\u1001\u103a\u102c\u1004\u1039\u1038",
            "\u1019\u1036\u102f\u101b\u103c\u102c",
            "\u1019\u102d\u1010\u1074\u102e\u101c\u102c",
            "\u1031\u1000\u103a\u102c\u1000\u1039\u1015\u1014\u1039\u1038\u1031\u1010\u102c\u1004\u1039\u1038"};

    /**
     * Advisory's dropdown entries, "English - Myanmar", in TOWNSHIP_ID order.
     */
    public static final String[] TOWNSHIPS = new String[TOWNSHIP_ID.length];

    static {
        for (int i = 0; i < TOWNSHIP_ID.length; i++) {
            TOWNSHIPS[i] = TOWNSHIP_ENG[i] + " - " + TOWNSHIPS_MM[i];
        }
    }

    /**
     * Maps a TOWNSHIPS index to its township id; filled by initTownship.
     */
    public static final List<Integer> TOWNSHIP_SP_ARRAY = new ArrayList<>();

    public static synchronized TownshipHelper instanceOf() {
        if (sInstance == null) {
            sInstance = new TownshipHelper();
        }
        return sInstance;
    }

    /**
     * Refills TOWNSHIP_SP_ARRAY; repeated calls leave it the same size.
     */
    public void initTownship() {
        TOWNSHIP_SP_ARRAY.clear();
        for (int id : TOWNSHIP_ID) {
            TOWNSHIP_SP_ARRAY.add(id);
        }
    }
}
