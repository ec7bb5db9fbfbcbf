package com.hp.ov.netmgmt.dupip;

import java.util.ArrayList;

/** Utility class to communicate with DupIP native layer
    to load/unload/check DupIP Overlapping Address Domain Map (OAD Map) information
*/
public class DupIPConfig {
  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------
  /** Constructor */
  public DupIPConfig() {
    rdCount=0;
    OADList = new ArrayList();
  } 

  //---------------------------------------------------------------------------
  // clean()
  //---------------------------------------------------------------------------
  /** Deallocate the list of OAD objects */
  public void clean() {
      // Iterates up to rdCount, not the list size, so only entries recorded by a finished load are
      // counted. Each OAD is emptied before the list is dropped.
      for (int i=0; i<rdCount; i++) {
        ((OAD)OADList.get(i)).clean();
      }
      rdCount=0;
      OADList.clear();
  } 

  //---------------------------------------------------------------------------
  // isDupIPpresent()
  //---------------------------------------------------------------------------
  /** Check if the DupIP Overlapping Address Domain Map (OAD Map) exists
      @return result reported by the native layer, -1 if the check failed
  */
  public int isDupIPpresent() {
      // Stays -1 when the first check throws. If only the second check throws, the non-zero result
      // of the first check is returned.
      int retval = -1;
      try {
        String mappingFileName=null;
        /* check with target 0 first, then with target 1 if the first result is non-zero */
        retval = DupIPnative.checkForConfig(mappingFileName,0);
        // Target 1 is queried only when target 0 reports non-zero. A zero from target 0 is
        // returned without a second native call.
        if (retval != 0) {
          retval = DupIPnative.checkForConfig(mappingFileName,1);
        }
      } catch (DupIPException e) {
          System.err.println("Could not load DupIP definitions");
          e.printStackTrace();
      }
      return retval;
  }

  //---------------------------------------------------------------------------
  // applyConfig()
  //---------------------------------------------------------------------------
  /** Tells the DupIP subsystem to apply the user's configuration.
  @return result code reported by the native layer
   */
  public int applyConfig() throws DupIPException {
    String mappingFileName=null;
    return DupIPnative.applyUserConfig(mappingFileName);
  }

  //---------------------------------------------------------------------------
  // loadDupIPConfig()
  //---------------------------------------------------------------------------
  /** Load all currently defined Overlapping Address Domain Map entries 
      @return list of OAD objects
   */
  public ArrayList loadDupIPConfig() {
      try {
        String mappingFileName=null;
        int rdNumber;
        // This local shadows the field. The field is assigned only after every entry has been
        // built.
        int rdCount = DupIPnative.getNumRDs(mappingFileName);
        
        // The returned list is the same instance on every call, so callers holding a previous
        // result see it emptied and refilled.
        clean();
        if (rdCount>0) {
          StringBuffer RDNameStr = new StringBuffer();
          for (int i=0;(i<rdCount);i++) {
            rdNumber = DupIPnative.getRDNameByIndex(mappingFileName,i,RDNameStr);
            // toString copies the reused buffer's current content, so each OAD keeps its own name.
            // Building an OAD also queries its seedfiles and gateways.
            OADList.add(new OAD(rdNumber,RDNameStr.toString()));
          }
          this.rdCount=rdCount;
        }
      } catch (DupIPException e) {
        System.err.println("Could not load DupIP definitions");
        e.printStackTrace();
        clean();
      }
      // Hands out the internal list itself. If an exception occurs, it is left empty.
      return OADList;
  }

  //---------------------------------------------------------------------------
  // Fields
  //---------------------------------------------------------------------------
  /** Local copy of definitions */
  private ArrayList OADList = null;
  /** Number of Overlapping Address Domains configured */
  private int rdCount;
  /** store exception from DupIP native layer */
  static private DupIPException recvdException=null;

} // end class
