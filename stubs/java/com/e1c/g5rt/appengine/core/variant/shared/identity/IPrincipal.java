// Stand-in for the engine's principal: the signed-in user.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

public interface IPrincipal
{
	String identity();
}
