// Stand-in for the engine's container information: empty, nothing here reads it.
package com.e1c.g5rt.appengine.core.runtime.espi;

public interface IContainerInfoProvider
{
}
