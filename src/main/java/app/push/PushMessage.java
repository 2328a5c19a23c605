/*
 * Serializable holder for one push message's text, token, link, region, read and muted flags,
 * arrival time and priority.
 */
package app.push;

import java.io.Serializable;

public final class PushMessage implements Serializable {

    public String title;
    public String body;
    public String token;
    public String link;
    public String region;
    public boolean read;
    public boolean muted;
    public long receivedAt;
    public int priority;

}
