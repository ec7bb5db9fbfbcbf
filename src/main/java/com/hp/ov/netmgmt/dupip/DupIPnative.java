package com.hp.ov.netmgmt.dupip;

import hp.ov.util.Native;

/** Interface to native DupIP methods and library loading.
    These are not to be used by clients. To get access
    to Overlapping Address Domains information please use:
    - RouteDistinguisher for simple retrieval of the Route
      Distinguishers defined
    - DupIPConfig for configuration service.
*/
final class DupIPnative {
    static {
        // Windows resolves the library through java.library.path. Other systems load it by
        // absolute path, and IA64 HP-UX uses the hpux32 directory. mapLibraryName adds the
        // platform prefix and suffix, e.g. libovDupIPnative.so.
        if (Native.isOSwindows()) {
            System.loadLibrary("ovDupIPnative");
        } else if (System.getProperty("os.name").equals("HP-UX") && System.getProperty("os.arch").startsWith("IA64")) {
            System.load("/opt/OV/lib/hpux32/"+System.mapLibraryName("ovDupIPnative"));
        } else {
        	System.load("/opt/OV/lib/"+System.mapLibraryName("ovDupIPnative"));
        }
    }
    /**
     * No instances; every call goes through the static methods.
     */
    private DupIPnative() {};

    // OAD (Route Distinguishers) methods
    protected static synchronized native int getNumRDs(String mappingFileName) throws DupIPException;
    /**
     * All methods are static synchronized, so they share the class lock and no two native calls
     * run at once.
     */
    protected static synchronized native int getRDNameByIndex(String mappingFileName, int index,StringBuffer nameBuf) throws DupIPException;
    protected static synchronized native int getNumRDGateways(String mappingFileName,int rdNumber) throws DupIPException;
    protected static synchronized native int getRDGatewayIPByIndex(String mappingFileName,int rdNumber,int index,StringBuffer gwBuf) throws DupIPException;
    protected static synchronized native int getNumRDSeedfiles(String mappingFileName,int rdNumber) throws DupIPException;
    protected static synchronized native int getRDSeedfileByIndex(String mappingFileName,int rdNumber,int index,StringBuffer sfBuf) throws DupIPException;
    protected static synchronized native int checkForConfig(String mappingFileName,int targetFile) throws DupIPException;
    protected static synchronized native int testConfigChanges(String mappingFileName) throws DupIPException;
    protected static synchronized native int applyUserConfig(String mappingFileName) throws DupIPException;

} // end class
