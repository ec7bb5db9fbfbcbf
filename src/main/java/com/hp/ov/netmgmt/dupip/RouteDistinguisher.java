package com.hp.ov.netmgmt.dupip;

/** Class used for facilitating in accessing the routeDistinguisher ID and the routeDistinguisher name.
    For complete functionality for modifying the configuration please see also DupIPConfig class
    
 */
public class RouteDistinguisher {
  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------
  /** Constructor
   * @param RDNumber Contains the routeDistinguisher Number for the specified Route Distinguisher
   * @param RDName Contains the name for the specified Route Distinguisher
   */
  public RouteDistinguisher(int RDNumber, String RDName)  {
	  routeDistinguisherNumber = RDNumber;
	  routeDistinguisherName = RDName;
  } 
	  
  //---------------------------------------------------------------------------
  // getNumber()
  //---------------------------------------------------------------------------
  /** Get Route Distinguisher Number
   * @return Number uniquely identifying the Route Distinguisher
   */
  public final int getNumber() { return routeDistinguisherNumber; }
	
  //---------------------------------------------------------------------------
  // getName()
  //---------------------------------------------------------------------------
  /** Get a human readable name for this Route Distinguisher 
   * @return Name given to the Route Distinguisher
   * */
  public final String getName() { return routeDistinguisherName; }

  //---------------------------------------------------------------------------
  // toString
  //---------------------------------------------------------------------------
  /** Dumps content of this class to a String
   * @return String containing the Route Distinguisher Number
   *         and Route Distinguisher Name
   */
  public final String toString() { 
      // Example: number 5 and name "Core" give "Overlapping Address Domain:5 Overlapping Address
      // Domain Name:Core". A null name is appended as "null".
      StringBuffer RDStringBuffer = new StringBuffer();
      RDStringBuffer.append("Overlapping Address Domain:");
      RDStringBuffer.append(routeDistinguisherNumber);
      RDStringBuffer.append(" Overlapping Address Domain Name:");
      RDStringBuffer.append(routeDistinguisherName);
      return RDStringBuffer.toString();
  }
    
  //---------------------------------------------------------------------------
  // getDupIPconfigurations
  //---------------------------------------------------------------------------
  /** Load all currently defined Overlapping Address Domain Map entries 
      @return array of RouteDistinguishers for each Overlapping Address Domain defined in the DupIP mapping
  */
  static public final RouteDistinguisher[] getDupIPconfigurations() throws DupIPException {
        // Unlike DupIPConfig, this method lets exceptions from the native layer propagate to the
        // caller.
        String mappingFileName=null;
        int numRDs = DupIPnative.getNumRDs(mappingFileName);
        // Returns null, not an empty array, when the count is zero or negative. find accepts that
        // null.
        if (numRDs<=0) return null;
        RouteDistinguisher[] RDList = new RouteDistinguisher[numRDs];
        // One buffer serves all entries. toString copies its content at each step, so every
        // RouteDistinguisher keeps its own name.
        StringBuffer RDNameStr = new StringBuffer();
        for (int i=0;(i<numRDs);i++) {
            int routeDisinguisherNumber = DupIPnative.getRDNameByIndex(mappingFileName,i,RDNameStr);
            RDList[i]=new RouteDistinguisher(routeDisinguisherNumber,RDNameStr.toString());
        }
        return RDList;
  }

  //---------------------------------------------------------------------------
  // find
  //---------------------------------------------------------------------------
  /** Search specified list of RouteDistinguishers for an entry with the specified routeDistinguisher number
  * @return RouteDistinguisher object matching routeDistinguisher number, null if not found
  */
  static public RouteDistinguisher find (RouteDistinguisher[] array, int myRDnumber) {
        // Array elements must be non-null. With duplicate numbers, the first match in array order
        // is returned.
        if (array==null) return null;
        for (int i=0;i<array.length;i++) {
            if (array[i].getNumber()==myRDnumber) return array[i];
        }
        return null;
  }

  //---------------------------------------------------------------------------
  // Fields
  //---------------------------------------------------------------------------
  /** This Route Distinguisher Unique ID */
  private final int routeDistinguisherNumber;
  /** This Route Distinguisher name */
  private final String routeDistinguisherName;

} // end class
