/*
 * Prints what DupIPConfig and RouteDistinguisher report for the OAD map: it first applies the
 * configuration once for every "apply" argument, then prints the presence result, each route
 * distinguisher, and each loaded OAD with the seedfiles and gateways of its own number. Every
 * other argument is then parsed as a number and looked up with RouteDistinguisher.find. clean
 * comes last, after everything is printed.
 */
import com.hp.ov.netmgmt.dupip.DupIPConfig;
import com.hp.ov.netmgmt.dupip.DupIPException;
import com.hp.ov.netmgmt.dupip.OAD;
import com.hp.ov.netmgmt.dupip.RouteDistinguisher;
import java.util.ArrayList;

/** Example: prints the OAD map of the folder DUPIP_CONF_DIR names.
    Arguments: "apply" applies the user's configuration first; a number is looked up by RouteDistinguisher.find
*/
public class ShowOADMap {
  public static void main(String[] args) throws DupIPException {
    DupIPConfig config = new DupIPConfig();
    for (int i=0; i<args.length; i++) {
      if (args[i].equals("apply")) System.out.println("applyConfig: "+config.applyConfig());
    }
    System.out.println("isDupIPpresent: "+config.isDupIPpresent());
    RouteDistinguisher[] rds = RouteDistinguisher.getDupIPconfigurations();
    // The null check is needed because getDupIPconfigurations returns null for a map that holds
    // only comments.
    for (int i=0; rds!=null && i<rds.length; i++) System.out.println(rds[i]);
    ArrayList oads = config.loadDupIPConfig();
    for (int i=0; i<oads.size(); i++) {
      OAD oad = (OAD)oads.get(i);
      int number = oad.getRDNumber();
      System.out.println("OAD "+number+" "+oad.getRDName()+": seedfiles "+oad.getSeedfiles(number)+", gateways "+oad.getGateways(number));
    }
    for (int i=0; i<args.length; i++) {
      // An argument that is neither "apply" nor an integer makes Integer.parseInt throw
      // NumberFormatException, which ends main before clean runs.
      if (!args[i].equals("apply")) System.out.println("find "+args[i]+": "+RouteDistinguisher.find(rds,Integer.parseInt(args[i])));
    }
    // clean empties the loaded list and resets its OADs, so it must follow the printing.
    config.clean();
  }
}
