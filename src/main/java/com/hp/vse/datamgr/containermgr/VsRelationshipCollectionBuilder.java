/*
 * Builds the set of relationships reachable from a starting list of node names by expanding
 * breadth-first. Each round asks the importer for the relationships of the newly found nodes and
 * records them. The next round's nodes are the endpoints not yet in the known-node set. The node
 * sets and the relationship list are never cleared, so repeated build calls add to earlier
 * results, which are read through the two getters.
 */
package com.hp.vse.datamgr.containermgr;

import com.hp.vse.datamgr.datacollector.VsDataImportFacade;
import com.hp.vse.model.VsNodeRelationship;
import com.hp.vse.util.log.VsLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class VsRelationshipCollectionBuilder
{
  VsLog LOG = VsLog.getInstance(VsRelationshipCollectionBuilder.class);
  /**
   * Frontier of nodes still to be queried; it is rebuilt each round.
   */
  private Collection myNewNodeCollection = new HashSet();
  /**
   * Every node seen so far, excluding the node group name, which is used to stop a node from being
   * queried twice.
   */
  private Set myNodeNameSet = new HashSet();
  /**
   * Only the starting names, which the filter uses to decide which relationships are of interest.
   */
  private Set myOriginalNodeNameSet = new HashSet();
  private Collection myRelationshipCollection = new ArrayList();
  private VsDataImportFacade myDataImporter;
  private String myNodeGroupName;
  
  public VsRelationshipCollectionBuilder(VsDataImportFacade dataImporter)
  {
    assert (dataImporter != null);
    this.myDataImporter = dataImporter;
  }
  
  public Set getMyNodeNameSet()
  {
    return this.myNodeNameSet;
  }
  
  public Collection getMyRelationshipCollection()
  {
    return this.myRelationshipCollection;
  }
  
  public void build(VsAuthInfo authInfo, String nodeGroupName, boolean filterOutOfInterestNodes)
  {
    this.LOG.enter();
    // Stored so the group name itself is never added as a discovered node or queried as one.
    this.myNodeGroupName = nodeGroupName;
    List listNodeName = new ArrayList();

    listNodeName.addAll(this.myDataImporter.getNodeNamesForNodeGroup(authInfo, nodeGroupName));
    
    this.LOG.log("NODE NAME LIST");
    this.LOG.log(listNodeName);
    build(authInfo, listNodeName, filterOutOfInterestNodes);
    this.LOG.exit();
  }
  
  /**
   * When called directly rather than through the group overload, myNodeGroupName keeps whatever
   * value an earlier call left, or null.
   */
  public void build(VsAuthInfo authInfo, Collection nodeNameCollection, boolean filterOutOfInterestNodes)
  {
    this.LOG.enter();
    this.myNewNodeCollection.clear();
    for (Iterator iter = nodeNameCollection.iterator(); iter.hasNext();) {
      this.myNewNodeCollection.add(iter.next());
    }
    this.myNodeNameSet.addAll(this.myNewNodeCollection);
    this.myOriginalNodeNameSet.addAll(this.myNewNodeCollection);
    this.LOG.log("New node collection: ");
    this.LOG.log(this.myNewNodeCollection);
    while (!this.myNewNodeCollection.isEmpty())
    {
      Collection collection = this.myDataImporter.getRelationshipsForNodes(authInfo, this.myNewNodeCollection);
      // The filter keeps only relationships whose two endpoints are both starting nodes. Expansion
      // still follows every endpoint, because the frontier is computed from the unfiltered
      // collection.
      if (filterOutOfInterestNodes) {
        for (Iterator iterator = collection.iterator(); iterator.hasNext();)
        {
          VsNodeRelationship relationship = (VsNodeRelationship)iterator.next();
          String sourceNode = relationship.getSourceNode();
          String targetNode = relationship.getTargetNode();
          if ((this.myOriginalNodeNameSet.contains(sourceNode)) && (this.myOriginalNodeNameSet.contains(targetNode))) {
            this.myRelationshipCollection.add(relationship);
          }
        }
      } else {
        this.myRelationshipCollection.addAll(collection);
      }
      // Must run before determineNodeSet: the frontier is chosen from endpoints not yet in
      // myNodeNameSet, and once determineNodeSet has added them the frontier would always be
      // empty. The loop ends when a round finds no unseen endpoint.
      updateNewNodeCollection(collection);
      determineNodeSet(collection);
    }
    this.LOG.exit();
  }
  
  private void determineNodeSet(Collection relationshipCollection)
  {
    this.LOG.enter();
    for (Iterator iter = relationshipCollection.iterator(); iter.hasNext();)
    {
      VsNodeRelationship relationship = (VsNodeRelationship)iter.next();
      String sourceNode = relationship.getSourceNode();
      String targetNode = relationship.getTargetNode();
      if (!sourceNode.equals(this.myNodeGroupName)) {
        this.myNodeNameSet.add(sourceNode);
      }
      if (!targetNode.equals(this.myNodeGroupName)) {
        this.myNodeNameSet.add(targetNode);
      }
    }
    this.LOG.exit();
  }
  
  private void updateNewNodeCollection(Collection relationshipCollection)
  {
    this.LOG.enter();
    
    this.myNewNodeCollection.clear();
    for (Iterator iter = relationshipCollection.iterator(); iter.hasNext();)
    {
      VsNodeRelationship relationship = (VsNodeRelationship)iter.next();
      String sourceNode = relationship.getSourceNode();
      String targetNode = relationship.getTargetNode();
      if (!this.myNodeNameSet.contains(sourceNode)) {
        this.myNewNodeCollection.add(sourceNode);
      }
      if (!this.myNodeNameSet.contains(targetNode)) {
        this.myNewNodeCollection.add(targetNode);
      }
    }
    // For example, a relationship A-member-Group would otherwise put the group into the next
    // frontier whenever the group name is not already a known node.
    this.myNewNodeCollection.remove(this.myNodeGroupName);
    this.LOG.exit();
  }
}
