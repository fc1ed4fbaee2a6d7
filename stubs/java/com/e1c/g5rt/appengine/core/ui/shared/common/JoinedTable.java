// Stand-in for the engine's filter model: a table joined to the searched one.
package com.e1c.g5rt.appengine.core.ui.shared.common;

/**
 * @param alias the name that filter fields use before a dot
 * @param type the full name of the joined entity type
 * @param field the field of the searched entity that holds the id of the joined entity
 */
public record JoinedTable(String alias, String type, String field)
{
}
