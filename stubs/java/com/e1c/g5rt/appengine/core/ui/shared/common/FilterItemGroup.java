// Stand-in for the engine's filter model: a group of filter items joined by AND or OR.
package com.e1c.g5rt.appengine.core.ui.shared.common;

import com.e1c.g5rt.types.collections.iface.IG5Array;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * @param use false when the group is switched off
 * @param items {@link FilterCondition}s and {@link NestedFilterGroup}s, their kind in "#type"
 */
@JsonDeserialize(builder = FilterItemGroup.Builder.class)
public record FilterItemGroup(FilterItemGroupKind kind, boolean use, IG5Array<Object> items)
{
	public static Builder builder()
	{
		return new Builder();
	}

	public static final class Builder
	{
		private FilterItemGroupKind kind;
		private boolean use;
		private IG5Array<Object> items;

		public Builder withKind(FilterItemGroupKind kind)
		{
			this.kind = kind;
			return this;
		}

		public Builder withUse(boolean use)
		{
			this.use = use;
			return this;
		}

		@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "#type")
		@JsonSubTypes({ @JsonSubTypes.Type(FilterCondition.class), @JsonSubTypes.Type(NestedFilterGroup.class) })
		public Builder withItems(IG5Array<Object> items)
		{
			this.items = items;
			return this;
		}

		public FilterItemGroup build()
		{
			return new FilterItemGroup(kind, use, items);
		}
	}
}
