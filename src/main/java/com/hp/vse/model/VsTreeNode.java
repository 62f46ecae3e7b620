package com.hp.vse.model;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A node of the containment tree: an association and the tree nodes it contains.
 * Tree nodes are equal when their node names are, so that trees built at different
 * times can be compared.
 */
public class VsTreeNode
{
	private final VsAssociation myAssociation;
	/**
	 * Equality is by name, so a second child with a known name is dropped. Children keep the order
	 * in which they were first added.
	 */
	private final Set myChildren = new LinkedHashSet();

	/**
	 * @param association the node's association
	 */
	public VsTreeNode(VsAssociation association)
	{
		myAssociation = association;
	}

	/**
	 * @return the node's association
	 */
	public VsAssociation getAssociation()
	{
		return myAssociation;
	}

	/**
	 * @return the node name
	 */
	public String getName()
	{
		return myAssociation.getName();
	}

	/**
	 * Adds a contained node; a node already contained is not added again.
	 * @param child the contained node
	 */
	public void addChild(VsTreeNode child)
	{
		myChildren.add(child);
	}

	/**
	 * @return the contained nodes
	 */
	public Collection getChildren()
	{
		return Collections.unmodifiableSet(myChildren);
	}

	public boolean equals(Object other)
	{
		// Only the name counts: the association and the children play no part.
		return other instanceof VsTreeNode && getName().equals(((VsTreeNode) other).getName());
	}

	public int hashCode()
	{
		// Kept in step with equals, as hash sets of tree nodes need.
		return getName().hashCode();
	}
}
