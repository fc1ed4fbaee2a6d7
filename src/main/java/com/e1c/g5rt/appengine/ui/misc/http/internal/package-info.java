/**
 * Method parameters in this handlers package are non-null unless marked otherwise.
 */
@ParametersAreNonnullByDefault
package com.e1c.g5rt.appengine.ui.misc.http.internal;

import com.e1c.annotations.ParametersAreNonnullByDefault;
