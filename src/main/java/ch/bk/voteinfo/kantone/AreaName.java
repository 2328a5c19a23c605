/*
 * Pairs a language key with the area's name text in that language.
 */
package ch.bk.voteinfo.kantone;

public class AreaName {

    private String langKey;

    private String text;


    public String getLangKey() {
        return langKey;
    }

    public String getText() {
        return text;
    }

}
