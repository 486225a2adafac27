package talsaLin.talsaLin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class zpBluetoothPrinterTest {
    private static final String MAC = "00:11:22:33:44:55";
    private final zpBluetoothPrinter printer = new zpBluetoothPrinter();
    private ShadowBluetoothSocket socket;

    @Before
    public void setUp() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName("ZP");
        shadowOf(adapter).setBondedDevices(Set.of(device));
        socket = shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        printer.openPrinterSync(MAC);
    }

    private String sent() throws Exception {
        return new String(socket.getOutputStreamSink().readNBytes(socket.getOutputStreamSink().available()));
    }

    @Test
    public void findsPairedPrinters() {
        assertEquals("ZP", printer.getAllPrintersName().get(0));
        assertEquals(MAC, printer.getAllPrinters().get(0).macAddress);
    }

    @Test
    public void connects() {
        assertEquals(MAC, printer.getConnectedPrinterInfo().get("macAddress"));
        assertFalse(printer.openPrinterSync("bad"));
        assertEquals(0, printer.getPrintersState());
        ShadowBluetoothDevice.reset();
        assertTrue(printer.reOpenPrinterSync());
        assertEquals("ZP", printer.getConnectedPrinterName());
    }

    @Test
    public void printsPages() throws Exception {
        printer.startJob(2);
        printer.startPage(80, 64, 90);
        printer.cancel();
        assertFalse(printer.drawLine(0, 0, 9, 0, 1));
        printer.startPage(80, 64, 90);
        printer.drawText("a\nb", 1, 2, 3, 20, 0, true, true, 0);
        printer.drawBarcode("12", 0, 0, 1, 9, 8, 0);
        assertTrue(printer.endPage());
        assertEquals("! 0 200 200 64 2\r\nPAGE-WIDTH 80\r\nSETBOLD 1\r\nML 20\r\nT90 24 0 4 2\r\na\r\nb\r\nENDML\r\n"
                + "INVERSE-LINE 1 2 80 2 40\r\nSETBOLD 0\r\nVBARCODE 128 1 1 9 0 0 12\r\nFORM\r\nPRINT\r\n", sent());
    }

    @Test
    public void convertsMillimetres() {
        assertEquals(80, printer.mmToPixel(10));
        assertEquals(10, printer.pixelToMm(87));
    }

    @Test
    public void readsStatus() throws Exception {
        assertEquals(-1, printer.zp_printer_status_get(0));
        socket.getInputStreamFeeder().write(new byte[]{1, 4});
        assertFalse(printer.onPrintProgress());
        printer.zp_printer_status_detect();
        for (int i = 0; i < 50 && printer.onStateChange() < 0; i++) Thread.sleep(100);
        assertEquals(4, printer.onStateChange());
        assertEquals("\u001bh\u001bh\u001bh", sent());
    }

    @Test
    public void printsSelfTest() throws Exception {
        assertEquals(0, printer.printselftest());
        assertEquals("\u001d(A\u0002\u0000\u0000\u0002", sent());
        printer.close();
        assertEquals(-1, printer.printselftest());
    }
}
