/*
 * Stand-in for HP Systems Insight Manager itself (HP SIM can't be had here): one small
 * in-memory HP SIM per JVM. The example and the tests register on it the users (password,
 * the tools each may run, full configuration rights or not), the nodes with their attributes
 * and groups, the relationships and the tools, the way HP SIM's own database would hold them;
 * its calls answer from what it was given. A user's right to a tool holds on every system,
 * and full configuration rights give every tool. A tool runs the command registered for it as a
 * local process, once per target, with the tool's parameters and then the target's name as
 * its last arguments.
 */
package com.hp.mx.soap.v5_0.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MxpiServer {
    private static final MxpiServer INSTANCE = new MxpiServer();
    private static final String SYSTEM_USER = "";

    private final Map users = new HashMap();
    private final Map sessions = new HashMap();
    private final Map nodes = new LinkedHashMap();
    private final Map groups = new HashMap();
    private final List relationships = new ArrayList();
    private final Map tools = new HashMap();
    private int jobCount;

    private static class User {
        String password;
        Set tools;
        boolean fullConfigurationRights;
    }

    private MxpiServer() {
        User system = new User();
        system.fullConfigurationRights = true;
        users.put(SYSTEM_USER, system);
    }

    public static MxpiServer getInstance() {
        return INSTANCE;
    }

    // ---- what HP SIM's database holds ----

    public synchronized void addUser(String name, String password, String[] toolNames,
                                     boolean fullConfigurationRights) {
        User user = new User();
        user.password = password;
        user.tools = new HashSet(Arrays.asList(toolNames));
        user.fullConfigurationRights = fullConfigurationRights;
        users.put(name, user);
    }

    public synchronized void addNode(MxpiEZNode node, String[] groupNames) {
        MxpiEZNode stored = node.copy();
        stored.setGuid(UUID.randomUUID().toString());
        nodes.put(stored.getName(), stored);
        for (int i = 0; i < groupNames.length; i++) {
            List members = (List) groups.get(groupNames[i]);
            if (members == null) {
                members = new ArrayList();
                groups.put(groupNames[i], members);
            }
            members.add(stored.getName());
        }
    }

    public synchronized void addRelationship(MxpiNodeRelationship relationship) {
        relationships.add(relationship);
    }

    public synchronized void removeRelationship(String nodeName1, String nodeName2) {
        for (Iterator it = relationships.iterator(); it.hasNext();) {
            MxpiNodeRelationship r = (MxpiNodeRelationship) it.next();
            if (r.getNodeName1().equals(nodeName1) && r.getNodeName2().equals(nodeName2)) {
                it.remove();
            }
        }
    }

    public synchronized void addTool(String toolName, String[] command) {
        tools.put(toolName, command);
    }

    // ---- sign-in ----

    /** @return the new session's id, or null when the user or password is wrong */
    public synchronized String signIn(String userName, String password) {
        User user = (User) users.get(userName);
        if (user == null || SYSTEM_USER.equals(userName) || !user.password.equals(password)) {
            return null;
        }
        return newSession(userName);
    }

    /** The session of the CMS's own system account, which may do everything. */
    public synchronized String signInSystem() {
        return newSession(SYSTEM_USER);
    }

    private String newSession(String userName) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, userName);
        return id;
    }

    public synchronized void signOut(String session) {
        sessions.remove(session);
    }

    public synchronized boolean isSessionValid(String session) {
        return session != null && sessions.containsKey(session);
    }

    private User user(String session) {
        if (!isSessionValid(session)) {
            throw new IllegalStateException("HP SIM: invalid session");
        }
        return (User) users.get(sessions.get(session));
    }

    // ---- nodes and relationships ----

    public synchronized MxpiEZNode[] getNodesOfGroup(String session, String groupName) {
        user(session);
        List members = (List) groups.get(groupName);
        List result = new ArrayList();
        if (members != null) {
            for (Iterator it = members.iterator(); it.hasNext();) {
                result.add(((MxpiEZNode) nodes.get(it.next())).copy());
            }
        }
        return (MxpiEZNode[]) result.toArray(new MxpiEZNode[0]);
    }

    public synchronized MxpiGetNodesResults getNodesByName(String session, String[] names) {
        user(session);
        List found = new ArrayList();
        List faults = new ArrayList();
        for (int i = 0; i < names.length; i++) {
            MxpiEZNode node = (MxpiEZNode) nodes.get(names[i]);
            if (node == null) {
                faults.add("Node not found: " + names[i]);
            } else {
                found.add(node.copy());
            }
        }
        MxpiGetNodesResults results = new MxpiGetNodesResults();
        results.setNodes((MxpiEZNode[]) found.toArray(new MxpiEZNode[0]));
        results.setFaults((String[]) faults.toArray(new String[0]));
        return results;
    }

    /** @return the relationships in which one of the given nodes takes part */
    public synchronized MxpiNodeRelationship[] getRelationships(String session, String[] names) {
        user(session);
        List wanted = Arrays.asList(names);
        List result = new ArrayList();
        for (Iterator it = relationships.iterator(); it.hasNext();) {
            MxpiNodeRelationship r = (MxpiNodeRelationship) it.next();
            if (wanted.contains(r.getNodeName1()) || wanted.contains(r.getNodeName2())) {
                MxpiNodeRelationship copy = new MxpiNodeRelationship();
                copy.setNodeName1(r.getNodeName1());
                copy.setNodeName2(r.getNodeName2());
                copy.setRelationship(r.getRelationship());
                result.add(copy);
            }
        }
        return (MxpiNodeRelationship[]) result.toArray(new MxpiNodeRelationship[0]);
    }

    /** Replaces the stored node of that name; HP SIM keeps its own id. */
    public synchronized void setNode(String session, MxpiEZNode node) {
        user(session);
        MxpiEZNode stored = (MxpiEZNode) nodes.get(node.getName());
        if (stored != null) {
            MxpiEZNode replacement = node.copy();
            replacement.setGuid(stored.getGuid());
            nodes.put(node.getName(), replacement);
        }
    }

    /**
     * Identifies the given systems: each one HP SIM doesn't manage yet becomes a managed node.
     * @return the names of the nodes added
     */
    public synchronized String[] identifyNodes(String session, MxpiEZNode[] systems) {
        user(session);
        List added = new ArrayList();
        for (int i = 0; i < systems.length; i++) {
            if (!nodes.containsKey(systems[i].getName())) {
                addNode(systems[i], new String[0]);
                added.add(systems[i].getName());
            }
        }
        return (String[]) added.toArray(new String[0]);
    }

    // ---- tools and authorisation ----

    public synchronized boolean mayRunTool(String session, String toolName) {
        User user = user(session);
        return user.fullConfigurationRights || user.tools.contains(toolName);
    }

    public synchronized boolean hasFullConfigurationRights(String session, String userName) {
        user(session);
        User user = (User) users.get(userName);
        return user != null && user.fullConfigurationRights;
    }

    /** Runs the tool on each target and waits for the job to end. */
    public MxpiJobResults runTool(String session, String toolName, String[] targets, String[] parameters) {
        String[] command;
        MxpiJobResults job = new MxpiJobResults();
        synchronized (this) {
            job.setJobId("job-" + (++jobCount));
            command = (String[]) tools.get(toolName);
            if (command == null || !isSessionValid(session) || !mayRunTool(session, toolName)) {
                job.setJobState("FAILED");
                return job;
            }
        }
        MxpiTargetResults[] results = new MxpiTargetResults[targets.length];
        job.setJobState("COMPLETE");
        for (int i = 0; i < targets.length; i++) {
            List args = new ArrayList(Arrays.asList(command));
            if (parameters != null) {
                args.addAll(Arrays.asList(parameters));
            }
            args.add(targets[i]);
            results[i] = new MxpiTargetResults();
            results[i].setTargetName(targets[i]);
            try {
                Process process = new ProcessBuilder(args).start();
                results[i].setStandardOutput(readLines(process.getInputStream()));
                results[i].setStandardError(readLines(process.getErrorStream()));
                results[i].setExitCode(process.waitFor());
            } catch (IOException | InterruptedException e) {
                results[i].setStandardOutput(new String[0]);
                results[i].setStandardError(new String[] {e.toString()});
                results[i].setExitCode(-1);
                job.setJobState("FAILED");
            }
        }
        job.setTargetResults(results);
        return job;
    }

    private static String[] readLines(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        List lines = new ArrayList();
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            lines.add(line);
        }
        return (String[]) lines.toArray(new String[0]);
    }
}
