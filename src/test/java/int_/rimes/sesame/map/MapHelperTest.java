/*
 * Verifies the colour bands of four map layers. For each layer id, check styles the layer and then
 * compares the legend's fill colours with the static poly_n styles. It checks that the legend has
 * one cell per band in use and that boundary values pick the expected style. Style 14 is the
 * fallback and must be black. The tests differ only in layer id, legend getter, style lookup and
 * the value/band pairs.
 */
package int_.rimes.sesame.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;

import com.google.maps.android.geojson.GeoJsonPolygonStyle;

import java.util.function.DoubleFunction;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapHelperTest {
    /**
     * Captures the text between "fill:" and the next semicolon, so "fill: #1a2b3c;" yields "
     * #1a2b3c", which is trimmed before use.
     */
    private static final Pattern FILL = Pattern.compile("fill:([^;]+);");

    private static GeoJsonPolygonStyle poly(int n) throws ReflectiveOperationException {
        // Reads the static field poly_n of MapHelper by reflection (null receiver, as it is
        // static), so a band number maps straight to the style object the code returns.
        return (GeoJsonPolygonStyle) MapHelper.class.getDeclaredField("poly_" + n).get(null);
    }

    /**
     * Styles layer fid; legend cell n (where written in hex) has poly_n's fill colour, and the
     * legend has one cell per band; each value lands in its band (14 = fallback, filled black).
     */
    private static void check(int fid, Supplier<String> legend,
            DoubleFunction<GeoJsonPolygonStyle> band, double... valueBand) throws Exception {
        new MapHelper();
        MapHelper.setUpPolygonStyle(fid);
        Matcher cell = FILL.matcher(legend.get());
        int cells = 0;
        while (cell.find()) {
            String colour = cell.group(1).trim();
            cells++;
            // Cells not written as "#hex" are counted but not colour-checked. The 0xFFFFFF mask
            // drops alpha, since the legend gives only RGB.
            if (colour.startsWith("#")) {
                assertEquals("legend cell " + cells, Integer.parseInt(colour.substring(1), 16),
                        poly(cells).getFillColor() & 0xFFFFFF);
            }
        }
        int top = 0;
        // valueBand is a flat list of pairs: the value at an even index, its band at the next; in
        // rainBands, .075 gives 14 while .08 gives 2.
        for (int i = 0; i < valueBand.length; i += 2) {
            int b = (int) valueBand[i + 1];
            assertSame("value " + valueBand[i], poly(b), band.apply(valueBand[i]));
            // The fallback band is left out of top, so the cell count is compared with the highest
            // real band; for rain that is 8.
            top = b == 14 ? top : Math.max(top, b);
        }
        assertEquals("legend cells", top, cells);
        assertEquals(Color.BLACK, poly(14).getFillColor());
    }

    @Test
    public void rainBands() throws Exception {
        // Values just outside a band, such as -.01 and the gap between .07 and .08, must fall to
        // the fallback.
        check(3, MapHelper::getRain_index, MapHelper::getRAINPolygonStyle,
                -.01, 14, 0, 1, .07, 1, .075, 14, .08, 2, .16, 2, .17, 3, .24, 3, .25, 4, 1, 4,
                1.01, 5, 2, 5, 2.01, 6, 3, 6, 3.01, 7, 4, 7, 4.01, 8);
    }

    @Test
    public void temperatureBands() throws Exception {
        // Temperature has no lower bound (-5 is band 1), so only NaN reaches the fallback here.
        check(5, MapHelper::getTemperature_index, MapHelper::getTEMPPolygonStyle,
                -5, 1, 9.99, 1, 10, 2, 15, 2, 15.01, 3, 18, 3, 18.01, 4, 20, 4, 20.01, 5, 25, 5,
                25.01, 6, 28, 6, 28.01, 7, 30, 7, 30.01, 8, 32, 8, 32.01, 9, 35, 9, 35.01, 10,
                38, 10, 38.01, 11, 40, 11, 40.01, 12, 45, 12, 45.01, 13, Double.NaN, 14);
    }

    @Test
    public void humidityBands() throws Exception {
        check(7, MapHelper::getHumidity_index, MapHelper::getHUMIDITYPolygonStyle,
                -.01, 14, 0, 1, 20, 1, 20.01, 2, 35, 2, 35.01, 3, 50, 3, 50.01, 4, 55, 4, 55.01, 5,
                60, 5, 60.01, 6, 65, 6, 65.01, 7, 70, 7, 70.01, 8, 75, 8, 75.01, 9, 80, 9,
                80.01, 10, 85, 10, 85.01, 11, 90, 11, 90.01, 12);
    }

    @Test
    public void petBands() throws Exception {
        check(11, MapHelper::getPet_index, MapHelper::getPETPolygonStyle,
                -.01, 14, 0, 1, 10, 1, 10.01, 2, 20, 2, 20.01, 3, 25, 3, 25.01, 4, 28, 4, 28.01, 5,
                30, 5, 30.01, 6, 32, 6, 32.01, 7, 35, 7, 35.01, 8, 38, 8, 38.01, 9, 40, 9,
                40.01, 10, 50, 10, 50.01, 11, 60, 11, 60.01, 12);
    }
}
