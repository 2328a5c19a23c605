/*
 * Runs one of six no-argument actions, chosen by kind, on the target given at construction. The
 * actions return a parent fragment, show a FilterFragment, build a MessageViewModel factory, look
 * up a dialog's bottom-sheet frame, create a VorlagenServiceController2, or call a stored
 * callback. Kinds that produce an object return it to the caller and the others return Unit. Any
 * kind other than 0 to 4 runs the callback case.
 */
package app.canton.map;

import android.app.Application;
import android.app.Dialog;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.BaseBindingFragment;
import app.election.results.FilterFragment;
import app.main.ActivityServices;
import app.main.MessageViewModel;
import app.navigation.FragmentNavigation;
import app.intercept.ChainInterceptor;
import app.results.ui.WahlResultDetailsListFragment;
import app.ui2.AssetLoader;
import app.votes.viewmodel.ServiceGateway;

import ch.bk.voteinfo.MainActivity;
import ch.bk.voteinfo.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import voteinfo.api.VorlagenServiceController2;
import voteinfo.api.VorlagenServiceSpec;

public final class SwitchedInvoker implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchedInvoker(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object receiver = target;
        switch (this.kind) {
            case 0:
                ComposeHostFragment hostFragment = (ComposeHostFragment) receiver;
                Intrinsics.checkNotNullParameter(hostFragment, "this$0");
                // requireParentFragment throws IllegalStateException when the fragment has no
                // parent, so this must only run while the fragment is nested.
                Fragment requireParentFragment = hostFragment.requireParentFragment();
                Intrinsics.checkNotNullExpressionValue(requireParentFragment, "requireParentFragment(...)");
                return requireParentFragment;
            case 1:
                WahlResultDetailsListFragment detailsFragment = (WahlResultDetailsListFragment) receiver;
                Intrinsics.checkNotNullParameter(detailsFragment, "this$0");
                FragmentManager childFragmentManager = detailsFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
                // The filter is shown through the child fragment manager, so it lives inside the
                // details fragment.
                FragmentNavigation.show(childFragmentManager, new FilterFragment(), FilterFragment.TAG);
                return Unit.INSTANCE;
            case 2:
                int ignored = MainActivity.initMarker;
                MainActivity activity = (MainActivity) receiver;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityServices services = new ActivityServices(activity);
                Application application = activity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
                // Each call builds a new factory with fresh ActivityServices.
                return new MessageViewModel.Factory(services, application);
            case 3:
                BaseBindingFragment dialogFragment = (BaseBindingFragment) receiver;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                Dialog dialog = dialogFragment.getDialog();
                // null comes back when there is no dialog or when the view is not found, so
                // callers must handle null.
                if (dialog != null) {
                    return (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                }
                return null;
            case 4:
                Application applicationInstance = (Application) receiver;
                Intrinsics.checkNotNullParameter(applicationInstance, "$application");
                AssetLoader factory = VorlagenServiceController2.FACTORY;
                // The application must implement ServiceGateway, or this cast throws
                // ClassCastException.
                ChainInterceptor httpClient = ((ServiceGateway) applicationInstance).getHttpClient();
                // The spec combines the application, the backend URL with the "v5/" path and the
                // gateway's HTTP client; what happens to it next is up to the AssetLoader's get.
                return (VorlagenServiceController2) factory.get(new VorlagenServiceSpec(applicationInstance, ch.bk.voteinfo.Backend.url("v5/"), httpClient));
            default:
                Function0 onResultInfoClicked = (Function0) receiver;
                Intrinsics.checkNotNullParameter(onResultInfoClicked, "$onResultInfoClicked");
                onResultInfoClicked.invoke();
                return Unit.INSTANCE;
        }
    }
}
