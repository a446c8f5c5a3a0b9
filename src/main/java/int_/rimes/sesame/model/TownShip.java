package int_.rimes.sesame.model;

/**
 * <b>TownShip</b>
 * <i>A township: its id and name</i>
 */

public class TownShip {
    public int id;
    public String name;

    public TownShip() {
    }
}
