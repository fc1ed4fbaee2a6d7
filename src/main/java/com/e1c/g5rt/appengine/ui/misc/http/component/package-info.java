/**
 * Applies the non-null parameter default to this package.
 */
@ParametersAreNonnullByDefault
package com.e1c.g5rt.appengine.ui.misc.http.component;

import com.e1c.annotations.ParametersAreNonnullByDefault;
