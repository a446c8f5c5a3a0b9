/*
 * Plain data holder for one announcement, optionally tied to a voice clip, with public fields,
 * getters for reading and toMap for turning it into a string-keyed map. The constructor fills
 * every field except uId, which is set afterwards through setuId.
 */
package int_.rimes.sesame.model;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>Announcement</b>
 * <i>Announcement data model</i>
 */

public class Announcement {
    public String id;
    public int townShipId;
    public String townShipName;
    public String uId;
    public String title;
    public String message;
    public String created_date_time;
    public boolean is_admin;
    public boolean is_voice_clip;
    public String voice_clip_url;
    public String fileSize;
    /**
     * The empty constructor leaves every field at its default (null, 0 or false), so an instance
     * can be created first and filled in later.
     */
    public Announcement() {
    }


    public Announcement(String id, int townShipId, String townShipName, String title, String message, String created_date_time, boolean is_admin, boolean is_voice_clip, String voice_clip_url, String fileSize) {
        this.id = id;
        this.townShipId = townShipId;
        this.townShipName = townShipName;
        this.title = title;
        this.message = message;
        this.created_date_time = created_date_time;
        this.is_admin = is_admin;
        this.is_voice_clip = is_voice_clip;
        this.voice_clip_url = voice_clip_url;
        this.fileSize = fileSize;
    }

    /**
     * Builds a new HashMap on each call with one entry per field, keyed by the field's own name;
     * townShipId and the two flags are stored boxed as Integer and Boolean, and null fields are
     * kept as null entries.
     */
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("id", id);
        result.put("townShipId", townShipId);
        result.put("townShipName", townShipName);
        // uId is included even though the ten-argument constructor never sets it, so it is null
        // unless setuId was called first.
        result.put("uId", uId);
        result.put("title", title);
        result.put("message", message);
        result.put("created_date_time", created_date_time);
        result.put("is_admin", is_admin);
        result.put("is_voice_clip", is_voice_clip);
        result.put("voice_clip_url", voice_clip_url);
        result.put("fileSize", fileSize);

        return result;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getMessage() {
        return message;
    }

    public String getCreated_date_time() {
        return created_date_time;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getuId() {
        return uId;
    }

    public boolean isIs_admin() {
        return is_admin;
    }

    public boolean isIs_voice_clip() {
        return is_voice_clip;
    }

    public String getVoice_clip_url() {
        return voice_clip_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTownShipId() {
        return townShipId;
    }

    public String getTownShipName() {
        return townShipName;
    }

    public String getFileSize() {
        return fileSize;
    }
}
