/*
 * Serves the settings toolbar and an async loader's result callback. A tap on the contact item
 * opens the contacts screen through the navigation controller, and any loader result recreates the
 * hosting activity.
 */
package app.settings.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import ch.bk.voteinfo.R;
import ch.bk.voteinfo.settings.SettingsFragment;
import ch.ubique.libs.net.AsyncLoaderR;
import ch.ubique.libs.net.Loader;

import navigation.NavControllerProvider;

public final class SettingsMenuListener implements AsyncLoaderR.ResultCallback<Object, Loader<Object>>, Toolbar.OnMenuItemClickListener {

    public final SettingsFragment fragment;

    public SettingsMenuListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final SettingsFragment settingsFragment = fragment;

        boolean handled = true;
        // Only the contact item is consumed; other items return false so that other handlers can
        // process them.
        if (item.getItemId() == R.id.contact) {
            FragmentActivity activity = settingsFragment.requireActivity();
            NavControllerProvider.findNavController(activity).navigate(R.id.contacts, null, null);
        } else {
            handled = false;
        }
        return handled;

    }

    @Override
    public void onResult(Object result, Loader<Object> source) {
        final SettingsFragment settingsFragment = fragment;
        // The result and its source are ignored; recreating the activity rebuilds all of its views
        // and fragments.
        settingsFragment.requireActivity().recreate();
    }
}
