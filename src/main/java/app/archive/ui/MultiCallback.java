/*
 * Bundles several unrelated callback roles into one class, picking behaviour from the target
 * object and, for Vorlage clicks and result navigation, from the int kind. Each callback casts
 * target to the type its role needs: SharedPreferences for token refresh failures,
 * PushPermissionHelper for the permission result, VorlageDetailFragment for PDF selection, and
 * ArchiveAreaFragment or another Fragment for Vorlage clicks. Result navigation casts to
 * MunicipalityResultFragment or OverviewResultFragment, and loader results to SettingsFragment. An
 * instance works only for the roles that match its target; any other callback throws
 * ClassCastException. Apart from kind and target, the callbacks share no state.
 */
package app.archive.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.navigation.Navigation;

import app.listener.VorlageClickListener;
import app.notifications.PushPermissionHelper;
import results.ui.MunicipalityResultFragment;
import results.ui.OverviewResultFragment;
import results.ui.VorlageDetailFragment;
import app.results.ResultGebietListener;
import app.votes.viewmodel.SettingsViewModel;

import ch.bk.voteinfo.Application;
import ch.bk.voteinfo.R;
import androidx.fragment.app.Fragment;
import ch.bk.voteinfo.model.resultResponse.ResultGebiet;
import ch.bk.voteinfo.model.vorlagenResponse.VorlageResponse;
import ch.bk.voteinfo.push.PushService;
import ch.bk.voteinfo.settings.SettingsFragment;
import ch.bk.voteinfo.view.TabbarView;

import com.google.android.gms.tasks.OnFailureListener;
import ch.bk.voteinfo.vorlagen.VorlagenActivity;
import ch.bk.voteinfo.vorlagen.information.PdfActivity;
import ch.ubique.libs.net.AsyncLoader;
import ch.ubique.libs.net.Loader;
import ch.ubique.libs.utils.BundleBuilder;

import information.item.PdfLoadingItem;

import kotlin.jvm.internal.Intrinsics;

public final class MultiCallback implements VorlageClickListener, ActivityResultCallback<Boolean>, AsyncLoader.ResultCallback<Void, Loader<Void>>, TabbarView.OnChangeTabListener,
        PdfLoadingItem.PdfProgressListener, ResultGebietListener, OnFailureListener {
    /**
     * The object every callback acts on; its runtime type must match the callback being invoked.
     */
    public final Object target;

    @Override
    public void onFailure(Exception exc) {
        // After a failed token refresh the firebaseToken preference is overwritten with an empty
        // string and written asynchronously through apply.
        Log.e("PushService", "Failed to complete token refresh", exc);
        ((SharedPreferences) target).edit().putString("firebaseToken", "").apply();
    }
    @Override
    public void onActivityResult(Boolean obj) {
        Boolean isGranted = obj;
        PushPermissionHelper this$0 = (PushPermissionHelper) target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(isGranted, "isGranted");
        // Only a granted permission triggers work: the helper's granted hook, a subscription
        // refresh with the application context, then refresh on the helper. A denial does nothing.
        if (isGranted.booleanValue()) {
            PushPermissionHelper.onPermissionGranted();
            PushService.refreshSubscriptions(Application.Companion.getAppContext());
            this$0.refresh();
        }
    }
    @Override
    public void onFileSelected(int i, String str) {
        VorlageDetailFragment this$0 = (VorlageDetailFragment) target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(str, "file");
        // Opens PdfActivity for the chosen file and page, tagged with the detail view model's
        // Vorlage id; request code 0 is the code any result comes back with.
        ComponentActivity activity = this$0.getActivity();
        long vorlageId = this$0.getViewModel().getVorlageId();
        Intent intent = new Intent(activity, PdfActivity.class);
        intent.putExtra(PdfActivity.EXTRA_VORLAGE, vorlageId);
        intent.putExtra(PdfActivity.EXTRA_FILE, str);
        intent.putExtra(PdfActivity.EXTRA_PAGE, i);
        activity.startActivityForResult(intent, 0);
    }
    @Override
    public void onVorlageClicked(VorlageResponse vorlageResponse) {
        // kind 0 expects an ArchiveAreaFragment target. Every other kind expects a
        // Fragment of a Vorlagen list (favourites, a canton, a Gemeinde).
        switch (kind) {
            case 0: {
                ArchiveAreaFragment this$0 = (ArchiveAreaFragment) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(vorlageResponse, "it");
                int i = VorlagenActivity.DEFAULT_ZERO;
                Context requireContext = this$0.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                // The intent is built from the clicked response alone, so either branch opens the
                // same VorlagenActivity screen for a given Vorlage.
                this$0.startActivity(VorlagenActivity.IntentFactory.INSTANCE.createIntentFromResponse(requireContext, vorlageResponse));
                return;
            }
            default: {
                Fragment this$0 = (Fragment) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(vorlageResponse, "vorlageResponse");
                int i = VorlagenActivity.DEFAULT_ZERO;
                Context requireContext = this$0.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                this$0.startActivity(VorlagenActivity.IntentFactory.INSTANCE.createIntentFromResponse(requireContext, vorlageResponse));
                return;
            }
        }
    }
    @Override
    public void navigateToResult(ResultGebiet resultGebiet) {
        // kind 13 navigates from a municipality result, and every other kind navigates from the
        // overview result.
        switch (kind) {
            case 13: {
                MunicipalityResultFragment this$0 = (MunicipalityResultFragment) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(resultGebiet, "resultGebiet");
                VorlageResponse vorlageResponse = (VorlageResponse) this$0.getViewModel().getVorlage().getValue();
                // Until the view model holds a Vorlage the click is ignored, because the parent
                // geo level number is taken from that Vorlage.
                if (vorlageResponse != null) {
                    View requireView = this$0.requireView();
                    Intrinsics.checkNotNullExpressionValue(requireView, "requireView(...)");
                    Navigation.findNavController(requireView).navigate(R.id.action_gotoGemeindeSummaryResultFragment,
                            new BundleBuilder()
                                    .putInt("geoLevelNummer", resultGebiet.getGeoLevelnummer())
                                    .putInt("parentGeoLevelNummer", vorlageResponse.getGeoLevelnummer())
                                    .build(),
                            null);
                }
                return;
            }
            default: {
                OverviewResultFragment this$0 = (OverviewResultFragment) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(resultGebiet, "resultGebiet");
                View requireView = this$0.requireView();
                Intrinsics.checkNotNullExpressionValue(requireView, "requireView(...)");
                // This branch always passes -1 as parent geo level and uses the arg-prefixed keys,
                // unlike the municipality branch's geoLevelNummer keys.
                Navigation.findNavController(requireView).navigate(R.id.action_gotoResultFragment,
                        new BundleBuilder()
                                .putInt("argGeoLevelNummer", resultGebiet.getGeoLevelnummer())
                                .putInt("argParentGeoLevelNummer", -1)
                                .build(),
                        null);
                return;
            }
        }
    }
    /**
     * Selects the branch in onVorlageClicked (0 versus any other value) and in navigateToResult
     * (13 versus any other value); the other callbacks ignore it.
     */
    public final int kind;
    public MultiCallback(int i, Object target) {
        this.kind = i;
        this.target = target;
    }


    @Override
    public void onResult(Void o, Loader<Void> o2) {
        Void v = o;
        Loader loader = o2;
        SettingsFragment this$0 = (SettingsFragment) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ((SettingsViewModel) this$0.settingsViewModel.getValue()).dirty = false;
        PushService.refreshSubscriptions(Application.Companion.getAppContext());
    }
}
