/*
 * Stands in for the MXAccess importer by serving fixed in-memory data. A static initializer builds
 * four nodes joined by three relationships, and the lookup methods return those shared static
 * arrays instead of querying a server. Connect, disconnect and update calls only log, except
 * setNode, which keeps its node for getLicenseNode. Tool runs succeed unless the tool name equals
 * BAD_COMMAND. The authorization checks decide their answer from the substrings "false" and
 * "exception" in target or CMS names, so a test steers each outcome through the names it passes.
 */
package com.hp.vse.datamgr.containermgr;

import com.hp.mx.soap.v5_0.server.MxpiAttribute;
import com.hp.mx.soap.v5_0.server.MxpiEZNode;
import com.hp.mx.soap.v5_0.server.MxpiGetNodesResults;
import com.hp.mx.soap.v5_0.server.MxpiJobResults;
import com.hp.mx.soap.v5_0.server.MxpiNodeRelationship;
import com.hp.mx.soap.v5_0.server.MxpiTargetResults;
import com.hp.vse.datamgr.datacollector.VsTaskResults;
import com.hp.vse.exception.VsAuthorizationCheckException;
import com.hp.vse.util.log.VsLog;

import java.util.ArrayList;

/**
 * This class is a mock implementation of the MXAccess data accessor class.
 * Instead of connecting to MXAccess, it simply returns some hard coded
 * starting data.
 *
 */
public class MockRawDataImporter implements VsRawDataImporter {


  // Private class variables
  private static final VsLog LOG = VsLog.getInstance(
      MockRawDataImporter.class);

  //  static Mx nodes and links results to be returned by the mock object
  private static MxpiNodeRelationship[] ourMxRelations;
  /**
   * Built once in the static initializer, and every node in it shares one attribute array.
   * getTestNodes and getNodeList hand out this same array, so any change a caller makes is seen by
   * all later calls.
   */
  private static MxpiEZNode[] ourMxNodes;

  // Node last passed to setNode
  private MxpiEZNode myLicenseNode;

  /**
   * Tool name that makes runToolAndReturnResults report a FAILED job. It is matched with equals,
   * so only this exact string triggers it.
   */
  public static final String BAD_COMMAND = "/bad/command";

  // Builds a four level node chain: root <- lvl1 <- lvl2 <- lvl3
  static {
      // In each relationship node 1 is the lower-level node and node 2 is the node above it, and
      // all three use the type TestRel.
      MxpiNodeRelationship[] relations = new MxpiNodeRelationship[3];
      relations[0] = new MxpiNodeRelationship();
      relations[1] = new MxpiNodeRelationship();
      relations[2] = new MxpiNodeRelationship();
      relations[0].setNodeName1("testLvl1Node");
      relations[0].setNodeName2("testRootNode");
      relations[0].setRelationship("TestRel");
      relations[1].setNodeName1("testLvl2Node");
      relations[1].setNodeName2("testLvl1Node");
      relations[1].setRelationship("TestRel");
      relations[2].setNodeName1("testLvl3Node");
      relations[2].setNodeName2("testLvl2Node");
      relations[2].setRelationship("TestRel");
      ourMxRelations = relations;

      // attributes shared by all test nodes
      ArrayList attrList = new ArrayList();
      // Because the attribute values are identical, the test nodes can be told apart only by name
      // and hostname.
      MxpiAttribute ipAttr = new MxpiAttribute();
      ipAttr.setName("IPAddress");
      ipAttr.setValue("203.0.113.100");
      attrList.add(ipAttr);
      MxpiAttribute typeAttr = new MxpiAttribute();
      typeAttr.setName("DeviceType");
      typeAttr.setValue("Server");
      attrList.add(typeAttr);
      MxpiAttribute subTypeAttr = new MxpiAttribute();
      subTypeAttr.setName("DeviceSubType");
      subTypeAttr.setValue("HPVMGuest");
      attrList.add(subTypeAttr);
      MxpiAttribute workloadAttr = new MxpiAttribute();
      workloadAttr.setName("vcm_workload_name");
      workloadAttr.setValue("default:CIMWATCHER:OTHER");
      attrList.add(workloadAttr);
      MxpiAttribute[] attrs = (MxpiAttribute[]) attrList.toArray(new MxpiAttribute[0]);

      // Name and hostname hold the same string, but getNodeObjectsByName matches on getName only.
      MxpiEZNode[] nodes = new MxpiEZNode[4];
      nodes[0] = new MxpiEZNode();
      nodes[0].setHostname("testRootNode");
      nodes[0].setName("testRootNode");
      nodes[0].setAttributes(attrs);
      nodes[1] = new MxpiEZNode();
      nodes[1].setHostname("testLvl1Node");
      nodes[1].setName("testLvl1Node");
      nodes[1].setAttributes(attrs);
      nodes[2] = new MxpiEZNode();
      nodes[2].setHostname("testLvl2Node");
      nodes[2].setName("testLvl2Node");
      nodes[2].setAttributes(attrs);
      nodes[3] = new MxpiEZNode();
      nodes[3].setHostname("testLvl3Node");
      nodes[3].setName("testLvl3Node");
      nodes[3].setAttributes(attrs);
      ourMxNodes = nodes;
  }
  
  public static MxpiNodeRelationship[]  getTestRelations() {
      LOG.visit();
      return ourMxRelations;
  }

  public static MxpiEZNode[]  getTestNodes() {
      LOG.visit();
      return ourMxNodes;
  }
  
  /**
   * Ignores the requested node list and returns the whole static chain.
   */
  public MxpiNodeRelationship[] getNodeRelationships(VsAuthInfo authInfo,
                                                     String[] mxNodesList) {
    LOG.visit();
    return ourMxRelations;
  }

  /**
   * Discards the given relations, so ourMxRelations stays unchanged.
   */
  public void setNodeRelationships(VsAuthInfo authInfo,
                                   MxpiNodeRelationship[] relations) {
    LOG.visit();
  }

  public MxpiGetNodesResults getNodeObjectsByName(VsAuthInfo authInfo,
                                                  String[] nodeNames) {
    LOG.enter();
    MxpiGetNodesResults results = new MxpiGetNodesResults();
    // Both fault strings are set on every call, whether or not any names are found.
    results.setFaults(new String[] {"fault 1", "fault2"});
    // The array runs parallel to nodeNames: slot i holds the match for nodeNames[i], or null if
    // there is none. For the names {"testLvl1Node", "nope"} the nodes are {the lvl1 node, null}
    // and numFound ends at 1.
    MxpiEZNode[] nodes = new MxpiEZNode[nodeNames.length];
    int numFound = 0;
    for (int iNodeName = 0; iNodeName < nodeNames.length; iNodeName ++) {
        String nodeName = nodeNames[iNodeName];
        // find node with same name in list                                                                                
        for (int i = 0; i < ourMxNodes.length; i++) {
            MxpiEZNode node = ourMxNodes[i];
            if (node.getName().equals(nodeName)) {
                nodes[iNodeName] = node;
                numFound ++;
                // Stops at the first match. Node names are distinct in ourMxNodes, so each
                // requested name gets at most one hit.
                break;
            }
        }

    }

    // An empty array is returned only when nothing matched. A partial match keeps null slots for
    // the missing names.
    if (numFound == 0) {
        results.setNodes(new MxpiEZNode[0]);
    } 
    else {
        results.setNodes(nodes);
    }
    
    LOG.exit();
    return results;
  }

  public MxpiEZNode[] getNodeList(VsAuthInfo authInfo,
                                  String nodeListName) {
    LOG.visit();
    return ourMxNodes;
  }

  public void connect(VsAuthInfo authInfo) {
    LOG.visit();
  }

  public void disconnect(VsAuthInfo authInfo) {
    LOG.visit();
  }

  public void setNode(VsAuthInfo authInfo,
                      MxpiEZNode node) {
    LOG.visit();
    // Kept only so that getLicenseNode can return it; the node is not added to ourMxNodes.
    myLicenseNode = node;
  }

  public String[] setNodes(VsAuthInfo authInfo,
                           MxpiEZNode[] nodes,
                           boolean unregisterExisting,
                           boolean skipUndiscovered,
                           boolean skipNonCms) {
    LOG.visit();
    return null;
  }

  public MxpiJobResults runToolAndReturnResults(VsAuthInfo authInfo,
                                                String toolName,
                                                String[] targets,
                                                String[] inputMask,
                                                String username,
                                                String password) {
    LOG.enter();
    MxpiJobResults results = new MxpiJobResults();
    // equals is called on toolName, so toolName must be non-null.
    if (! toolName.equals(BAD_COMMAND)) {
        // With null targets the job is still COMPLETE, but no target results are set.
        if (targets != null) {
            // Each target gets exit code 0 plus one line each of stdout and stderr built from its
            // name; for example, target "hostA" yields "stdout for hostA".
            MxpiTargetResults[] tResults = new MxpiTargetResults[targets.length];
            for (int i = 0; i < targets.length; i++) {
                tResults[i] = new MxpiTargetResults(); 
                tResults[i].setTargetName(targets[i]);
                tResults[i].setStandardError(new String[] {"stderr for " + targets[i]});
                tResults[i].setStandardOutput(new String[] {"stdout for " + targets[i]});
                tResults[i].setExitCode(0);
            }

            results.setTargetResults(tResults);
        }

        results.setJobState(VsTaskResults.COMPLETE);
    } else {
        results.setJobState(VsTaskResults.FAILED);
    }
    LOG.exit();
    return results;
  }
  
  public String runTool(VsAuthInfo authInfo,
                        String toolName,
                        String[] targets,
                        String[] inputMask,
                        String username,
                        String password) {
    LOG.visit();
  
    // Echoes the tool name back unchanged.
    return toolName;

  }

  public MxpiEZNode getLicenseNode() {
    return myLicenseNode;
  }

    
  public boolean isAuthorizedForTool(VsAuthInfo authInfo, String toolName, String[] targets)
      throws VsAuthorizationCheckException {

      // Targets are checked in order, so the first one containing "false" or "exception" decides
      // the result. {"a", "xfalse", "exception"} returns false without throwing, while
      // {"exception", "false"} throws. targets must be non-null, and an empty array yields true.
      boolean retval = true;

      // if there are targets, we check them for the string false.
      // if any is found, false is returned, and if any has the string
      // exception, an VsAuthorizationCheckException is thrown.    
      for (int c = 0; c < targets.length; c++) {
          String target = targets[c];
          if (target.indexOf("false") > -1) {
              retval = false;
              break;
          } else if (target.indexOf("exception") > -1) {
              throw new VsAuthorizationCheckException(new Exception());
          }
      }
      
      return retval;
  }
  
  public boolean isAuthorizedForToolOnCMS(VsAuthInfo authInfo, String toolName)
      throws VsAuthorizationCheckException {

      boolean retval = true;

      // the CMS node name is checked for the string false.
      // if it is found, false is returned, and if it has the string
      // exception, an VsAuthorizationCheckException is thrown.
      
          String cms = authInfo.getCmsNodename();
          // "false" is tested before "exception", so a CMS name containing both returns false
          // rather than throwing. authInfo and its CMS node name must be non-null.
          if (cms.indexOf("false") > -1) {
              retval = false;
          } else if (cms.indexOf("exception") > -1) {
              throw new VsAuthorizationCheckException(new Exception());
          }
      
      
      return retval;
  }

  public boolean hasFullConfigurationRights(VsAuthInfo authInfo, String targetName)
      throws VsAuthorizationCheckException {
      boolean retval = true;
       // Same precedence as the other checks: a targetName containing both substrings returns
       // false, and targetName must be non-null.
       if (targetName.indexOf("false") > -1) {
           retval =  false;
       } else if (targetName.indexOf("exception") > -1) {
          throw new VsAuthorizationCheckException(new Exception());
      }

     return retval;
  }

  public boolean isValidLogonSession(VsAuthInfo authInfo) 
  {
      // Every session is treated as valid, whatever authInfo holds.
      return true;
  }


  
}
