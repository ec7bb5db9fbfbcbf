/*
 * The tests write oad.map and oad.map.applied into the folder that DUPIP_CONF_DIR names, then call
 * the library and check what comes back. @Before deletes both maps, so each test starts with
 * neither file present. The cases cover listing, lookup, loading, the presence check, applying,
 * cleaning and malformed input.
 */
package com.hp.ov.netmgmt.dupip;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;

/** Each job of the library, through DupIPnative into the installed native library,
    on maps written to the folder DUPIP_CONF_DIR names
*/
public class DupIPTest {
  /** Two OADs, each with its own seedfiles and gateways */
  static final String MAP = "# two OADs\n"
      + "rd 7 Site A\n"
      + "seedfile 7 /seeds/a1\n"
      + "gateway 3 192.0.2.31\n"
      + "rd 3 Site B\n"
      + "\n"
      + "gateway 7 192.0.2.71\n"
      + "seedfile 7 /seeds/a2\n"
      + "seedfile 3 /seeds/b1\n";

  /**
   * With DUPIP_CONF_DIR unset, getenv returns null and new File throws NullPointerException, so
   * the test class cannot even be constructed.
   */
  private final File dir = new File(System.getenv("DUPIP_CONF_DIR"));
  private final File map = new File(dir, "oad.map");
  private final File applied = new File(dir, "oad.map.applied");

  @Before
  public void clearMaps() {
    // mkdirs creates the folder when it is missing, and delete returns false without failing when
    // a map is absent.
    dir.mkdirs();
    map.delete();
    applied.delete();
  }

  private void write(File file, String text) throws Exception {
    // writeString replaces the whole file, so each call leaves exactly the given text.
    Files.writeString(file.toPath(), text);
  }

  //---------------------------------------------------------------------------
  // The jobs
  //---------------------------------------------------------------------------
  @Test
  public void listsRouteDistinguishersInOrder() throws Exception {
    write(map, MAP);
    RouteDistinguisher[] rds = RouteDistinguisher.getDupIPconfigurations();
    assertEquals(2, rds.length);
    // Entries keep file order (7 before 3) and are not sorted.
    assertEquals(7, rds[0].getNumber());
    assertEquals("Site A", rds[0].getName());
    assertEquals("Overlapping Address Domain:3 Overlapping Address Domain Name:Site B", rds[1].toString());
  }

  @Test
  public void findsByNumber() throws Exception {
    write(map, MAP);
    RouteDistinguisher[] rds = RouteDistinguisher.getDupIPconfigurations();
    // assertSame checks that find returns the array element itself; a missing number and a null
    // array both give null.
    assertSame(rds[1], RouteDistinguisher.find(rds, 3));
    assertNull(RouteDistinguisher.find(rds, 5));
    assertNull(RouteDistinguisher.find(null, 3));
  }

  @Test
  public void loadsEachOADWithItsSeedfilesAndGateways() throws Exception {
    write(map, MAP);
    DupIPConfig config = new DupIPConfig();
    ArrayList oads = config.loadDupIPConfig();
    assertEquals(2, oads.size());
    OAD a = (OAD)oads.get(0), b = (OAD)oads.get(1);
    assertEquals(7, a.getRDNumber());
    assertEquals("Site A", a.getRDName());
    // Lines attach to OADs by number, not by position: "gateway 3" comes before "rd 3" yet belongs
    // to b, and 7's two seedfiles stay in file order despite the blank line between them.
    assertEquals(Arrays.asList("/seeds/a1", "/seeds/a2"), a.getSeedfiles(7));
    assertEquals(Arrays.asList("192.0.2.71"), a.getGateways(7));
    assertEquals(3, b.getRDNumber());
    assertEquals(Arrays.asList("/seeds/b1"), b.getSeedfiles(3));
    assertEquals(Arrays.asList("192.0.2.31"), b.getGateways(3));

    // Reloading on the same config replaces the earlier result rather than adding to it.
    write(map, "rd 9 Site C\ngateway 9 192.0.2.91\n");
    oads = config.loadDupIPConfig();
    assertEquals(1, oads.size());
    assertEquals("Site C", ((OAD)oads.get(0)).getRDName());
    assertEquals(Arrays.asList("192.0.2.91"), ((OAD)oads.get(0)).getGateways(9));
  }

  @Test
  public void checksTheMapIsPresent() throws Exception {
    DupIPConfig config = new DupIPConfig();
    // Presence is 1 when neither file exists and 0 when either one does.
    assertEquals(1, config.isDupIPpresent());
    write(applied, MAP);
    assertEquals(0, config.isDupIPpresent());
    applied.delete();
    write(map, MAP);
    assertEquals(0, config.isDupIPpresent());
  }

  @Test
  public void appliesTheUserConfiguration() throws Exception {
    write(map, MAP);
    assertEquals(0, new DupIPConfig().applyConfig());
    // The map is deleted before the applied file is read, which shows that the applied file is a
    // separate, identical copy.
    map.delete();
    assertEquals(MAP, Files.readString(applied.toPath()));
    assertEquals(0, new DupIPConfig().isDupIPpresent());
  }

  @Test
  public void cleanReleasesTheLoadedMap() throws Exception {
    write(map, MAP);
    DupIPConfig config = new DupIPConfig();
    ArrayList oads = config.loadDupIPConfig();
    OAD a = (OAD)oads.get(0);
    config.clean();
    // clean also changes the list and OAD objects handed out earlier: name becomes null, number 0,
    // and the lists empty.
    assertTrue(oads.isEmpty());
    assertNull(a.getRDName());
    assertEquals(0, a.getRDNumber());
    assertTrue(a.getSeedfiles(7).isEmpty());
    assertTrue(a.getGateways(7).isEmpty());
  }

  //---------------------------------------------------------------------------
  // Error paths
  //---------------------------------------------------------------------------
  @Test
  public void missingEmptyAndMalformedMaps() throws Exception {
    try {
      // A missing map makes getDupIPconfigurations throw an exception naming oad.map, while
      // loadDupIPConfig just returns an empty list.
      RouteDistinguisher.getDupIPconfigurations();
      fail("no map");
    } catch (DupIPException e) {
      assertTrue(e.getMessage().contains("oad.map"));
    }
    assertTrue(new DupIPConfig().loadDupIPConfig().isEmpty());

    write(map, "# nothing yet\n");
    assertNull(RouteDistinguisher.getDupIPconfigurations());

    String[] malformed = { "route 1 A\n", "rd A\n", "rd 1x A\n", "rd 1\n", "seedfile 1 \n" };
    for (int i=0; i<malformed.length; i++) {
      write(map, MAP + malformed[i]);
      try {
        new DupIPConfig().applyConfig();
        fail(malformed[i]);
      } catch (DupIPException e) {
        assertTrue(e.getMessage(), e.getMessage().contains("line 10"));
      }
      // A rejected apply must leave no applied file behind, and this is checked on every pass of
      // the loop.
      assertFalse(applied.exists());
    }
  }
}
