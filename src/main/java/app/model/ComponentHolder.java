/*
 * Wraps a Component so it can be passed as a Client.ComponentCallback.
 */
package app.model;

import app.api.Component;

public final class ComponentHolder implements Client.ComponentCallback {

  public final Component component;

  public ComponentHolder(final Component component) {
    this.component = component;
  }
}
