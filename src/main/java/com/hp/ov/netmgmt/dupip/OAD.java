package com.hp.ov.netmgmt.dupip;

import java.util.ArrayList;

/** Utility class represents an instance of an Overlapping Address Domain entry in the Overlapping Address Domain Map
*/
public class OAD {
  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------
  /** Constructor
   * @param RDNumber RouteDistinguisher number
   * @param RDName RouteDistinguisher name
   * @throws DupIPException if the seedfiles or gateways can't be loaded
   */
  public OAD(int RDNumber, String RDName) throws DupIPException {
	  // Building an OAD calls the native layer. The lists must exist before loadSeedfiles and
	  // loadGateways add to them.
	  rdNumber = RDNumber;
	  rdName = RDName;
	  numGWs = 0;
	  numSFs=0;
	  seedfileList = new ArrayList();
	  gwList = new ArrayList();
	  // Seedfiles load before gateways. A failure in either is passed on, so no OAD is built with
	  // part of its lists.
	  loadSeedfiles(RDNumber);
	  loadGateways(RDNumber);
	  
  } 
	  
  //---------------------------------------------------------------------------
  // loadSeedfiles()
  //---------------------------------------------------------------------------
  /** Loads all the Seedfiles for this OAD instance
   * @param rdNumber RouteDistinguisher number
   */
  private void loadSeedfiles(int rdNumber) throws DupIPException {
      try {
		  int index;
		  String mappingFileName=null;
		  // A count of zero or less leaves seedfileList empty.
		  numSFs = DupIPnative.getNumRDSeedfiles(mappingFileName,rdNumber);
		  if (numSFs>0) {
			  StringBuffer sfName = new StringBuffer();
			  for (index=0;index<numSFs;index++) {
				  // The return value is ignored. toString copies the reused buffer, so each list
				  // entry is a separate string.
				  DupIPnative.getRDSeedfileByIndex(mappingFileName,rdNumber,index,sfName);
				  seedfileList.add(sfName.toString());
			  }
		  }
      } catch (DupIPException e) {
          // Failure is logged and passed on to the constructor's caller.
          System.err.println("Could not load DupIP definitions");
          e.printStackTrace();
          throw e;
      }
  }

  //---------------------------------------------------------------------------
  // loadGateways()
  //---------------------------------------------------------------------------
  /** Loads all the Gateways for this OAD instance
   * @param rdNumber RouteDistinguisher number
   */
  private void loadGateways(int rdNumber) throws DupIPException {
      try {
		  int index;
		  String mappingFileName=null;
		  // A count of zero or less leaves gwList empty.
		  numGWs = DupIPnative.getNumRDGateways(mappingFileName,rdNumber);
		  if (numGWs>0) {
			  StringBuffer gatewayName = new StringBuffer();
			  for (index=0;index<numGWs;index++) {
				  // The return value is ignored. The buffer is reused, and each add stores a fresh
				  // string copy.
				  DupIPnative.getRDGatewayIPByIndex(mappingFileName,rdNumber,index,gatewayName);
				  gwList.add(gatewayName.toString());
			  }
		  }
      } catch (DupIPException e) {
          // Failure is logged and passed on to the constructor's caller.
          System.err.println("Could not load DupIP definitions");
          e.printStackTrace();
          throw e;
      }
  }

  //---------------------------------------------------------------------------
  // clean()
  //---------------------------------------------------------------------------
  /** Reset this OAD and clear its gateway and seedfile lists */
  public final void clean() {
	  // After clean, getRDName returns null and getRDNumber returns 0. getSeedfiles and
	  // getGateways return the same lists, now empty.
	  rdNumber=0;
	  numGWs=0;
	  numSFs=0;
	  rdName=null;
	  gwList.clear();
	  seedfileList.clear();
  } 
	 
  //---------------------------------------------------------------------------
  // getRDNumber()
  //---------------------------------------------------------------------------
  /** Provides OAD unique identifier
   * @return OAD unique identifier
   */
  public final int getRDNumber() { return rdNumber; }
	
  //---------------------------------------------------------------------------
  // getRDName()
  //---------------------------------------------------------------------------
  /** Get the name (human readable string) for this OAD 
   * @return OAD name */
  public final String getRDName() { return rdName; }

  //---------------------------------------------------------------------------
  // getSeedfiles()
  //---------------------------------------------------------------------------
  /** Get Seedfiles associated with this OAD 
   * @return ArrayList of Seedfiles */
  public ArrayList getSeedfiles(int RDNumber) { return seedfileList; }
	
  //---------------------------------------------------------------------------
  // getGateways()
  //---------------------------------------------------------------------------
  /** Get IPs of nodes designated as Gateways for this OAD */
  public ArrayList getGateways(int RDNumber) { return gwList; }
	
  //---------------------------------------------------------------------------
  // Fields
  //---------------------------------------------------------------------------
  /** This OAD Unique ID */
  private int rdNumber;
  /** This OAD name */
  private String rdName;
  /** List of IP Gateways for this OAD */
  private ArrayList gwList=null;
  /** List of Seedfiles for this OAD */
  private ArrayList seedfileList=null;
  /** Number of Gateways for this OAD */
  private int numGWs;
  /** Number of Seedfiles for this OAD */
  private int numSFs;

  /** store exception from DupIP native layer */
  static private DupIPException recvdException=null;
} // end class
