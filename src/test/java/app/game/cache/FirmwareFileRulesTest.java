/*
 * Checks HexFileReader's parsing of .cyacd text and HexUtils' packet checksums against fixed
 * inputs. Each reader test writes its text to a temporary file through reader and parses that file
 * by path.
 */
package app.game.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import bleutils.HexUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import records.HexRecord;

/** Rules of the .cyacd image and the bootloader packets (plain JUnit). */
public class FirmwareFileRulesTest {

    private static HexFileReader reader(String text) throws Exception {
        File file = File.createTempFile("image", ".cyacd");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes());
        return new HexFileReader(file.getPath());
    }

    @Test
    public void rowsAreParsedAfterTheHeaderLine() throws Exception {
        // After the colon each row splits as array id, two address bytes, two length bytes, the
        // data and a checksum byte: 00 0012 0003 A1B2FF 0B; the address comes back byte-swapped as
        // 1200.
        HexFileReader reader = reader("1E9602AA0000\n:0000120003A1B2FF0B\n:0100130002807F7E\n");
        List<Integer> lines = new ArrayList<>();
        reader.listener = lines::add;
        List<HexRecord> records = reader.readRecords();
        // The listener gets one call per line, the header line included, counting from 1.
        assertEquals(List.of(1, 2, 3), lines);
        assertEquals(2, records.size());
        HexRecord first = records.get(0);
        assertEquals(0, first.recordId);
        assertEquals("1200", first.address);
        assertEquals(3, first.dataLength);
        assertArrayEquals(new byte[]{(byte) 0xA1, (byte) 0xB2, (byte) 0xFF}, first.data);
        assertEquals(0x0B, first.checksum);
        assertEquals(1, records.get(1).recordId);
        assertEquals("1300", records.get(1).address);
    }

    @Test
    public void headerIdsComeFromTheReversedFirstLine() throws Exception {
        String[] ids = reader("1E9602AA0001\n").readHeader();
        // The first four bytes 1E 96 02 AA come back reversed as AA02961E; the next two bytes give
        // ids 1 and 2.
        assertEquals("AA02961E", ids[0]);
        assertEquals("00", ids[1]);
        assertEquals("01", ids[2]);
    }

    @Test
    public void packetChecksumIsSumComplementOrCrc16() {
        byte[] packet = {1, 0x38, 0, 0};
        // Checksum type 0 is the 16-bit two's complement of the byte sum: 0x01 + 0x38 = 0x39, and
        // 0x10000 - 0x39 = 0xFFC7.
        assertEquals(0xFFC7, HexUtils.calculateChecksum(0, 4, packet));
        // CRC-16 (CCITT, reflected) of "123456789" is 0x906E; the packet carries it byte-swapped.
        assertEquals(0x6E90, HexUtils.calculateChecksum(1, 9, "123456789".getBytes()));
    }
}
