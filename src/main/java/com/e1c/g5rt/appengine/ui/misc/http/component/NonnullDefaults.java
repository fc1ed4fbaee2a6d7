package com.e1c.g5rt.appengine.ui.misc.http.component;

import com.e1c.annotations.ParametersAreNonnullByDefault;

/**
 * Applies the non-null parameter default to this package; the interface itself carries no members.
 */
@ParametersAreNonnullByDefault
/* package */interface NonnullDefaults
{
	// No code
}
