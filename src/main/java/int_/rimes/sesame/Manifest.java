/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package int_.rimes.sesame;

public final class Manifest {

  public static final class permission {
    public static final String C2D_MESSAGE = "int_.rimes.sesame.permission.C2D_MESSAGE";
  }
}
