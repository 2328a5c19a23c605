/*
 * Shows a vote's results on the map and, for a tapped region, its name and yes share in a bottom
 * sheet. onSetupViews reads arguments and saved state, builds the toolbar, text paint, bottom
 * sheet and region overlay, groups cantons, districts and communities from the view model by geo
 * level, and then calls selectArea followed by updateRegions. updateRegions turns the results of
 * the selected area type into region data and loads triangulations and bounds into the overlay;
 * the area buttons repeat that same pair of calls. onPause and onResume queue pause and unpause
 * runnables on the map view's event queue and wake its frame lock.
 */
package ch.bk.voteinfo.vorlagen.results;

import app.analytics.Analytics;
import app.listener.ViewClickListener;
import app.map.gl.BitmapTexture;
import app.ui2.VoteResultUtilsKt;
import app.vote.overview.NavigationClickListener;
import app.vote.overview.ViewClickHandler;

import regions.RegionRepository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import ch.bk.voteinfo.R;
import ch.bk.voteinfo.model.resultResponse.ResultGebiet;
import ch.bk.voteinfo.model.resultResponse.ResultKanton;
import ch.bk.voteinfo.model.vorlagenResponse.GeoLevelType;
import ch.bk.voteinfo.model.vorlagenResponse.ResultatResponse;
import ch.bk.voteinfo.shared.map.MapOverlayFactory;
import ch.bk.voteinfo.shared.map.RegionData;
import ch.bk.voteinfo.shared.map.RegionOverlayCallbacks;
import ch.bk.voteinfo.shared.map.RegionOverlayHandler;
import ch.bk.voteinfo.shared.map.RegionTriangulation;
import ch.bk.voteinfo.shared.map.RegionType;
import ch.bk.voteinfo.shared.map.TextureHolder;
import ch.bk.voteinfo.shared.map.TextureSize;
import ch.bk.voteinfo.view.map.MapView;
import ch.ubique.libs.app.Fragment;
import ch.ubique.libs.kt.extensions.ContextUtils;
import ch.ubique.libs.utils.BundleBuilder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.votes.viewmodel.VorlagenDetailViewModel;

public class ResultMapFragment extends Fragment {

  public VorlagenDetailViewModel viewModel;

  private static final String ARG_AREA = "arg_area_key";
  private static final String ARG_REGION_ID = "arg_region_id";
  private static final String ARG_GEO_LEVEL_NUMMER = "arg_geo_level_nummer_of_vorlage_id";
  private static final String ARG_INITIAL_REGION_ID = "arg_initial_region_id";
  private static final String ARG_PARENT_AREA_TYPE = "arg_parent_area_type";
  public MapView mapView;
  public ViewGroup bottomSheetView;
  public BottomSheetBehavior bottomSheetBehavior;
  /**
   * Results per area type; only the types the current geo level offers are put in, so lookups for
   * other types return null.
   */
  public HashMap<RegionType, ArrayList<ResultGebiet>> areaResults;
  public RegionType areaType;
  public RegionOverlayHandler overlayHandler;
  /**
   * Insertion order is the order selectArea walks; CANTON is added only for national votes, while
   * BEZIRK and GEMEINDE are always added, even when their buttons are hidden.
   */
  public final LinkedHashMap<RegionType, View> areaViews = new LinkedHashMap<>();
  public int initialRegionId;
  public RegionType parentAreaType;
  public int geoLevelNumber;
  public Paint textPaint;
  public Handler handler;
  /**
   * Replaced as a whole on each updateRegions call and keyed by geo level number.
   */
  public HashMap<Integer, RegionData> regionData;
  /**
   * -1 means no region is selected; the value is saved and restored with the instance state.
   */
  public int selectedRegionId = -1;
  public Toolbar toolbar;

  /**
   * onSaveInstanceState writes the same keys, so saved state overrides these arguments in
   * onSetupViews.
   */
  public static Bundle createArguments(RegionType areaType, int geoLevelNummerOfVorlageId, int initialRegionId, RegionType parentAreaType) {
    return new BundleBuilder().putSerializable(ARG_AREA, areaType)
        .putInt(ARG_GEO_LEVEL_NUMMER, geoLevelNummerOfVorlageId)
        .putInt(ARG_INITIAL_REGION_ID, initialRegionId)
        .putSerializable(ARG_PARENT_AREA_TYPE, parentAreaType)
        .build();
  }

  public void updateRegions() {
    // Cantons are the subtitle for any area type other than GEMEINDE and BEZIRK.
    String titleRes = getString(R.string.kantone);
    switch (areaType) {
      case GEMEINDE:
        titleRes = getString(R.string.gemeinden);
        break;
      case BEZIRK:
        titleRes = getString(R.string.bezirke);
        break;
    }
    toolbar.setSubtitle(titleRes);
    ArrayList<ResultGebiet> gebiets = areaResults.get(areaType);
    // A type with no entry, such as BEZIRK for a cantonal vote with one district, stops here after
    // the subtitle change, so the overlay keeps its previous data.
    if (gebiets == null) {
      return;
    }
    HashMap<Integer, RegionData> regionsById = new HashMap<>();
    for (ResultGebiet gebiet : gebiets) {
      Integer regionId = gebiet.getGeoLevelnummer();
      // Undecided means no result at all; a result without a bar still counts as decided, with 0
      // percent, not striped and not gray.
      boolean undecided = gebiet.getResultat() == null;
      boolean striped = false;
      boolean gray = false;
      double yesPercent = 0;
      if (gebiet.getResultat() != null && gebiet.getResultat().getBalken() != null) {
        striped = gebiet.getResultat().getBalken().isGestreift();
        gray = gebiet.getResultat().getBalken().isGrau();
        yesPercent = gebiet.getResultat().getBalken().getJaProzent();
      }
      RegionData data = new RegionData((float) yesPercent, gebiet.getGeoLevelname(), striped, gray, undecided);
      // On a duplicate geo level number the first entry is put back before throwing, so the map
      // keeps the first value.
      RegionData previous = regionsById.put(regionId, data);
      if (previous != null) {
        regionsById.put(regionId, previous);
        throw new IllegalStateException(String.format("Duplicate key %s (attempted merging values %s and %s)", regionId, previous, data));
      }
    }
    regionData = regionsById;

    overlayHandler.setRegionType(areaType);

    final Context context = getContext();
    overlayHandler.setData(regionData, areaType);

    // The seen regions are loaded on a separate thread, and the overlay receives them from that
    // thread.
    new Thread(() -> overlayHandler.setSeen(RegionRepository.loadSeenRegions(context))).start();

    // we set our regions on the overlay
    if (GeoLevelType.NATIONAL.equals(viewModel.getGeoLevelType()) || GeoLevelType.KANTONAL.equals(viewModel.getGeoLevelType())) {
      // bounds
      if (GeoLevelType.NATIONAL.equals(viewModel.getGeoLevelType())) {
        // National votes use the country bounds; cantonal ones use the bounds loaded for the
        // canton given by geoLevelNumber.
        mapView.getMapViewRenderer().setSwitzerlandBounds();
      } else {
        overlayHandler.setBoundsCanton(geoLevelNumber);
        mapView.getMapViewRenderer().setBounds(RegionRepository.loadBounds(getContext(), geoLevelNumber));
      }
      // regions
      overlayHandler.setRegions(RegionRepository.loadTriangulations(RegionType.CANTON, getContext()), RegionType.CANTON);
      // All three region sets are loaded for national and cantonal votes, whichever area type is
      // shown.
      overlayHandler.setRegions(RegionRepository.loadTriangulations(RegionType.GEMEINDE, getContext()), RegionType.GEMEINDE);
      overlayHandler.setRegions(RegionRepository.loadTriangulations(RegionType.BEZIRK, getContext()), RegionType.BEZIRK);
    } else {
      // bounds
      ArrayList<RegionTriangulation> filteredTriangulations = new ArrayList<>();
      // Communal votes keep only triangulations whose region id has data, and the bounds are
      // fitted to that subset; for example, results for three communities frame just those three.
      ArrayList<RegionTriangulation> triangulations = RegionRepository.loadTriangulations(RegionType.GEMEINDE, getContext());
      for (RegionTriangulation regionTriangulation : triangulations) {
        if (regionData.containsKey(regionTriangulation.getR())) filteredTriangulations.add(regionTriangulation);
      }
      overlayHandler.setRegions(filteredTriangulations, RegionType.GEMEINDE);
      mapView.getMapViewRenderer().setBounds(filteredTriangulations);
    }
    // The initial region is applied only on first display: not once a region was picked or
    // restored, not when the id is 0, and not for communal votes.
    if (selectedRegionId == -1 && initialRegionId != 0 && !GeoLevelType.GEMEINDE.equals(viewModel.getGeoLevelType())) {
      overlayHandler.setInitialRegion(initialRegionId, parentAreaType);
    }
  }

  /**
   * Only marks the matching button as selected; updateRegions must be called afterwards for the
   * map to change.
   */
  public void selectArea(RegionType areaType) {
    this.areaType = areaType;

    for (RegionType key : areaViews.keySet()) {
      View view = areaViews.get(key);

      view.setSelected(key == areaType);
    }
  }

  /**
   * Returns false when the region has no result for the current area type or, for districts and
   * for communities outside communal votes, no canton is found; the sheet update runs later on the
   * handler, after true is returned.
   */
  public boolean selectRegion(int regionId) {
    ResultGebiet gebiet;
    if (areaType == RegionType.GEMEINDE) {
      gebiet = viewModel.getGemeindenById() != null ? viewModel.getGemeindenById().get(regionId) : null;
      int kantonId = -1;
      if (viewModel.getGemeindeToKanton() != null) {
        // A null map, a missing key or a null value all leave kantonId at -1, which rejects the
        // tap except in communal votes.
        Integer kanton = viewModel.getGemeindeToKanton().containsKey(regionId) ? viewModel.getGemeindeToKanton().get(regionId) : Integer.valueOf(-1);
        if (kanton != null) kantonId = kanton;
      }
      if (kantonId < 0 && !GeoLevelType.GEMEINDE.equals(viewModel.getGeoLevelType())) {
        return false;
      }
    } else if (areaType == RegionType.BEZIRK) {
      gebiet = viewModel.getBezirkeById() != null ? viewModel.getBezirkeById().get(regionId) : null;
      int kantonId = viewModel.findKantonId(regionId);
      if (kantonId < 0) {
        return false;
      }
    } else {
      gebiet = viewModel.getKantoneById() != null ? viewModel.getKantoneById().get(regionId) : null;
    }
    if (gebiet == null) return false;

    // Recorded before the posted UI work runs, so a state save in between still keeps this id.
    selectedRegionId = regionId;

    boolean undecided = gebiet.getResultat() == null;
    ResultatResponse resultat = gebiet.getResultat();
    // undecided and resultat are captured here for use inside the posted lambda.
    handler.post(() -> {
      // show the result of the selected region in the bottom sheet
      bottomSheetView.<TextView>findViewById(R.id.region_name).setText(gebiet.getGeoLevelname());
      if (!undecided && resultat.getBalken() != null) {
        // The last argument is true only when the bar is both striped and gray; the map labels use
        // the same rule.
        String yesPercentage = VoteResultUtilsKt.formatPercentageLabel(getContext(), resultat.getBalken().getJaProzent(), viewModel.hasDefaultColorScheme(), resultat.getBalken().isGestreift() && resultat.getBalken().isGrau());
        bottomSheetView.<TextView>findViewById(R.id.region_result).setText(yesPercentage);
      } else {
        bottomSheetView.<TextView>findViewById(R.id.region_result).setText(R.string.keine_resultate_text);
      }
      bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    });
    return true;
  }

  @Override
  public int onGetFragmentLayout() {
    return R.layout.fragment_result_map;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Copied into a local so the runnable refers to the view that was current at pause time.
    MapView mapView = this.mapView;

    Runnable runnable = new Runnable() {

      @Override
      public void run() {
        mapView.getMapViewRenderer().setPaused(true);
      }
    };

    Thread thread = mapView.renderThread;
    // With no live render thread, pending events are dropped and the pause runnable is not queued
    // at all.
    if (thread == null || !thread.isAlive()) {
      mapView.eventQueue.clear();
    } else {
      mapView.eventQueue.add(runnable);
      // Raising the flag and notifying frameLock wakes any thread waiting on it, so the queued
      // runnable can be picked up.
      mapView.redrawRequested.set(true);
        synchronized (mapView.frameLock) {
          mapView.frameLock.notify();
        }
    }

  }

  @Override
  public void onResume() {
    super.onResume();
    // Must be set before the surface is created, since MapView.onSurfaceCreated throws otherwise.
    mapView.resumed = true;

    Runnable myRunnable = new Runnable() {
      @Override
      public void run() {
        mapView.getMapViewRenderer().setPaused(false);
      }
    };
    // Queued whether or not a render thread is alive, unlike the pause path.
    mapView.eventQueue.add(myRunnable);
    mapView.redrawRequested.set(true);

      synchronized (mapView.frameLock) {
        mapView.frameLock.notify();
      }

    // Dark mode is read again on each resume, so a change made while the fragment was paused is
    // picked up.
    boolean isDarkModeActive = ContextUtils.isInDarkMode(mapView.getContext());
    mapView.renderer.setIsDarkmode(isDarkModeActive);
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    // All five values are written together, so when onSetupViews finds ARG_REGION_ID the other
    // four are present too.
    outState.putInt(ARG_REGION_ID, selectedRegionId);
    outState.putSerializable(ARG_AREA, areaType);
    outState.putInt(ARG_GEO_LEVEL_NUMMER, geoLevelNumber);
    outState.putInt(ARG_INITIAL_REGION_ID, initialRegionId);
    outState.putSerializable(ARG_PARENT_AREA_TYPE, parentAreaType);
    super.onSaveInstanceState(outState);
  }

  @SuppressLint("UseCompatLoadingForDrawables")
  @Override
  public void onSetupViews(Bundle savedInstanceState) {
    handler = getHandler();
    Analytics.trackScreen("Karte");
    viewModel = getActivityViewModel(VorlagenDetailViewModel.class);

    // A value already set on this instance is kept; the arguments fill in areaType only when it is
    // null and geoLevelNumber only when it is 0.
    if (areaType == null) areaType = (RegionType) getArguments().getSerializable(ARG_AREA);
    initialRegionId = getArgument(ARG_INITIAL_REGION_ID, 0);
    parentAreaType = getArgument(ARG_PARENT_AREA_TYPE, RegionType.CANTON);
    if (geoLevelNumber == 0) geoLevelNumber = getArgument(ARG_GEO_LEVEL_NUMMER, 0);

    // Saved state takes precedence over the arguments and restores the selected region, which is
    // selected again at the end of this method.
    if (savedInstanceState != null && savedInstanceState.containsKey(ARG_REGION_ID)) {
      selectedRegionId = savedInstanceState.getInt(ARG_REGION_ID);
      areaType = (RegionType) savedInstanceState.getSerializable(ARG_AREA);
      geoLevelNumber = savedInstanceState.getInt(ARG_GEO_LEVEL_NUMMER);
      initialRegionId = savedInstanceState.getInt(ARG_INITIAL_REGION_ID);
      parentAreaType = (RegionType) savedInstanceState.getSerializable(ARG_PARENT_AREA_TYPE);
    }

    toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle(viewModel.getVorlageTitle());
    toolbar.setNavigationIcon(R.drawable.ic_close);
    toolbar.setNavigationOnClickListener(new ViewClickHandler(10, this));

    textPaint = new Paint();
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setAntiAlias(true);
    textPaint.setFilterBitmap(true);
    textPaint.setColor(Color.BLACK);
    textPaint.setTextAlign(Paint.Align.CENTER);
    // 15 dp converted to pixels, for example 30 px at density 2.
    float textSizePixel = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getContext().getResources().getDisplayMetrics());
    textPaint.setTextSize(textSizePixel);
    textPaint.setTypeface(Typeface.create("frutiger_roman", Typeface.NORMAL));

    mapView = findViewById(R.id.map_view);
    bottomSheetView = findViewGroupById(R.id.layout_result_map_bottom_sheet);
    bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    bottomSheetView.findViewById(R.id.region_close).setOnClickListener(new NavigationClickListener(7, this));
    bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onSlide(@NonNull View bottomSheet, float slideOffset) {

      }

      @Override
      public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Any collapse of the sheet clears the region highlighted on the overlay.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) overlayHandler.resetSelectedRegion();
      }
    });

    overlayHandler = MapOverlayFactory.addRegionOverlay(mapView.getMapViewRenderer(), new RegionOverlayCallbacks() {
      @Override
      public boolean clickRegion(int regionId) {
        // selectRegion is deferred with post, and the click is reported as handled even if the
        // selection later fails.
        post(() -> selectRegion(regionId));
        return true;
      }

      @Override
      public void resetSelectedRegion() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
      }

      @Override
      public TextureHolder drawLabel(int width, int height, RegionData data) {
        // Draw Text on canvas on a transparent bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // With centered text and the origin moved to the middle, the name's baseline lies on the
        // vertical center and the percentage goes 1.2 text sizes below it.
        canvas.translate(width / 2, height / 2);
        // Shares above 80 or below 20 get white text and the rest black, so 85 gives white and 50
        // black; the shared textPaint keeps whichever colour was set last.
        boolean whiteBackground = (data.getYesPercent() > 80) || (data.getYesPercent() < 20);
        if (whiteBackground) textPaint.setColor(Color.WHITE);
        else textPaint.setColor(Color.BLACK);
        canvas.drawText(data.getName(), 0, 0, textPaint);
        if (!data.getIsUndecided()) {  // nur ausgezählte zeigen
          String yesPercentage = VoteResultUtilsKt.formatPercentageLabel(getContext(), data.getYesPercent(), viewModel.hasDefaultColorScheme(), data.getIsStriped() && data.getIsHochrechnungGray());
          canvas.drawText(yesPercentage, 0, textPaint.getTextSize() * 1.2f, textPaint);
        }
        return new BitmapTexture(bitmap);
      }

      @Override
      public TextureSize measureLabel(RegionData data) {
        String text = data.getName();
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int nameWidth = bounds.right - bounds.left;
        int nameHeight = bounds.bottom - bounds.top;
        Rect boundsBetrag = new Rect();
        // Undecided regions, or a call while the fragment has no context, measure the name only,
        // leaving the second bounds at 0 by 0.
        if (!data.getIsUndecided() && getContext() != null) {
          // Textur soll gleich gross sein, daher muss auf Name geachtet werden
          String yesPercentage = VoteResultUtilsKt.formatPercentageLabel(getContext(), data.getYesPercent(), viewModel.hasDefaultColorScheme(), data.getIsStriped() && data.getIsHochrechnungGray());
          textPaint.getTextBounds(yesPercentage, 0, yesPercentage.length(), boundsBetrag);
        }
        int betragWidth = boundsBetrag.right - boundsBetrag.left;
        int betragHeight = boundsBetrag.bottom - boundsBetrag.top;
        // Width is the wider line times 1.2 and height the sum of both lines times 1.5, each
        // truncated to int; a 100x20 name with a 60x18 percentage gives 120x57.
        int textWidth = Math.max(nameWidth, betragWidth);
        int textHeight = nameHeight + betragHeight;
        textWidth *= 1.2;
        textHeight *= 1.5;
        return new TextureSize(textWidth, textHeight);
      }
    }, false);
    // Built from the view model's current vorlage value; when that value is null, all three lists
    // stay empty.
    areaResults = new HashMap<>();
    ArrayList<ResultGebiet> cantons = new ArrayList<>();
    ArrayList<ResultGebiet> districts = new ArrayList<>();
    ArrayList<ResultGebiet> communities = new ArrayList<>();

    if (viewModel.getVorlage().getValue() != null) {
      if (GeoLevelType.NATIONAL.equals(viewModel.getGeoLevelType()) || GeoLevelType.KANTONAL.equals(viewModel.getGeoLevelType())) {
        // National and cantonal votes nest districts and communities under each canton; any other
        // level takes communities straight from the vorlage.
        for (ResultKanton resultKanton : viewModel.getVorlage().getValue().getKantone().getGebiete()) {
          cantons.add(resultKanton);
          districts.addAll(resultKanton.getBezirke().getGebiete());
          communities.addAll(resultKanton.getGemeinden().getGebiete());
        }
      } else {
        communities.addAll(viewModel.getVorlage().getValue().getGemeinden().getGebiete());
      }
    }

    if (GeoLevelType.NATIONAL.equals(viewModel.getGeoLevelType())) {
      areaResults.put(RegionType.CANTON, cantons);
      areaResults.put(RegionType.BEZIRK, districts);
      areaResults.put(RegionType.GEMEINDE, communities);
      areaViews.put(RegionType.CANTON, findViewById(R.id.map_region_overview_cantons));
    } else if (GeoLevelType.KANTONAL.equals(viewModel.getGeoLevelType())) {
      findViewById(R.id.map_region_overview_cantons).setVisibility(View.GONE);
      // Bezirke haben nur bei > 1 Bezirken eine Auswahl
      if (districts.size() <= 1) {
        findViewById(R.id.map_region_overview_districts).setVisibility(View.GONE);
        findViewById(R.id.map_region_overview_communities).setVisibility(View.GONE);
      } else {
        findViewById(R.id.map_region_overview_districts).setBackground(getContext().getDrawable(R.drawable.rounded_less_left));
        areaResults.put(RegionType.BEZIRK, districts);
      }
      areaResults.put(RegionType.GEMEINDE, communities);
    } else {
      findViewById(R.id.map_region_overview_cantons).setVisibility(View.GONE);
      findViewById(R.id.map_region_overview_districts).setVisibility(View.GONE);
      findViewById(R.id.map_region_overview_communities).setVisibility(View.GONE);
      areaResults.put(RegionType.GEMEINDE, communities);
    }
    areaViews.put(RegionType.BEZIRK, findViewById(R.id.map_region_overview_districts));
    areaViews.put(RegionType.GEMEINDE, findViewById(R.id.map_region_overview_communities));
    // Seen regions are loaded here on the calling thread before the first updateRegions, which
    // loads them again on a background thread.
    overlayHandler.setSeen(RegionRepository.loadSeenRegions(getContext()));
    overlayHandler.setUsesColorblindColor(viewModel.getHasResult());
    overlayHandler.setUsesDefaultFarbschema(viewModel.hasDefaultColorScheme());
    // selectArea must come before updateRegions, because updateRegions reads areaType.
    selectArea(areaType);
    updateRegions();

    for (final RegionType type : areaViews.keySet()) {
      View view = areaViews.get(type);
      // Each button runs the same pair of calls as the initial setup, using its own type.
      view.setOnClickListener(new ViewClickListener() {
        @Override
        public void onViewClicked(View v) {
          selectArea(type);
          updateRegions();
        }
      });
    }

    // A restored selection is highlighted on the overlay only if selectRegion still finds a result
    // for it.
    if (selectedRegionId != -1) {
      if (selectRegion(selectedRegionId)) {
        overlayHandler.setSelectedRegion(selectedRegionId);
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getActivity().getWindow();
    if (window != null) {
      // The colour set here is put back in onStop, so the two overrides must stay paired.
      window.setStatusBarColor(getResources().getColor(R.color.map_status_bar));
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    Window window = getActivity().getWindow();
    if (window != null) {
      window.setStatusBarColor(getResources().getColor(R.color.status_bar));
    }
  }
}
