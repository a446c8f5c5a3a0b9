package int_.rimes.sesame.utils;

/**
 * Common constants used in the app
 */

public interface CommonConstants {
    /**
     * ISO 639-1 language code for Myanmar (Burmese).
     */
    String LOCALE_MYANMAR = "my";
    String ANNOUNCEMENT_TABLE_NAME = "announcement";
    String ANNOUNCEMENT_TOPIC = "pushNotifications";
}
