/*
 * Stand-in for the BasicBus that the app's base library extends (not served by a registry):
 * a plain Otto bus.
 */
package com.squareup.otto;

public class BasicBus extends Bus {
}
