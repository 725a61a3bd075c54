/*
 * Checks that copy duplicates every nested object and collection, while copyShallow creates a new
 * top-level object that shares its child and tags list with the source.
 */
package com.gartafen.common.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CopyUtilTest {

	static class Node {
		String name;
		List<String> tags = new ArrayList<String>();
		Node child;
	}

	@Test
	public void deepCopySharesNothingShallowCopySharesNested() {
		Node src = new Node();
		src.name = "root";
		src.tags.add("t");
		src.child = new Node();
		src.child.name = "leaf";

		Node deep = CopyUtil.newInstance().copy(src);
		assertNotSame(src, deep);
		assertNotSame(src.child, deep.child);
		assertNotSame(src.tags, deep.tags);
		assertEquals("leaf", deep.child.name);
		assertEquals("t", deep.tags.get(0));

		Node shallow = CopyUtil.newInstance().copyShallow(src);
		assertNotSame(src, shallow);
		assertSame(src.child, shallow.child);
		assertSame(src.tags, shallow.tags);
	}
}
