/*
 * Exercises the /sys metadata endpoints against the example application's types and components.
 * Whole JSON trees are compared, so the order of items in each array counts. Every test goes
 * through the base class's get and send helpers and passes the status each request is expected to
 * give, so malformed and unknown requests are checked by status alone. Titles are checked for
 * locale, for pubLocale and for the fallback to the first listed title. The last test compares
 * gzipped answers with plain ones for the same path.
 */
package com.e1c.g5rt.appengine.ui.misc.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.net.http.HttpResponse;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.Test;

/**
 * The endpoints over the example application's metadata.
 */
class MetadataHandlersTest
	extends HttpTestBase
{
	@Test
	void allTypesInfoListsEveryTypeWithItsFirstTitle() throws Exception
	{
		// With no locale, hr.Employee is expected to carry its Russian title, even though an
		// English one exists (see the subsystem test), while the sales types show English ones.
		assertEquals(MAPPER.readTree("[{\"name\":\"sales.Product\",\"title\":\"Product\","
			+ "\"fields\":[\"description\",\"category\",\"supplier\",\"price\"]},"
			+ "{\"name\":\"sales.Supplier\",\"title\":\"Supplier\",\"fields\":[\"name\",\"country\"]},"
			+ "{\"name\":\"hr.Employee\",\"title\":\"Сотрудник\",\"fields\":[\"fullName\",\"position\",\"department\"]},"
			+ "{\"name\":\"hr.Department\",\"title\":\"Department\",\"fields\":[\"name\"]}]"),
			get("/sys/all-types-info", 200));
	}

	@Test
	void getTypeTitlesInLocaleElsePubLocaleElseFirst() throws Exception
	{
		// With locale=ru the Russian title is chosen, and the fields keep their declared order;
		// they are compared as raw JSON text.
		JsonNode type = get("/sys/get-type?typeName=sales.Product&locale=ru", 200);
		assertEquals("Товар", type.get("title").asText());
		assertEquals("[\"description\",\"category\",\"supplier\",\"price\"]", type.get("fields").toString());
		// With locale=de expected to match nothing for sales.Product, pubLocale=en decides the
		// title.
		assertEquals("Product", get("/sys/get-type?typeName=sales.Product&locale=de&pubLocale=en", 200)
			.get("title").asText());
		// With neither a matching locale nor a pubLocale, the expected title is the first listed
		// one, the same Russian title that no locale at all gives.
		assertEquals("Сотрудник", get("/sys/get-type?typeName=hr.Employee&locale=de", 200).get("title").asText());
	}

	/**
	 * A missing parameter, a name without a namespace dot and an extra path segment all give 400.
	 * Only a well-formed but unknown name gives 404.
	 */
	@Test
	void getTypeRefusesMissingPlainOrUnknownNamesAndLongerPaths() throws Exception
	{
		get("/sys/get-type", 400);
		get("/sys/get-type?typeName=Product", 400);
		get("/sys/get-type/x?typeName=sales.Product", 400);
		get("/sys/get-type?typeName=sales.Order", 404);
	}

	@Test
	void subsystemTypesListOnlyThatNamespace() throws Exception
	{
		// Only hr types appear, in the same order as in all-types-info, and each carries just name
		// and title, without fields.
		assertEquals(MAPPER.readTree("{\"subsystem\":\"hr\",\"types\":[{\"name\":\"hr.Employee\",\"title\":\"Employee\"},"
			+ "{\"name\":\"hr.Department\",\"title\":\"Department\"}]}"),
			get("/sys/subsystem-light-types?subsystem=hr&locale=en", 200));
		get("/sys/subsystem-light-types", 400);
		get("/sys/subsystem-light-types/hr?subsystem=hr", 400);
	}

	@Test
	void componentComesWithEveryDependencyOnce() throws Exception
	{
		// The expected dependency list is flat: each dependency appears once with its title, and
		// the component itself is not repeated among them.
		assertEquals(MAPPER.readTree("{\"name\":\"sales.OrderForm\",\"title\":\"Order\",\"dependencies\":["
			+ "{\"name\":\"sales.ProductList\",\"title\":\"Products\"},"
			+ "{\"name\":\"sales.ProductCard\",\"title\":\"Product card\"}]}"),
			get("/sys/get-component-with-deps?componentName=sales.OrderForm", 200));
		// Here locale=ru translates the component's title and every dependency's title alike.
		assertEquals(MAPPER.readTree("{\"name\":\"hr.EmployeeForm\",\"title\":\"Сотрудник\",\"dependencies\":["
			+ "{\"name\":\"hr.DepartmentPicker\",\"title\":\"Выбор отдела\"},"
			+ "{\"name\":\"hr.EmployeeCard\",\"title\":\"Карточка сотрудника\"}]}"),
			get("/sys/get-component-with-deps?componentName=hr.EmployeeForm&locale=ru", 200));
	}

	@Test
	void componentRefusesUnknownOrMissingNames() throws Exception
	{
		get("/sys/get-component-with-deps?componentName=sales.Nothing", 404);
		get("/sys/get-component-with-deps", 400);
		get("/sys/get-component-with-deps/x?componentName=sales.OrderForm", 400);
	}

	@Test
	void answersAreGzippedWhenTheClientAcceptsIt() throws Exception
	{
		// Covers one path for each endpoint expected to compress. all-types-info is sent at the
		// end without Accept-Encoding and must get no Content-Encoding.
		for (String path : new String[] { "/sys/get-type?typeName=hr.Department",
			"/sys/subsystem-light-types?subsystem=hr", "/sys/get-component-with-deps?componentName=hr.EmployeeCard" })
		{
			// send hands back the raw bytes, so the gzip header and body can be checked before any
			// decoding.
			HttpResponse<byte[]> response = send("GET", path, null, "Accept-Encoding", "gzip, deflate");
			assertEquals("gzip", response.headers().firstValue("Content-Encoding").orElse(null), path);
			// The unzipped body must equal what a plain get of the same path returns, so
			// compression changes only the encoding and not the content.
			assertEquals(get(path, 200), MAPPER.readTree(new GZIPInputStream(new ByteArrayInputStream(response.body()))));
		}
		assertFalse(send("GET", "/sys/all-types-info", null).headers().firstValue("Content-Encoding").isPresent());
	}
}
