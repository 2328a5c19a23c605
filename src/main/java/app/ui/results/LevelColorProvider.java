/*
 * Callback that ResultFooterItem invokes with the newly chosen level each time the selection
 * changes.
 */
package app.ui.results;

import results.ui.ResultCallback;

public interface LevelColorProvider {

    int colorForLevel(ResultCallback geolevel);

}
