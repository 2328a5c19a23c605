/*
 * Holds one result bar: a ja percentage, striped and grey flags and localized texts, with
 * value-based equals and hashCode over those four fields.
 */
package ch.bk.voteinfo.model.vorlagenResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class ResultBalken implements Serializable {

    private double jaProzent;

    private boolean gestreift;

    private boolean grau;

    private ArrayList<LocalizedString> text;


    public ResultBalken() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResultBalken that = (ResultBalken) o;
        // Double.compare rather than == makes two NaN percentages equal and keeps 0.0 apart from
        // -0.0, consistent with the boxed hashing in hashCode.
        return Double.compare(that.jaProzent, jaProzent) == 0
                && gestreift == that.gestreift
                && grau == that.grau
                && Objects.equals(text, that.text);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal bars always hash alike.
        return Objects.hash(jaProzent, gestreift, grau, text);
    }

    public double getJaProzent() {
        return jaProzent;
    }


    public ArrayList<LocalizedString> getText() {
        return text;
    }

    public boolean isGestreift() {
        return gestreift;
    }

    public boolean isGrau() {
        return grau;
    }

}
