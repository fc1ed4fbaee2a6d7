package com.e1c.g5rt.appengine.ui.misc.runtime;

import com.e1c.g5rt.appengine.core.ui.shared.common.FilterCondition;
import com.e1c.g5rt.appengine.core.ui.shared.common.FilterItemGroup;
import com.e1c.g5rt.appengine.core.ui.shared.common.FilterItemGroupKind;
import com.e1c.g5rt.appengine.core.ui.shared.common.JoinedTable;
import com.e1c.g5rt.appengine.core.ui.shared.common.NestedFilterGroup;
import com.e1c.g5rt.appengine.ui.misc.runtime.PresentationService.Presentation;
import com.e1c.g5rt.types.collections.iface.IG5Array;
import com.e1c.g5rt.types.utils.Name;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

/**
 * Searches the stored entities of the named types by their presentations, case-insensitively,
 * keeping those that pass the filter; the results are ordered by presentation.
 */
public class SubstringSearchService
{
	/**
	 * Presentations are split into words on runs of whitespace.
	 */
	private static final Pattern WHITESPACE = Pattern.compile("\\s+"); //$NON-NLS-1$

	private final EntityService entityService;
	private final PresentationService presentationService;

	@Inject
	public SubstringSearchService(EntityService entityService, PresentationService presentationService)
	{
		this.entityService = entityService;
		this.presentationService = presentationService;
	}

	/**
	 * Finds the presentations that start with the string.
	 */
	public List<Presentation> searchByPrefix(List<Name> names, FilterItemGroup filter, int page, Integer pageSize,
		String searchString, IG5Array<JoinedTable> joinedTables, String mainTableAlias)
	{
		// Both sides are lowercased with Locale.ROOT, so matching doesn't depend on the default
		// locale.
		String prefix = lowerCase(searchString);
		return search(names, filter, page, pageSize, joinedTables, mainTableAlias, text -> text.startsWith(prefix));
	}

	/**
	 * Finds the presentations where each word starts some word of the presentation.
	 */
	public List<Presentation> searchByWordPrefixes(List<Name> names, FilterItemGroup filter, int page,
		Integer pageSize, List<String> words, IG5Array<JoinedTable> joinedTables, String mainTableAlias)
	{
		List<String> lowerWords = lowerCase(words);
		return search(names, filter, page, pageSize, joinedTables, mainTableAlias, text -> {
			List<String> textWords = Arrays.asList(WHITESPACE.split(text));
			// Every search word must start some presentation word, and two search words may share
			// one. For example, "ap" and "mi" match "grape apple mix". An empty word list matches
			// everything.
			return lowerWords.stream().allMatch(word -> textWords.stream().anyMatch(t -> t.startsWith(word)));
		});
	}

	/**
	 * Finds the presentations in which each word occurs.
	 */
	public List<Presentation> searchAnywhere(List<Name> names, FilterItemGroup filter, int page, Integer pageSize,
		List<String> words, IG5Array<JoinedTable> joinedTables, String mainTableAlias)
	{
		List<String> lowerWords = lowerCase(words);
		return search(names, filter, page, pageSize, joinedTables, mainTableAlias,
			text -> lowerWords.stream().allMatch(text::contains));
	}

	/**
	 * @param page the 1-based page, used when pageSize is not null
	 * @param pageSize the size of a page, or null for all results
	 */
	private List<Presentation> search(List<Name> names, FilterItemGroup filter, int page, Integer pageSize,
		IG5Array<JoinedTable> joinedTables, String mainTableAlias, Predicate<String> matches)
	{
		// Names are compared by their String form with the reference type's full name.
		Set<String> types = names.stream().map(String::valueOf).collect(Collectors.toSet());
		// The type filter runs first, so the entity filter and presentations are computed only for
		// the listed types.
		Stream<Presentation> found = entityService.getEntities().stream()
			.filter(entity -> types.contains(entity.reference().type()))
			.filter(entity -> passes(filter, entity.values(), joinedTables, mainTableAlias))
			.map(presentationService::getPresentation)
			.filter(presentation -> matches.test(lowerCase(presentation.presentation())))
			.sorted(Comparator.comparing(Presentation::presentation));
		if (pageSize != null)
		{
			// Page 2 with pageSize 1 skips 1 result. The long cast keeps the product from
			// overflowing int. Page 0 gives skip a negative count, and Stream.skip then throws
			// IllegalArgumentException.
			found = found.skip((long)(page - 1) * pageSize).limit(pageSize);
		}
		return found.collect(Collectors.toList());
	}

	/**
	 * A group that is not in use or has no items passes; otherwise its items are joined by its
	 * kind, AND unless it is OR.
	 */
	private boolean passes(FilterItemGroup group, Map<String, Object> values, List<JoinedTable> joinedTables,
		String mainTableAlias)
	{
		// A group that is not in use, or has no items, passes. Inside an OR such a group makes the
		// whole OR pass.
		if (!group.use() || group.items() == null || group.items().isEmpty())
		{
			return true;
		}
		// Anything that isn't a FilterCondition is cast to NestedFilterGroup. Values are compared
		// with Objects.equals without conversion, so "3" does not equal 3.
		Predicate<Object> passesItem = item -> item instanceof FilterCondition condition
			? Objects.equals(getField(values, condition.field(), joinedTables, mainTableAlias), condition.value())
			: passes(((NestedFilterGroup)item).group(), values, joinedTables, mainTableAlias);
		// Any kind other than OR, including null, is treated as AND.
		return group.kind() == FilterItemGroupKind.OR ? group.items().stream().anyMatch(passesItem)
			: group.items().stream().allMatch(passesItem);
	}

	/**
	 * Reads "field" or "mainTableAlias.field" of the entity itself, or "alias.field" of the entity
	 * whose id the joined table's field holds.
	 */
	private Object getField(Map<String, Object> values, String field, List<JoinedTable> joinedTables,
		String mainTableAlias)
	{
		// Only the first dot splits, so "s.a.b" reads field "a.b" through alias "s".
		int dot = field.indexOf('.');
		if (dot < 0)
		{
			return values.get(field);
		}
		String alias = field.substring(0, dot);
		String name = field.substring(dot + 1);
		// The main alias is checked first, so a joined table with the same alias is never used.
		if (alias.equals(mainTableAlias))
		{
			return values.get(name);
		}
		for (JoinedTable table : joinedTables)
		{
			// The first joined table with the alias wins.
			if (table.alias().equals(alias))
			{
				// The stored field is compared as text with the id. A null field becomes "null"
				// and matches no entity.
				String id = String.valueOf(values.get(table.field()));
				// Each such condition scans all stored entities.
				return entityService.getEntities().stream()
					.filter(joined -> joined.reference().type().equals(table.type())
						&& joined.reference().id().toString().equals(id))
					.findFirst().map(joined -> joined.values().get(name)).orElse(null);
			}
		}
		// An unknown alias gives null, which equals a condition value of null.
		return null;
	}

	private static String lowerCase(String text)
	{
		return text.toLowerCase(Locale.ROOT);
	}

	private static List<String> lowerCase(List<String> words)
	{
		return words.stream().map(SubstringSearchService::lowerCase).collect(Collectors.toList());
	}
}
