package pushdata;

import java.io.Serializable;

/**
 * What a push message announces, handed to the home tab as its "toShow" argument: the message and its date, and for
 * a ballot its id, title, level, videos and whether its result and the result's explanation are out.
 */
public final class PushNotificationData implements Serializable {
    public String msg;
    public String date;
    public long vorlageId;
    public String youtubeId;
    /** The sign-language video. */
    public String videoUrlGe;
    /** The ballot's title. */
    public String zusammenfassung;
    public boolean hasResult;
    public boolean containsErlaeuterung;
    public int geoLevel;
}
