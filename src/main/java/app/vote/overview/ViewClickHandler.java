/*
 * Dispatches clicks for many screens and list items through one listener, with the constant
 * selector choosing the action run on the captured target. The actions include navigating up,
 * reporting election or Gemeinde selections, opening links and the favourites editor, and handling
 * push permission during onboarding. Others refresh subscriptions and the canton map, run stored
 * actions, reload results, show a notice dialog or retry a stale resource. Casts happen on each
 * click, so selector and target type must match.
 */
package app.vote.overview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import ch.bk.voteinfo.Application;
import ch.bk.voteinfo.MainActivity;
import app.favorites.FavoriteWahlItem;
import app.notifications.PushPermissionHelper;
import app.ui.results.DismissDialogListener;

import ch.bk.voteinfo.R;
import ch.bk.voteinfo.allevorlagen.VorlagenForLocationHostFragment;
import ch.bk.voteinfo.impressum.ImpressumFragment;
import ch.bk.voteinfo.meinevorlagen.FavoritesFragment;
import ch.bk.voteinfo.model.wahlen.overview.WahlTyp;
import ch.bk.voteinfo.push.PushService;
import ch.bk.voteinfo.settings.SettingsFragment;
import ch.bk.voteinfo.vorlagen.results.ResultMapFragment;
import ch.bk.voteinfo.vorlagen.results.ResultateKantonFragment;
import ch.ubique.libs.view.recycler.BasicViewHolder;

import information.item.DeferredItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import map.CantonMapKt;

import onboarding.PushOnboardingFragment;

import results.ui.MunicipalityResultFragment;

import app.resource.ResourceState;
import app.screen.base.LoadState;

import progress.ProgressIndicatorHelper;

import java.util.Objects;

// Several click handlers in one class; selector picks the body.
public final class ViewClickHandler implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public ViewClickHandler(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                VorlagenForLocationHostFragment vorlagenForLocationHostFragment = (VorlagenForLocationHostFragment) target;
                Intrinsics.checkNotNullParameter(vorlagenForLocationHostFragment, "this$0");
                Navigation.findNavController(vorlagenForLocationHostFragment.requireView()).navigateUp();
                break;
            case 1:
                CantonItem wahlItem = (CantonItem) target;
                Objects.requireNonNull(wahlItem);
                // Clicks here always report STAENDERAT, along with the item's position, day and
                // canton id.
                wahlItem.listener.onWahlClicked(wahlItem.position, WahlTyp.STAENDERAT, wahlItem.wahlTag, wahlItem.cantonId);
                break;
            case 3:
                list.GemeindeItem gemeindeItem = (list.GemeindeItem) target;
                Intrinsics.checkNotNullParameter(gemeindeItem, "this$0");
                gemeindeItem.callback.onGemeindeSelected(gemeindeItem.gemeinde);
                break;
            case 4:
                ImpressumFragment impressumFragment = (ImpressumFragment) target;
                Intrinsics.checkNotNullParameter(impressumFragment, "this$0");
                String string = impressumFragment.getString(R.string.info_website);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                impressumFragment.openUrl(string);
                break;
            case 5:
                // The target is the item, and the fragment is taken from the item's listener
                // target, which must be a FavoritesFragment.
                FavoritesFragment favoritesFragment = (FavoritesFragment) ((FavoriteWahlItem) target).listener.target;
                Intrinsics.checkNotNullParameter(favoritesFragment, "this$0");
                favoritesFragment.openFavoritesEditor();
                break;
            case 6:
                // From API 33 the click launches the fragment's permission request. On older
                // versions no request is made: the permission is marked granted, push
                // subscriptions are refreshed and MainActivity is started.
                if (Build.VERSION.SDK_INT >= 33) {
                    ((PushOnboardingFragment) target).permissionLauncher.launch();
                    break;
                } else {
                    PushOnboardingFragment onboardingFragment = (PushOnboardingFragment) target;
                    Objects.requireNonNull(onboardingFragment);
                    PushPermissionHelper.onPermissionGranted();
                    PushService.refreshSubscriptions(Application.Companion.getAppContext());
                    onboardingFragment.startActivity(new Intent(onboardingFragment.getContext(), MainActivity.class));
                    // Finishing the hosting activity removes onboarding from the back stack;
                    // getActivity() must be non-null, so the fragment has to be attached.
                    onboardingFragment.getActivity().finish();
                    break;
                }
            case 7:
                SettingsFragment settingsFragment = (SettingsFragment) target;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // Subscriptions are refreshed with the application context, then the canton map is
                // updated with the fragment's context, which requireContext demands be attached.
                PushService.refreshSubscriptions(Application.Companion.getAppContext());
                Context requireContext = settingsFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                CantonMapKt.update(requireContext);
                break;
            case 8:
                ((Runnable) target).run();
                break;
            case 9:
                ((DeferredItem) target).action.run();
                break;
            case 10:
                Navigation.findNavController(((ResultMapFragment) target).requireView()).navigateUp();
                break;
            case 11:
                MunicipalityResultFragment resultateListFragment = (MunicipalityResultFragment) target;
                Intrinsics.checkNotNullParameter(resultateListFragment, "this$0");
                // The progress indicator is shown before refresh(LOADING), so it is visible as
                // reloading starts; selector 12 does the same for the canton results.
                ProgressIndicatorHelper.show(resultateListFragment.getView());
                resultateListFragment.refresh(LoadState.LOADING);
                break;
            case 12:
                ResultateKantonFragment resultateKantonFragment = (ResultateKantonFragment) target;
                Intrinsics.checkNotNullParameter(resultateKantonFragment, "this$0");
                ProgressIndicatorHelper.show(resultateKantonFragment.getView());
                resultateKantonFragment.refresh(LoadState.LOADING);
                break;
            case 13:
                BasicViewHolder basicViewHolder = (BasicViewHolder) target;
                Intrinsics.checkNotNullParameter(basicViewHolder, "$viewHolder");
                // Builds a one-button dialog from the holder's context, with a
                // DismissDialogListener on the OK button.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(basicViewHolder.getContext());
                dialogBuilder.setMessage(R.string.dialog_not_find_favorite_title);
                String buttonText = basicViewHolder.getContext().getString(R.string.ok);
                DismissDialogListener listener = new DismissDialogListener();
                dialogBuilder.setPositiveButton(buttonText, listener);
                dialogBuilder.create().show();
                break;
            // Any selector without its own case, including 2, expects a ResourceState. Only a
            // StaleState with a non-null retry function does anything, so other states ignore the
            // click.
            default:
                ResourceState resourceState = (ResourceState) target;
                Intrinsics.checkNotNullParameter(resourceState, "$viewState");
                Function0 retryAction = resourceState instanceof ResourceState.StaleState ? ((ResourceState.StaleState) resourceState).getRetry() : null;
                if (retryAction != null) {
                    retryAction.invoke();
                    break;
                }
                break;
        }
    }
}
