/*
 * Holds one area's geo level number, its names in several languages and a short name, and resolves
 * a display name and a drawable icon for it through an Android Context. Equality and hash code
 * both rest only on the geo level number, so two instances with the same number but different
 * names are equal and hash alike.
 */
package ch.bk.voteinfo.kantone;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Optional;

public class AreaInformation {

    /**
     * Drives equality, hashing and the drawable name built in getImageIdentifier.
     */
    private int geoLevelnummer;

    /**
     * One entry per language; getAreaName picks among them by language key.
     */
    private ArrayList<AreaName> name;

    private String shortName;


    /**
     * TextUtils.equals treats two nulls as equal, so a name without a key matches a null key.
     */
    public static boolean hasLangKey(String languageKey, AreaName region) {
        return matchesLangKey(languageKey, region);
    }

    private static boolean matchesLangKey(String languageKey, AreaName region) {
        return TextUtils.equals(region.getLangKey(), languageKey);
    }

    private static String textOf(AreaName region) {
        return region.getText();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AreaInformation)) {
            return false;
        }

        AreaInformation information = (AreaInformation) obj;
        return information.getGeoLevelnummer() == getGeoLevelnummer();
    }

    @Override
    public int hashCode() {
        return getGeoLevelnummer();
    }

    /**
     * Returns the text of the first name whose language key matches the localized language key;
     * throws if there is none.
     */
    public String getAreaName(Context context) {
        // The key to match is read from a string resource by its numeric id, so it follows the
        // resource configuration in use.
        String languageKey = context.getString(2131951831);
        // Only the first matching name is used; later names with the same key are ignored.
        Iterator matches = name.stream().filter(region -> hasLangKey(languageKey, region)).iterator();
        Optional languageRegionText;
        if (matches.hasNext()) {
            if (!matches.hasNext()) {
                throw new NoSuchElementException();
            }
            String text = textOf((AreaName) matches.next());
            languageRegionText = Optional.of(text);
        } else {
            languageRegionText = Optional.empty();
        }
        // If no name matched, or the matched text is null, the caller gets a
        // NoSuchElementException rather than null.
        Object value = languageRegionText.orElse(null);
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return (String) value;
    }

    public ArrayList<AreaName> getAreaNames() {
        return name;
    }

    public int getGeoLevelnummer() {
        return geoLevelnummer;
    }

    public int getImageIdentifier(Context context) {
        // The drawable is looked up by a name built from the number, e.g. 12 gives ic_canton_12;
        // getIdentifier returns 0 when no such drawable exists.
        return context.getResources().getIdentifier("ic_canton_" + geoLevelnummer, "drawable", context.getPackageName());
    }

    public String getShortName() {
        return shortName;
    }
}
