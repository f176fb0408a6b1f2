// Stand-in for the AndEngine engine's FillResolutionPolicy: a type only.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
