/*
 * Exercises the entity, presentation and substring-search endpoints over HTTP against the server
 * HttpTestBase starts for each test, building request bodies as JSON strings and checking status
 * codes and returned values. Each test creates its own products and suppliers first. The searches
 * cover the three match modes, paging, and filters with nested groups and a joined supplier table,
 * while the error cases check which requests answer 400 and which 404.
 */
package com.e1c.g5rt.appengine.ui.misc.http;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * The entity actions, presentations and substring search over the stored entities.
 */
class EntityHandlersTest
	extends HttpTestBase
{
	/**
	 * Wraps the values in entityData and expects 200; callers take the reference or its id from
	 * the answer.
	 */
	private JsonNode create(String type, String values) throws Exception
	{
		return post("/ui/entity/create",
			"{\"entityName\":\"" + type + "\",\"entityData\":{\"values\":" + values + "}}", 200);
	}

	/**
	 * Searches only sales.Product; more is raw JSON appended after searchMode, so it must start
	 * with a comma, and presentations come back in answer order.
	 */
	private List<String> search(String searchString, String mode, String more) throws Exception
	{
		JsonNode found = post("/ui/search-substring", "{\"entities\":[\"sales.Product\"],\"searchString\":\""
			+ searchString + "\",\"searchMode\":\"" + mode + "\"" + more + "}", 200);
		List<String> presentations = new ArrayList<>();
		found.forEach(item -> presentations.add(item.get("presentation").asText()));
		return presentations;
	}

	@Test
	void initNewGivesTheTypeFieldsWithNullValues() throws Exception
	{
		// Without fieldNames every field of the type comes back as null, in the type's field
		// order; with fieldNames only those fields are given.
		assertEquals(MAPPER.readTree("{\"description\":null,\"category\":null,\"supplier\":null,\"price\":null}"),
			post("/ui/entity/init-new", "{\"entityName\":\"sales.Product\"}", 200).get("values"));
		assertEquals(MAPPER.readTree("{\"price\":null}"),
			post("/ui/entity/init-new", "{\"entityName\":\"sales.Product\",\"fieldNames\":[\"price\"]}", 200)
				.get("values"));
	}

	@Test
	void createdEntityIsReadUpdatedAndDeleted() throws Exception
	{
		JsonNode created = create("sales.Product", "{\"description\":\"Apple\",\"price\":3}");
		assertEquals(1, created.get("versionStamp").asInt());
		assertEquals("sales.Product", created.get("reference").get("type").asText());
		String reference = created.get("reference").toString();

		JsonNode read = post("/ui/entity/read", "{\"reference\":" + reference + ",\"fieldNames\":[\"price\"]}", 200);
		assertEquals(MAPPER.readTree("{\"price\":3}"), read.get("values"));

		// Updating with the stamp just read raises it to 2 and merges: price is overwritten,
		// description is kept and untouched fields stay null.
		JsonNode updated = post("/ui/entity/update", "{\"reference\":" + reference
			+ ",\"versionStamp\":1,\"entityData\":{\"values\":{\"price\":4}}}", 200);
		assertEquals(2, updated.get("versionStamp").asInt());
		assertEquals(MAPPER.readTree("{\"description\":\"Apple\",\"category\":null,\"supplier\":null,\"price\":4}"),
			updated.get("values"));

		post("/ui/entity/delete", "{\"reference\":" + reference + ",\"versionStamp\":2}", 200);
		post("/ui/entity/read", "{\"reference\":" + reference + "}", 404);
	}

	@Test
	void staleVersionStampIsRefusedAndMissingOneIsNotChecked() throws Exception
	{
		String reference = create("sales.Product", "{\"description\":\"Apple\"}").get("reference").toString();
		post("/ui/entity/update", "{\"reference\":" + reference + ",\"versionStamp\":1,\"entityData\":{}}", 200);
		// The first update raised the stamp to 2, so a second update or a delete that still sends
		// 1 is refused with 400.
		post("/ui/entity/update", "{\"reference\":" + reference + ",\"versionStamp\":1,\"entityData\":{}}", 400);
		post("/ui/entity/delete", "{\"reference\":" + reference + ",\"versionStamp\":1}", 400);
		// Without a stamp no check is made, so the update succeeds and takes the stamp from 2 to
		// 3.
		assertEquals(3, post("/ui/entity/update", "{\"reference\":" + reference + ",\"entityData\":{}}", 200)
			.get("versionStamp").asInt());
		post("/ui/entity/delete", "{\"reference\":" + reference + "}", 200);
	}

	@Test
	void entityActionsRefuseBadRequests() throws Exception
	{
		// An entity type the snapshot lacks answers 404, an unknown field 400 whether asked for or
		// assigned, a missing entityName or reference 400, an unknown id 404, and unknown actions
		// 404.
		post("/ui/entity/init-new", "{\"entityName\":\"sales.Order\"}", 404);
		post("/ui/entity/init-new", "{\"entityName\":\"sales.Product\",\"fieldNames\":[\"colour\"]}", 400);
		post("/ui/entity/create", "{\"entityName\":\"sales.Product\",\"entityData\":{\"values\":{\"colour\":1}}}", 400);
		post("/ui/entity/create", "{\"entityData\":{}}", 400);
		post("/ui/entity/read", "{\"fieldNames\":[]}", 400);
		post("/ui/entity/read", "{\"reference\":{\"type\":\"sales.Product\",\"id\":\"" + UUID.randomUUID()
			+ "\"}}", 404);
		post("/ui/entity/archive", "{}", 404);
		post("/ui/entity", "{}", 404);
	}

	@Test
	void presentationIsTheFirstFieldOfEachEntityThatExists() throws Exception
	{
		String appleId = create("sales.Product", "{\"description\":\"Apple\"}").get("reference").get("id").asText();
		String acmeId = create("sales.Supplier", "{\"name\":\"Acme\"}").get("reference").get("id").asText();
		// The supplier's id is also listed under the product type, where no such entity exists, so
		// it is skipped and only two presentations return, each the first field of its type; a Set
		// is compared because order is not checked.
		JsonNode presentations = post("/ui/presentation", "[{\"typeName\":\"sales.Product\",\"ids\":[\"" + appleId
			+ "\",\"" + acmeId + "\"]},{\"typeName\":\"sales.Supplier\",\"ids\":[\"" + acmeId + "\"]}]", 200);
		Set<String> found = new HashSet<>();
		presentations.forEach(item -> found.add(item.get("reference").get("type").asText() + " "
			+ item.get("reference").get("id").asText() + " " + item.get("presentation").asText()));
		assertEquals(Set.of("sales.Product " + appleId + " Apple", "sales.Supplier " + acmeId + " Acme"), found);
		// An entry without ids is refused with 400.
		post("/ui/presentation", "[{\"typeName\":\"sales.Product\"}]", 400);
	}

	@Test
	void searchModesMatchCaseInsensitivelyInPresentationOrder() throws Exception
	{
		create("sales.Product", "{\"description\":\"Grape apple mix\"}");
		create("sales.Product", "{\"description\":\"Apple juice\"}");
		create("sales.Product", "{\"description\":\"Pineapple\"}");
		create("sales.Supplier", "{\"name\":\"Apple farm\"}");
		// Only products are searched, so the supplier never appears; AP, lowercased to ap, starts
		// only "Apple juice".
		assertEquals(List.of("Apple juice"), search("AP", "begin", ""));
		// The search string yields the words ap and mi despite the extra spaces; "Grape apple mix"
		// has apple and mix, while "Apple juice" has no word starting with mi.
		assertEquals(List.of("Grape apple mix"), search(" ap  MI", "beginOfWords", ""));
		// All three contain ppl; the sort compares presentations case-sensitively, giving A, G, P
		// order.
		assertEquals(List.of("Apple juice", "Grape apple mix", "Pineapple"), search("PPL", "anywhere", ""));
		// With pageSize 1, page 2 skips one result and keeps the next, the middle of the three.
		assertEquals(List.of("Grape apple mix"), search("ppl", "anywhere", ",\"page\":2,\"pageSize\":1"));
		// Without pageSize the page is ignored and every match is returned.
		assertEquals(List.of("Apple juice", "Grape apple mix", "Pineapple"), search("ppl", "anywhere", ",\"page\":2"));
		// Mode names are case-sensitive, so Begin is refused, as is an empty entity list.
		post("/ui/search-substring", "{\"entities\":[\"sales.Product\"],\"searchString\":\"a\",\"searchMode\":\"Begin\"}",
			400);
		post("/ui/search-substring", "{\"entities\":[],\"searchString\":\"a\",\"searchMode\":\"begin\"}", 400);
	}

	@Test
	void searchKeepsWhatPassesTheFilterWithNestedGroupsAndJoinedTables() throws Exception
	{
		String acmeId = create("sales.Supplier", "{\"name\":\"Acme\",\"country\":\"NL\"}").get("reference").get("id")
			.asText();
		String bakeryId = create("sales.Supplier", "{\"name\":\"Bakery\",\"country\":\"FR\"}").get("reference")
			.get("id").asText();
		create("sales.Product", "{\"description\":\"Apple juice\",\"category\":\"drinks\",\"supplier\":\"" + acmeId
			+ "\"}");
		create("sales.Product", "{\"description\":\"Apple cider\",\"category\":\"drinks\",\"supplier\":\"" + bakeryId
			+ "\"}");
		create("sales.Product", "{\"description\":\"Apple pie\",\"category\":\"food\",\"supplier\":\"" + acmeId
			+ "\"}");
		create("sales.Product", "{\"description\":\"Apricot\",\"category\":\"fruit\"}");
		// This group has use set to false, so it passes even though no product has category none;
		// if it were in use, the AND group would fail for every product.
		String disabled = "{\"#type\":\"NestedFilterGroup\",\"group\":{\"kind\":\"AND\",\"use\":false,\"items\":["
			+ "{\"#type\":\"FilterCondition\",\"field\":\"category\",\"value\":\"none\"}]}}";
		String filter = ",\"mainTableAlias\":\"p\",\"joinedTables\":[{\"alias\":\"s\",\"type\":\"sales.Supplier\","
			+ "\"field\":\"supplier\"}],\"filter\":{\"kind\":\"OR\",\"use\":true,\"items\":["
			+ "{\"#type\":\"FilterCondition\",\"field\":\"category\",\"value\":\"fruit\"},"
			+ "{\"#type\":\"NestedFilterGroup\",\"group\":{\"kind\":\"AND\",\"use\":true,\"items\":["
			+ "{\"#type\":\"FilterCondition\",\"field\":\"s.country\",\"value\":\"NL\"},"
			+ "{\"#type\":\"FilterCondition\",\"field\":\"p.category\",\"value\":\"drinks\"}," + disabled + "]}}]}";
		// "Apple juice" passes the nested group: its supplier's country, read through joined table
		// s, is NL and its category is drinks. Apricot passes the fruit condition. The cider's
		// supplier is FR and the pie is food, so both fail. "Apple" sorts before "Apricot".
		assertEquals(List.of("Apple juice", "Apricot"), search("ap", "begin", filter));
	}
}
