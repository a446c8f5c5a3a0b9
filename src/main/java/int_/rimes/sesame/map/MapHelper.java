/*
 * Holds fourteen shared polygon styles and four HTML legend tables for a GeoJSON map layer, and
 * sorts numeric readings into colored buckets. The constructor creates the styles with a thin
 * stroke and builds the legend markup. setUpPolygonStyle then paints a prefix of the styles with
 * one of four color scales, picked by its fid argument. Each get...PolygonStyle method compares a
 * value against fixed bounds and returns one of those style objects. All state is static, so every
 * caller shares the same style instances and strings, and recoloring a style changes the object
 * every caller already received. A MapHelper must be constructed before the static methods are
 * used, since every field is null until then, and values that match no bucket get poly_14, which
 * setUpPolygonStyle paints black.
 */
package int_.rimes.sesame.map;

import android.graphics.Color;
import android.util.Log;

import com.google.android.gms.maps.MapFragment;
import com.google.maps.android.geojson.GeoJsonPolygonStyle;

/**
 * Extends the Maps fragment but overrides none of its lifecycle methods. The class is used through
 * its static members, and its constructor matters only because it fills them in. Every new
 * instance, including any the framework creates through the no-argument constructor, rebuilds all
 * fourteen styles and all four strings. This replaces whatever the previous instance had set.
 */
public class MapHelper extends MapFragment {


    /**
     * Log tag for the id and fid trace at the start of setUpPolygonStyle.
     */
    private static final String TAG = "MapHelper";
    /**
     * poly_1 through poly_13 are bucket slots in ascending order of value: poly_1 holds the lowest
     * bucket of whichever scale setUpPolygonStyle last applied, poly_2 the next, and so on. Every
     * value-to-style method returns poly_1 for its lowest bucket, so all four scales reuse this
     * one object, and only its current colors tell them apart.
     */
    static GeoJsonPolygonStyle poly_1;
    static GeoJsonPolygonStyle poly_2;
    static GeoJsonPolygonStyle poly_3;
    static GeoJsonPolygonStyle poly_4;
    static GeoJsonPolygonStyle poly_5;
    static GeoJsonPolygonStyle poly_6;
    static GeoJsonPolygonStyle poly_7;
    /**
     * poly_8 is the top bucket of the rain scale, for values above 4, and the last slot case 3
     * colors. The other three scales use it for a middle bucket.
     */
    static GeoJsonPolygonStyle poly_8;
    /**
     * poly_9 to poly_12 are returned only by the temperature, humidity and PET lookups. Case 3
     * leaves them unchanged, which does not matter for rain because getRAINPolygonStyle never
     * returns them.
     */
    static GeoJsonPolygonStyle poly_9;
    static GeoJsonPolygonStyle poly_10;
    static GeoJsonPolygonStyle poly_11;
    /**
     * poly_12 is the open-ended top bucket of the humidity scale (above 90) and the PET scale
     * (above 60). In the temperature scale it is an inner bucket, above 40 up to 45.
     */
    static GeoJsonPolygonStyle poly_12;
    /**
     * poly_13 is returned only by getTEMPPolygonStyle, for values above 45, and only case 5 gives
     * it a color.
     */
    static GeoJsonPolygonStyle poly_13;
    /**
     * poly_14 is the fallback for values outside every bucket. setUpPolygonStyle paints it black
     * on each call that passes its id check, and its stroke width stays at the constructor's 0.1f
     * because no case changes it.
     */
    static GeoJsonPolygonStyle poly_14;

    /**
     * Compared with fid in setUpPolygonStyle so a call can be skipped. It is package-visible,
     * starts at 0 as a static int, and no code in this class assigns it. Within this class, the
     * check therefore skips only calls made with fid 0.
     */
    static int id;
    /**
     * Legend markup, one string per scale, built by the constructor and returned by the static
     * getters. Each stays null until the first MapHelper is constructed.
     */
    static String rain_index, temperature_index,humidity_index,pet_index;


    /**
     * Rebuilds all static state in three steps: create the fourteen style objects, give them a
     * hairline stroke, then assemble the four legend strings. The fields are replaced, not reset,
     * so any code that kept a style object from before this call still holds the old object, and
     * later recoloring through the fields no longer reaches it. Colors set by an earlier
     * setUpPolygonStyle call are also dropped with the old objects, so that method has to run
     * again after construction before the lookups return colored styles.
     */
    public MapHelper() {

        // New styles carry only the library's default fill and stroke colors. Nothing here assigns
        // a color, so anything styled before setUpPolygonStyle runs is drawn with those defaults.
        poly_1 = new GeoJsonPolygonStyle();
        poly_2 = new GeoJsonPolygonStyle();
        poly_3 = new GeoJsonPolygonStyle();
        poly_4 = new GeoJsonPolygonStyle();
        poly_5 = new GeoJsonPolygonStyle();
        poly_6 = new GeoJsonPolygonStyle();
        poly_7 = new GeoJsonPolygonStyle();
        poly_8 = new GeoJsonPolygonStyle();
        poly_9 = new GeoJsonPolygonStyle();
        poly_10 = new GeoJsonPolygonStyle();
        poly_11 = new GeoJsonPolygonStyle();
        poly_12 = new GeoJsonPolygonStyle();
        poly_13 = new GeoJsonPolygonStyle();
        poly_14 = new GeoJsonPolygonStyle();

        // Starting stroke of 0.1f. setUpPolygonStyle raises it to 1.5f for each slot a case
        // colors. poly_14, and any slot the chosen case skips, keeps 0.1f until some later case
        // covers it.
        poly_1.setStrokeWidth(0.1f);
        poly_2.setStrokeWidth(0.1f);
        poly_3.setStrokeWidth(0.1f);
        poly_4.setStrokeWidth(0.1f);
        poly_5.setStrokeWidth(0.1f);
        poly_6.setStrokeWidth(0.1f);
        poly_7.setStrokeWidth(0.1f);
        poly_8.setStrokeWidth(0.1f);
        poly_9.setStrokeWidth(0.1f);
        poly_10.setStrokeWidth(0.1f);
        poly_11.setStrokeWidth(0.1f);
        poly_12.setStrokeWidth(0.1f);
        poly_13.setStrokeWidth(0.1f);
        poly_14.setStrokeWidth(0.1f);



        // Rain legend, an HTML table with two rows. The first row holds eight cells, each an SVG
        // rectangle filled with one swatch color and outlined in black with a stroke width of 2.
        // The second row holds the eight range labels in 5px text. The swatch colors appear in the
        // same order as the fills case 3 of setUpPolygonStyle gives poly_1 to poly_8. These
        // swatches are fully opaque, while all of those map fills except the first use 0x99 alpha.
        // The &gt; entity renders as a greater-than sign in the last label.
        rain_index = "<table>" +
                "                                                                            <tbody><tr>" +
                "                                                                                <td><svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#FFFFFF;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#167010;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#EBF337;stroke-width:2;stroke:rgb(0,0,0)\"></rect>    \n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#E9AA28;stroke-width:2;stroke:rgb(0,0,0)\"></rect>    \n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#EFD7DA;stroke-width:2;stroke:rgb(0,0,0)\"></rect>   \n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#CD1511;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#6F0A14;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#6CA9D4;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td>\n" +
                "                                                                            </tr>\n" +
                "                                                                            <tr>\n" +
                "                                                                                <td style=\"font-size: 5px;\">0.00 - 0.07</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">0.08 - 0.16</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">0.17 - 0.24</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">0.25 - 1.00</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">1.00 - 2.00</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">2.00 - 3.00</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">3.00 - 4.00</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">&gt; 4.00</td>\n" +
                "                                                                            </tr>\n" +
                "                                                                        </tbody></table>";

        // Temperature legend with thirteen swatch cells and thirteen labels, matched in order to
        // the fills case 5 gives poly_1 to poly_13. The named colors yellow and pink are the CSS
        // values #FFFF00 and #FFC0CB, the same RGB values case 5 uses for poly_5 and poly_9. The
        // space before the semicolon in the first swatch's fill is whitespace that CSS trims from
        // the value.
        temperature_index = "<table>\n" +
                "                                                                            <tbody><tr>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#3498DB ;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#00FF00;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#46C646;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#DAF7A6;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg>  \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:yellow;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#FF8C00;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#FF7F50;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#EDBB99;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:pink;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#D050D0;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#BB8FCE;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#F1948A;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#E74C3C;stroke-width:2;stroke:rgb(0,0,0)\"></rect>                                                                        \n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                            </tr>\n" +
                "                                                                            <tr>\n" +
                "                                                                                <td style=\"font-size: 5px;\">0 - 10</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">11 - 15</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">16 - 18</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">19 - 20</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">21 - 25</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">26 - 28</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">29 - 30</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">31 - 32</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">33 - 35</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">36 - 38</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">39 - 40</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">41 - 45</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">&gt; 45</td>\n" +
                "                                                                            </tr>\n" +
                "                                                                        </tbody></table>";

        // Humidity legend with twelve swatch cells and twelve labels, matched in order to the
        // fills case 7 gives poly_1 to poly_12. Its palette is the same twelve colors as the PET
        // legend, listed in reverse order.
        humidity_index = "<table>\n" +
                "                                                                            <tbody><tr>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#B03A2E;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\">\n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#EC7D63;stroke-width:2;stroke:rgb(0,0,0)\"></rect>                                                                       \n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\">\n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#F5B7B1;stroke-width:2;stroke:rgb(0,0,0)\"></rect>                                                                       \n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#CFACA9;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#F5B041;stroke-width:2;stroke:rgb(0,0,0)\"></rect>                                                                        \n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#F7DC6F;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#58D68D;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#52BE80;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#42B390;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg>  \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#5DADE2;stroke-width:2;stroke:rgb(0,0,0)\"></rect>                                                                        \n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#2980B9;stroke-width:2;stroke:rgb(0,0,0)\"></rect>                                                                        \n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#BA55D3;stroke-width:2;stroke:rgb(0,0,0)\"></rect>                                                                       \n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td>\n" +
                "                                                                            </tr>\n" +
                "                                                                            <tr>\n" +
                "                                                                                <td style=\"font-size: 5px;\">0 - 20</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">21 - 35</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">36 - 50</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">51 - 55</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">56 - 60</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">61 - 65</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">66 - 70</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">71 - 75</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">76 - 80</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">81 - 85</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">86 - 90</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\"> &gt; 91 </td>                                                                                                                                                              \n" +
                "                                                                            </tr>\n" +
                "                                                                        </tbody></table>";

        // PET legend with twelve swatch cells and twelve labels, matched in order to the fills
        // case 11 gives poly_1 to poly_12. The colors are those of the humidity legend listed back
        // to front, so the same hue marks opposite ends of the two scales.
        pet_index = "<table>\n" +
                "                                                                            <tbody><tr>\n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#BA55D3;stroke-width:2;stroke:rgb(0,0,0)\"></rect>\n" +
                "                                                                                    </svg> \n" +
                "                                                                                </td> \n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#2980B9;stroke-width:2;stroke:rgb(0,0,0)\"></rect> \n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td> \n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#5DADE2;stroke-width:2;stroke:rgb(0,0,0)\"></rect> \n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td> \n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#42B390;stroke-width:2;stroke:rgb(0,0,0)\"></rect> \n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td> \n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#52BE80;stroke-width:2;stroke:rgb(0,0,0)\"></rect> \n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td> \n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#58D68D;stroke-width:2;stroke:rgb(0,0,0)\"></rect> \n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td> \n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#F7DC6F;stroke-width:2;stroke:rgb(0,0,0)\"></rect> \n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td> \n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#F5B041;stroke-width:2;stroke:rgb(0,0,0)\"></rect> \n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td> \n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#CFACA9;stroke-width:2;stroke:rgb(0,0,0)\"></rect> \n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td> \n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#F5B7B1;stroke-width:2;stroke:rgb(0,0,0)\"></rect> \n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td> \n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#EC7D63;stroke-width:2;stroke:rgb(0,0,0)\"></rect> \n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td> \n" +
                "                                                                                <td>\n" +
                "                                                                                    <svg width=\"100%\" height=\"11\"> \n" +
                "                                                                                    <rect width=\"100%\" height=\"10\" style=\"fill:#B03A2E;stroke-width:2;stroke:rgb(0,0,0)\"></rect> \n" +
                "                                                                                    </svg>\n" +
                "                                                                                </td>    \n" +
                "                                                                            </tr>\n" +
                "                                                                            <tr>\n" +
                "                                                                                <td style=\"font-size: 5px;\">0 - 10</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">11 - 20</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">21 - 25</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">26 - 28</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">29 - 30</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">31 - 32</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">33 - 35</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">36 - 38</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">39 - 40</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">41 - 50</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">51 - 60</td>\n" +
                "                                                                                <td style=\"font-size: 5px;\">&gt; 60</td>\n" +
                "                                                                            </tr>\n" +
                "                                                                        </tbody></table>";

    }


    /**
     * The four getters return whatever string the most recent constructor stored. They do no
     * checks, so before any MapHelper exists they return null. This one pairs with
     * getRAINPolygonStyle and the fid 3 colors.
     */
    public static String getRain_index() {
        // Returns the field itself. Java strings are immutable, so a caller cannot change the
        // legend through the returned reference.
        return rain_index;
    }

    /**
     * Pairs with getTEMPPolygonStyle and the fid 3 colors' temperature counterpart, fid 5, which
     * covers all thirteen slots.
     */
    public static String getTemperature_index() {
        return temperature_index;
    }

    /**
     * Pairs with getHUMIDITYPolygonStyle and the fid 7 colors.
     */
    public static String getHumidity_index() {
        return humidity_index;
    }

    /**
     * Pairs with getPETPolygonStyle and the fid 11 colors.
     */
    public static String getPet_index() {
        return pet_index;
    }

    /**
     * Recolors the shared styles for one scale, chosen by fid. 3 applies the rain palette to
     * poly_1 to poly_8, 5 applies the temperature palette to poly_1 to poly_13, and 7 and 11 apply
     * the humidity and PET palettes to poly_1 to poly_12. It must follow the constructor: it
     * dereferences poly_14 and the slot fields, which are null before then and would throw a
     * NullPointerException. The value lookups return slots without knowing which palette they
     * hold, so the matching fid has to be applied before the matching get...PolygonStyle method is
     * used.
     */
    public static void setUpPolygonStyle(int fid) {

        // Logged at error level on every call, including calls the id check then skips.
        Log.e(TAG, "#setURLtoFetch:id = " + id + ", fid = " + fid);
        // Skips all recoloring only when fid equals id. Nothing here updates id afterwards, so
        // calling again with the same fid repeats the full recolor instead of being skipped.
        if (id != fid) {
            // Set before the switch so the fallback slot is black for every fid that passes the
            // check, including values the switch does not recognize.
            poly_14.setFillColor(Color.BLACK);
            poly_14.setStrokeColor(Color.BLACK);
            // Each case colors a prefix of the slots and leaves the rest alone, so slots past that
            // prefix keep colors from an earlier call. For example, fid 5 followed by fid 3 leaves
            // poly_9 to poly_13 in temperature colors. The rain lookup never returns those slots,
            // so its results are unaffected.
            switch (fid) {
                // Rain palette for eight slots, the same colors in the same order as the
                // rain_index swatches.
                case 3:
                    // Uses the literal string "TAG" as its log tag, so this message is logged
                    // under a different tag from the one before the id check.
                    Log.e("TAG", "#setUpPolygonStyle: ------------ 3");
                    // Unlike every other fill in this method, this one has FF alpha, so the lowest
                    // rain bucket is drawn opaque white rather than translucent.
                    poly_1.setFillColor(Color.parseColor("#FFFFFFFF"));
                    poly_1.setStrokeColor(Color.parseColor("#FF000000"));
                    // Each slot a case colors gets a 1.5f stroke in place of the constructor's
                    // 0.1f.
                    poly_1.setStrokeWidth(1.5f);

                    // Color.parseColor reads eight hex digits as alpha, red, green, blue. Alpha
                    // 0x99 is 153 of 255, about 60 percent opaque, so the map beneath shows
                    // through. Every stroke uses FF000000, which is opaque black.
                    poly_2.setFillColor(Color.parseColor("#99167010"));
                    poly_2.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_2.setStrokeWidth(1.5f);

                    poly_3.setFillColor(Color.parseColor("#99EBF337"));
                    poly_3.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_3.setStrokeWidth(1.5f);

                    poly_4.setFillColor(Color.parseColor("#99E9AA28"));
                    poly_4.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_4.setStrokeWidth(1.5f);

                    poly_5.setFillColor(Color.parseColor("#99EFD7DA"));
                    poly_5.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_5.setStrokeWidth(1.5f);

                    poly_6.setFillColor(Color.parseColor("#99CD1511"));
                    poly_6.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_6.setStrokeWidth(1.5f);

                    poly_7.setFillColor(Color.parseColor("#996F0A14"));
                    poly_7.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_7.setStrokeWidth(1.5f);

                    // Last rain slot, returned for values above 4.
                    poly_8.setFillColor(Color.parseColor("#996CA9D4"));
                    poly_8.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_8.setStrokeWidth(1.5f);
                    // Ends the rain case with poly_9 to poly_13 untouched.
                    break;

                // Temperature palette for thirteen slots. This is the only case that colors
                // poly_13.
                case 5:
                    poly_1.setFillColor(Color.parseColor("#993498DB"));
                    poly_1.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_1.setStrokeWidth(1.5f);

                    poly_2.setFillColor(Color.parseColor("#9900FF00"));
                    poly_2.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_2.setStrokeWidth(1.5f);

                    poly_3.setFillColor(Color.parseColor("#9946C646"));
                    poly_3.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_3.setStrokeWidth(1.5f);

                    poly_4.setFillColor(Color.parseColor("#99DAF7A6"));
                    poly_4.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_4.setStrokeWidth(1.5f);

                    // #FFFF00 is the CSS color yellow named in temperature_index.
                    poly_5.setFillColor(Color.parseColor("#99FFFF00"));
                    poly_5.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_5.setStrokeWidth(1.5f);

                    poly_6.setFillColor(Color.parseColor("#99FF8C00"));
                    poly_6.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_6.setStrokeWidth(1.5f);

                    poly_7.setFillColor(Color.parseColor("#99FF7F50"));
                    poly_7.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_7.setStrokeWidth(1.5f);

                    poly_8.setFillColor(Color.parseColor("#99EDBB99"));
                    poly_8.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_8.setStrokeWidth(1.5f);

                    // #FFC0CB is the CSS color pink named in temperature_index.
                    poly_9.setFillColor(Color.parseColor("#99FFC0CB"));
                    poly_9.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_9.setStrokeWidth(1.5f);

                    poly_10.setFillColor(Color.parseColor("#99D050D0"));
                    poly_10.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_10.setStrokeWidth(1.5f);

                    poly_11.setFillColor(Color.parseColor("#99BB8FCE"));
                    poly_11.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_11.setStrokeWidth(1.5f);

                    poly_12.setFillColor(Color.parseColor("#99F1948A"));
                    poly_12.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_12.setStrokeWidth(1.5f);

                    // poly_13 holds the bucket above 45 in getTEMPPolygonStyle.
                    poly_13.setFillColor(Color.parseColor("#99E74C3C"));
                    poly_13.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_13.setStrokeWidth(1.5f);
                    // Ends the temperature case with all fourteen slots colored, counting poly_14
                    // from before the switch.
                    break;

                // Humidity palette for twelve slots, in the order of humidity_index. poly_13 keeps
                // whatever color it had.
                case 7:
                    poly_1.setFillColor(Color.parseColor("#99B03A2E"));
                    poly_1.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_1.setStrokeWidth(1.5f);

                    poly_2.setFillColor(Color.parseColor("#99EC7D63"));
                    poly_2.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_2.setStrokeWidth(1.5f);

                    poly_3.setFillColor(Color.parseColor("#99F5B7B1"));
                    poly_3.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_3.setStrokeWidth(1.5f);

                    poly_4.setFillColor(Color.parseColor("#99CFACA9"));
                    poly_4.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_4.setStrokeWidth(1.5f);

                    poly_5.setFillColor(Color.parseColor("#99F5B041"));
                    poly_5.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_5.setStrokeWidth(1.5f);

                    poly_6.setFillColor(Color.parseColor("#99F7DC6F"));
                    poly_6.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_6.setStrokeWidth(1.5f);

                    poly_7.setFillColor(Color.parseColor("#9958D68D"));
                    poly_7.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_7.setStrokeWidth(1.5f);

                    poly_8.setFillColor(Color.parseColor("#9952BE80"));
                    poly_8.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_8.setStrokeWidth(1.5f);

                    poly_9.setFillColor(Color.parseColor("#9942B390"));
                    poly_9.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_9.setStrokeWidth(1.5f);

                    poly_10.setFillColor(Color.parseColor("#995DADE2"));
                    poly_10.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_10.setStrokeWidth(1.5f);

                    poly_11.setFillColor(Color.parseColor("#992980B9"));
                    poly_11.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_11.setStrokeWidth(1.5f);

                    // Top humidity slot, returned for values above 90.
                    poly_12.setFillColor(Color.parseColor("#99BA55D3"));
                    poly_12.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_12.setStrokeWidth(1.5f);
                    // Ends the humidity case with poly_13 untouched.
                    break;


                // PET palette: the twelve humidity colors in reverse order. poly_1 here gets the
                // color case 7 gives poly_12, and poly_12 gets case 7's poly_1 color.
                case 11:
                    poly_1.setFillColor(Color.parseColor("#99BA55D3"));
                    poly_1.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_1.setStrokeWidth(1.5f);

                    poly_2.setFillColor(Color.parseColor("#992980B9"));
                    poly_2.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_2.setStrokeWidth(1.5f);

                    poly_3.setFillColor(Color.parseColor("#995DADE2"));
                    poly_3.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_3.setStrokeWidth(1.5f);

                    poly_4.setFillColor(Color.parseColor("#9942B390"));
                    poly_4.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_4.setStrokeWidth(1.5f);

                    poly_5.setFillColor(Color.parseColor("#9952BE80"));
                    poly_5.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_5.setStrokeWidth(1.5f);

                    poly_6.setFillColor(Color.parseColor("#9958D68D"));
                    poly_6.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_6.setStrokeWidth(1.5f);

                    poly_7.setFillColor(Color.parseColor("#99F7DC6F"));
                    poly_7.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_7.setStrokeWidth(1.5f);

                    poly_8.setFillColor(Color.parseColor("#99F5B041"));
                    poly_8.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_8.setStrokeWidth(1.5f);

                    poly_9.setFillColor(Color.parseColor("#99CFACA9"));
                    poly_9.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_9.setStrokeWidth(1.5f);

                    poly_10.setFillColor(Color.parseColor("#99F5B7B1"));
                    poly_10.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_10.setStrokeWidth(1.5f);

                    poly_11.setFillColor(Color.parseColor("#99EC7D63"));
                    poly_11.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_11.setStrokeWidth(1.5f);

                    // Top PET slot, returned for values above 60.
                    poly_12.setFillColor(Color.parseColor("#99B03A2E"));
                    poly_12.setStrokeColor(Color.parseColor("#FF000000"));
                    poly_12.setStrokeWidth(1.5f);

                    // Ends the PET case with poly_13 untouched.
                    break;

                // Any other fid changes no slot beyond the black poly_14 already set. Slots keep
                // the colors of the last recognized fid, or the library defaults if none has been
                // applied since construction.
                default:
                    break;

            }
        }

    }

    /**
     * Picks the rain slot by testing the bounds in order and returning at the first match, so a
     * value on a shared bound goes to the lower bucket: 1.00 gives poly_4, 2 gives poly_5, 3 gives
     * poly_6 and 4 gives poly_7. The lower bounds 0.08, 0.17 and 0.25 leave values such as 0.075,
     * 0.165 or 0.245 matching no branch. Those values, negatives and NaN all get poly_14. The
     * returned object carries whatever colors setUpPolygonStyle last gave it, so it shows rain
     * colors only after fid 3.
     */
    public static GeoJsonPolygonStyle getRAINPolygonStyle(double value) {

        // Inclusive at both ends, so 0 and 0.07 both land here.
        if (value >= 0 && value <= 0.07) {
            return poly_1;
        } else if (value >= 0.08 && value <= 0.16) {
            // 0.08 up to 0.16 inclusive, for example 0.1.
            return poly_2;
        } else if (value >= 0.17 && value <= 0.24) {
            // 0.17 up to 0.24 inclusive, for example 0.2.
            return poly_3;
        } else if (value >= 0.25 && value <= 1.00) {
            // 0.25 up to 1.00 inclusive. 1.00 stops here even though the next test would also
            // accept it.
            return poly_4;
        } else if (value >= 1.00 && value <= 2) {
            // Above 1.00 up to 2 inclusive, for example 1.5. Exactly 1.00 never reaches this
            // branch.
            return poly_5;
        } else if (value >= 2 && value <= 3) {
            // Above 2 up to 3 inclusive, for example 2.5.
            return poly_6;
        } else if (value >= 3 && value <= 4) {
            // Above 3 up to 4 inclusive, for example 3.5.
            return poly_7;
        } else if (value >= 4) {
            // Only values above 4 get here, because 4 itself was taken by the branch before.
            // Positive infinity also lands here.
            return poly_8;
        } else {
            // Reached by negatives, by NaN (every comparison with NaN is false) and by values in
            // the gaps between the lower buckets, such as 0.245.
            return poly_14;
        }
    }

    /**
     * The buckets chain with each lower bound strict and each upper bound inclusive. Every finite
     * value therefore has exactly one bucket with no gaps, and a boundary value belongs to the
     * lower bucket: 15 gives poly_2, 15.01 gives poly_3 and 45 gives poly_12. The value >= 10 test
     * in the second branch always holds when reached, because smaller values already returned
     * poly_1. The returned slot shows temperature colors only after setUpPolygonStyle(5).
     */
    public static GeoJsonPolygonStyle getTEMPPolygonStyle(double value) {
        // No lower limit, so any value below 10, including negatives and negative infinity, gets
        // the lowest slot.
        if (value < 10) {
            return poly_1;
        } else if (value >= 10 && value <= 15) {
            // 10 up to 15 inclusive. 10 itself lands here, not in poly_1.
            return poly_2;
        } else if (value > 15 && value <= 18) {
            // Above 15 up to 18 inclusive, for example 16.5.
            return poly_3;
        } else if (value > 18 && value <= 20) {
            // Above 18 up to 20 inclusive.
            return poly_4;
        } else if (value > 20 && value <= 25) {
            // Above 20 up to 25 inclusive, for example 22.5.
            return poly_5;
        } else if (value > 25 && value <= 28) {
            // Above 25 up to 28 inclusive.
            return poly_6;
        } else if (value > 28 && value <= 30) {
            // Above 28 up to 30 inclusive.
            return poly_7;
        } else if (value > 30 && value <= 32) {
            // Above 30 up to 32 inclusive.
            return poly_8;
        } else if (value > 32 && value <= 35) {
            // Above 32 up to 35 inclusive.
            return poly_9;
        } else if (value > 35 && value <= 38) {
            // Above 35 up to 38 inclusive.
            return poly_10;
        } else if (value > 38 && value <= 40) {
            // Above 38 up to 40 inclusive.
            return poly_11;
        } else if (value > 40 && value <= 45) {
            // Above 40 up to 45 inclusive. The humidity and PET lookups use this same slot for
            // their open-ended top buckets.
            return poly_12;
        } else if (value > 45) {
            // Above 45, including positive infinity. This is the only branch in the class that
            // returns poly_13.
            return poly_13;
        } else {
            // Only NaN arrives here, because it fails every comparison above.
            return poly_14;
        }
    }

    /**
     * Same first-match chain as the temperature lookup, but starting at 0 inclusive, with every
     * later bucket open at the bottom and closed at the top. For example, 20 gives poly_1, 20.5
     * gives poly_2, 55 gives poly_4 and 55.1 gives poly_5. Values above 90 share poly_12 with no
     * upper limit, so readings beyond 100 still get a color. The slots show the humidity legend's
     * colors only after setUpPolygonStyle(7).
     */
    public static GeoJsonPolygonStyle getHUMIDITYPolygonStyle(double value) {
        if (value >= 0 && value <= 20) {
            // 0 through 20, both inclusive.
            return poly_1;
        } else if (value > 20 && value <= 35) {
            // Above 20 up to 35 inclusive, for example 30.
            return poly_2;
        } else if (value > 35 && value <= 50) {
            // Above 35 up to 50 inclusive.
            return poly_3;
        } else if (value > 50 && value <= 55) {
            // Above 50 up to 55 inclusive.
            return poly_4;
        } else if (value > 55 && value <= 60) {
            return poly_5;
        } else if (value > 60 && value <= 65) {
            // Above 60 up to 65 inclusive, for example 62.
            return poly_6;
        } else if (value > 65 && value <= 70) {
            return poly_7;
        } else if (value > 70 && value <= 75) {
            // Above 70 up to 75 inclusive.
            return poly_8;
        } else if (value > 75 && value <= 80) {
            return poly_9;
        } else if (value > 80 && value <= 85) {
            // Above 80 up to 85 inclusive.
            return poly_10;
        } else if (value > 85 && value <= 90) {
            // Above 85 up to 90 inclusive. 90 itself lands here, not in the top bucket.
            return poly_11;
        } else if (value > 90) {
            // Above 90 with no upper bound.
            return poly_12;
        } else {
            // Negatives and NaN end here.
            return poly_14;
        }
    }

    /**
     * Same pattern as the humidity lookup with PET bounds: 0 to 10 inclusive, then buckets open at
     * the bottom and closed at the top up to 60, then everything above 60. For example, 28 gives
     * poly_4, 28.5 gives poly_5 and 60 gives poly_11. The slots show the PET legend's colors only
     * after setUpPolygonStyle(11).
     */
    public static GeoJsonPolygonStyle getPETPolygonStyle(double value) {

        if (value >= 0 && value <= 10) {
            // 0 through 10, both inclusive.
            return poly_1;
        } else if (value > 10 && value <= 20) {
            // Above 10 up to 20 inclusive, for example 15.
            return poly_2;
        } else if (value > 20 && value <= 25) {
            // Above 20 up to 25 inclusive.
            return poly_3;
        } else if (value > 25 && value <= 28) {
            // Above 25 up to 28 inclusive.
            return poly_4;
        } else if (value > 28 && value <= 30) {
            return poly_5;
        } else if (value > 30 && value <= 32) {
            // Above 30 up to 32 inclusive.
            return poly_6;
        } else if (value > 32 && value <= 35) {
            return poly_7;
        } else if (value > 35 && value <= 38) {
            // Above 35 up to 38 inclusive.
            return poly_8;
        } else if (value > 38 && value <= 40) {
            return poly_9;
        } else if (value > 40 && value <= 50) {
            // Above 40 up to 50 inclusive, a wider bucket than those just below it.
            return poly_10;
        } else if (value > 50 && value <= 60) {
            // Above 50 up to 60 inclusive.
            return poly_11;
        } else if (value > 60) {
            // Negatives and NaN fall through every test to the black fallback slot.
            return poly_12;
        } else return poly_14;
    }

}
