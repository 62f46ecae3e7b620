/*
 * Sends workload-watch commands to the WBEM service of a node: starting, modifying or stopping the
 * watch of one workload, or stopping every watched workload found there. Each single-node
 * operation flattens the workload descriptor into key names, key values and input properties,
 * opens a connection through getWbemConnection, invokes one method on the workload object path and
 * closes the connection. The collection-based overloads wrap each operation in a command object
 * and hand it to repeatWorkloadCommand, which runs it on every association and reports all failing
 * hosts together at the end. setConnection lets a prepared connection replace the ones
 * getWbemConnection would otherwise open.
 */
package com.hp.vse.datamgr.wbem;

import com.hp.vse.datamgr.VsSessionObjFactory;
import com.hp.vse.datamgr.containermgr.VsWbemUserPassword;
import com.hp.vse.datamgr.datacollector.VsDataImportFacade;
import com.hp.vse.datamgr.wbem.util.VsDTFWbemConnection;
import com.hp.vse.exception.VsCollectionException;
import com.hp.vse.exception.VsWbemException;
import com.hp.vse.model.VsAssociation;
import com.hp.vse.model.VsAttribute;
import com.hp.vse.model.VsInet;
import com.hp.vse.model.VsMutableAttributeSet;
import com.hp.vse.model.VsWorkload;
import com.hp.vse.model.VsWorkloadAttribute_t;
import com.hp.vse.model.VsWorkloadDescriptor;
import com.hp.vse.util.log.VsLog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
* WBEM implementation of the VsWatchWorkload_t interface.
*
*/
public class
VsWbemWatchWorkload
implements
    VsWatchWorkload_t,
    VsWatchWorkloadFacade
{
    
    private static final VsLog LOG =
                                VsLog.getInstance(VsWbemWatchWorkload.class);

    /**
     * Supplies the data importer that getWbemConnection asks for credentials and is handed to each
     * new connection.
     */
    private VsSessionObjFactory mySessionObjs;
    /**
     * When non-null, getWbemConnection returns this object instead of opening a new connection; it
     * is set only through setConnection.
     */
    private VsDTFWbemConnection replacedConnection;
    
    public VsWbemWatchWorkload(VsSessionObjFactory sessionObjs) {
        mySessionObjs = sessionObjs;
    }
    
    /**
    * Start watching a workload on the node of the given association.
    *
    * @param a Association whose container is the node to watch on
    * @param wkld Workload to watch
    * @exception VsCollectionException
    */
    public void
    startWatchingWorkload( VsAssociation a, VsWorkload wkld )
                                        throws VsCollectionException{
        LOG.enter();
        // The descriptor supplies the name, description, package and criteria list; the workload
        // itself supplies the GUID key.
        VsWorkloadDescriptor wklDesc = wkld.getDescriptor();
        
        try{
            Vector inputs = new Vector();
            // The three key slots are, in this order, daily timestamp, GUID and workload name;
            // every invocation in this class fills them the same way.
            String[] keyNames = new String[3];
            Object[] keyValues = new Object[3];

            String wlName = wklDesc.getFullName();
            String wlDescription = wklDesc.getDescription();
            String wlSGPackage   = wklDesc.getPackage();
            Collection descriptors = wklDesc.getDescriptorList();

            // The arrays are sized by the whole descriptor list, but only attributes in the
            // user-name or executable-name categories fill a slot, so with 3 descriptors of which
            // 2 match, slot 2 stays null.
            int cSize = descriptors.size();
            Integer criteriaTypes[]   = new Integer[cSize];
            String criteriaNames[]    = new String[cSize];
            String altCriteriaNames[] = new String[cSize];

            // criteria type 1 = user name, 2 = executable name
            Iterator iDescriptors = descriptors.iterator();
            // Counts only the matched attributes, so matched entries are packed at the start of
            // the arrays in descriptor order.
            int i = 0;
            while(iDescriptors.hasNext()){
                VsAttribute attr = (VsAttribute)iDescriptors.next();
                if(attr.getCategory().equals(VsWorkloadAttribute_t.WL_USER_NAME)){
                    criteriaTypes[i] = new Integer(VALUE_CriteriaType_User);
                    criteriaNames[i] = attr.getAsString();
                    i++;
                } else if(attr.getCategory().equals(VsWorkloadAttribute_t.WL_EXECUTABLE_NAME)){
                    criteriaTypes[i] = new Integer(VALUE_CriteriaType_Executable);
                    criteriaNames[i] = attr.getAsString();
                    // Only executable criteria carry an alternate name; a user-name slot leaves
                    // its altCriteriaNames entry null, keeping the three arrays index-aligned.
                    altCriteriaNames[i] = attr.getAltValueAsStr();
                    i++;
                }
            }

            keyNames[0] = KEY_DailyTimeStamp;
            // The timestamp key is always sent as the blank constant, so instances are addressed
            // by GUID and name.
            keyValues[0] = VALUE_BlankDailyTimeStamp;

            keyNames[1] = KEY_GUID;
            keyValues[1] = wkld.getID();

            keyNames[2] = KEY_WorkloadName;
            keyValues[2] = wlName;

            LOG.log( "Start watching workload " + wlName + " on node "
                                                        + a.getName() );

            inputs.add(
                new CIMProperty(PARAM_NAME_WorkloadDescription,
                                new CIMValue(wlDescription,
                                new CIMDataType(9))));

            inputs.add(
                new CIMProperty(PARAM_NAME_CriteriaType,
                    new CIMValue(criteriaTypes,
                                 new CIMDataType(21))));

            inputs.add(
                new CIMProperty(PARAM_NAME_CriteriaName,
                    new CIMValue(criteriaNames,
                                 new CIMDataType(29))));

            inputs.add(
                new CIMProperty(PARAM_NAME_AlternateCriteriaName,
                new CIMValue(altCriteriaNames,
                             new CIMDataType(29))));

            // a missing package is sent as an empty string
            inputs.add(
                new CIMProperty(PARAM_NAME_SGPackageName,
                new CIMValue( wlSGPackage != null ? wlSGPackage : "",
                              new CIMDataType(9))));

            // The connection is opened only after all inputs are built, so a failure while
            // building them never leaves a connection open.
            VsDTFWbemConnection wbem = getWbemConnection( a );
            try {
                wbem.invokeMethod(WORKLOAD_OBJECT_PATH, keyNames,
                                    keyValues, METH_watchWorkload, inputs );
            } finally {
                // Closing in finally releases the connection even when the invocation throws; the
                // exception still reaches the catch below.
                wbem.close();
            }

        }catch(VsWbemException dce){
            LOG.exception(dce);
            LOG.exit();
            // WBEM failures are logged, and LOG.exit is called before rethrowing because the
            // LOG.exit after the try is skipped on this path.
            throw new VsCollectionException(dce);
        }
        LOG.exit();
    }

    /**
    * Update a workload that is already being watched on the node of the
    * given association.
    *
    * @param a Association whose container is the node to watch on
    * @param wkld Workload with the new specification
    * @param prevName Previous workload name
    * @exception VsCollectionException
    */
    public void
    modifyWatchedWorkload( VsAssociation a, VsWorkload wkld, String prevName)
                                        throws VsCollectionException{
        LOG.enter();
        VsWorkloadDescriptor wklDesc = wkld.getDescriptor();
        
        try{
            Vector inputs = new Vector();
            String[] keyNames = new String[3];
            Object[] keyValues = new Object[3];

            String wlName = wklDesc.getFullName();
            String wlDescription = wklDesc.getDescription();
            String wlSGPackage   = wklDesc.getPackage();
            Collection descriptors = wklDesc.getDescriptorList();

            int cSize = descriptors.size();
            // The new name and GUID come from the updated workload, while the key below still uses
            // prevName so the node can find the instance under the name it was registered with.
            String newName = wklDesc.getFullName();
            Long newGUID = wkld.getID();
            Integer criteriaTypes[]   = new Integer[cSize];
            String criteriaNames[]    = new String[cSize];
            String altCriteriaNames[] = new String[cSize];

            // criteria type 1 = user name, 2 = executable name
            Iterator iDescriptors = descriptors.iterator();
            int i = 0;
            while(iDescriptors.hasNext()){
                VsAttribute attr = (VsAttribute)iDescriptors.next();
                if(attr.getCategory().equals(VsWorkloadAttribute_t.WL_USER_NAME)){
                    criteriaTypes[i] = new Integer(VALUE_CriteriaType_User);
                    criteriaNames[i] = attr.getAsString();
                    i++;
                } else if(attr.getCategory().equals(VsWorkloadAttribute_t.WL_EXECUTABLE_NAME)){
                    criteriaTypes[i] = new Integer(VALUE_CriteriaType_Executable);
                    criteriaNames[i] = attr.getAsString();
                    altCriteriaNames[i] = attr.getAltValueAsStr();
                    i++;
                }
            }

            keyNames[0] = KEY_DailyTimeStamp;
            keyValues[0] = VALUE_BlankDailyTimeStamp;

            keyNames[1] = KEY_GUID;
            keyValues[1] = wkld.getID();

            keyNames[2] = KEY_WorkloadName;
            // The previous name, not the descriptor's full name, identifies the existing instance;
            // passing the new name here would address an instance the node does not yet know.
            keyValues[2] = prevName;

            LOG.log( "Modify watched workload " + wlName + " on node "
                                                        + a.getName() );

            // The new name and new GUID go out as method parameters rather than keys, letting the
            // node rename the instance it located by the old keys.
            inputs.add(
                new CIMProperty(PARAM_NAME_newWorkloadName,
                                new CIMValue(newName,
                                new CIMDataType(9))));

            inputs.add(
                new CIMProperty(PARAM_NAME_newGUID,
                                new CIMValue(newGUID,
                                new CIMDataType(8))));

            inputs.add(
                new CIMProperty(PARAM_NAME_WorkloadDescription,
                                new CIMValue(wlDescription,
                                new CIMDataType(9))));

            inputs.add(
                new CIMProperty(PARAM_NAME_CriteriaType,
                    new CIMValue(criteriaTypes,
                                 new CIMDataType(21))));

            inputs.add(
                new CIMProperty(PARAM_NAME_CriteriaName,
                    new CIMValue(criteriaNames,
                                 new CIMDataType(29))));

            inputs.add(
                new CIMProperty(PARAM_NAME_AlternateCriteriaName,
                new CIMValue(altCriteriaNames,
                             new CIMDataType(29))));

            // a missing package is sent as an empty string
            inputs.add(
                new CIMProperty(PARAM_NAME_SGPackageName,
                new CIMValue( wlSGPackage != null ? wlSGPackage : "",
                              new CIMDataType(9))));

            VsDTFWbemConnection wbem = getWbemConnection( a );
            try {
                wbem.invokeMethod(WORKLOAD_OBJECT_PATH, keyNames,
                                    keyValues, METH_modifyWorkload, inputs );
            } finally {
                wbem.close();
            }

        }catch(VsWbemException dce){
            LOG.exception(dce);
            LOG.exit();
            throw new VsCollectionException(dce);
        }
        LOG.exit();
    }

    /**
    * Stop watching the workload specified in the association on its node.
    *
    * @param a Association naming the workload and its node
    * @exception VsCollectionException
    */
    public void
    stopWatchingWorkload( VsAssociation a ) throws VsCollectionException
    {
        LOG.enter();
        try{
            // Stopping needs no parameters, so an empty input vector is passed.
            Vector inputs = new Vector();

            String[] keyNames = new String[3];
            Object[] keyValues = new Object[3];
            
            // The workload name is read from a copy of the association's workload attributes
            // instead of from a descriptor, since only the association is available here.
            VsMutableAttributeSet attrSet = 
                new VsMutableAttributeSet(a.getWorkload().getAttributeSet());
              String wkldName = attrSet.getAttribute(
                                  VsWorkloadAttribute_t.WORKLOAD_NAME).getAsString();
           LOG.log( "Stop watching workload " + wkldName + " on node "
              + a.getWorkload().getHostname() );

            keyNames[0] = KEY_DailyTimeStamp;
            keyValues[0] = VALUE_BlankDailyTimeStamp;

            keyNames[1] = KEY_GUID;
            // The GUID key comes from the association's workload, so the association alone
            // identifies both the instance and, through its container, the node.
            keyValues[1] = a.getWorkload().getID();

            keyNames[2] = KEY_WorkloadName;
            keyValues[2] = wkldName;

            VsDTFWbemConnection wbem = getWbemConnection( a );
            try {
                wbem.invokeMethod(WORKLOAD_OBJECT_PATH, keyNames,
                                    keyValues, METH_stopWatchingWorkload, inputs );
            } finally {
                wbem.close();
            }

        }catch(VsWbemException dce){
            LOG.exception( dce );
            LOG.exit();
            throw new VsCollectionException( dce );
        }
        LOG.exit();
    }

    public void stopWatchingAllWorkloads(VsAssociation a)
                                                throws VsCollectionException{
        LOG.enter();
        // Declared outside the try so the finally block can close whatever connection was opened,
        // including after a failed invocation.
        VsDTFWbemConnection wbem = null;
        try{
            wbem = getWbemConnection( a );
            // Lists the names of all workload instances on the node; only their key bindings are
            // used, through convertNameEnumerationToMap.
            Enumeration names = wbem.enumerateInstanceNames(WORKLOAD_OBJECT_PATH,
                                                               ROOT_NAME_SPACE);

            Map guidToWorkloads = convertNameEnumerationToMap(names);
            // Keys are copied to an array before the loop, so the iteration does not depend on the
            // map while methods are invoked.
            Object[] guids = guidToWorkloads.keySet().toArray();

            for(int i = 0; i<guids.length; i++){
                String guid = (String) guids[i];
                String wlName = (String) guidToWorkloads.get(guid);
                
                Vector inputs = new Vector();

                String[] keyNames = new String[3];
                Object[] keyValues = new Object[3];

                // The instance named OTHER is left watched; every other listed instance gets a
                // stop call.
                if(!wlName.equals("OTHER")){
                    LOG.log( "Stop watching workload " + wlName + " on node "
                                            + a.getWorkload().getHostname() );

                    keyNames[0] = KEY_DailyTimeStamp;
                    keyValues[0] = VALUE_BlankDailyTimeStamp;

                    keyNames[1] = KEY_GUID;
                    keyValues[1] = guid;

                    keyNames[2] = KEY_WorkloadName;
                    keyValues[2] = wlName;


                    // All stop calls share the one connection; the first failure leaves the loop,
                    // so later workloads are not stopped.
                    wbem.invokeMethod(WORKLOAD_OBJECT_PATH, keyNames,
                                 keyValues, METH_stopWatchingWorkload, inputs );
                }
            }
        }catch(VsWbemException dce){
            LOG.exception(dce);
            throw new VsCollectionException(dce);
        }finally{
            // The connection is null only if getWbemConnection threw, in which case there is
            // nothing to close.
            if (wbem != null) {
                wbem.close();
            }
            LOG.exit();
        }
    }

    private VsDTFWbemConnection
    getWbemConnection( VsAssociation a ) throws VsCollectionException{

        LOG.enter();
        // The address comes from the association's container, so every operation reaches the node
        // that holds the association.
        VsInet ipAddr = a.getContainer().getAddress();

        // Without an address no connection can be made, so the call fails before any credentials
        // are looked up.
        if (null == ipAddr)
            throw new VsCollectionException(0);

        VsWbemUserPassword creds = null;

        // Credentials are optional: with no importer or no stored credentials, username and
        // password stay null and the connection is built with nulls.
        VsDataImportFacade dmgr = mySessionObjs.getDataImporter();

        if( null != dmgr ){
            creds = dmgr.getWbemCredentials( a );
        }

        String username = null;
        String password = null;

        if (null != creds) {
            username = creds.getUser();
            password = creds.getPassword();
        }

        VsDTFWbemConnection wbem = null;
        try {
            // A connection supplied through setConnection takes precedence; each caller still
            // closes what it receives here.
            if( replacedConnection == null ){
                wbem = new VsDTFWbemConnection(ipAddr, username, password, mySessionObjs);
            }else{
                wbem = replacedConnection;
            }
        }catch (VsWbemException e) {
            LOG.exception(e);
            throw new VsCollectionException(e);
        } finally {
            // Runs on both the success and the failure path of the connection construction.
            LOG.exit();
        }
        return wbem;
    }

    /**
     * Maps each instance's GUID to its workload name, read from the key bindings of the listed
     * object paths.
     */
    private Map
    convertNameEnumerationToMap(Enumeration names){

        LOG.enter();
        Map nameMap = new HashMap();

        // Instances without a GUID key of the matching type fall back to the unknown-GUID value,
        // converted to a string to match the string GUIDs read from keys.
        String defaultGUID = new Long( UNKNOWN_GUID ).toString();

        while (names.hasMoreElements()){

            CIMObjectPath ref = (CIMObjectPath) names.nextElement();
            Vector keyBindings = ref.getKeys();

            String wlName = null;
            // Reset for every instance, so a missing name key leaves null instead of the previous
            // instance's name.
            String guid = defaultGUID;

            for(Iterator keys = keyBindings.iterator(); keys.hasNext();){
                CIMProperty prop = (CIMProperty)keys.next();
                String name = prop.getName();
                CIMValue cv = prop.getValue();
                // A key is used only when its CIM type code matches the one this class sends for
                // strings, so the later casts to String hold.
                int tp = cv.getType().getType();
                if (name.equals(KEY_WorkloadName)
                    && tp == 9)
                {
                    wlName = (String)cv.getValue();
                }else if( name.equals( KEY_GUID ) &&
                           tp == 9 ){

                    guid = (String)cv.getValue();
                }

            }
            // Keys are GUIDs, so instances sharing one overwrite each other: two instances without
            // a GUID both land on the default key and only the later name is kept.
            nameMap.put( guid, wlName );
        }
        LOG.exit();
        return nameMap;
    }
    
    public void startWatchingWorkload( Collection wbemClients,
            VsWorkload wkld ) throws VsCollectionException
    {
        // Runs the start operation on each association in turn, collecting failures instead of
        // stopping at the first.
        repeatWorkloadCommand(wbemClients, new StartWorkloadCommand(wkld));
    }
    
    public void modifyWatchedWorkload( Collection wbemClients, 
            VsWorkload wkld, String prevName ) throws VsCollectionException 
    {
        // The command keeps prevName, so every node is asked to rename the instance it knows under
        // the old name.
        repeatWorkloadCommand(wbemClients, new ModifyWorkloadCommand(wkld, prevName));
    }

    /**
     * Each association names its own workload, so the stop command needs no state of its own.
     */
    public void stopWatchingWorkload(Collection wbemClients) throws VsCollectionException {
        repeatWorkloadCommand(wbemClients, new StopWorkloadCommand());
    }

    /**
     * Runs command on every association in wbemClients; failures are logged one by one and, if any
     * occurred, reported together by a single exception after the loop.
     */
    public void repeatWorkloadCommand(Collection wbemClients, WorkloadCommand command) throws VsCollectionException {
        LOG.enter();
        // Stays null until the first failure, which makes the null check after the loop the test
        // for whether any association failed.
        ArrayList knownAffectedSystems = null;
        for (Iterator clientIter = wbemClients.iterator(); clientIter.hasNext();) {
            VsAssociation a = (VsAssociation) clientIter.next();
            try {
                // Only VsCollectionException is caught; any other exception ends the loop at once
                // and skips the remaining associations.
                command.execute(a);
            } catch (VsCollectionException e) {
                if (knownAffectedSystems == null) {
                    knownAffectedSystems = new ArrayList();
                }
       
                // Names come from the command, so messages read the same whichever operation
                // failed; for a stop on host alpha, the format yields a message naming the
                // workload and alpha.
                String systemName = command.getSystemName(a);
                String wkldName = command.getWkldName(a);
            
                knownAffectedSystems.add(systemName);
                
                // The pattern's {0} takes the workload name and {1} the system name, matching the
                // order of the array.
                String message = 
                    MessageFormat.format(command.getFormat(), new String[] {wkldName, systemName});
                LOG.error(message, e);
            }
        }
        if (knownAffectedSystems != null) {
            String[] names = new String[knownAffectedSystems.size()];
            knownAffectedSystems.toArray(names);
            // Example: with three associations of which the second and third fail on hosts b and
            // c, the exception carries b and c, in order, plus the application log path where the
            // single messages were written.
            VsCollectionException e = new VsCollectionException(names, VsLog.getApplicationLogPath()); 
            LOG.exit();
            throw e;
        } else {
            LOG.exit();
        }
    }
    /**
     * Lets repeatWorkloadCommand run any of the three operations and build its failure message
     * without knowing which one it is.
     */
    interface WorkloadCommand {
        void execute(VsAssociation v) throws VsCollectionException;
        String getWkldName(VsAssociation a);
        String getSystemName(VsAssociation a);
        String getFormat();
    }
    /**
     * The system name is the hostname of the association's workload, shared by all three commands.
     */
    abstract class BaseWorkloadCommand implements WorkloadCommand {
        public String getSystemName(VsAssociation a) {
            return a.getWorkload().getHostname();
        }
    }
    /**
     * An inner, non-static class, so execute calls the enclosing instance's single-association
     * start method and uses its connection settings.
     */
    class StartWorkloadCommand extends BaseWorkloadCommand {
        private final VsWorkload myWkld;
        /**
         * Placeholders {0} and {1} are filled by repeatWorkloadCommand with the workload and
         * system names, in that order.
         */
        private final String myFormat = "Failed to start watching workload {0} on system {1}.";
        public StartWorkloadCommand(VsWorkload wkld) {
            myWkld = wkld;
        }
        public void execute(VsAssociation a) throws VsCollectionException {
            startWatchingWorkload(a,myWkld);
        }
        public String getWkldName(VsAssociation a) {
            // Uses the workload being started rather than the association's workload, since the
            // association may not carry it yet.
            return myWkld.getFullName();
        }
        public String getFormat() {
            return myFormat;
        }
    }
    class ModifyWorkloadCommand extends BaseWorkloadCommand {
        private final VsWorkload myWkld;
        private final String prevName;
        private final String myFormat = "Failed to modify workload {0} on system {1}.";
        public ModifyWorkloadCommand(VsWorkload wkld, String prevName) {
            myWkld = wkld;
            this.prevName = prevName;
        }
        public void execute(VsAssociation a) throws VsCollectionException {
            modifyWatchedWorkload(a, myWkld, prevName);
        }
        /**
         * Reports the previous name, the one the nodes knew the workload by when the modify
         * failed.
         */
        public String getWkldName(VsAssociation a) {
            return this.prevName;
        }
        public String getFormat() {
            return myFormat;
        }
    }
    /**
     * Holds no state, since stopWatchingWorkload reads everything it needs from the association.
     */
    class StopWorkloadCommand extends BaseWorkloadCommand {
        private final String myFormat = "Failed to stop watching workload {0} on system {1}.";
        public StopWorkloadCommand() {
        }
        public void execute(VsAssociation a) throws VsCollectionException {
            stopWatchingWorkload(a);
        }
        public String getWkldName(VsAssociation a) {
            // Takes the name from the association's workload, the same one whose watch is being
            // stopped.
            return a.getWorkload().getFullName();
        }
        public String getFormat() {
            return myFormat;
        }
    }

    /**
     * Package-private; once set, every later getWbemConnection call returns dConn instead of
     * opening a new connection, until another value is set.
     */
    void setConnection(VsDTFWbemConnection dConn)
    {
        replacedConnection = dConn;
    }
}
