package app.vote.overview;

import Q1.F_2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertController;

import androidx.fragment.app.FragmentActivity;

import ch.bk.voteinfo.Application;
import ch.bk.voteinfo.MainActivity;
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

import favorites.FavoritesHeaderItem;

import gemeinden.GemeindeItem;

import information.item.DeferredItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import map.CantonMapKt;

import onboarding.PushOnboardingFragment;

import results.ResultateListFragment;

import resultfilter.DismissDialogListener;

import app.screen.base.LoadState;

import state.ResourceState;

import util.ProgressIndicatorHelper;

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
                FragmentActivity requireActivity = vorlagenForLocationHostFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                F_2.a(requireActivity).p();
                break;
            case 1:
                WahlOverviewItem wahlItem = (WahlOverviewItem) target;
                Objects.requireNonNull(wahlItem);
                wahlItem.listener.onWahlSelected(wahlItem.wahlId, WahlTyp.STAENDERAT, wahlItem.wahltag, wahlItem.openResults);
                break;
            case 2:
                G5.g_2 clearTextDelegate = (G5.g_2) target;
                EditText editText = clearTextDelegate.i_2;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextDelegate.q();
                    break;
                }
                break;
            case 3:
                GemeindeItem gemeindeItem = (GemeindeItem) target;
                Intrinsics.checkNotNullParameter(gemeindeItem, "this$0");
                gemeindeItem.listener.onGemeindeSelected(gemeindeItem.gemeinde.getBfsNumber());
                break;
            case 4:
                ImpressumFragment impressumFragment = (ImpressumFragment) target;
                Intrinsics.checkNotNullParameter(impressumFragment, "this$0");
                String string = impressumFragment.getString(R.string.info_website);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                impressumFragment.openUrl(string);
                break;
            case 5:
                FavoritesFragment favoritesFragment = (FavoritesFragment) ((FavoritesHeaderItem) target).host.fragment;
                Intrinsics.checkNotNullParameter(favoritesFragment, "this$0");
                favoritesFragment.openFavoritesEditor();
                break;
            case 6:
                if (Build.VERSION.SDK_INT >= 33) {
                    ((PushOnboardingFragment) target).permissionLauncher.launch();
                    break;
                } else {
                    PushOnboardingFragment onboardingFragment = (PushOnboardingFragment) target;
                    Objects.requireNonNull(onboardingFragment);
                    Application application = Application.instance;
                    Application.AppContextHolder.getAppContext().getSharedPreferences("prefOnbaording", 0).edit()
                            .putBoolean("prefKeyOnbaordingDone", true).apply();
                    Application.AppContextHolder.getAppContext().getSharedPreferences("push", 0).edit().putBoolean("newVideo", true)
                            .putBoolean("newAbstimmungsVorlagen", true).putBoolean("pushVoteReminder", true)
                            .putBoolean("pushFirstResults", true).putBoolean("pushFinalResults", true).apply();
                    PushService.refreshSubscriptions(Application.AppContextHolder.getAppContext());
                    onboardingFragment.startActivity(new Intent(onboardingFragment.getContext(), MainActivity.class));
                    onboardingFragment.getActivity().finish();
                    break;
                }
            case 7:
                SettingsFragment settingsFragment = (SettingsFragment) target;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                Application application = Application.instance;
                PushService.refreshSubscriptions(Application.AppContextHolder.getAppContext());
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
                F_2.a(((ResultMapFragment) target).getActivity()).p();
                break;
            case 11:
                ResultateListFragment resultateListFragment = (ResultateListFragment) target;
                Intrinsics.checkNotNullParameter(resultateListFragment, "this$0");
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
                androidx.appcompat.app.b_2.a_2 dialogBuilder = new androidx.appcompat.app.b_2.a_2(basicViewHolder.getContext());
                AlertController.b_2 dialogParams = dialogBuilder.a;
                dialogParams.f = dialogParams.a.getText(R.string.dialog_not_find_favorite_title);
                String buttonText = basicViewHolder.getContext().getString(2131951797);
                DismissDialogListener listener = new DismissDialogListener();
                dialogParams.g = buttonText;
                dialogParams.h = listener;
                dialogBuilder.a().show();
                break;
            default:
                ResourceState resourceState = (ResourceState) target;
                Intrinsics.checkNotNullParameter(resourceState, "$viewState");
                Function0 retryAction = resourceState instanceof ResourceState.StaleState ? ((ResourceState.StaleState) resourceState).retryAction : null;
                if (retryAction != null) {
                    retryAction.invoke();
                    break;
                }
                break;
        }
    }
}
