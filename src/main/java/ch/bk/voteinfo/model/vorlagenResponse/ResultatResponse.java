/*
 * Holds one vorlage result: the prozentAngenommen and stimmbeteiligungInProzent percentages,
 * absolute ja and nein counts, provisorisch and defaultFarbschema flags, a ResultBalken, and
 * several lists of LocalizedString texts. equals compares all twelve fields.
 */
package ch.bk.voteinfo.model.vorlagenResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class ResultatResponse implements Serializable {

    private boolean defaultFarbschema;

    /**
     * Compared with Double.compare in equals, so NaN equals NaN and 0.0 differs from -0.0.
     */
    private double prozentAngenommen;

    private ArrayList<LocalizedString> resultatWort;

    private ArrayList<LocalizedString> resultatWortLang;

    private ArrayList<LocalizedString> resultatArt;

    private ArrayList<LocalizedString> reserveInfoText;

    private int jaStimmenAbsolut;

    private int neinStimmenAbsolut;

    private double stimmbeteiligungInProzent;

    private boolean provisorisch;

    /**
     * Compared through ResultBalken.equals, which checks its percentage, both flags and its texts.
     */
    private ResultBalken balken;

    private ArrayList<LocalizedString> kommentar;


    public ResultatResponse() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResultatResponse that = (ResultatResponse) o;
        // A differing number or flag ends the check before any list is compared; Objects.equals
        // treats two null lists as equal and otherwise compares LocalizedString elements in order.
        return Double.compare(that.prozentAngenommen, prozentAngenommen) == 0
                && Double.compare(that.stimmbeteiligungInProzent, stimmbeteiligungInProzent) == 0
                && defaultFarbschema == that.defaultFarbschema
                && jaStimmenAbsolut == that.jaStimmenAbsolut
                && neinStimmenAbsolut == that.neinStimmenAbsolut
                && provisorisch == that.provisorisch
                && Objects.equals(resultatWort, that.resultatWort)
                && Objects.equals(resultatWortLang, that.resultatWortLang)
                && Objects.equals(resultatArt, that.resultatArt)
                && Objects.equals(reserveInfoText, that.reserveInfoText)
                && Objects.equals(balken, that.balken)
                && Objects.equals(kommentar, that.kommentar);
    }

    public ResultBalken getBalken() {
        return balken;
    }

    public int getJaStimmenAbsolut() {
        return jaStimmenAbsolut;
    }

    public ArrayList<LocalizedString> getKommentar() {
        return kommentar;
    }

    public int getNeinStimmenAbsolut() {
        return neinStimmenAbsolut;
    }

    public double getProzentAngenommen() {
        return prozentAngenommen;
    }

    public ArrayList<LocalizedString> getReserveInfoText() {
        return reserveInfoText;
    }

    public ArrayList<LocalizedString> getResultatArt() {
        return resultatArt;
    }

    public ArrayList<LocalizedString> getResultatWort() {
        return resultatWort;
    }

    public ArrayList<LocalizedString> getResultatWortLang() {
        return resultatWortLang;
    }

    public double getStimmbeteiligungInProzent() {
        return stimmbeteiligungInProzent;
    }

    public boolean isDefaultFarbschema() {
        return defaultFarbschema;
    }

    public boolean isProvisorisch() {
        return provisorisch;
    }

}
