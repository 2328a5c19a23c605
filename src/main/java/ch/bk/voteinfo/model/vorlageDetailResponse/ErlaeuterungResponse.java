/*
 * Holds one language's list of KapitelResponse chapters together with the vorlage title.
 */
package ch.bk.voteinfo.model.vorlageDetailResponse;

import ch.ubique.libs.net.annotation.CreateInstanceWhenNull;

import java.io.Serializable;
import java.util.ArrayList;

public class ErlaeuterungResponse implements Serializable {

    @CreateInstanceWhenNull
    private ArrayList<KapitelResponse> kapitel;

    private String vorlagenTitle;

    public ArrayList<KapitelResponse> getKapitel() {
        return kapitel;
    }

    public String getVorlagenTitle() {
        return vorlagenTitle;
    }
}
