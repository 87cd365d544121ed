package app.game.cache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import records.HexRecord;
import bleutils.HexUtils;
import bleutils.PrefsUtil;

// Reads a hex file line by line: the first line holds the IDs, every other
// line is one record
public final class HexFileReader {

    //Fields

    //The file we read line by line
    public final File file;

    //The line number that we are reading
    public int lineNumber;

    //First line of the file, it holds the IDs read in readHeader()
    public final String firstLine;

    //File ID taken from the first line
    public String fileId;

    //Notified with the number of each line that is read
    public LineReadListener listener;

    //Ctor
    public HexFileReader(String path) {
        // lineNumber is shared with readRecords(), which resets it on each pass, so the first line
        // is always skipped as the header.
        lineNumber = 0;
        file = new File(path);

        //Read the first line
        String x = "";
        // The first line is read once here and kept, so readHeader() never reopens the file.
        final BufferedReader brx;
        try {
            brx = new BufferedReader(new FileReader(file));
            try {
                x = brx.readLine();
            } finally {
                brx.close();
            }
        } catch (IOException e) {
            // An I/O error is only printed; firstLine then keeps its initial value.
            e.printStackTrace();
        }

        // This assignment sits after the try so the final field is set on every path. For an empty
        // file readLine() returns null, so firstLine is null.
        firstLine = x;
        HexUtils.log("PATH>>>" + path);
    }

    //Methods

    /**
     * Retrieves the IDs held in the first line of the file
     */
    public final String[] readHeader() {
        //Get the three IDs from the converted first line
        String fileIds = PrefsUtil.convertHex(firstLine);

        //Get the fileID from characters 4 to 12
        this.fileId = fileIds.substring(4, 12);
        //Get the appID from characters 2 to 4
        String appId = fileIds.substring(2, 4);
        //Get the vsID from characters 0 to 2
        String vsId = fileIds.substring(0, 2);
        //Put them into one string array
        String[] ids = {fileId, appId, vsId};
        //Return the array
        return ids;
    }

    /**
     * Counts the lines in the hex file
     */
    public final int countLines() {
        // The count includes the header line. After an I/O error it is the number of lines read
        // before the error.
        int count = 0;

        try {
            //Read the file
            final BufferedReader br = new BufferedReader(new FileReader(file));
            try {
                //Count the lines
                while((br.readLine()) != null) {
                    ++count;
                }
            } finally {
                br.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        //Return the count
        return count;
    }

    //Builds a list of records from the hex file
    //Returns a list of records to process
    public final ArrayList<HexRecord> readRecords() {

        final ArrayList<HexRecord> list = new ArrayList<>();
        lineNumber = 0;
        try {
            final BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                String dataLine;
                HexRecord record;

                //Read one line at a time
                while ((dataLine = reader.readLine()) != null) {
                    // Every line is counted, the header included, so data lines start at 2.
                    ++lineNumber;
                    // The listener must be set before this call. It hears about each line before
                    // that line is parsed.
                    listener.onLineRead(lineNumber);
                    record = new HexRecord();

                    //If this is the first line, re: the ID line, ignore
                    //We handle the IDs in readHeader()
                    if (lineNumber == 1) {
                        continue;
                    } else {
                        //Create a StringBuilder from this line without its first character
                        final StringBuilder line = new StringBuilder(dataLine);
                        // After the leading character is dropped, the layout is id(0-2),
                        // address(2-6), length(6-10), data, checksum (last two). For example, a
                        // 15-character dataLine gives a 14-character line: data at 10-12, checksum
                        // at 12-14.
                        line.deleteCharAt(0);

                        //First byte of the record
                        record.recordId = Integer.parseInt(line.substring(0, 2), 16);

                        //Next two bytes, converted by PrefsUtil
                        record.address = PrefsUtil.convertHex(line.substring(2, 6));

                        //Next two bytes: the number of data bytes
                        record.dataLength = Integer.parseInt(line.substring(6, 10), 16);

                        //Last byte of the line: the checksum
                        record.checksum = Integer.parseInt(line.substring(dataLine.length() - 3, dataLine.length() - 1), 16);

                        //The data bytes lie between the data length and the checksum
                        final String hexData = line.substring(10, dataLine.length() - 2);
                        // The array is sized from the declared length, not from the line. Parse
                        // and index errors are not caught here; they leave the method after the
                        // reader is closed.
                        final byte[] data = new byte[record.dataLength];
                        int offset = 0;
                        // Only 2*dataLength characters of hexData are read. Values of 0x80 and
                        // above wrap negative in the byte cast: FF becomes -1.
                        for (int z = 0; z < record.dataLength; ++z) {
                            //Init data[z] with the values from dataLine
                            data[z] = (byte) Integer.parseInt(hexData.substring(offset, offset + 2), 16);
                            offset += 2;
                        }
                        record.data = data;
                        // Only data lines are added; the header line never is.
                        list.add(record);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (FileNotFoundException exception) {
            // On any I/O error, no partial list is returned; the error is rethrown unchecked.
            exception.printStackTrace();
            throw new RuntimeException(exception);
        } catch (IOException exception) {
            exception.printStackTrace();
            throw new RuntimeException(exception);
        }
        //Return the list
        return list;
    }

}
