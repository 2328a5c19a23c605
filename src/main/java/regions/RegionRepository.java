package regions;

import android.content.Context;

import ch.bk.voteinfo.shared.map.RegionTriangulation;
import ch.bk.voteinfo.shared.map.RegionType;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The region geometry of the map overlays, shipped as assets: regions/canton.json, regions/bezirk.json,
 * regions/gemeinde.json (one per RegionType) and regions/seen.json (the lakes). Each file is a JSON array of
 * RegionTriangulation records; map units are 100 m, x to the east and y to the south.
 */
public final class RegionRepository {

    private static final Type TRIANGULATIONS = new TypeToken<ArrayList<RegionTriangulation>>() {}.getType();

    public static ArrayList<RegionTriangulation> loadTriangulations(RegionType regionType, Context context) {
        return load(context, regionType.name().toLowerCase(Locale.ROOT));
    }

    public static ArrayList<RegionTriangulation> loadSeenRegions(Context context) {
        return load(context, "seen");
    }

    /**
     * The regions that bound the canton: its own triangulation.
     */
    public static ArrayList<RegionTriangulation> loadBounds(Context context, int cantonId) {
        ArrayList<RegionTriangulation> bounds = new ArrayList<>();
        for (RegionTriangulation canton : loadTriangulations(RegionType.CANTON, context)) {
            if (canton.getR() == cantonId) bounds.add(canton);
        }
        return bounds;
    }

    private static ArrayList<RegionTriangulation> load(Context context, String name) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("regions/" + name + ".json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, TRIANGULATIONS);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
