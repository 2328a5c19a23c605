/*
 * Wraps an Instance so it can be passed as a Client.InstanceCallback.
 */
package app.model;

import app.api.Instance;

public final class InstanceHolder implements Client.InstanceCallback {

  public final Instance instance;

  public InstanceHolder(final Instance instance) {
    this.instance = instance;
  }
}
