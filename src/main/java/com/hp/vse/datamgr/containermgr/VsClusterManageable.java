/*
 * Declares the cluster queries the container manager relies on. These cover cluster names (those
 * reachable through a session factory, or all of them), the members of one cluster, and a
 * membership refresh with the nodes added and removed. They also cover the package names and
 * member names for each cluster.
 */
package com.hp.vse.datamgr.containermgr;

import com.hp.vse.datamgr.VsSessionObjFactory;

import java.util.Collection;
import java.util.List;

public interface VsClusterManageable {

    // Cluster -----------------------------------------------------------
    public Collection getClusterNames(final VsSessionObjFactory factory);
    public Collection getAllClusterNames();

    public Collection getClusterMembers(final VsSessionObjFactory factory, final String clusterName);
    public boolean refreshMembership(final String clusterName);
    public List getRemovedNodes(final String clusterName);
    public List getAddedNodes(final String clusterName);

    // Package -----------------------------------------------------------
    public Collection getPackageNames (final VsSessionObjFactory factory, final String clusterName);

    // Node -------------------------------------
    public Collection getClusterMemberNames(final VsSessionObjFactory factory, final String clusterName);

}
