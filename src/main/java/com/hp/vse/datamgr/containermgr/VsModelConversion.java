/*
 * Converts between the management server's SOAP node and relationship objects and this
 * application's association, container and relationship model, in both directions.
 * convertToAssociation gathers a node's name/value attributes into a multimap and unions the
 * container types found in the DeviceType and DeviceSubType values. It then resolves a hostname
 * from the first IP address, copies the first OS, model and status values into container
 * attributes, decides SSH validity, restores license attributes, and finally attaches a default
 * workload through VsWorkloadManager. convertToMxNode goes the other way but emits only the IP
 * address, one device type, subtypes and the VM host/UUID pair, while the two relationship
 * converters copy source, target and relationship name.
 */
package com.hp.vse.datamgr.containermgr;

import com.hp.mx.core.nodemanager.DeviceStatusType;
import com.hp.mx.soap.v5_0.server.MxpiAttribute;
import com.hp.mx.soap.v5_0.server.MxpiEZNode;
import com.hp.mx.soap.v5_0.server.MxpiNodeRelationship;
import com.hp.vse.datamgr.prop.VsPreferences;
import com.hp.vse.exception.VsRepositoryException;
import com.hp.vse.model.VsAssociation;
import com.hp.vse.model.VsContainer;
import com.hp.vse.model.VsContainerAttribute_t;
import com.hp.vse.model.VsContainer_t;
import com.hp.vse.model.VsInet;
import com.hp.vse.model.VsLicense;
import com.hp.vse.model.VsLicenseAttributeSet;
import com.hp.vse.model.VsLicenseAttribute_t;
import com.hp.vse.model.VsMutableAttribute;
import com.hp.vse.model.VsMutableAttributeSet;
import com.hp.vse.model.VsNodeRelationship;
import com.hp.vse.model.VsWorkloadAttributeSet;
import com.hp.vse.model.VsWorkloadAttribute_t;
import com.hp.vse.util.VsPlatformId_t;
import com.hp.vse.util.log.VsLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VsModelConversion
{
  private static final VsLog LOG = VsLog.getDebugInstance(VsModelConversion.class);
  public static final String DEVICETYPE_MXATT = "DeviceType";
  public static final String DEVICESUBTYPE_MXATT = "DeviceSubType";
  public static final String IPADDRESS_MXATT = "IPAddress";
  public static final String OSNAME_MXATT = "OSName";
  public static final String OSNAMESTR_MXATT = "OSNameStr";
  public static final String OSREVISION_MXATT = "OSRevision";
  public static final String OSREVISIONTEXT_MXATT = "OSRevisionText";
  public static final String MODEL_MXATT = "Model";
  public static final String OVERALLSTATUS_MXATT = "OverallStatus";
  public static final String PROTOCOLSUPPORT_MXATT = "ProtocolSupport";
  public static final String APPLICATION_MXATT = "aMgrData";
  public static final String HPVM_HOST_MXATT = "HPVM_HOST";
  public static final String HPVM_UUID_MXATT = "HPVM_UUID";
  
  public static final String SERVER_MXTYPE = "Server";
  public static final String MGMTPROC_MXTYPE = "MgmtProc";
  public static final String WORKSTATION_MXTYPE = "Workstation";
  
  public static final String COMPLEX_MXTYPE = "Complex";
  public static final String CLUSTER_MXTYPE = "Cluster";
  
  public static final String VPAR_MXSUBTYPE = "vPar";
  public static final String NPAR_MXSUBTYPE = "nPar";
  public static final String VMGUEST_MXSUBTYPE = "HPVMGuest";
  public static final String VMHOST_MXSUBTYPE = "HPVMHost";
  public static final String SG_MXSUBTYPE = "HP Serviceguard";
  public static final String STATUS_NORMAL = DeviceStatusType.NORMAL
    .toString();
  public static final String STATUS_UNKNOWN = DeviceStatusType.UNKNOWN
    .toString();
  
  /**
   * Read once when the class is initialized, so later changes to the SSH_ENABLED preference are
   * not seen by these conversions.
   */
  private static boolean globalSshEnabled = new VsPreferences().getBoolProperty("SSH_ENABLED");
  
  /**
   * Returns null only for a null node; otherwise it returns a populated association whose workload
   * is already set, and it propagates VsRepositoryException from the workload lookup.
   */
  public static VsAssociation convertToAssociation(VsAuthInfo authInfo, MxpiEZNode mxNode)
    throws VsRepositoryException
  {
    LOG.enter();
    VsAssociation assoc = null;
    if (null == mxNode)
    {
      LOG.log("Given MxpiEZNode was null.");
      LOG.exit();
      return assoc;
    }
    VsContainer container = null;
    MxpiAttribute[] atts = mxNode.getAttributes();
    List licenseAtts = new ArrayList();
    
    // Multimap of attribute name to values in arrival order, so a repeated name accumulates (two
    // IPAddress attributes give a list of two). Every stored list has at least one element, which
    // is why the lookups below can safely call iterator().next() once the key is present.
    Map<String, Collection<String>> attributes = new HashMap();
    Collection<String> values;
    if (atts != null)
    {
      int len = atts.length;
      LOG.log("Attribute length = " + len);
      for (int i = 0; i < len; i++)
      {
        String key = atts[i].getName();
        String value = atts[i].getValue();
        LOG.log("Attribute: " + key + " = " + value);
        if (attributes.containsKey(key))
        {
          attributes.get(key).add(value);
        }
        else
        {
          values = new ArrayList();
          values.add(value);
          attributes.put(key, values);
        }
        // License attributes are matched by name prefix and kept whole so their values can be
        // parsed after the container exists; they also stay in the multimap.
        if (key.startsWith(VsLicense.getAttributeKeyName()))
        {
          LOG.log("ADDING LICENSE ATTRIBUTE:" + value);
          licenseAtts.add(atts[i]);
        }
      }
    }
    Collection<String> deviceTypes = attributes.get(DEVICETYPE_MXATT);
    Collection<String> deviceSubTypes = attributes.get(DEVICESUBTYPE_MXATT);

    // Types from DeviceType and DeviceSubType are unioned into a set, so duplicates collapse, and
    // any name for which VsContainer_t.getType returns null is dropped.
    Set<VsContainer_t> containerTypes = new HashSet();
    VsContainer_t containerType;
    Iterator it;
    String typeName;
    if (deviceTypes != null)
    {
      it = deviceTypes.iterator();
      while (it.hasNext())
      {
        typeName = (String)it.next();
        containerType = VsContainer_t.getType(typeName);
        if (containerType != null) {
          containerTypes.add(containerType);
        }
      }
    }
    if (deviceSubTypes != null)
    {
      it = deviceSubTypes.iterator();
      while (it.hasNext())
      {
        typeName = (String)it.next();
        containerType = VsContainer_t.getType(typeName);
        if (containerType != null) {
          containerTypes.add(containerType);
        } else if ((typeName != null) && (typeName.equalsIgnoreCase(VMGUEST_MXSUBTYPE))) {
          containerTypes.add(VsContainer_t.HPVMGUEST);
        }
      }
    }
    Collection<String> pAttName = attributes.get(APPLICATION_MXATT);
    // Only the first aMgrData value is checked, and the comparison is case-sensitive, so "TRUE"
    // does not add APPLICATION.
    if ((null != pAttName) && (pAttName.iterator().next().equals("true"))) {
      containerTypes.add(VsContainer_t.APPLICATION);
    }
    // GENERIC is added only when nothing else matched, so every converted container has at least
    // one type.
    if (containerTypes.isEmpty()) {
      containerTypes.add(VsContainer_t.GENERIC);
    }
    VsWorkloadManager workloadManager = VsWorkloadManager.getInstance();
    String name = mxNode.getName();
    String guid = mxNode.getGuid();
    LOG.debug("Association node name is: " + name);
    container = new VsContainer(name, guid, containerTypes);
    assoc = new VsAssociation();
    assoc.setContainer(container);
    byte[] ipAddr = null;
    
    Collection<String> ipValues = attributes.get(IPADDRESS_MXATT);
    if (ipValues != null)
    {
      String[] ipSet = ipValues.toArray(new String[0]);
      if (ipSet.length == 1)
      {
        ipAddr = VsInet.ipStringToByte(ipSet[0]);
      }
      else if (ipSet.length > 1)
      {
        ipAddr = VsInet.ipStringToByte(ipSet[0]);
      }
      else
      {
        ipAddr = null;
      }
    }
    String hostname = resolveHostname(name, ipAddr);
    LOG.debug("Association hostname  is: " + hostname);
    container.setHostname(hostname);
    VsInet vinet = new VsInet(hostname, ipAddr);
    container.setAddress(vinet);
    // SRD membership is looked up by the resolved hostname, not by the node name, so a failed
    // reverse lookup changes which name is checked.
    if (workloadManager.isHostSRDMember(hostname)) {
      container.addType(VsContainer_t.SRDMEMBER);
    }
    VsMutableAttributeSet cas = new VsMutableAttributeSet(container.getAttributeSet());
    
    // Each of the six attributes below is always written, using the first value or "" when the
    // attribute is absent.
    String val = "";
    values = attributes.get(OSNAME_MXATT);
    if (null != values) {
      val = values.iterator().next();
    }
    cas.putAttribute(new VsMutableAttribute(VsContainerAttribute_t.OS_TYPE, val));
    // Kept because the license set below is initialized with a platform id derived from this OS
    // name.
    String osType = val;

    val = "";
    values = attributes.get(OSNAMESTR_MXATT);
    if (null != values) {
      val = values.iterator().next();
    }
    cas.putAttribute(new VsMutableAttribute(VsContainerAttribute_t.OS_NAMESTR, val));

    val = "";
    values = attributes.get(OSREVISION_MXATT);
    if (null != values) {
      val = values.iterator().next();
    }
    cas.putAttribute(new VsMutableAttribute(VsContainerAttribute_t.OS_VERSION, val));

    val = "";
    values = attributes.get(OSREVISIONTEXT_MXATT);
    if (null != values) {
      val = values.iterator().next();
    }
    cas.putAttribute(new VsMutableAttribute(VsContainerAttribute_t.OPERATING_SYSTEM, val));

    val = "";
    values = attributes.get(MODEL_MXATT);
    if (null != values) {
      val = values.iterator().next();
    }
    cas.putAttribute(new VsMutableAttribute(VsContainerAttribute_t.MODEL, val));

    val = "";
    values = attributes.get(OVERALLSTATUS_MXATT);
    if (null != values) {
      val = values.iterator().next();
    }
    cas.putAttribute(new VsMutableAttribute(VsContainerAttribute_t.STATUS, val));

    // Starts false and becomes true only when SSH is globally enabled and some ProtocolSupport
    // value contains "SSH" in any case, e.g. "OpenSSH" or "ssh2".
    container.setIsSshValid(false);
    if (globalSshEnabled)
    {
      Collection<String> protocols = attributes.get(PROTOCOLSUPPORT_MXATT);
      if (protocols != null)
      {
        Iterator<String> itt = protocols.iterator();
        while (itt.hasNext())
        {
          String s = itt.next();
          if (s.toUpperCase().indexOf("SSH") >= 0)
          {
            container.setIsSshValid(true);
            break;
          }
        }
      }
    }
    if (container.isWindows()) {
      container.addType(VsContainer_t.WINDOWS_CONTAINER);
    }
    // For VM guests and hosts, the first HPVM_HOST and HPVM_UUID values are stored, or "" when
    // either one is missing.
    if ((container.isA(VsContainer_t.HPVMGUEST)) || (container.isA(VsContainer_t.HPVMHOST)))
    {
      values = attributes.get(HPVM_HOST_MXATT);
      Collection<String> ids = attributes.get(HPVM_UUID_MXATT);
      String host = "";
      if (null != values) {
        host = values.iterator().next();
      }
      String id = "";
      if (null != ids) {
        id = ids.iterator().next();
      }
      cas.putAttribute(new VsMutableAttribute(VsContainerAttribute_t.HPVM_HOST, host));
      cas.putAttribute(new VsMutableAttribute(VsContainerAttribute_t.HPVM_UUID, id));
      // A guest with no UUID is retyped as a plain SERVER, so it is no longer treated as an HPVM
      // guest.
      if ((container.isA(VsContainer_t.HPVMGUEST)) && 
        (id.equals(""))) {
        container.removeType(VsContainer_t.HPVMGUEST);
        container.addType(VsContainer_t.SERVER);
      }
    }
    // The license set is initialized for this container and platform and flagged as restored. Each
    // license string is then parsed and stored into the slot for its type, and a type with no slot
    // is only logged.
    if (licenseAtts.size() > 0)
    {
      LOG.log("Restore Licenses for " + assoc.getName());
      VsLicenseAttributeSet lcas = assoc.getContainer().getLicenseAttributeSet();
      lcas.initialize(assoc.getContainer().getName(), VsPlatformId_t.getInstance(osType));
      LOG.log("The starting licensed set is : " + lcas.dump());
      lcas.setRestoredFlag();
      it = licenseAtts.iterator();
      while (it.hasNext())
      {
        MxpiAttribute att = (MxpiAttribute)it.next();
        String licString = att.getValue();
        LOG.log("License String = " + licString);
        VsLicense license = VsLicense.fromHPSIMAttribute(container.getName(), licString);
        VsLicenseAttribute_t ltype = license.getType();
        LOG.log("License Type = " + ltype.getName());
        VsMutableAttribute a = lcas.getAttribute(ltype);
        if (a != null)
        {
          LOG.log("Setting License Attribute: " + license.toString());
          LOG.log("Old attribute = " + a.dump());
          a.setValue(license);
          LOG.log("New attribute = " + a.dump());
        }
        else
        {
          LOG.log("License Attribute is null: " + license.getType());
        }
      }
      LOG.log("The licensed set is now : " + lcas.dump());
    }
    // Runs last so the workload manager receives the container with its final types and
    // attributes.
    updateDefaultWorkload(assoc, workloadManager);
    
    LOG.exit();
    return assoc;
  }
  
  /**
   * Returns null when the input is null or when any of its source, target or relationship fields
   * is null.
   */
  public static VsNodeRelationship convertToRelationship(MxpiNodeRelationship mxRelationship)
  {
    LOG.enter();
    VsNodeRelationship vsRelationship = null;
    if (null == mxRelationship)
    {
      LOG.exit("Relationship is null.");
      return null;
    }
    String source = mxRelationship.getNodeName1();
    String target = mxRelationship.getNodeName2();
    String relType = mxRelationship.getRelationship();
    LOG.log("Node Relationship = " + source + "-" + relType + "-" + 
      target);
    if ((source != null) && (target != null) && (relType != null)) {
      vsRelationship = new VsNodeRelationship(source, target, relType);
    }
    LOG.exit();
    return vsRelationship;
  }
  
  /**
   * assoc and its container must be non-null because both are dereferenced; the association name
   * is used as both the node's hostname and its name.
   */
  public static MxpiEZNode convertToMxNode(VsAssociation assoc)
  {
    LOG.enter();
    VsContainer container = assoc.getContainer();
    MxpiEZNode mxNode = new MxpiEZNode();
    mxNode.setHostname(assoc.getName());
    mxNode.setName(assoc.getName());
    List<MxpiAttribute> mxAttrSet = new ArrayList();
    MxpiAttribute nameAttr = new MxpiAttribute();
    // The IPAddress attribute is always emitted, with no value set when the container has no
    // address or the address string is null.
    nameAttr.setName(IPADDRESS_MXATT);
    if (container.getAddress() != null)
    {
      String ip = container.getAddress().getAddress();
      if (ip != null) {
        nameAttr.setValue(ip);
      }
    }
    mxAttrSet.add(nameAttr);
    nameAttr = new MxpiAttribute();
    // Added to the list before the Complex check; the later setValue still takes effect because
    // the list holds the same object.
    nameAttr.setName(DEVICETYPE_MXATT);
    nameAttr.setValue(SERVER_MXTYPE);
    mxAttrSet.add(nameAttr);
    if (container.isA(VsContainer_t.COMPLEX)) {
      nameAttr.setValue(COMPLEX_MXTYPE);
    }
    // Each matching subtype adds its own DeviceSubType attribute, so a container that is both a
    // vPar and an HPVM host produces two of them, which the import side collects into one multimap
    // entry.
    if (container.isA(VsContainer_t.VPAR))
    {
      MxpiAttribute virAttr = new MxpiAttribute();
      mxAttrSet.add(virAttr);
      virAttr.setName(DEVICESUBTYPE_MXATT);
      virAttr.setValue(VPAR_MXSUBTYPE);
    }
    if (container.isA(VsContainer_t.NPAR))
    {
      MxpiAttribute virAttr = new MxpiAttribute();
      mxAttrSet.add(virAttr);
      virAttr.setName(DEVICESUBTYPE_MXATT);
      virAttr.setValue(NPAR_MXSUBTYPE);
    }
    if (container.isA(VsContainer_t.HPVMGUEST))
    {
      MxpiAttribute virAttr = new MxpiAttribute();
      mxAttrSet.add(virAttr);
      virAttr.setName(DEVICESUBTYPE_MXATT);
      virAttr.setValue(VMGUEST_MXSUBTYPE);
    }
    if (container.isA(VsContainer_t.HPVMHOST))
    {
      MxpiAttribute virAttr = new MxpiAttribute();
      mxAttrSet.add(virAttr);
      virAttr.setName(DEVICESUBTYPE_MXATT);
      virAttr.setValue(VMHOST_MXSUBTYPE);
    }
    if ((container.isA(VsContainer_t.HPVMGUEST)) || (container.isA(VsContainer_t.HPVMHOST)))
    {
      MxpiAttribute guestAttr = new MxpiAttribute();
      guestAttr.setName(HPVM_HOST_MXATT);
      // Requires the HPVM_HOST and HPVM_UUID attributes to exist on VM containers, since
      // getAttribute's result is dereferenced directly.
      guestAttr.setValue(container.getAttribute(VsContainerAttribute_t.HPVM_HOST).getAsString(""));
      mxAttrSet.add(guestAttr);
      MxpiAttribute uuidAttr = new MxpiAttribute();
      uuidAttr.setName(HPVM_UUID_MXATT);
      uuidAttr.setValue(container.getAttribute(VsContainerAttribute_t.HPVM_UUID).getAsString(""));
      mxAttrSet.add(uuidAttr);
    }
    mxNode.setAttributes(mxAttrSet.toArray(new MxpiAttribute[0]));

    LOG.exit();
    return mxNode;
  }
  
  /**
   * Unlike convertToRelationship, this method has no null checks, so vsRelationship must be
   * non-null.
   */
  public static MxpiNodeRelationship convertToMxRelationship(VsNodeRelationship vsRelationship)
  {
    LOG.enter();
    MxpiNodeRelationship mxRelationship = new MxpiNodeRelationship();
    mxRelationship.setNodeName1(vsRelationship.getSourceNode());
    mxRelationship.setNodeName2(vsRelationship.getTargetNode());
    mxRelationship.setRelationship(vsRelationship.getRelationship());
    LOG.exit();
    return mxRelationship;
  }
  
  /**
   * With an address, this returns the canonical name from a reverse lookup, and
   * InetAddress.getCanonicalHostName returns the IP text when the lookup fails. getByAddress
   * throws UnknownHostException only for an address whose length is neither 4 nor 16 bytes, and in
   * that case, or with no address at all, the node name is returned.
   */
  private static String resolveHostname(String name, byte[] ip)
  {
    InetAddress addr = null;
    try
    {
      if (ip != null)
      {
        addr = InetAddress.getByAddress(ip);
        LOG.debug("Got node InetAddress: " + addr.toString());
        return addr.getCanonicalHostName();
      }
      return name;
    }
    catch (UnknownHostException ex) {}
    return name;
  }
  
  /**
   * Replaces the association's workload with the manager's default for its container; the log line
   * expects that workload to have a WORKLOAD_NAME attribute.
   */
  private static void updateDefaultWorkload(VsAssociation association, VsWorkloadManager workloadManager)
    throws VsRepositoryException
  {
    LOG.enter();
    association.setWorkload(workloadManager.determineDefaultWorkload(association.getContainer(), true));

    VsWorkloadAttributeSet wlas = association.getWorkload().getAttributeSet();
    
    LOG.log("CREATED ASSOCIATION " + association.getName() + " WITH DEFAULT WORKLOAD " + wlas.getAttribute(VsWorkloadAttribute_t.WORKLOAD_NAME).getAsString());
    
    LOG.log("with types : ");
    LOG.log(association.getContainer().getTypes());
    LOG.exit();
  }
}
