/*
 * Empty abstract base type implementing Component and Callback, declaring no members.
 */
package app.ads.base;

import app.core.Component;

public abstract class AbstractAdSource implements Component, app.callbacks.Callback {
}
