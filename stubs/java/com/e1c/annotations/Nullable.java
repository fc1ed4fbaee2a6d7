// Stand-in for the engine's annotation: marks a value that may be null.
package com.e1c.annotations;

public @interface Nullable
{
}
