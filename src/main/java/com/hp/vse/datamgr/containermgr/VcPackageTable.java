/*
 * Runs the cluster discovery task once during construction and turns its standard output into a
 * table of per-package attributes. Each output line is cut at its last '|'. The left part is cut
 * at its first ':' into a type and a package name, and the right part at its first '=' into an
 * attribute name and value. Only lines whose type is "package" are kept. Lookups then read the
 * nested map without running the task again.
 */
package com.hp.vse.datamgr.containermgr;

import com.hp.vse.commands.VsDiscoverClusterTask;
import com.hp.vse.datamgr.VsCollectorFacadeable;
import com.hp.vse.exception.VsCommandException;
import com.hp.vse.util.log.VsLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VcPackageTable {

    // get the logger
    private static final VsLog LOG = VsLog.getInstance(VcPackageTable.class);

    public static final char EQUALS  = '=';
    public static final char COLON   = ':';
    public static final char BAR     = '|';
    public static final String NEWLINE = "\n";
    public static final String PACKAGE = "package";

    /**
     * Maps each package name to a map from attribute name to value, all Strings.
     */
    private final Map myPackageAttributes = new HashMap();

    public VcPackageTable(final String clusterName, final VsCollectorFacadeable coll)
        throws VsCommandException
    {
        LOG.enter();

        final VsDiscoverClusterTask dc = new VsDiscoverClusterTask (clusterName, coll);
        try {
            dc.run();

            final String stdout = dc.getStdout();
            // Empty output is treated as a failure rather than as an empty table.
            if (stdout.length() > 0) {
                parse(stdout);
            } else {
                throw new VsCommandException ("Missing output for VSE Management Display Cluster State");
            }
        } catch (VsCommandException lex) {
            // The exception is logged and rethrown, so LOG.exit is skipped on any failure.
            LOG.exception (lex);
            throw lex;
        }

        LOG.exit();
    }

    private void parse(final String text) {
        final String[] lines = text.split(NEWLINE);
        for (int i = 0; i < lines.length; ++i) {
            parseLine(lines[i]);
        }
    }

    /**
     * Example: "package:pkgA|status=up" gives type "package", name "pkgA" and attribute status=up.
     * A line missing '|', ':' or '=' where it is needed is skipped. Cutting at the last '|' keeps
     * any earlier '|' inside the package name.
     */
    private void parseLine(final String line) {
        final String[] parts = splitAt(BAR, false, line);
        if (parts != null) {
            final String[] typeAndName = splitAt(COLON, true, parts[0]);
            if (typeAndName != null && PACKAGE.equals(typeAndName[0])) {
                final String[] nameValPair = splitAt(EQUALS, true, parts[1]);
                if (nameValPair != null) {
                    addPackageAttribute(typeAndName[1], nameValPair);
                }
            }
        }
    }

    private void addPackageAttribute(final String packageName, final String[] nameValPair) {
        Map attributeMap = (Map)myPackageAttributes.get(packageName);
        if (attributeMap == null) {
            attributeMap = new HashMap();
            myPackageAttributes.put(packageName, attributeMap);
        }
        // A repeated attribute for the same package overwrites the earlier value.
        attributeMap.put(nameValPair[0], nameValPair[1]);
    }

    /**
     * Returns null when the delimiter is absent; otherwise returns both sides with the delimiter
     * dropped, so splitting "a=b=c" at the first '=' gives "a" and "b=c".
     */
    private String[] splitAt(final char delim, final boolean first, final String line) {
        String[] result = null;

        int splitBefore;
        if (first) {
            splitBefore = line.indexOf(delim);
        } else {
            splitBefore = line.lastIndexOf(delim);
        }

        if (splitBefore >= 0) {
            result = new String[2];
            result[0] = line.substring(0, splitBefore);
            result[1] = line.substring(splitBefore+1);
        }

        return result;
    }

    public Set getPackageNames() {
        // A read-only view over the live key set, not a snapshot.
        return Collections.unmodifiableSet(myPackageAttributes.keySet());
    }

    public String getPackageAttribute(final String packageName, final String attName) {
        String result = null;
        final Map attributeMap = (Map)myPackageAttributes.get(packageName);
        if (attributeMap != null) {
            result = (String)attributeMap.get(attName);
        }
        return result;
    }
}
