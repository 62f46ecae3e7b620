package com.hp.vse.model;

/**
 * A relationship between two nodes: the source node is contained in the target node.
 */
public class VsNodeRelationship
{
	private final String mySourceNode;
	private final String myTargetNode;
	private final String myRelationship;

	/**
	 * @param sourceNode the contained node
	 * @param targetNode its container
	 * @param relationship the kind of relationship
	 */
	public VsNodeRelationship(String sourceNode, String targetNode, String relationship)
	{
		// The arguments are not checked, so a null name is kept as given. The three fields are
		// final, so a relationship never changes once built.
		mySourceNode = sourceNode;
		myTargetNode = targetNode;
		myRelationship = relationship;
	}

	/**
	 * @return the contained node
	 */
	public String getSourceNode()
	{
		return mySourceNode;
	}

	/**
	 * @return the container node
	 */
	public String getTargetNode()
	{
		return myTargetNode;
	}

	/**
	 * @return the kind of relationship
	 */
	public String getRelationship()
	{
		return myRelationship;
	}
}
