/*
 * Callback interface with one method that receives a HomeGameTypeUi.
 */
package app.events;

import app.home.HomeGameTypeUi;

public interface EventListener {
    void onEvent(HomeGameTypeUi homeGameTypeUi);
}
