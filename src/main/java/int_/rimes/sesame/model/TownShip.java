package int_.rimes.sesame.model;

/**
 * <b>TownShip</b>
 * <i>A township, the value type of the crop advisory's township map</i>
 */

public class TownShip {
}
