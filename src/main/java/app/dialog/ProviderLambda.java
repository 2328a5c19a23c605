/*
 * Supplies one of three objects on demand, chosen by the kind fixed at construction: the bottom
 * sheet behavior of a dialog fragment, a VorlagenServiceController built for the application, or a
 * fragment's parent fragment. The owner passed in must have the type that its kind expects, or
 * invoke fails with a ClassCastException.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;
import voteinfo.api.VorlagenServiceController;
import voteinfo.api.VorlagenServiceSpec;

import app.votes.viewmodel.ServiceGateway;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ProviderLambda implements Function0<Object> {
    public final int kind;
    public final ComponentCallbacks owner;

    public ProviderLambda(ComponentCallbacks owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                DialogFragment fragment = (DialogFragment) this.owner;
                Dialog dialog = fragment.getDialog();
                // A dialog not yet created, or one that is not a bottom sheet, yields null rather
                // than an exception.
                BottomSheetDialog sheetDialog = dialog instanceof BottomSheetDialog ? (BottomSheetDialog) dialog : null;
                BottomSheetBehavior<FrameLayout> bottomSheetBehavior = null;
                if (sheetDialog != null) {
                    bottomSheetBehavior = sheetDialog.getBehavior();
                }
                return bottomSheetBehavior;
            case 1:
                Application application = (Application) this.owner;
                // The application must also implement ServiceGateway, which provides the HTTP
                // client for the spec.
                return (VorlagenServiceController) VorlagenServiceController.FACTORY
                        .get(new VorlagenServiceSpec(application, ch.bk.voteinfo.Backend.url("v5/"), ((ServiceGateway) application).getHttpClient()));
            default:
                Fragment childFragment = (Fragment) this.owner;
                // Throws IllegalStateException when the fragment has no parent fragment.
                Fragment requireParentFragment = childFragment.requireParentFragment();
                return requireParentFragment;
        }
    }
}
