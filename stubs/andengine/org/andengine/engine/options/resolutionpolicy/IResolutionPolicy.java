// Stand-in for the AndEngine engine's IResolutionPolicy: a type only.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
